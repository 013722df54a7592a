/*
 * Serializable waybill record filled by Gson, with SerializedName mapping snake_case JSON keys
 * onto fields that have plain getters and setters. The field names do not always follow the keys:
 * volume comes from carrier_weight and weight from carrier_weight_other. The dispatch list adapter
 * shows weight first, then volume. Apart from id, every value is boxed or a string, so a key
 * missing from the JSON leaves null.
 */
package com.garnozo.swms.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Waybill implements Serializable {
    /**
     * Primitive int, so a missing id key leaves 0, not null, and that cannot be told apart from a
     * real 0.
     */
    int id;
    @SerializedName("waybill_number")
    String waybillNumber;

    /**
     * Kept as the raw string; the adapter displays it without parsing.
     */
    @SerializedName(value = "deliver_at")
    String deliverAt;
    /**
     * The count and its unit name arrive under separate keys; nothing here joins them.
     */
    Integer amount;
    @SerializedName(value = "amount_unit_name")
    String amountUnitName;
    String origination;
    String destination;
    String recipient;
    @SerializedName(value = "recipient_mobile")
    String recipientMobile;
    @SerializedName(value = "carrier_bill")
    String carrierBill;
    @SerializedName(value = "warehouse_weight")
    Double warehouseWeight;
    /**
     * Read from carrier_weight despite the field name; the adapter shows it with the M³ suffix
     * only when weight is null or zero.
     */
    @SerializedName(value = "carrier_weight")
    Double volume;
    /**
     * A string, not a number, so any fee arithmetic needs the caller to parse it first.
     */
    @SerializedName(value = "subjoin_fee")
    String subjoinFee;
    /**
     * Read from carrier_weight_other; the adapter checks this value first and shows it with KG.
     */
    @SerializedName(value = "carrier_weight_other")
    Double weight;
    @SerializedName(value = "inquire_tel")
    String inquireTel;
    @SerializedName(value = "warehouse_weight_other")
    Double warehouseWeightOther;
    @SerializedName(value = "carrier_name")
    String carrierName;

    public void setSubjoinFee(String subjoinFee) {
        this.subjoinFee = subjoinFee;
    }

    public String getSubjoinFee() {
        return subjoinFee;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setRecipientMobile(String recipientMobile) {
        this.recipientMobile = recipientMobile;
    }

    public void setCarrierBill(String carrierBill) {
        this.carrierBill = carrierBill;
    }

    public void setWarehouseWeight(Double warehouseWeight) {
        this.warehouseWeight = warehouseWeight;
    }

    public void setInquireTel(String inquireTel) {
        this.inquireTel = inquireTel;
    }

    public void setWarehouseWeightOther(Double warehouseWeightOther) {
        this.warehouseWeightOther = warehouseWeightOther;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setOrigination(String origination) {
        this.origination = origination;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public void setAmountUnitName(String amountUnitName) {
        this.amountUnitName = amountUnitName;
    }

    public String getDestination() {
        return destination;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getRecipientMobile() {
        return recipientMobile;
    }

    public String getCarrierBill() {
        return carrierBill;
    }

    public Double getWarehouseWeight() {
        return warehouseWeight;
    }

    public String getInquireTel() {
        return inquireTel;
    }

    public Double getWarehouseWeightOther() {
        return warehouseWeightOther;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getOrigination() {
        return origination;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public String getAmountUnitName() {
        return amountUnitName;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Returns the boxed value, which may be null; callers must check for null before comparing
     * with 0 to avoid an unboxing exception, as the adapter does.
     */
    public Double getWeight() {
        return weight;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Double getVolume() {
        return volume;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setDeliverAt(String deliverAt) {
        this.deliverAt = deliverAt;
    }

    public String getDeliverAt() {
        return deliverAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
