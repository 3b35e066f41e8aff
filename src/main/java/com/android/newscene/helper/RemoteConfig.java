package com.android.newscene.helper;

import android.text.TextUtils;

/**
 * Reads remote values through the scene listener. Without one, each getter returns its built-in
 * fallback or false.
 */
public class RemoteConfig {

    public static boolean isEnabled() {
        SceneListener listener = SceneHelper.INSTANCE.getListener();
        if (listener != null) {
            return listener.isEnabled();
        }
        return false;
    }

    /**
     * This JSON literal is used whenever the remote value is empty, including when no listener is
     * set.
     */
    public static String getBoostConfig() {
        String boostConfig = getString("a_boost_config");
        if (TextUtils.isEmpty(boostConfig)) {
            boostConfig = "{\"e\":1,\"d\":1200000,\"i\":7200000,\"mc\":10,\"ce\":0,\"l\":[\"boost\",\"cooler\",\"saver\"]}";
        }
        return boostConfig;
    }

    /**
     * Generic fallback for any id without a value.
     */
    public static String getConfig(String id) {
        String config = getString(id);
        if (TextUtils.isEmpty(config)) {
            config = "{\"e\":1,\"d\":0}";
        }
        return config;
    }

    public static String getCleanConfig() {
        String cleanConfig = getString("a_clean_config");
        if (TextUtils.isEmpty(cleanConfig)) {
            cleanConfig = "{\"e\":1,\"d\":21600000,\"d2\":7200000,\"i\":43200000}";
        }
        return cleanConfig;
    }


    public static String getImproveConfig() {
        String improveConfig = getString("c_improve_config");

        if (TextUtils.isEmpty(improveConfig)) {
            improveConfig = "{\"e\":1,\"d\":0}";
        }

        return improveConfig;
    }

    //get
    private static boolean getBoolean(String key, boolean defaultValue) {
        // Without a listener this returns false, whatever defaultValue is.
        SceneListener listener = SceneHelper.INSTANCE.getListener();
        if (listener != null) {
            return listener.getBoolean(key, defaultValue);
        }
        return false;
    }

    private static String getString(String key) {
        SceneListener listener = SceneHelper.INSTANCE.getListener();
        if (listener != null) {
            return listener.getString(key);
        }
        return "";
    }

    public static boolean isActLaunchEnabled() {
        // Both the remote flag and the listener's permission must be true. With no listener the
        // result is false.
        boolean act = getBoolean("act_launch", true);
        SceneListener listener = SceneHelper.INSTANCE.getListener();
        if (listener != null) {
            act = listener.isActLaunchAllowed() && act;
        }
        return act;
    }

}
