/*
 * Holds one question with its identifiers, texts in two language fields, type, length, validation
 * and media flags, sort order, Is-prefixed flags, response ID, issue texts, corrective action,
 * review deadline, code, and a list of its OptionModel options. Values arrive either all at once
 * through the 22-argument constructor or one by one through setters after the no-argument
 * constructor. Neither path fills the option list, which stays null until setOptionModels is
 * called. The class implements Serializable and applies no checks or conversions to any value.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel implements Serializable {
    private String QBID;
    private String QuestionID;
    private String EQuestion;
    private String HQuestion;
    private String QuestionType;
    /**
     * Length and SortOrder are text, so ordering questions by SortOrder compares strings unless
     * callers parse them; compared as text, "10" sorts before "9".
     */
    private String Length;
    private String IsOptional;
    private String ValidationType;
    private String IsPhotograph;
    private String IsVideo;
    private String IsDocument;
    private String SortOrder;
    private String IsPQuestion;
    private String IsUPQuestion;
    private String IsHSQuestion;
    private String IsSSQuestion;
    private String ResponseID;
    private String EIssue;
    private String HIssue;
private String CorrectiveAction;
private String ReviewDeadline;


    /**
     * The list reference is stored and returned as is, so changes made through it after
     * setOptionModels are seen by every holder of that same list.
     */
    private ArrayList<OptionModel> optionModels;



    private String udiseCode;


    /**
     * All 22 parameters are Strings in a fixed order, so passing two in the wrong positions still
     * compiles and puts the values in the wrong fields. The order runs from QBID through the Is
     * flags to responseID, the two issue texts, correctiveAction, reviewDeadline and finally
     * udiseCode. The option list is not a parameter and remains null.
     */
    public QuestionModel(String QBID, String questionID, String EQuestion, String HQuestion, String questionType, String length, String isOptional, String validationType, String isPhotograph, String isVideo, String isDocument, String sortOrder, String isPQuestion, String isUPQuestion, String isHSQuestion, String isSSQuestion, String responseID, String EIssue, String HIssue,String correctiveAction,String reviewDeadline,String udiseCode) {
        this.QBID = QBID;
        // Fields whose names start with a capital letter are assigned without this, relying on
        // each parameter's lower-case first letter to make it a distinct name; matching the
        // spellings would make these lines assign parameters to themselves.
        QuestionID = questionID;
        this.EQuestion = EQuestion;
        this.HQuestion = HQuestion;
        QuestionType = questionType;
        Length = length;
        IsOptional = isOptional;
        ValidationType = validationType;
        IsPhotograph = isPhotograph;
        IsVideo = isVideo;
        IsDocument = isDocument;
        SortOrder = sortOrder;
        IsPQuestion = isPQuestion;
        IsUPQuestion = isUPQuestion;
        IsHSQuestion = isHSQuestion;
        IsSSQuestion = isSSQuestion;
        ResponseID = responseID;
        this.EIssue = EIssue;
        this.HIssue = HIssue;
        this.CorrectiveAction = correctiveAction;
        this.ReviewDeadline=reviewDeadline;
        this.udiseCode=udiseCode;

    }

    /**
     * Leaves every field, including the option list, null; callers taking this path must call each
     * setter they need, and getOptionModels returns null until setOptionModels runs.
     */
    public QuestionModel() {

    }

    public String getQBID() {
        return QBID;
    }

    public void setQBID(String QBID) {
        this.QBID = QBID;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public String getEQuestion() {
        return EQuestion;
    }

    public void setEQuestion(String EQuestion) {
        this.EQuestion = EQuestion;
    }

    public String getHQuestion() {
        return HQuestion;
    }

    public void setHQuestion(String HQuestion) {
        this.HQuestion = HQuestion;
    }

    public String getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(String questionType) {
        QuestionType = questionType;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getIsOptional() {
        return IsOptional;
    }

    public void setIsOptional(String isOptional) {
        IsOptional = isOptional;
    }

    public String getValidationType() {
        return ValidationType;
    }

    public void setValidationType(String validationType) {
        ValidationType = validationType;
    }

    public String getIsPhotograph() {
        return IsPhotograph;
    }

    public void setIsPhotograph(String isPhotograph) {
        IsPhotograph = isPhotograph;
    }

    public String getIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(String isVideo) {
        IsVideo = isVideo;
    }

    public String getIsDocument() {
        return IsDocument;
    }

    public void setIsDocument(String isDocument) {
        IsDocument = isDocument;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getIsPQuestion() {
        return IsPQuestion;
    }

    public void setIsPQuestion(String isPQuestion) {
        IsPQuestion = isPQuestion;
    }

    public String getIsUPQuestion() {
        return IsUPQuestion;
    }

    public void setIsUPQuestion(String isUPQuestion) {
        IsUPQuestion = isUPQuestion;
    }

    public String getIsHSQuestion() {
        return IsHSQuestion;
    }

    public void setIsHSQuestion(String isHSQuestion) {
        IsHSQuestion = isHSQuestion;
    }

    public String getIsSSQuestion() {
        return IsSSQuestion;
    }

    public void setIsSSQuestion(String isSSQuestion) {
        IsSSQuestion = isSSQuestion;
    }

    public String getResponseID() {
        return ResponseID;
    }

    public void setResponseID(String responseID) {
        ResponseID = responseID;
    }

    public String getEIssue() {
        return EIssue;
    }

    public void setEIssue(String EIssue) {
        this.EIssue = EIssue;
    }

    public String getHIssue() {
        return HIssue;
    }

    public void setHIssue(String HIssue) {
        this.HIssue = HIssue;
    }

    public ArrayList<OptionModel> getOptionModels() {
        return optionModels;
    }

    public void setOptionModels(ArrayList<OptionModel> optionModels) {
        this.optionModels = optionModels;
    }

    public String getCorrectiveAction() {
        return CorrectiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        CorrectiveAction = correctiveAction;
    }

    public String getReviewDeadline() {
        return ReviewDeadline;
    }

    public void setReviewDeadline(String reviewDeadline) {
        ReviewDeadline = reviewDeadline;
    }

    public String getUdiseCode() {
        return udiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        this.udiseCode = udiseCode;
    }
}
