package com.obvelia.medical.obvelia.model;

/** The rating the user gave a video; VideoViewModel only holds it. */
public class RatingByUser {
}
