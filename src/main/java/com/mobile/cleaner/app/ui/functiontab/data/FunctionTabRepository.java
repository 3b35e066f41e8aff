/*
 * Builds the list of entries shown on the function tab, each pairing a key string with a localized
 * title, an icon and a one-element array naming the activity to launch. The static initializer
 * assigns the key constants once and creates the shared instance as its last step, so getInstance
 * always returns that one object. getFunctionTabItems builds a fresh list on each call. It asks
 * hasAppsToClean whether the app-clean entry should be appended.
 */
package com.mobile.cleaner.app.ui.functiontab.data;

import android.content.Context;

import com.mobile.cleaner.app.ui.appmanager.AppManagerActivity;
import com.mobile.cleaner.app.ui.clipboardmanager.ClipboardManagerActivity;
import com.mobile.cleaner.app.ui.functiontab.bean.FunctionTabItem;
import com.mobile.cleaner.app.ui.genscan.FunctionScanActivity;
import com.mobile.cleaner.app.ui.largefile.SCLargeFileAct;
import com.mobile.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.mobile.cleaner.app.ui.privatePhoto.ui.SCPrivacyPhotoHomeActivity;
import com.mobile.cleaner.app.ui.wifispeed.WSTActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.vip.applicationclear.activity.SCAppsCleanListActivity;
import com.mobile.cleaner.vip.applicationclear.manager.ApplicationClearManager;
import com.mobile.cleaner.vip.similarphoto.SCSimilarActivity;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 功能类型数据仓库
 */
public class FunctionTabRepository {

    /**
     * These keys are static final but are assigned in the static block below, so each is set
     * exactly once during class initialization, before any code outside this class can read it.
     */
    public static final String functionScanKey; //垃圾清理


    public static final String appManagerKey; //应用管理


    public static final String largeFileKey; //大文件清理


    public static final String clipboardKey; //剪切板管理


    public static final String notificationCleanKey;//通知栏清理


    public static final String privatePhotoKey;//私密相册


    public static final String wifiSpeedKey;//wifi测速


    public static final String appsCleanKey;//用户应用清理


    public static final String similarPhotoKey;//相似照片


    /**
     * Created eagerly during class initialization. The JVM runs that initialization once, so
     * concurrent first callers of getInstance share the same object without extra locking.
     */
    private static final FunctionTabRepository instance;

    static {
        // the results of the unassigned calls are not used
        StringDecoder.decode("");
        privatePhotoKey = StringDecoder.decode("");
        StringDecoder.decode("");
        functionScanKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        clipboardKey = StringDecoder.decode("");
        StringDecoder.decode("");
        appManagerKey = StringDecoder.decode("");
        notificationCleanKey = StringDecoder.decode("");
        largeFileKey = StringDecoder.decode("");
        wifiSpeedKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        similarPhotoKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        appsCleanKey = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");

        // Placed after every key assignment, so nothing reached through the instance can see a key
        // that has not been set yet.
        instance = new FunctionTabRepository();
    }

    public static FunctionTabRepository getInstance() {
        return instance;
    }

    /**
     * Uses a throwaway list only as an output buffer for ApplicationClearManager.addInstalledApps.
     * The answer is true when that call leaves at least one entry in it, and the list itself is
     * discarded.
     */
    public boolean hasAppsToClean(Context context) {
        List<FunctionTabItem> installedApps = new ArrayList<>();
        ApplicationClearManager.addInstalledApps(context, installedApps);
        return !installedApps.isEmpty();
    }

    /**
     * Returns a new list on every call, so a caller may modify it without affecting others. The
     * first eight entries always appear in this order. The result holds eight items, or nine when
     * the app-clean entry is added at the end. Titles are resolved through the given Context, so
     * they follow its current resources and locale.
     */
    public List<FunctionTabItem> getFunctionTabItems(Context context) {
        List<FunctionTabItem> items = new ArrayList<>();
        items.add(new FunctionTabItem(functionScanKey, context.getString(R.string.tf), R.drawable.ko, new Class[]{FunctionScanActivity.class}));
        items.add(new FunctionTabItem(appManagerKey, context.getString(R.string.tb), R.drawable.k9, new Class[]{AppManagerActivity.class}));
        items.add(new FunctionTabItem(clipboardKey, context.getString(R.string.u_), R.drawable.l8, new Class[]{ClipboardManagerActivity.class}));
        items.add(new FunctionTabItem(largeFileKey, context.getString(R.string.uq), R.drawable.m3, new Class[]{SCLargeFileAct.class}));
        items.add(new FunctionTabItem(privatePhotoKey, context.getString(R.string.v4), R.drawable.o3, new Class[]{SCPrivacyPhotoHomeActivity.class}));
        items.add(new FunctionTabItem(notificationCleanKey, context.getString(R.string.us), R.drawable.n5, new Class[]{NotificationCleanerActivity.class}));
        items.add(new FunctionTabItem(wifiSpeedKey, context.getString(R.string.ay), R.drawable.p6, new Class[]{WSTActivity.class}));
        items.add(new FunctionTabItem(similarPhotoKey, context.getString(R.string.title_similar_show), R.drawable.le, new Class[]{SCSimilarActivity.class}, true));
        // Evaluated each time the list is built, so the app-clean entry can appear or vanish
        // between calls as that result changes. Each call repeats the addInstalledApps work.
        if (hasAppsToClean(context)) {
            items.add(new FunctionTabItem(appsCleanKey, context.getString(R.string.e7), R.drawable.ke, new Class[]{SCAppsCleanListActivity.class}));
        }
        return items;
    }

}
