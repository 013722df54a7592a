/*
 * Serializable holder for one picking line: its location, way, barcode and barcodeAs, the
 * anticipated and real quantities, the picking time and two ids. Every field is a boxed number or
 * a string, so an unset value reads as null rather than zero.
 */
package com.garnozo.swms.bean;

import java.io.Serializable;

public class PickingItem implements Serializable {
    /**
     * A fixed id lets serialized instances still load after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1315L;
    private String location;
    private String way;
    private String barcode;
    private String barcodeAs;
    private Integer anticipatedQuantity;
    private Integer realQuantity;
    private String pickingTime;
    /**
     * id is an Integer while detailId is a Long; they are separate values and nothing here
     * converts one into the other.
     */
    private Integer id;
    private Long detailId;

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getAnticipatedQuantity() {
        return anticipatedQuantity;
    }

    public void setAnticipatedQuantity(Integer anticipatedQuantity) {
        this.anticipatedQuantity = anticipatedQuantity;
    }

    public String getBarcodeAs() {
        return barcodeAs;
    }

    public void setBarcodeAs(String barcodeAs) {
        this.barcodeAs = barcodeAs;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getPickingTime() {
        return pickingTime;
    }

    public void setPickingTime(String pickingTime) {
        this.pickingTime = pickingTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
