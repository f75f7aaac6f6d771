/*
 * Describes one option of a question by its question, option and qbId identifiers, two response
 * texts, a set of Is-prefixed flags, a length and a validation value. Every value, including the
 * flags and length, is held as a String with no default, so each starts as null and callers must
 * parse or compare the text themselves. The class only stores and returns values and does not
 * check that the flags or length are well formed.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

public class OptionModel {
    /**
     * Fields beginning with a capital letter are set without this because each setter's parameter
     * starts lower-case; renaming a parameter to match its field would make the assignment a
     * no-op.
     */
    private String QuesID;
    private String OptionID;
    private String EResponse;
    private String HResponse;
    private String IsRemarksRequired;
    private String IsActionPoint;
    private String IsPVisible;
    private String IsUPVisible;
    private String IsHVisible;
    private String IsSSVisible;
    private String qbId;
    /**
     * optionLength is text, so a numeric limit must be parsed by the caller, and a null or
     * non-numeric value is not caught here.
     */
    private String optionLength;
    private String validation;

    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getOptionLength() {
        return optionLength;
    }

    public void setOptionLength(String optionLength) {
        this.optionLength = optionLength;
    }

    public String getQbId() {
        return qbId;
    }

    public void setQbId(String qbId) {
        this.qbId = qbId;
    }

    public String getQuesID() {
        return QuesID;
    }

    public void setQuesID(String quesID) {
        QuesID = quesID;
    }

    public String getOptionID() {
        return OptionID;
    }

    public void setOptionID(String optionID) {
        OptionID = optionID;
    }

    public String getEResponse() {
        return EResponse;
    }

    public void setEResponse(String eResponse) {
        EResponse = eResponse;
    }

    public String getHResponse() {
        return HResponse;
    }

    public void setHResponse(String hResponse) {
        HResponse = hResponse;
    }

    public String getIsRemarksRequired() {
        return IsRemarksRequired;
    }

    public void setIsRemarksRequired(String isRemarksRequired) {
        IsRemarksRequired = isRemarksRequired;
    }

    public String getIsActionPoint() {
        return IsActionPoint;
    }

    public void setIsActionPoint(String isActionPoint) {
        IsActionPoint = isActionPoint;
    }

    public String getIsPVisible() {
        return IsPVisible;
    }

    public void setIsPVisible(String isPVisible) {
        IsPVisible = isPVisible;
    }

    public String getIsUPVisible() {
        return IsUPVisible;
    }

    public void setIsUPVisible(String isUPVisible) {
        IsUPVisible = isUPVisible;
    }

    public String getIsHVisible() {
        return IsHVisible;
    }

    public void setIsHVisible(String isHVisible) {
        IsHVisible = isHVisible;
    }

    public String getIsSSVisible() {
        return IsSSVisible;
    }

    public void setIsSSVisible(String isSSVisible) {
        IsSSVisible = isSSVisible;
    }
}
