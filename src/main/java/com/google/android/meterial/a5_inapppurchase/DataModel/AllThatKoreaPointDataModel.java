/*
 * Holds one store product for the point shop list and orders products by their numeric price, so a
 * sorted list runs from cheapest to most expensive.
 */
package com.google.android.meterial.a5_inapppurchase.DataModel;

import com.android.billingclient.api.SkuDetails;

/**
 * A product of the store (point pack or subscription) as listed in the point shop; sorts by ascending price.
 */
public class AllThatKoreaPointDataModel implements Comparable<AllThatKoreaPointDataModel> {

    private String sku;
    private String title;
    private String price;
    private String type;
    private SkuDetails skuDetails;

    public AllThatKoreaPointDataModel(String sku, String title, String price, String type, SkuDetails skuDetails) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.type = type;
        this.skuDetails = skuDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @Override
    public int compareTo(AllThatKoreaPointDataModel other) {
        // Compares the price micros from SkuDetails rather than the formatted price string, so
        // 990000 micros sorts before 1200000 whatever the price text looks like. Long.compare also
        // avoids the overflow that a subtraction could hit. Both objects need a non-null
        // skuDetails.
        return Long.compare(skuDetails.getPriceAmountMicros(), other.skuDetails.getPriceAmountMicros());
    }
}
