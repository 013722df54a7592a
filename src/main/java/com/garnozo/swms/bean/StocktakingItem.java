/*
 * Stocktaking line read by Gson, whose SerializedName annotations map snake_case JSON keys onto
 * differently named fields, such as batch_number onto lotNum and erp_type_position onto
 * attrWarehouse. Dates are kept as the raw strings and are parsed by DateUtil.strToDate on each
 * getter call, so the date setters take strings while the getters return Date.
 */
package com.garnozo.swms.bean;

import com.garnozo.swms.util.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class StocktakingItem implements Serializable {

    private static final long serialVersionUID = 111231L;
    /**
     * quality and id carry no annotation, so their JSON keys are the field names themselves.
     */
    private String quality;
    @SerializedName(value = "erp_type_position")
    private String attrWarehouse;
    @SerializedName(value = "batch_number")
    private String lotNum;

    @SerializedName(value = "valid_at")
    private String expiryDate;
    @SerializedName(value = "produced_at")
    private String prodAt;
    private Long id;
    @SerializedName(value = "verified_amount")
    private Integer verifiedAmount;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getAttrWarehouse() {
        return attrWarehouse;
    }

    public void setAttrWarehouse(String attrWarehouse) {
        this.attrWarehouse = attrWarehouse;
    }

    public String getLotNum() {
        return lotNum;
    }

    public void setLotNum(String lotNum) {
        this.lotNum = lotNum;
    }

    /**
     * A new parse runs on every call; for a null or unparseable string, callers get whatever
     * strToDate returns.
     */
    public Date getExpiryDate() {
        return DateUtil.strToDate(expiryDate);
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Date getProdAt() {
        return DateUtil.strToDate(prodAt);
    }

    public void setProdAt(String prodAt) {
        this.prodAt = prodAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVerifiedAmount() {
        return verifiedAmount;
    }

    public void setVerifiedAmount(Integer verifiedAmount) {
        this.verifiedAmount = verifiedAmount;
    }
}
