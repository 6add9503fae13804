package com.obvelia.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepare: the heads, the test papers of the three kinds, a subject's tabs and sections (with
 * "Continue where you left" built from the account's last viewed row), the notices' report and the
 * share link. Seed: seed/prepare.json. The premium stand-in answers unpaid: only free papers open.
 */
final class PrepareRoutes {
    private PrepareRoutes() {
    }

    static void register(Backend backend) throws JSONException {
        JSONObject data = backend.data;
        backend.route("/prepare/getNewPrepareTabs", r -> backend.session(r) == null ? refused()
                : new JSONObject().put("status", true).put("prepareHeads", data.getJSONArray("prepareHeads")).put("tndHTML", data.getString("tndHTML")));
        for (String kind : new String[]{"tests", "tnd", "previous-tnd"}) {
            backend.route("/prepare/" + kind, r -> {
                JSONObject account = backend.session(r);
                if (account == null) {
                    return refused();
                }
                JSONObject list = data.getJSONObject("papers").getJSONObject(kind);
                JSONObject attempts = data.getJSONObject("paperAttempts").optJSONObject(account.getString("email"));
                JSONArray papers = new JSONArray();
                for (int i = 0; i < list.getJSONArray("papers").length(); i++) {
                    JSONObject paper = new JSONObject(list.getJSONArray("papers").getJSONObject(i).toString());
                    paper.put("status", paper.optBoolean("free") ? 1 : 0);
                    paper.put("prevQuesOnline", attempts == null ? 2 : attempts.optInt(paper.getString("id"), 2));
                    papers.put(paper);
                }
                return new JSONObject().put("status", true).put("papersInfo", new JSONArray().put(new JSONObject().put("tabID", list.getInt("tabID")).put("papers", papers)));
            });
        }
        backend.route("/v2/prepare/fetchPrepare", r -> {
            JSONObject account = backend.session(r);
            JSONObject subject = data.getJSONObject("prepareSubjects").optJSONObject(r.get("subjectID"));
            if (account == null || subject == null) {
                return refused();
            }
            JSONObject lastViewedAll = data.getJSONObject("lastViewed").optJSONObject(account.getString("email"));
            String lastViewed = lastViewedAll == null ? "" : lastViewedAll.optString(r.get("subjectID"));
            JSONArray sections = new JSONArray();
            int videos = 0, mcqs = 0, treasures = 0;
            JSONObject resume = null;
            for (int i = 0; i < subject.getJSONArray("sections").length(); i++) {
                JSONObject section = subject.getJSONArray("sections").getJSONObject(i);
                sections.put(section);
                for (int j = 0; j < section.getJSONArray("values").length(); j++) {
                    JSONObject value = section.getJSONArray("values").getJSONObject(j);
                    String function = value.getString("function");
                    videos += function.equals("video") ? 1 : 0;
                    mcqs += function.equals("mcq") ? 1 : 0;
                    treasures += function.equals("treasure") ? 1 : 0;
                    if (lastViewed.equals(value.getInt("id") + ".::." + function)) {
                        resume = value;
                    }
                }
            }
            if (resume != null) {
                JSONArray withResume = new JSONArray().put(new JSONObject().put("name", "Continue where you left").put("values", new JSONArray().put(resume)));
                for (int i = 0; i < sections.length(); i++) {
                    withResume.put(sections.get(i));
                }
                sections = withResume;
            }
            return new JSONObject().put("status", true).put("tabNames", subject.optJSONArray("tabNames") == null ? new JSONArray() : subject.getJSONArray("tabNames"))
                    .put("mcqTabValues", sections).put("totalVideos", videos).put("totalMcqs", mcqs).put("totalTreasures", treasures)
                    .put("subTitleMsg", subject.getString("subTitleMsg")).put("lastViewed", lastViewed);
        });
        backend.route("/v2/user/blank-activity", r -> {
            if (backend.session(r) == null) {
                return refused();
            }
            data.getJSONArray("blankReports").put(new JSONObject().put("email", r.get("email")).put("video", r.get("video")));
            return new JSONObject().put("status", true);
        });
        // an encrypted post: value is the paper, helper its kind
        backend.route("/api/app/v2/share.php", r -> new JSONObject().put("status", true)
                .put("url", "https://share.obvelia.example/" + r.get("helper") + "/" + r.get("value")));
    }

    private static JSONObject refused() throws JSONException {
        return new JSONObject().put("status", false).put("message", "Not signed in");
    }
}
