/*
 * Mutable holder for one payment request: product name, price, order id, callback URL and callback
 * info. The public fields default to empty strings or zero. YJSdkDelegate.pay reads them through
 * the getters and passes them on to PayOrder.setOrder.
 */
package com.belsanex.ganga.helper;

public class YJPayInfo {
    public String productName = "";
    public long productPrice = 0;
    public String orderid = "";
    public String callbackURL = "";
    public String callbackInfo = "";

    public String getProductName() {
        return productName;
    }

    /**
     * The money accessors read and write productPrice, so money and price are the same field.
     */
    public long getMoney() {
        return productPrice;
    }

    public String getCallBackInfo() {
        return callbackInfo;
    }

    public String getOrderId() {
        return orderid;
    }

    public String getCallbackURL() {
        return callbackURL;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setMoney(long price) {
        this.productPrice = price;
    }

    public void setCallBackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setOrderId(String orderId) {
        this.orderid = orderId;
    }

    public void setCallbackURL(String url) {
        this.callbackURL = url;
    }
}
