/*
 * Mutable row holder with a getter and setter for each of its eleven fields. No method links one
 * field to another, so each value is whatever the caller last set.
 */
package com.obvelia.medical.obvelia.model;

/** One row of a prepare list: a video, an MCQ module or a test paper. */
public class McqTabValues {
    private int id;
    private String name;
    /**
     * function is held as free text, and nothing here limits it to particular values.
     */
    private String function;
    private String image;
    private String syllabus;
    /**
     * duration and paperDate are strings that are never parsed here, so any time or date logic
     * belongs to the caller.
     */
    private String duration;
    /**
     * statusText and status are set independently, so nothing keeps the text in step with the
     * number.
     */
    private String statusText;
    /**
     * isOnline and prevQuesOnline are stored as ints rather than booleans, read 0 until set, and
     * accept any value.
     */
    private int isOnline;
    private String paperDate;
    private int status;
    private int prevQuesOnline;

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

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getPaperDate() {
        return paperDate;
    }

    public void setPaperDate(String paperDate) {
        this.paperDate = paperDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrevQuesOnline() {
        return prevQuesOnline;
    }

    public void setPrevQuesOnline(int prevQuesOnline) {
        this.prevQuesOnline = prevQuesOnline;
    }
}
