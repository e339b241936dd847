// Stand-in for Google Play Billing (not served by a reachable registry): it answers unpaid.
package com.android.billingclient.api;

public class ProductDetails {
    final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }
}
