/*
 * Carries a stocktaking payload: the task, a list of not-yet-counted entries as string maps, and a
 * same-day count. Gson field names are fixed by annotations.
 */
package com.garnozo.swms.bean.dto;

import com.garnozo.swms.bean.Stocktaking;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class StocktakingData implements Serializable {
    /**
     * Fixed so that Java serialization of this class keeps matching after edits that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 1001L;
    @SerializedName("stocktakingTask")
    private Stocktaking stocktaking;//盘点任务明细
    @SerializedName("notStocktakingList")
    private ArrayList<HashMap<String, String>> notStocktakingList;//未盘点列表
    /**
     * Gson reads and writes this field under the key sameDayInventoryCount, so renaming the Java
     * field leaves the JSON unchanged.
     */
    @SerializedName("sameDayInventoryCount")
    private Integer todayWorkNumber;//当日盘点数量


    public ArrayList<HashMap<String, String>> getNotStocktakingList() {
        return notStocktakingList;
    }

    public void setNotStocktakingList(ArrayList<HashMap<String, String>> notStocktakingList) {
        this.notStocktakingList = notStocktakingList;
    }

    public Stocktaking getStocktaking() {
        return stocktaking;
    }

    public void setStocktaking(Stocktaking stocktaking) {
        this.stocktaking = stocktaking;
    }

    public Integer getTodayWorkNumber() {
        return todayWorkNumber;
    }

    public void setTodayWorkNumber(Integer todayWorkNumber) {
        this.todayWorkNumber = todayWorkNumber;
    }
}
