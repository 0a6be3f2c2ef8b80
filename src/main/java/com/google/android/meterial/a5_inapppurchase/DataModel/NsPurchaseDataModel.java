package com.google.android.meterial.a5_inapppurchase.DataModel;

/**
 * A Google Play receipt as sent to the server (as JSON): the purchase's original JSON and its signature.
 */
public class NsPurchaseDataModel {

    /**
     * Only setters exist because the fields are read when the object is turned into JSON.
     */
    private String data;
    private String signature;

    public void setData(String data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
