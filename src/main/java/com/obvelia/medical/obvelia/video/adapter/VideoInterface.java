package com.obvelia.medical.obvelia.video.adapter;

/** What VideoViewModel tells its screen. */
public interface VideoInterface {
    /** The feedback tags are stored in VideoViewModel.ratingValue (status true). */
    void fetchRatingParams(boolean status);
}
