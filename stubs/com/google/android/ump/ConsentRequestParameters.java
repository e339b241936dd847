// Stand-in for Google UMP consent (not served by a reachable registry): consent info updates, no form is required, ads can be requested.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
