/*
 * Mutable holder for four strings with getters and setters. MainAdapter shows title and message
 * and hands screen and values on when a row is tapped.
 */
package com.obvelia.medical.obvelia.model;

/** A notification: its text and the screen (with its comma-separated values) a tap opens. */
public class Notification {
    private String title;
    private String message;
    private String screen;
    /**
     * values is kept as a single string, and splitting it at commas is left to whatever code reads
     * getValues.
     */
    private String values;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
