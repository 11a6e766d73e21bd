/*
 * Holder of six String fields for one pay record, each with a getter and setter. Every field
 * starts as "" and is stored as given, so nothing here parses or checks the values.
 */
package com.belsanex.ganga.usercenter.info;

/**
 * One row of the pay records, each field already formatted for its TextView.
 */
public class PayInfo {
    private String amount = "";
    private String payType = "";
    private String payResult = "";
    private String gameName = "";
    /**
     * Held as text, so a long order id keeps every digit and any leading zeros.
     */
    private String orderId = "";
    private String payTime = "";

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
