package com.mobile.cleaner.utils;

import androidx.lifecycle.MutableLiveData;

/**
 * 安装归因结果：InstallReferrerHelper 取到归因后发布 isBlockedByRules()
 */
public class ATDataViewModel {
    private static final MutableLiveData<Boolean> atDataModel = new MutableLiveData<>();

    public static MutableLiveData<Boolean> getAtDataModel() {
        return atDataModel;
    }
}
