/*
 * Mutable leaderboard row with a getter and setter for each of its six fields. rank, score,
 * attempted and totalScore are ints that read 0 until set, and name and image read null.
 */
package com.obvelia.medical.obvelia.model;

/** One row of a paper's leaderboard. */
public class LeaderBoard {
    private int rank;
    private String name;
    /**
     * score and totalScore are stored separately. Nothing here derives one from the other or keeps
     * score within totalScore.
     */
    private int score;
    private int attempted;
    private String image;
    private int totalScore;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAttempted() {
        return attempted;
    }

    public void setAttempted(int attempted) {
        this.attempted = attempted;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
