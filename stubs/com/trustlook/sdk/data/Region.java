// Stand-in for the Trustlook SDK's region setting (not served by any registry).
package com.trustlook.sdk.data;

public enum Region {
    INTL
}
