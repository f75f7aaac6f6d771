/*
 * Holds the review details of one response within an inspection: its inspection and response IDs,
 * corrective action, review deadline, confirmityStatus, remarks and an image path. All are Strings
 * with no defaults, checks or conversions.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

import java.io.Serializable;

/**
 * Implements Serializable, and since every one of its seven fields is a String, the whole object
 * can be written through Java serialization.
 */
public class ReviewActionModel implements Serializable {
    private String inspectionId;
private String responseId;
    private String correctiveAction;
    private String reviewDeadline;
    private String confirmityStatus;
    private String remarks;
    /**
     * imgPath is only a text value; nothing here checks that it names an existing file.
     */
    private String imgPath;

    public String getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(String inspectionId) {
        this.inspectionId = inspectionId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getReviewDeadline() {
        return reviewDeadline;
    }

    public void setReviewDeadline(String reviewDeadline) {
        this.reviewDeadline = reviewDeadline;
    }

    public String getConfirmityStatus() {
        return confirmityStatus;
    }

    public void setConfirmityStatus(String confirmityStatus) {
        this.confirmityStatus = confirmityStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
