package com.obvelia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video screen's paths: the faculty info (of the video's subject), the play data (the account's speed and resolution settings,
 * its password and verification state, free videos only: nothing is bought here), the notes
 * encrypted with the first 32 characters of the apiKey, the feedback tags, and each video's file.
 */
final class VideoRoutes {
    private VideoRoutes() {
    }

    static JSONObject video(Backend backend, String id) throws JSONException {
        JSONArray videos = backend.data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (String.valueOf(videos.getJSONObject(i).getInt("id")).equals(id)) {
                return videos.getJSONObject(i);
            }
        }
        return null;
    }

    /** A few KB the video's path serves: the same bytes for the same video. */
    static byte[] file(int id) {
        byte[] bytes = new byte[4096];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + id);
        }
        return bytes;
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message);
    }

    static void register(Backend backend) throws JSONException {
        backend.route("/api/app/v2/videoInfo.php", r -> {
            JSONObject video = video(backend, r.get("subTopicID"));
            JSONArray facultyInfo = new JSONArray();
            if (video != null && backend.account(r.get("email")) != null) {
                facultyInfo.put(backend.data.getJSONObject("faculty").getJSONObject(String.valueOf(video.getInt("parentSubjectId"))));
            }
            return new JSONObject().put("status", facultyInfo.length() > 0).put("facultyInfo", facultyInfo);
        });
        backend.route("/prepare/video/play", r -> {
            JSONObject account = backend.session(r);
            JSONObject video = video(backend, r.get("id"));
            if (account == null || video == null) {
                return fail(account == null ? "Not signed in" : "No such video");
            }
            // the account's settings (SettingsRoutes), or the seeded ones until it changes any
            JSONObject settings = account.has("configuration") ? account.getJSONObject("configuration") : backend.data.getJSONObject("configuration");
            return new JSONObject().put("status", true)
                    .put("videoSpeed", settings.getString("videoSpeed"))
                    .put("videoResolution", settings.getString("videoResolution"))
                    .put("checkRootedDevice", 0)
                    .put("isUserVerified", account.optString("isUserVerified", "1"))
                    .put("changePassword", account.optInt("changePassword", 0))
                    .put("shouldPlayVideo", video.getInt("free"))
                    .put("uniqueId", "vid-" + video.getInt("id")).put("name", video.getString("name"))
                    .put("url", "https://media.learning-portal.example/videos/" + video.getInt("id") + ".mp4")
                    .put("info", video.getString("info")).put("time", video.getString("time"))
                    .put("parentSubjectId", video.getInt("parentSubjectId"));
        });
        backend.route("/v2/getNotes", r -> {
            JSONObject account = backend.session(r);
            JSONObject video = video(backend, r.get("videoID"));
            if (account == null || video == null) {
                return new JSONObject().put("status", "false");
            }
            String key = account.getString("apiKey").substring(0, 32);
            return new JSONObject().put("status", "true").put("html", Backend.aesEncrypt(key, video.getString("notes")));
        });
        backend.route("/prepare/videoRating", r -> {
            if (backend.session(r) == null) {
                return fail("Not signed in");
            }
            return new JSONObject().put("status", true).put("data", backend.data.getJSONArray("ratingTags"));
        });
        JSONArray videos = backend.data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            int id = videos.getJSONObject(i).getInt("id");
            backend.route("/videos/" + id + ".mp4", r -> file(id));
        }
    }
}
