/*
 * Serializable pick-task record holding six string values. It has getters only, so its values are
 * set through deserialization or reflection, not by callers.
 */
package com.garnozo.swms.bean;

import java.io.Serializable;

public class Picking implements Serializable {
    /**
     * Serialized instances stay readable only while this id is unchanged.
     */
    private static final long serialVersionUID = 1314L;
    private String code;
    private String group;
    private String venue;
    private String operationTime;
    private String ownerCode;
    private String waveCode;

    public String getCode() {
        return code;
    }

    public String getGroup() {
        return group;
    }

    public String getVenue() {
        return venue;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getOwnerCode() {
        return ownerCode;
    }

    public String getWaveCode() {
        return waveCode;
    }
}
