/*
 * Holds the video section: a list of VideosMeta entries and the watched hours as a String. Both
 * stay null until set, and toString prints them unchanged.
 */
package com.obvelia.medical.obvelia.new_stats.statsmodel;

import java.util.List;

public class VideoHours {

    private List<VideosMeta> videosMeta;

    private String watchedHours;

    public List<VideosMeta> getVideosMeta ()
    {
        return videosMeta;
    }

    public void setVideosMeta (List<VideosMeta> videosMeta)
    {
        this.videosMeta = videosMeta;
    }

    public String getWatchedHours ()
    {
        return watchedHours;
    }

    public void setWatchedHours (String watchedHours)
    {
        this.watchedHours = watchedHours;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [videosMeta = "+videosMeta+", watchedHours = "+watchedHours+"]";
    }
}
