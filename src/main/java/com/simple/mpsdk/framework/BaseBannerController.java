/*
 * Base of banner controllers; getEcpm answers zero unless a subclass overrides it.
 */
package com.simple.mpsdk.framework;

public class BaseBannerController {

    public double getEcpm() {
        return 0;
    }
}
