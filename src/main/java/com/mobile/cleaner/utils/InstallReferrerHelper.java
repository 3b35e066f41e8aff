package com.mobile.cleaner.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.mobile.cleaner.data.prefs.AppPreferences;

/**
 * 安装来源（Play 安装归因）：取一次并保存；非自然安装才开放受规则限制的功能
 */
public class InstallReferrerHelper {
    private static final String KEY_REFERRER = "install_referrer";
    private static final String ORGANIC = "utm_medium=organic";
    private static boolean connecting;

    public static String getReferrer() {
        return AppPreferences.getInstance().getStringOrDefault(KEY_REFERRER, null);
    }

    /**
     * 有归因且不是自然安装
     */
    public static boolean isBlockedByRules() {
        String referrer = getReferrer();
        return referrer != null && !referrer.isEmpty() && !referrer.contains(ORGANIC);
    }

    public static boolean canStartService() {
        return isBlockedByRules();
    }

    /**
     * 归因未知时向 Play 商店查询一次，结果发布到 ATDataViewModel
     */
    public static synchronized void observeAtData(LifecycleOwner owner, Context context) {
        if (getReferrer() != null) {
            if (ATDataViewModel.getAtDataModel().getValue() == null) {
                ATDataViewModel.getAtDataModel().setValue(isBlockedByRules());
            }
            return;
        }
        if (connecting || context == null) {
            return;
        }
        connecting = true;
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                String referrer = null;
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        referrer = client.getInstallReferrer().getInstallReferrer();
                    } catch (Exception ignored) {
                    }
                } else if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                    referrer = "";
                }
                if (referrer != null) {
                    AppPreferences.getInstance().putStringAsync(KEY_REFERRER, referrer);
                    ATDataViewModel.getAtDataModel().postValue(isBlockedByRules());
                }
                client.endConnection();
                finish();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                finish();
            }
        });
    }

    private static synchronized void finish() {
        connecting = false;
    }
}
