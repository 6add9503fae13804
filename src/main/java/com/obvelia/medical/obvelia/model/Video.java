/*
 * Mutable holder for one video's play data, with a getter and setter for each of its six fields.
 */
package com.obvelia.medical.obvelia.model;

/** One video's play data, from the prepare/video/play reply. */
public class Video {
    /**
     * uniqueId is a string, unlike parentSubjectId, which is an int that reads 0 until set.
     */
    private String uniqueId;
    private String name;
    private String url;
    private String info;
    /**
     * time is held as text and is never parsed here.
     */
    private String time;
    private int parentSubjectId;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getParentSubjectId() {
        return parentSubjectId;
    }

    public void setParentSubjectId(int parentSubjectId) {
        this.parentSubjectId = parentSubjectId;
    }
}
