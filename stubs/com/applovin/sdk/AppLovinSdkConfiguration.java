// Stand-in for the AppLovin MAX SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    /** No server answered: the country is unknown. */
    public String getCountryCode() {
        return "";
    }
}
