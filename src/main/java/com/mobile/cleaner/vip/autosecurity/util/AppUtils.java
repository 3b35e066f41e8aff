/*
 * Static helpers over the PackageManager: loading an app's icon by package name, collecting
 * installed packages not flagged as system apps, and mapping a package name to a category label by
 * substring match. Each method takes a Context and queries it afresh, so nothing is cached between
 * calls.
 */
package com.mobile.cleaner.vip.autosecurity.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    static {
        StringDecoder.decode("");
    }

    /**
     * Returns null rather than throwing when the package is not installed, because the
     * NameNotFoundException is printed and info stays null; flags 0 requests only the basic
     * package data that loadIcon needs.
     */
    public static Drawable getAppIcon(Context context, String packageName){
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null){
            return info.applicationInfo.loadIcon(pm);
        } else {
            return null;
        }
    }

    /**
     * Keeps every installed package whose ApplicationInfo lacks FLAG_SYSTEM. A RuntimeException
     * anywhere in the query or loop discards partial results and yields an empty list, so callers
     * never receive null.
     */
    public static List<PackageInfo> getUserApps(Context context) {
        List<PackageInfo> userList =  new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA also asks for each package's meta-data along with the package list.
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_META_DATA);
            for (PackageInfo packageInfo : packageInfoList) {

                // Guards isSystemApp, which reads applicationInfo.flags without a null check.
                if (packageInfo == null || packageInfo.applicationInfo == null) {
                    continue;
                }

                // The empty branch drops system apps; only the else branch adds to the result.
                if (isSystemApp(packageInfo)) {
                } else {
                    userList.add(packageInfo);
                }
            }
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + userList.size());
        } catch (RuntimeException e) {
            userList = new ArrayList<>();
        }
        return userList;
    }

    /**
     * Tests the package name against ten substrings in a fixed order and returns the string
     * resource of the first match, so a name containing several gets the earliest one. Null or
     * empty names, and names that match none, yield an empty string.
     */
    public static String getCategoryName(Context context,String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.a);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.g);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.f);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.j);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.k);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.i);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.e);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.h);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.m);
            } else if (pkgName.contains(StringDecoder.decode(""))) {
                return context.getString(R.string.l);
            }
        }
        return "";
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the application flags; pi and its applicationInfo
     * must be non-null.
     */
    public static boolean isSystemApp(PackageInfo pi) {
        boolean isSysApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (isSysApp) {
            return true;
        } else {
            return false;
        }
    }

}
