/*
 * Holds one trivia question for both local storage and JSON parsing. It extends RealmObject so
 * Realm can persist it, and its fields carry Gson names that match snake_case keys such as
 * correct_answer and incorrect_answers. The wrong answers are kept in a RealmList. Both the full
 * constructor and the setter go through setIncorrect_answers, so any List they are given is copied
 * into a new RealmList.
 */
package com.welvano.triviaton.domain.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class Question extends RealmObject {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("difficulty")
    @Expose

    private String difficulty;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("correct_answer")
    @Expose
    private String correct_answer;

    @SerializedName("incorrect_answers")
    @Expose
    private RealmList<String> incorrect_answers;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    /**
     * Returns the stored RealmList itself, so changes made through it change this question's
     * answers.
     */
    public List<String> getIncorrect_answers() {
        return incorrect_answers;
    }

    /**
     * Replaces the earlier list with a fresh RealmList holding the given entries, so later changes
     * to the caller's list are not seen here.
     */
    public void setIncorrect_answers(List<String> incorrect_answers) {
        this.incorrect_answers = new RealmList<>();
        this.incorrect_answers.addAll(incorrect_answers);
    }


    public Question(String category, String type, String difficulty, String question, String correct_answer, List<String> incorrect_answers) {
        this.category = category;
        this.type = type;
        this.difficulty = difficulty;
        this.question = question;
        this.correct_answer = correct_answer;
        setIncorrect_answers(incorrect_answers);
    }

    /**
     * Realm needs a public no-argument constructor to create instances when reading stored
     * questions.
     */
    public Question() {

    }
}
