/*
 * Bundles the text values of one row: question and option texts in the Eng and Hindi fields, the
 * opted flag and response, the inspection date and ID, code, school name, download, action and
 * track plans, and doneBy with designation. Every field is a String that starts null and is read
 * and written only through its getter and setter. Nothing is checked, trimmed or converted on the
 * way in or out.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

public class InspectModel {
    private String questionID;
    private String questionInEng;
    private String questionInHindi;
    private String optionInEng;
    private String optionInHindi;
    private String InspectionDate;
    private String UdiseCode;
    private String SchoolName;
    private String Download;
    private String ActionPlan;
    private String isOpted;
    /**
     * The lower-case o prefix carries into the accessor names getoResponse and setoResponse, so
     * code calling them must use that exact spelling.
     */
    private String oResponse;
    private String TrackPlan;
    private String doneBy;
    private String designation;
    /**
     * Spelled with a lower-case d, unlike InspectionID in ActionModel, so the accessors here are
     * getInspectionId and setInspectionId.
     */
    private String InspectionId;

    public String getDoneBy() {
        return doneBy;
    }

    public void setDoneBy(String doneBy) {
        this.doneBy = doneBy;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getQuestionInEng() {
        return questionInEng;
    }

    public void setQuestionInEng(String questionInEng) {
        this.questionInEng = questionInEng;
    }

    public String getQuestionInHindi() {
        return questionInHindi;
    }

    public void setQuestionInHindi(String questionInHindi) {
        this.questionInHindi = questionInHindi;
    }

    public String getOptionInEng() {
        return optionInEng;
    }

    public void setOptionInEng(String optionInEng) {
        this.optionInEng = optionInEng;
    }

    public String getOptionInHindi() {
        return optionInHindi;
    }

    public void setOptionInHindi(String optionInHindi) {
        this.optionInHindi = optionInHindi;
    }

    /**
     * isOpted is a String rather than a boolean, so callers compare its text instead of testing it
     * as a flag.
     */
    public String getIsOpted() {
        return isOpted;
    }

    public void setIsOpted(String isOpted) {
        this.isOpted = isOpted;
    }

    public String getoResponse() {
        return oResponse;
    }

    public void setoResponse(String oResponse) {
        this.oResponse = oResponse;
    }

    public String getInspectionDate() {
        return InspectionDate;
    }

    /**
     * Fields with a capitalised first letter are assigned without this, which works only because
     * the parameter's lower-case first letter makes it a different name; giving both the same
     * spelling would make the setter assign the parameter to itself.
     */
    public void setInspectionDate(String inspectionDate) {
        InspectionDate = inspectionDate;
    }

    public String getUdiseCode() {
        return UdiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        UdiseCode = udiseCode;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getDownload() {
        return Download;
    }

    public void setDownload(String download) {
        Download = download;
    }

    public String getActionPlan() {
        return ActionPlan;
    }

    public void setActionPlan(String actionPlan) {
        ActionPlan = actionPlan;
    }

    public String getTrackPlan() {
        return TrackPlan;
    }

    public void setTrackPlan(String trackPlan) {
        TrackPlan = trackPlan;
    }

    public String getInspectionId() {
        return InspectionId;
    }

    public void setInspectionId(String inspectionId) {
        InspectionId = inspectionId;
    }
}
