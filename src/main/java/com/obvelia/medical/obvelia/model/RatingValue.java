package com.obvelia.medical.obvelia.model;

/** A feedback tag offered with a video rating: its id, its name and the rating it belongs to. */
public class RatingValue {
    private int id;
    private String name;
    private int rating;

    public RatingValue(int id, String name, int rating) {
        this.id = id;
        this.name = name;
        this.rating = rating;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRating() {
        return rating;
    }
}
