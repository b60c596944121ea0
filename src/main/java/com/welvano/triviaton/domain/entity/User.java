/*
 * Holds one ranking entry whose six fields are set only by the full constructor and read through
 * getters; with no setters, changing an entry means building a new one. Score and question are
 * boxed Longs, so they can be null, like the strings.
 */
package com.welvano.triviaton.domain.entity;

/**
 * A ranked player as stored in the ranking: database key, name, country code, best score, the
 * question reached and the photo URL.
 */
public class User {

    private String key;
    private String username;
    private String country;
    private Long score;
    private Long question;
    private String urlPhoto;

    /**
     * Leaves every field null, so each getter returns null and toString prints null for each
     * field.
     */
    public User() {
    }

    public User(String key, String username, String country, Long score, Long question, String urlPhoto) {
        this.key = key;
        this.username = username;
        this.country = country;
        this.score = score;
        this.question = question;
        this.urlPhoto = urlPhoto;
    }

    public String getKey() {
        return key;
    }

    public String getUsername() {
        return username;
    }

    public String getCountry() {
        return country;
    }

    public Long getScore() {
        return score;
    }

    public Long getQuestion() {
        return question;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    @Override
    public String toString() {
        return "User{key=" + key + ", username=" + username + ", country=" + country + ", score=" + score
                + ", question=" + question + ", urlPhoto=" + urlPhoto + "}";
    }
}
