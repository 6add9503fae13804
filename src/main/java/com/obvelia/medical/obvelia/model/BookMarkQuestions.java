/*
 * Plain data holder with a getter and setter for each of its eleven fields. No method checks or
 * converts anything, so whatever a caller sets is returned unchanged. The int fields read 0 and
 * the strings read null until they are set.
 */
package com.obvelia.medical.obvelia.model;

/** A bookmarked question, or a section or paper row of the bookmarks lists (DataHandlerBookMarked). */
public class BookMarkQuestions {
    private int sectionID;
    private String sectionName;
    /**
     * paperID and id are held as text, while sectionID and quesID are ints, so any comparison
     * between them needs both sides in the same type first.
     */
    private String paperID;
    private String paperName;
    private int quesID;
    private String quesText;
    private String html;
    /**
     * isBookMarked and isActive are stored as ints rather than booleans, and their setters accept
     * any value.
     */
    private int isBookMarked;
    /**
     * orderShow is only stored here, and no code in this class sorts by it.
     */
    private int orderShow;
    private int isActive;
    private String id;

    public int getSectionID() {
        return sectionID;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getQuesID() {
        return quesID;
    }

    public void setQuesID(int quesID) {
        this.quesID = quesID;
    }

    public String getQuesText() {
        return quesText;
    }

    public void setQuesText(String quesText) {
        this.quesText = quesText;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getIsBookMarked() {
        return isBookMarked;
    }

    public void setIsBookMarked(int isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

    public int getOrderShow() {
        return orderShow;
    }

    public void setOrderShow(int orderShow) {
        this.orderShow = orderShow;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
