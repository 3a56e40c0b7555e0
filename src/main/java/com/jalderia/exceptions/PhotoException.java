package com.jalderia.exceptions;

/**
 * A photo could not be taken or chosen.
 */
public class PhotoException extends Exception {

    public PhotoException(String message) {
        super(message);
    }
}
