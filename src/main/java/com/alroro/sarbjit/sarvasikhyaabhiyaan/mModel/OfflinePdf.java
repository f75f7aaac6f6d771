/*
 * Holds one stored response row as plain text: its response and inspection IDs, question and
 * option texts in the Eng and Hindi fields, the opted flag, the response text, and the inspection
 * date, code and school name it belongs to. All twelve fields are Strings that begin as null and
 * change only through the matching setter. Nothing is validated, trimmed or given a default.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

public class OfflinePdf {
    /**
     * ResponseID is the only field named with a capital letter, so its setter assigns it without
     * this; giving the parameter the same spelling would make that line assign the parameter to
     * itself and leave the field null.
     */
    private String ResponseID;
    private String inspectionId;
    private String questionId;
    private String questionInEng;
    private String questionInHindi;
    private String optionInEng;
    private String optionInHindi;
    private String isOpted;
    private String oResponse;
    private String inspectionDate;
    private String udiseCode;
    private String schoolName;

    public String getInspectionDate() {
        return inspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.inspectionDate = inspectionDate;
    }

    public String getUdiseCode() {
        return udiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        this.udiseCode = udiseCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public String getIsOpted() {
        return isOpted;
    }

    public void setIsOpted(String isOpted) {
        this.isOpted = isOpted;
    }

    /**
     * The accessor pair keeps the field's lower-case o, giving getoResponse and setoResponse, the
     * names any caller must use.
     */
    public String getoResponse() {
        return oResponse;
    }

    public void setoResponse(String oResponse) {
        this.oResponse = oResponse;
    }

    public String getResponseID() {
        return ResponseID;
    }

    public void setResponseID(String responseID) {
        ResponseID = responseID;
    }
}
