/*
 * Holds the totals section: a nested TotalCompleted object, plus totals for question banks, videos
 * and tests. The three totals are kept as Strings, so any arithmetic must parse them first. Every
 * field is null until its setter runs, and toString writes the four values in field order,
 * printing null for any that are unset.
 */
package com.obvelia.medical.obvelia.new_stats.statsmodel;

public class TotalGraph {

      private TotalCompleted totalCompleted;

      private String totalQbanks;

      private String totalVideos;

      private String totalTests;

    public TotalCompleted getTotalCompleted ()
    {
        return totalCompleted;
    }

    public void setTotalCompleted (TotalCompleted totalCompleted)
    {
        this.totalCompleted = totalCompleted;
    }

    public String getTotalQbanks ()
    {
        return totalQbanks;
    }

    public void setTotalQbanks (String totalQbanks)
    {
        this.totalQbanks = totalQbanks;
    }

    public String getTotalVideos ()
    {
        return totalVideos;
    }

    public void setTotalVideos (String totalVideos)
    {
        this.totalVideos = totalVideos;
    }

    public String getTotalTests ()
    {
        return totalTests;
    }

    public void setTotalTests (String totalTests)
    {
        this.totalTests = totalTests;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [totalCompleted = "+totalCompleted+", totalQbanks = "+totalQbanks+", totalVideos = "+totalVideos+", totalTests = "+totalTests+"]";
    }
}
