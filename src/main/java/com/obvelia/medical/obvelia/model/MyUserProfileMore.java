/*
 * Holds three JSON arrays as raw strings. Nothing here parses or validates them, so each reader
 * must parse the text itself and deal with malformed JSON.
 */
package com.obvelia.medical.obvelia.model;

/** More's profile: the drawer reply's three arrays, as JSON text. */
public class MyUserProfileMore {
    private String myUserProfileData;
    private String myTabs;
    private String myList;

    public String getMyUserProfileData() {
        return myUserProfileData;
    }

    public void setMyUserProfileData(String myUserProfileData) {
        this.myUserProfileData = myUserProfileData;
    }

    public String getMyTabs() {
        return myTabs;
    }

    public void setMyTabs(String myTabs) {
        this.myTabs = myTabs;
    }

    public String getMyList() {
        return myList;
    }

    public void setMyList(String myList) {
        this.myList = myList;
    }
}
