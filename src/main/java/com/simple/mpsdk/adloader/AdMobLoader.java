package com.simple.mpsdk.adloader;

/**
 * The AdMob loader. No AdMob SDK is in the app, so each load reports failure (code 1, no SDK) through the base loader.
 */
public class AdMobLoader extends BaseLoader {

    @Override
    public String getName() {
        return "AdMob";
    }
}
