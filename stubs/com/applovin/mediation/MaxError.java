// Stand-in for AppLovin MAX (an ad service): it serves no real ads, only the calls and callbacks.
package com.applovin.mediation;

public class MaxError {
    private final String message;

    MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
