package com.jalderia.exceptions;

/**
 * Data entered by the user are not valid; the message tells why.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
