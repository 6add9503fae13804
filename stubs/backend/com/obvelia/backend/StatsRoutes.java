package com.obvelia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's paper leaderboards, the test graph and the course change. Every paper in
 * "leaderboards" holds its candidates' results; a user's test graph is computed from the papers
 * they sat and their "subjectStrength" counts, banded by "badges".
 */
class StatsRoutes {
    private StatsRoutes() {
    }

    /** The paper's entries, best score first (a missing score counts as 0). */
    private static List<JSONObject> ranked(JSONObject paper) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        JSONArray array = paper.getJSONArray("entries");
        for (int i = 0; i < array.length(); i++) {
            entries.add(array.getJSONObject(i));
        }
        entries.sort((a, b) -> b.optInt("score") - a.optInt("score"));
        return entries;
    }

    private static JSONObject detail(String label, String value) throws JSONException {
        return new JSONObject().put("label", label).put("value", value);
    }

    static void register(Backend backend) throws JSONException {
        backend.route("/v2/getLeaderBoard", r -> {
            JSONArray board = new JSONArray();
            JSONObject paper = backend.data.getJSONObject("leaderboards").optJSONObject(r.get("uniquePaperID"));
            if (backend.session(r) == null || paper == null) {
                return new JSONObject().put("status", false).put("leaderBoard", board);
            }
            List<JSONObject> entries = ranked(paper);
            for (int i = 0; i < entries.size(); i++) {
                JSONObject row = new JSONObject(entries.get(i).toString());
                row.remove("email");
                board.put(row.put("rank", i + 1).put("totalScore", paper.getInt("totalScore")));
            }
            return new JSONObject().put("status", true).put("leaderBoard", board);
        });
        backend.route("/v2/getTestGraph", r -> {
            JSONObject account = backend.session(r);
            if (account == null) {
                return new JSONObject().put("status", false);
            }
            String email = account.getString("email");
            JSONObject papers = backend.data.getJSONObject("leaderboards");
            List<JSONObject> tests = new ArrayList<>();
            for (String id : (Iterable<String>) papers::keys) {
                JSONObject paper = papers.getJSONObject(id);
                List<JSONObject> entries = ranked(paper);
                for (int i = 0; i < entries.size(); i++) {
                    JSONObject entry = entries.get(i);
                    if (!entry.getString("email").equalsIgnoreCase(email)) {
                        continue;
                    }
                    int total = paper.getInt("totalScore");
                    JSONArray details = new JSONArray();
                    if (entry.has("score")) {
                        details.put(detail("Score", entry.getInt("score") + "/" + total));
                        details.put(detail("Rank", (i + 1) + "/" + entries.size()));
                    }
                    if (entry.has("attempted")) {
                        details.put(detail("Attempted", String.valueOf(entry.getInt("attempted"))));
                    }
                    tests.add(new JSONObject().put("uniquePaperID", id).put("name", paper.getString("name"))
                            .put("testDate", paper.getString("testDate"))
                            .put("coordinate", Math.round(entry.optInt("score") * 1000.0 / total) / 10.0).put("details", details));
                }
            }
            tests.sort((a, b) -> a.optString("testDate").compareTo(b.optString("testDate")));
            JSONArray badges = backend.data.getJSONArray("badges");
            JSONArray strength = new JSONArray();
            JSONArray subjects = backend.data.getJSONObject("subjectStrength").optJSONArray(email);
            for (int i = 0; subjects != null && i < subjects.length(); i++) {
                JSONObject subject = subjects.getJSONObject(i);
                int accuracy = Math.round(subject.getInt("correct") * 100f / subject.getInt("attempted"));
                int badge = 0;
                for (int b = 0; b < badges.length(); b++) {
                    if (badges.getJSONObject(b).getInt("from") <= accuracy) {
                        badge = badges.getJSONObject(b).getInt("id");
                    }
                }
                strength.put(new JSONObject().put("name", subject.getString("name")).put("accuracy", accuracy + "%")
                        .put("coordinate", accuracy).put("badgeID", badge));
            }
            return new JSONObject().put("status", true)
                    .put("testGraph", new JSONObject().put("maxGraphRange", 100).put("performance", new JSONArray(tests)))
                    .put("testSubjGraph", new JSONObject().put("title", "Subject Strength").put("badges", badges)
                            .put("subjectStrength", strength));
        });
        backend.route("/api/app/v2/userInfoFinal.php", r -> {
            JSONObject account = backend.account(r.get("email"));
            if (account == null || r.get("courseID").isEmpty()) {
                return new JSONObject().put("status", false).put("message", "No such account or course");
            }
            account.put("courseId", Integer.parseInt(r.get("courseID")));
            return new JSONObject().put("status", true).put("courseId", account.getInt("courseId"));
        });
    }
}
