/*
 * An immutable holder: the five strings are fixed by the only constructor and exposed through
 * getters alone.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel;

/**
 * One state of the geography tree from method 13. Only written to the database, never read back.
 */
public class StateModel {
    private String stateId;
    private String stateCode;
    private String stateName;
    private String stateType;
    private String stateParent;

    /**
     * The arguments are positional strings in the order id, code, name, type, parent, so a swapped
     * pair compiles unnoticed. With no no-argument constructor and no setters, every instance is
     * built fully here.
     */
    public StateModel(String stateId, String stateCode, String stateName, String stateType, String stateParent) {
        this.stateId = stateId;
        this.stateCode = stateCode;
        this.stateName = stateName;
        this.stateType = stateType;
        this.stateParent = stateParent;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateType() {
        return stateType;
    }

    public String getStateParent() {
        return stateParent;
    }
}
