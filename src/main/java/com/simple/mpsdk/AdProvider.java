package com.simple.mpsdk;

import com.simple.mpsdk.framework.AdParams;

/**
 * Gives the view parameters of a native ad.
 */
public interface AdProvider {

    AdParams getParams();
}
