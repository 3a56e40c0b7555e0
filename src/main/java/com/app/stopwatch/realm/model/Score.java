/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.app.stopwatch.realm.model;

public class Score {
}
