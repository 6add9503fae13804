package com.obvelia.medical.obvelia.model;

/** A tab of a prepare head: its shown name and the function that picks its page. */
public class TabName {
    private String name;
    private String functionName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
