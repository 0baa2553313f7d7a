// Stand-in for the consent SDK (not served here).
package com.google.android.ump;

/** The parameters of a consent information update. */
public class ConsentRequestParameters {

    /**
     * Has no setters, unlike the SDK builder.
     */
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
