/*
 * Holds the overall test section: a list of TestMeta entries, the percentage as a String, and an
 * int isShow flag. The list and the percentage are null until set, while isShow is 0 unless a
 * setter changes it.
 */
package com.obvelia.medical.obvelia.new_stats.statsmodel;

import java.util.List;

public class OverallTestPercentage {

   private List<TestMeta> testMeta;

   private  String percentage;

   private int isShow;

    public List<TestMeta> getTestMeta ()
    {
        return testMeta;
    }

    public void setTestMeta (List<TestMeta> testMeta)
    {
        this.testMeta = testMeta;
    }

    public String getPercentage ()
    {
        return percentage;
    }

    public void setPercentage (String percentage)
    {
        this.percentage = percentage;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [testMeta = "+testMeta+", percentage = "+percentage+", isShow = "+isShow+"]";
    }
}
