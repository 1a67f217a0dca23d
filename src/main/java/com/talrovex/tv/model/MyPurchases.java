/*
 * Gson model of purchases grouped into three JSON arrays. The all-access and bundle arrays both
 * parse into BundleSubscription, and the single array parses into SingleSubscription. An array
 * missing from the response makes its getter return null rather than an empty list.
 */
package com.talrovex.tv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyPurchases {

    @SerializedName("all_access_subscriptions")
    @Expose
    private List<BundleSubscription> allAccessSubscriptions;
    @SerializedName("bundle_subscriptions")
    @Expose
    private List<BundleSubscription> bundleSubscriptions;
    @SerializedName("single_subscriptions")
    @Expose
    private List<SingleSubscription> singleSubscriptions;

    public List<BundleSubscription> getAllAccessSubscriptions() {
        return allAccessSubscriptions;
    }

    public List<BundleSubscription> getBundleSubscriptions() {
        return bundleSubscriptions;
    }

    public List<SingleSubscription> getSingleSubscriptions() {
        return singleSubscriptions;
    }
}
