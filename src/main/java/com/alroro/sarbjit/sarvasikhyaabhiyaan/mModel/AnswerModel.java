/*
 * A plain string holder: the setters store what they are given and the getters return it, with no
 * checks or conversion, so every field is null until it is set.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

import java.util.ArrayList;

/**
 * One stored answer of a questionnaire, with its attachment paths. optionAnswerModels holds the
 * question's option answers; it has no column of its own.
 */
public class AnswerModel {
    private String questionId;
    /**
     * Held as text whatever the question type; this class does not parse it.
     */
    private String response;
    private String qbId;
    private String photo;
    private String doc;
    private String video;
    private String udiseCode;
    /**
     * Null until setOptionAnswerModels is called. The getter hands back the stored list itself, so
     * changes made through it show here.
     */
    private ArrayList<OptionAnswerModel> optionAnswerModels;

    /**
     * All fields start null, and callers fill them one by one through the setters.
     */
    public AnswerModel() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getQbId() {
        return qbId;
    }

    public void setQbId(String qbId) {
        this.qbId = qbId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getUdiseCode() {
        return udiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        this.udiseCode = udiseCode;
    }

    public ArrayList<OptionAnswerModel> getOptionAnswerModels() {
        return optionAnswerModels;
    }

    public void setOptionAnswerModels(ArrayList<OptionAnswerModel> optionAnswerModels) {
        this.optionAnswerModels = optionAnswerModels;
    }
}
