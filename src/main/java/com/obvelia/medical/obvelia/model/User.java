/*
 * Mutable holder for the user's id, name, email, phone and course id.
 */
package com.obvelia.medical.obvelia.model;

/** The signed-in user. */
public class User {
    private int id;
    private String name;
    /**
     * StatsViewModel.getTestGraph sends getEmail as the request's email field, so this value
     * should be set before that call.
     */
    private String email;
    private String phone;
    /**
     * courseId is a plain int that reads 0 until set.
     */
    private int courseId;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
