/*
 * Plain holder for four Integer counters (total, beenQty, unfinishedTaskCount, userBeenWorkCount)
 * with getters and setters. All are boxed, so a counter left unset reads as null and unboxing it
 * would throw. Unlike PickingItem, it is not Serializable.
 */
package com.garnozo.swms.bean;

public class PickingNumber {
    private Integer total;
    private Integer beenQty;
    private Integer unfinishedTaskCount;
    private Integer userBeenWorkCount;

    public Integer getUserBeenWorkCount() {
        return userBeenWorkCount;
    }

    public void setUserBeenWorkCount(Integer userBeenWorkCount) {
        this.userBeenWorkCount = userBeenWorkCount;
    }

    public Integer getUnfinishedTaskCount() {
        return unfinishedTaskCount;
    }

    public void setUnfinishedTaskCount(Integer unfinishedTaskCount) {
        this.unfinishedTaskCount = unfinishedTaskCount;
    }

    public Integer getBeenQty() {
        return beenQty;
    }

    public void setBeenQty(Integer beenQty) {
        this.beenQty = beenQty;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
