/*
 * Data of the stocktaking submit reply, filled by Gson: a diff flag and result rows as string
 * maps.
 */
package com.garnozo.swms.bean.dto;

import java.util.ArrayList;
import java.util.HashMap;

public class StockingData {
    private boolean diff;
    private ArrayList<HashMap<String, String>> list;

    public boolean isDiff() {
        return diff;
    }

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }
}
