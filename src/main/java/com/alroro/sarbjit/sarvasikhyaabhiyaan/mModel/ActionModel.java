/*
 * Holds one record of eight text values with a getter and setter for each field and no logic,
 * validation or defaults, so every field starts as null until its setter runs. Values are stored
 * and returned exactly as given, and any parsing of the date or ID strings is left to callers.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

public class ActionModel {
    private String ActionPlan;
    private String TrackPlan;
    private String UdiseCode;
    private String SchoolName;
    private String InspectionDate;
    private String InspectionID;
    private String reviewStatus;

    private String address;

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInspectionID() {
        return InspectionID;
    }

    public void setInspectionID(String inspectionID) {
        // The parameter differs from the field only in the case of its first letter, so no this
        // prefix is needed; renaming the parameter to InspectionID would turn this line into a
        // self-assignment that leaves the field null.
        InspectionID = inspectionID;
    }

    public String getInspectionDate() {
        return InspectionDate;
    }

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
}
