package com.obvelia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in's bookmarks (learning and test lists, a section, a paper, removing one) and web
 * pages (page functions, a single doubt, a single bookmark, a custom module), each computed from
 * the seed (stubs/backend/seed/bookmarks.json) and the signed-in account.
 */
final class BookmarkRoutes {
    private BookmarkRoutes() {
    }

    static void register(Backend backend) throws JSONException {
        backend.route("/getLearningBookmarks", r -> list(backend, r, "learningBookmarks", null, null));
        backend.route("/getSectionBookmarks", r -> list(backend, r, "learningBookmarks", "sectionID", r.get("sectionID")));
        backend.route("/getPaperBookmarks", r -> list(backend, r, "testBookmarks", "paperID", r.get("paperID")));
        backend.route("/getTestBookmarks", r -> {
            if (backend.session(r) == null) {
                return fail();
            }
            // one row for each paper: its kind is the filter, the count its note
            Map<String, JSONObject> papers = new LinkedHashMap<>();
            for (JSONObject b : mine(backend, r, "testBookmarks")) {
                JSONObject paper = papers.get(b.getString("paperID"));
                if (paper == null) {
                    paper = new JSONObject().put("paperID", b.get("paperID")).put("paperName", b.get("paperName"))
                            .put("quesText", b.get("paperKind")).put("quesID", 0).put("orderShow", papers.size() + 1);
                    papers.put(b.getString("paperID"), paper);
                }
                paper.put("quesID", paper.getInt("quesID") + 1).put("html", paper.getInt("quesID") + " bookmarked");
            }
            return new JSONObject().put("status", true).put("bookmarks", new JSONArray(papers.values()));
        });
        backend.route("/unBookmarkQuestion", r -> {
            if (backend.session(r) == null) {
                return fail();
            }
            JSONArray all = backend.data.getJSONArray(r.get("type").equals("test") ? "testBookmarks" : "learningBookmarks");
            int removed = 0;
            for (int i = all.length() - 1; i >= 0; i--) {
                if (all.getJSONObject(i).getString("email").equalsIgnoreCase(r.get("email"))
                        && String.valueOf(all.getJSONObject(i).getInt("quesID")).equals(r.get("quesID"))) {
                    all.remove(i);
                    removed++;
                }
            }
            return new JSONObject().put("status", removed > 0);
        });
        backend.route("/getHTMLForWeb", r -> {
            JSONObject page = backend.data.getJSONObject("webPages").optJSONObject(r.get("function"));
            if (backend.session(r) == null || page == null) {
                return fail();
            }
            StringBuilder html = new StringBuilder("<h2>" + page.getString("title") + "</h2>");
            JSONArray paragraphs = page.getJSONArray("paragraphs");
            for (int i = 0; i < paragraphs.length(); i++) {
                html.append("<p>").append(paragraphs.getString(i)).append("</p>");
            }
            JSONObject question = page.optJSONObject("question");
            if (question != null) {
                // an answer shows the key and tells the app (checked, then valueBack while it shows)
                html.append("<p>").append(question.getString("text")).append("</p>");
                JSONArray options = question.getJSONArray("options");
                for (int i = 0; i < options.length(); i++) {
                    html.append("<button onclick=\"answer()\">").append(options.getString(i)).append("</button>");
                }
                html.append("<div id=\"key\" style=\"display:none\">Answer: ").append(options.getString(question.getInt("answer")))
                        .append(" <button onclick=\"closeKey()\">Close</button></div><script>")
                        .append("function answer(){document.getElementById('key').style.display='block';Android.checked(1);Android.valueBack(1);}")
                        .append("function closeKey(){document.getElementById('key').style.display='none';Android.valueBack(0);}</script>");
            }
            return new JSONObject().put("status", true).put("html", html.toString());
        });
        backend.route("/getSingleDoubt", r -> {
            JSONArray found = new JSONArray();
            if (backend.session(r) != null) {
                for (JSONObject d : mine(backend, r, "doubts")) {
                    if (String.valueOf(d.getInt("doubtID")).equals(r.get("doubtID"))) {
                        found.put(new JSONObject().put("doubtID", d.get("doubtID")).put("doubtText", d.get("doubtText")));
                    }
                }
            }
            return new JSONObject().put("status", true).put("doubtsList", found);
        });
        backend.route("/getSingleBookmark", r -> {
            if (backend.session(r) != null) {
                for (String kind : new String[]{"learningBookmarks", "testBookmarks"}) {
                    for (JSONObject b : mine(backend, r, kind)) {
                        if (String.valueOf(b.getInt("quesID")).equals(r.get("bookmarkID"))) {
                            return new JSONObject().put("status", true).put("html", "<h3>" + b.getString("quesText")
                                    + "</h3><p>Answer: " + b.getString("answer") + "</p>");
                        }
                    }
                }
            }
            return fail();
        });
        backend.route("/startCustomModule", r -> {
            JSONObject module = backend.data.getJSONObject("customModules").optJSONObject(r.get("paperID"));
            if (backend.session(r) == null || module == null) {
                return fail();
            }
            // one question at a time; the app's Back asks backButtonFromAndroid(): 1 leaves, 0 stays
            JSONArray questions = module.getJSONArray("questions");
            StringBuilder html = new StringBuilder("<h2>" + module.getString("title") + "</h2>");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                html.append("<div class=\"q\" style=\"display:").append(i == 0 ? "block" : "none").append("\"><p>")
                        .append(i + 1).append(". ").append(q.getString("text")).append("</p>");
                JSONArray options = q.getJSONArray("options");
                for (int j = 0; j < options.length(); j++) {
                    html.append("<button onclick=\"show(").append(Math.min(i + 1, questions.length() - 1)).append(")\">")
                            .append(options.getString(j)).append("</button>");
                }
                html.append("</div>");
            }
            html.append("<script>var at=0;function show(i){var q=document.getElementsByClassName('q');q[at].style.display='none';")
                    .append("q[i].style.display='block';at=i;}function backButtonFromAndroid(){if(at==0)return 1;show(at-1);return 0;}</script>");
            return new JSONObject().put("status", true).put("html", html.toString());
        });
    }

    private static JSONObject fail() throws JSONException {
        return new JSONObject().put("status", false).put("message", "Not found or not signed in");
    }

    /** The signed-in account's entries of the store's list. */
    private static java.util.List<JSONObject> mine(Backend backend, Backend.Request r, String key) throws JSONException {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        JSONArray all = backend.data.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("email").equalsIgnoreCase(r.get("email"))) {
                out.add(all.getJSONObject(i));
            }
        }
        return out;
    }

    /**
     * The account's bookmarks as bookMarkQuestions rows, all or those whose field has the value:
     * the Learning list (section and question), a section (topic as html, chapter as paperName,
     * for the filter) or a paper (subject as html, for the filter).
     */
    private static JSONObject list(Backend backend, Backend.Request r, String key, String field, String value) throws JSONException {
        if (backend.session(r) == null) {
            return fail();
        }
        JSONArray rows = new JSONArray();
        for (JSONObject b : mine(backend, r, key)) {
            if (field != null && !String.valueOf(b.get(field)).equals(value)) {
                continue;
            }
            JSONObject row = new JSONObject().put("quesID", b.get("quesID")).put("orderShow", b.get("orderShow"));
            if (key.equals("testBookmarks")) {
                row.put("sectionID", b.get("subjectID")).put("sectionName", b.get("subject")).put("paperID", b.get("paperID"))
                        .put("paperName", b.get("paperName")).put("quesText", b.get("quesText")).put("html", b.get("subject"));
            } else if (field == null) {
                row.put("sectionID", b.get("sectionID")).put("sectionName", b.get("sectionName")).put("html", b.get("quesText"));
            } else {
                row.put("sectionID", b.get("sectionID")).put("sectionName", b.get("sectionName")).put("paperID", b.get("topicID"))
                        .put("paperName", b.get("chapter")).put("quesText", b.get("quesText")).put("html", b.get("topic"));
            }
            rows.put(row);
        }
        return new JSONObject().put("status", true).put("bookmarks", rows);
    }
}
