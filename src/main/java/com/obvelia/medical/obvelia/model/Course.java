/*
 * Mutable holder for a course's id, name and image. The id reads 0 and the two strings read null
 * until their setters are called.
 */
package com.obvelia.medical.obvelia.model;

/** A course: its id, name and image address. */
public class Course {
    private int id;
    private String name;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
