package com.obvelia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home's paths (seed/home.json): the encrypted dashboard and More drawer, answered for the account
 * whose email and AES key the request carries, and the notifications of a session's course.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend backend) throws JSONException {
        backend.route("/api/app/v2/apps/psychiatry/dashboard/dashboard3.php", r -> {
            JSONObject account = keyHolder(backend, r);
            if (account == null) {
                return new JSONObject().put("status", false).put("message", "Unknown user");
            }
            int courseId = account.getInt("courseId");
            JSONObject dashboard = backend.data.getJSONObject("dashboards").optJSONObject(String.valueOf(courseId));
            if (dashboard == null) {
                dashboard = new JSONObject().put("titles", new JSONArray()).put("values", new JSONArray()).put("recordings", new JSONArray());
            }
            return new JSONObject()
                    .put("courses", new JSONArray().put(new JSONObject().put("id", courseId)))
                    .put("allCourses", backend.data.getJSONArray("courses"))
                    .put("dashboardTitle", dashboard.getJSONArray("titles"))
                    .put("dashboardValues", dashboard.getJSONArray("values"))
                    .put("recordingPackages", dashboard.getJSONArray("recordings"));
        });
        backend.route("/api/app/v2/apps/psychiatry/more/drawer4.php", r -> {
            JSONObject account = keyHolder(backend, r);
            if (account == null) {
                return new JSONObject().put("status", false).put("message", "Unknown user");
            }
            JSONObject drawer = backend.data.getJSONObject("moreDrawer");
            JSONObject profile = new JSONObject().put("name", account.get("name")).put("email", account.get("email"))
                    .put("phone", account.get("phone")).put("courseId", account.get("courseId"));
            return new JSONObject().put("MyUserProfileData", new JSONArray().put(profile))
                    .put("myTabs", drawer.opt("tabs")).put("myList", drawer.opt("list"));
        });
        backend.route("/notifications", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return new JSONObject().put("status", false).put("message", "Not signed in");
            }
            JSONArray all = backend.data.getJSONArray("notifications");
            JSONObject notifications = new JSONObject();
            for (int i = 0; i < all.length(); i++) {
                JSONObject notification = all.getJSONObject(i);
                if (notification.getInt("courseId") == account.getInt("courseId")) {
                    notifications.put(String.valueOf(notification.getInt("id")), notification);
                }
            }
            return new JSONObject().put("totalNotifications", notifications.length()).put("notifications", notifications);
        });
    }

    /** The account of the request's email, if the request was encrypted with its AES key. */
    private static JSONObject keyHolder(Backend backend, Backend.Request r) throws JSONException {
        JSONObject account = backend.account(r.get("email"));
        return account != null && account.optString("AESKey").equals(r.get("aes")) && !r.get("aes").isEmpty() ? account : null;
    }
}
