package com.mobile.cleaner.data.memorymodel;

/**
 * A process that runs a service, as the boost scan groups them by uid (API 24 and 25).
 */
public class ServiceProcessInfo {
    public final int pid;
    public final int uid;
    private final String packageName;

    public ServiceProcessInfo(int pid, int uid, String packageName) {
        this.pid = pid;
        this.uid = uid;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
