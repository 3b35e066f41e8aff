// Stand-in for the Trustlook SDK's scan listener (not served by any registry); names as the app calls them.
package com.trustlook.sdk.cloudscan;

import com.trustlook.sdk.data.AppInfo;

import java.util.List;

public interface c_2 {
    /** The scan started. */
    void a();

    /** The scan failed. */
    void b(int code, String message);

    /** The scan finished, with one result per app. */
    void c(List<AppInfo> list);

    /** Progress: app {@code current} of {@code total} was scanned. */
    void d(int current, int total, AppInfo info);

    /** The scan was cancelled. */
    void e();
}
