// Stand-in for the Trustlook SDK's per-app scan result (not served by any registry).
package com.trustlook.sdk.data;

public class AppInfo {
    private final String packageName;
    private final String appName;
    private final String hash;
    private final int score;
    private final String virusName;

    public AppInfo(String packageName, String appName, String hash, int score, String virusName) {
        this.packageName = packageName;
        this.appName = appName;
        this.hash = hash;
        this.score = score;
        this.virusName = virusName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getHash() {
        return hash;
    }

    /** 0 for an app whose APK is not on the known-bad list, 10 for one that is. */
    public int getScore() {
        return score;
    }

    public String getVirusName() {
        return virusName;
    }
}
