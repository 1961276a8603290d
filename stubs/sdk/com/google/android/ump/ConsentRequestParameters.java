// Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves: consent is
// never required here, so no form is ever shown. Only the members that the app calls.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
