/*
 * Mutable holder for a head's id, title and function name, along with a JSONArray of its body
 * rows.
 */
package com.obvelia.medical.obvelia.model;

import org.json.JSONArray;

/** A prepare head: a subject, or a list of test papers ("tests", "tnd", "previous-tnd"). */
public class PrepareHeads {
    private int id;
    private String title;
    private String functionName;
    private JSONArray prepareDashboardBodies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * Only the reference is stored, so later edits to the caller's JSONArray also show through
     * this field.
     */
    public void setPrepareDashboardBodies(JSONArray prepareDashboardBodies) {
        this.prepareDashboardBodies = prepareDashboardBodies;
    }
}
