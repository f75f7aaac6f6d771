/*
 * Carries one school's fourteen string fields with plain getters and setters. A school is built
 * either by the fourteen-argument constructor or by the no-argument one followed by the setters.
 * Nothing is parsed or checked, and the coordinates and the four flags are kept as the text
 * received.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

import java.io.Serializable;

/**
 * One school from method 4 or the school_model table. Serializable because SearchActivity passes
 * lists of schools to SchoolListActivity as an Intent extra.
 */
public class SchoolModel implements Serializable {
    /**
     * Every field is a String, which keeps the class serializable with no extra work; a field that
     * is not serializable added here would make passing it in an Intent fail. No serialVersionUID
     * is declared, so Java derives one from the class shape, and adding or renaming a field
     * changes it.
     */
    private String schoolId;
    private String schoolName;
    private String udiseCode;
    private String cluster;
    private String block;
    private String district;
    /**
     * Latitude and longitude stay as text, so a caller that needs numbers must parse them and
     * handle empty or malformed values.
     */
    private String lat;
    private String lng;
    private String category;
    private String address;
    private String flagInspect;
    private String flagTrack;
    private String flagReview;
    /**
     * The four flags are plain strings, and this class gives them no meaning or default value.
     */
    private String flagPlan;

    /**
     * Leaves all fields null for a school that is filled field by field.
     */
    public SchoolModel() {
    }

    /**
     * The arguments are positional and follow the field order, from id to flagPlan. Since all
     * fourteen are strings, a shifted or swapped argument compiles and quietly stores a value
     * under the wrong field.
     */
    public SchoolModel(String schoolId, String schoolName, String udiseCode, String cluster, String block, String district, String lat, String lng, String category, String address, String flagInspect, String flagTrack, String flagReview, String flagPlan) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.udiseCode = udiseCode;
        this.cluster = cluster;
        this.block = block;
        this.district = district;
        this.lat = lat;
        this.lng = lng;
        this.category = category;
        this.address = address;
        this.flagInspect = flagInspect;
        this.flagTrack = flagTrack;
        this.flagReview = flagReview;
        this.flagPlan = flagPlan;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getUdiseCode() {
        return udiseCode;
    }

    public void setUdiseCode(String udiseCode) {
        this.udiseCode = udiseCode;
    }

    public String getCluster() {
        return cluster;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFlagInspect() {
        return flagInspect;
    }

    public void setFlagInspect(String flagInspect) {
        this.flagInspect = flagInspect;
    }

    public String getFlagTrack() {
        return flagTrack;
    }

    public void setFlagTrack(String flagTrack) {
        this.flagTrack = flagTrack;
    }

    public String getFlagReview() {
        return flagReview;
    }

    public void setFlagReview(String flagReview) {
        this.flagReview = flagReview;
    }

    public String getFlagPlan() {
        return flagPlan;
    }

    public void setFlagPlan(String flagPlan) {
        this.flagPlan = flagPlan;
    }
}
