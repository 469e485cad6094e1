/*
 * Stand-in for Facebook Audience Network, an ad service: a failed load. The stand-in never fails,
 * so nothing here makes one.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
