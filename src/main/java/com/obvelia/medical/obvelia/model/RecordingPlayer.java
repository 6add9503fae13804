/*
 * Mutable id and name pair with plain getters and setters. The id reads 0 and the name reads null
 * until set.
 */
package com.obvelia.medical.obvelia.model;

/** A recording package of the dashboard. */
public class RecordingPlayer {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
