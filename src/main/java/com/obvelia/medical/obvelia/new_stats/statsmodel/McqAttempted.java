/*
 * Holds the attempted-MCQ section: a total kept as a String rather than a number, and a list of
 * McqMeta entries. Both stay null until set, and toString prints them as they are.
 */
package com.obvelia.medical.obvelia.new_stats.statsmodel;

import java.util.List;

public class McqAttempted {

    private String totalAttempted;

    private List<McqMeta> mcqMeta;

    public String getTotalAttempted ()
    {
        return totalAttempted;
    }

    public void setTotalAttempted (String totalAttempted)
    {
        this.totalAttempted = totalAttempted;
    }

    public List<McqMeta> getMcqMeta() {
        return mcqMeta;
    }

    public void setMcqMeta(List<McqMeta> mcqMeta) {
        this.mcqMeta = mcqMeta;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [totalAttempted = "+totalAttempted+", mcqMeta = "+mcqMeta+"]";
    }
}
