/*
 * Groups five statistics sections into one object: knowledge graph, attempted MCQs, totals,
 * overall test percentage and video hours. Each section has a plain getter and setter. No
 * constructor fills them, so each section stays null until its setter runs, and callers must allow
 * for that.
 */
package com.obvelia.medical.obvelia.new_stats.statsmodel;

public class Data {

    private KnowledgeGraph knowledgeGraph;

    private McqAttempted mcqAttempted;

    private TotalGraph totalGraph;

    private OverallTestPercentage overallTestPercentage;

    private VideoHours videoHours;

    public KnowledgeGraph getKnowledgeGraph ()
    {
        return knowledgeGraph;
    }

    public void setKnowledgeGraph (KnowledgeGraph knowledgeGraph)
    {
        this.knowledgeGraph = knowledgeGraph;
    }

    public McqAttempted getMcqAttempted ()
    {
        return mcqAttempted;
    }

    public void setMcqAttempted (McqAttempted mcqAttempted)
    {
        this.mcqAttempted = mcqAttempted;
    }

    public TotalGraph getTotalGraph ()
    {
        return totalGraph;
    }

    public void setTotalGraph (TotalGraph totalGraph)
    {
        this.totalGraph = totalGraph;
    }

    public OverallTestPercentage getOverallTestPercentage ()
    {
        return overallTestPercentage;
    }

    public void setOverallTestPercentage (OverallTestPercentage overallTestPercentage)
    {
        this.overallTestPercentage = overallTestPercentage;
    }

    public VideoHours getVideoHours ()
    {
        return videoHours;
    }

    public void setVideoHours (VideoHours videoHours)
    {
        this.videoHours = videoHours;
    }

    /**
     * String concatenation prints an unset section as null and calls each set section's own
     * toString, so the shown nested classes appear as nested ClassPojo blocks.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [knowledgeGraph = "+knowledgeGraph+", mcqAttempted = "+mcqAttempted+", totalGraph = "+totalGraph+", overallTestPercentage = "+overallTestPercentage+", videoHours = "+videoHours+"]";
    }
}
