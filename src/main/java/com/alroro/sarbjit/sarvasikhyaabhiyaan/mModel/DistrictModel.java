/*
 * A plain holder for one district: five strings set together by the full constructor or one at a
 * time through the setters, and returned unchanged by the getters.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

/**
 * One district of the geography tree from method 13 or the district_model table.
 */
public class DistrictModel {
    /**
     * An instance's identity is the object and not this id, because equals and hashCode are
     * inherited from Object.
     */
    private String districtId;
    private String districtCode;
    private String districtName;
    private String districtType;
    private String districtParent;

    /**
     * Leaves every field null so it can be filled through the setters.
     */
    public DistrictModel() {
    }

    /**
     * Takes id, code, name, type and parent in that order, and the compiler cannot catch a swap
     * among these arguments of the same type.
     */
    public DistrictModel(String districtId, String districtCode, String districtName, String districtType, String districtParent) {
        this.districtId = districtId;
        this.districtCode = districtCode;
        this.districtName = districtName;
        this.districtType = districtType;
        this.districtParent = districtParent;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictType() {
        return districtType;
    }

    public void setDistrictType(String districtType) {
        this.districtType = districtType;
    }

    public String getDistrictParent() {
        return districtParent;
    }

    public void setDistrictParent(String districtParent) {
        this.districtParent = districtParent;
    }
}
