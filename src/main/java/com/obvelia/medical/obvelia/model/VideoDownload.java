/*
 * Mutable holder for one row of the video download table, with a getter and setter for each of its
 * nine fields. No method reads one field to set another.
 */
package com.obvelia.medical.obvelia.model;

/** One downloaded video: a row of the videoDownload table. downloadStatus is 1 done, 2 downloading or paused, 3 failed. */
public class VideoDownload {
    private String uniqueId;
    private String name;
    /**
     * A new object reads 0 here, which matches none of the three codes 1, 2 or 3.
     * setDownloadStatus accepts any int, so keeping the value within those codes is up to callers.
     */
    private int downloadStatus;
    /**
     * downloadPerce is held as a String, so it must be parsed before any arithmetic.
     */
    private String downloadPerce;
    private int resolution;
    /**
     * date and time are separate strings and neither is parsed here.
     */
    private String date;
    /**
     * fromPaper, resolution and aws are ints that read 0 until set, and their setters accept any
     * value.
     */
    private int fromPaper;
    private String time;
    private int aws;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadPerce() {
        return downloadPerce;
    }

    public void setDownloadPerce(String downloadPerce) {
        this.downloadPerce = downloadPerce;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFromPaper() {
        return fromPaper;
    }

    public void setFromPaper(int fromPaper) {
        this.fromPaper = fromPaper;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAws() {
        return aws;
    }

    public void setAws(int aws) {
        this.aws = aws;
    }
}
