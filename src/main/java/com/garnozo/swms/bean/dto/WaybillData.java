/*
 * Pairs a list of Waybill records with a String-to-Double map; both fields are stored and returned
 * as given, with no validation.
 */
package com.garnozo.swms.bean.dto;

import com.garnozo.swms.bean.Waybill;

import java.util.ArrayList;
import java.util.HashMap;

public class WaybillData {
    private ArrayList<Waybill> waybills;
    private HashMap<String, Double> mapping;

    /**
     * Both fields start null until their setters run.
     */
    public WaybillData() {
    }

    public void setWaybills(ArrayList<Waybill> waybills) {
        this.waybills = waybills;
    }

    public void setMapping(HashMap<String, Double> mapping) { this.mapping = mapping; }

    public HashMap<String, Double> getMapping() { return mapping; }

    public ArrayList<Waybill> getWaybills() {
        return waybills;
    }
}
