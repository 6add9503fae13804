/*
 * Turns the server's JSON arrays and objects into the app's model objects and maps, or into JSON
 * text that is stored as is. Fields read with get* are required, and a missing or mistyped one
 * throws JSONException, which ends the whole parse. Fields read with opt* fall back to a default
 * instead. The grouping methods collect rows into HashMaps keyed by an integer field of each row.
 * getSections builds an ordered map of section lists, filling each list through getMcqValues.
 */
package com.obvelia.medical.obvelia.Helper;

import com.obvelia.medical.obvelia.model.BookMarkQuestions;
import com.obvelia.medical.obvelia.model.Course;
import com.obvelia.medical.obvelia.model.DashBoardValues;
import com.obvelia.medical.obvelia.model.McqTabValues;
import com.obvelia.medical.obvelia.model.MyUserProfileMore;
import com.obvelia.medical.obvelia.model.Notification;
import com.obvelia.medical.obvelia.model.PrepareHeads;
import com.obvelia.medical.obvelia.model.RecordingPlayer;
import com.obvelia.medical.obvelia.model.TabName;
import com.obvelia.medical.obvelia.model.Video;
import com.obvelia.medical.obvelia.model.dashBoardCourseTitle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/** Parses the server's JSON replies into the app's models. */
public class VolleyOperations {

    /** The dashboard's allCourses: id, name, image. */
    public ArrayList<Course> getCourseList(JSONArray array) throws JSONException {
        ArrayList<Course> courses = new ArrayList<>();
        // The output keeps the array's order, and an empty array gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Course course = new Course();
            course.setId(object.getInt("id"));
            course.setName(object.getString("name"));
            course.setImage(object.getString("image"));
            courses.add(course);
        }
        return courses;
    }

    /** The dashboard's recordingPackages: id, name. */
    public ArrayList<RecordingPlayer> getRecording(JSONArray array) throws JSONException {
        ArrayList<RecordingPlayer> recordings = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            RecordingPlayer recording = new RecordingPlayer();
            // Each row is fetched twice, and both id and name are required.
            recording.setId(array.getJSONObject(i).getInt("id"));
            recording.setName(array.getJSONObject(i).getString("name"));
            recordings.add(recording);
        }
        return recordings;
    }

    /** The dashboard's titles (id, name), grouped by their type. */
    public HashMap<Integer, ArrayList<dashBoardCourseTitle>> getDashBoardCourseTitle(JSONArray array) throws JSONException {
        HashMap<Integer, ArrayList<dashBoardCourseTitle>> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            dashBoardCourseTitle title = new dashBoardCourseTitle();
            title.setId(object.getInt("id"));
            title.setName(object.getString("name"));
            // Rows are grouped by type, and each list keeps the array's order. Example: rows (id
            // 1, type 2), (id 2, type 2), (id 3, type 5) give {2: [1, 2], 5: [3]}. The map is a
            // HashMap, so the order of its keys is not defined.
            if (!map.containsKey(object.getInt("type"))) {
                map.put(object.getInt("type"), new ArrayList<dashBoardCourseTitle>());
            }
            map.get(object.getInt("type")).add(title);
        }
        return map;
    }

    /** The dashboard's values (id, name), grouped by their titleId. */
    public HashMap<Integer, ArrayList<DashBoardValues>> getDashBoardValues(JSONArray array) throws JSONException {
        HashMap<Integer, ArrayList<DashBoardValues>> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            DashBoardValues value = new DashBoardValues();
            value.setId(object.getInt("id"));
            value.setName(object.getString("name"));
            // Values are grouped by titleId in the same way; a titleId with no rows has no key.
            if (!map.containsKey(object.getInt("titleId"))) {
                map.put(object.getInt("titleId"), new ArrayList<DashBoardValues>());
            }
            map.get(object.getInt("titleId")).add(value);
        }
        return map;
    }

    /** More's drawer reply, kept as the JSON text of its three arrays. */
    public MyUserProfileMore getMyUserProfile(JSONArray myUserProfileData, JSONArray myTabs, JSONArray myList) {
        MyUserProfileMore profile = new MyUserProfileMore();
        // Each array is stored as its JSON text, to be parsed again by whatever reads it.
        profile.setMyUserProfileData(myUserProfileData.toString());
        profile.setMyTabs(myTabs.toString());
        profile.setMyList(myList.toString());
        return profile;
    }

    /** The notifications object: one entry per notification (its key is the notification's id), in order. */
    public ArrayList<Notification> getNotification(JSONObject notifications) throws JSONException {
        ArrayList<Notification> list = new ArrayList<>();
        Iterator<String> keys = notifications.keys();
        while (keys.hasNext()) {
            // The key is used only for the lookup and is not copied onto the Notification.
            String key = keys.next();
            // Every value in the object must itself be an object that has title, message, screen
            // and values, or the parse throws.
            JSONObject object = notifications.getJSONObject(key);
            Notification notification = new Notification();
            notification.setTitle(object.getString("title"));
            notification.setMessage(object.getString("message"));
            notification.setScreen(object.getString("screen"));
            notification.setValues(object.getString("values"));
            list.add(notification);
        }
        return list;
    }


    public ArrayList<PrepareHeads> getPrepareHeads(JSONArray array) throws JSONException {
        ArrayList<PrepareHeads> heads = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            PrepareHeads head = new PrepareHeads();
            head.setId(object.getInt("id"));
            head.setTitle(object.getString("title"));
            head.setFunctionName(object.getString("functionName"));
            // optJSONArray yields null when the bodies are missing or are not an array, so a head
            // can carry null bodies.
            head.setPrepareDashboardBodies(object.optJSONArray("prepareDashboardBodies"));
            heads.add(head);
        }
        return heads;
    }

    /** The papers of one "papersInfo" entry, as the JSON text that DatabaseHandlerPrepare stores. */
    public String getPaperInfo(JSONArray papersInfo, int index) throws JSONException {
        // An index past the end of the array, or an entry without a papers array, throws
        // JSONException.
        return papersInfo.getJSONObject(index).getJSONArray("papers").toString();
    }

    /** A subject's sections, as the JSON text that DatabaseHandlerPrepare stores. */
    public String getMcqTabValues(JSONArray tabValues, int subjectId) {
        // The text of the whole tabValues array is returned as it is.
        return tabValues.toString();
    }

    public ArrayList<TabName> getTabNames(JSONArray array) throws JSONException {
        ArrayList<TabName> tabNames = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            TabName tabName = new TabName();
            tabName.setName(array.getJSONObject(i).getString("name"));
            // Both name and functionName are required for every tab.
            tabName.setFunctionName(array.getJSONObject(i).getString("functionName"));
            tabNames.add(tabName);
        }
        return tabNames;
    }

    /** Sections by name, in order; with a functionName only the sections of that tab. */
    public LinkedHashMap<String, ArrayList<McqTabValues>> getSections(JSONArray sections, String functionName) throws JSONException {
        LinkedHashMap<String, ArrayList<McqTabValues>> hashMap = new LinkedHashMap<>();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            // A null functionName keeps every section. optString turns a missing functionName into
            // "", so such sections never match a non-empty filter. A repeated section name
            // replaces the earlier list but keeps that list's position in the map.
            if (functionName == null || functionName.equals(section.optString("functionName"))) {
                hashMap.put(section.getString("name"), getMcqValues(section.getJSONArray("values")));
            }
        }
        return hashMap;
    }

    public ArrayList<McqTabValues> getMcqValues(JSONArray array) throws JSONException {
        ArrayList<McqTabValues> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            McqTabValues value = new McqTabValues();
            value.setId(object.getInt("id"));
            value.setName(object.getString("name"));
            // Only id and name are required. A missing string becomes "". A missing isOnline or
            // status becomes 1, and a missing prevQuesOnline becomes 2.
            value.setFunction(object.optString("function"));
            value.setImage(object.optString("image"));
            value.setSyllabus(object.optString("syllabus"));
            value.setDuration(object.optString("duration"));
            value.setStatusText(object.optString("statusText"));
            value.setIsOnline(object.optInt("isOnline", 1));
            value.setPaperDate(object.optString("paperDate"));
            value.setStatus(object.optInt("status", 1));
            value.setPrevQuesOnline(object.optInt("prevQuesOnline", 2));
            values.add(value);
        }
        return values;
    }

    /** The rows of a bookmarks reply, each with the keys of the bookMarkQuestions columns. */
    public ArrayList<BookMarkQuestions> getBookMarkQuestions(JSONArray bookmarks) throws JSONException {
        ArrayList<BookMarkQuestions> list = new ArrayList<>();
        for (int i = 0; i < bookmarks.length(); i++) {
            JSONObject object = bookmarks.getJSONObject(i);
            BookMarkQuestions mc = new BookMarkQuestions();
            // Every field is optional. Missing integers become 0, except isBookMarked and
            // isActive, which default to 1; missing strings become "".
            mc.setSectionID(object.optInt("sectionID"));
            mc.setSectionName(object.optString("sectionName"));
            mc.setPaperID(object.optString("paperID"));
            mc.setPaperName(object.optString("paperName"));
            mc.setQuesID(object.optInt("quesID"));
            mc.setQuesText(object.optString("quesText"));
            mc.setHtml(object.optString("html"));
            mc.setIsBookMarked(object.optInt("isBookMarked", 1));
            mc.setOrderShow(object.optInt("orderShow"));
            mc.setIsActive(object.optInt("isActive", 1));
            list.add(mc);
        }
        return list;
    }

    /** The video in a prepare/video/play reply. */
    public Video getVideo(JSONObject response) throws JSONException {
        Video video = new Video();
        // uniqueId, name and url are required. A missing info or time becomes "", and a missing
        // parentSubjectId becomes 0.
        video.setUniqueId(response.getString("uniqueId"));
        video.setName(response.getString("name"));
        video.setUrl(response.getString("url"));
        video.setInfo(response.optString("info"));
        video.setTime(response.optString("time"));
        video.setParentSubjectId(response.optInt("parentSubjectId"));
        return video;
    }
}
