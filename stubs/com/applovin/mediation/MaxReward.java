// Stand-in for AppLovin MAX (an ad service): it serves no real ads, only the calls and callbacks.
package com.applovin.mediation;

public class MaxReward {
    private final int amount;

    public MaxReward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
