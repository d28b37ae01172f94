// Stand-in for the ad SDK's AdRequest: a request that carries nothing, since no ad service is reached.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
