/*
 * Builds and keeps the stored list of apps for the notification cleaner. scanApps turns
 * ResolveInfo results into NotificationAppInfo rows. Each package is marked whitelisted if it
 * appears in a string-array resource loaded by the constructor. This app's own package and two
 * other excluded names are dropped, duplicate packages are removed, and the rest are saved in one
 * batch. loadApps reads every row back with whitelisted apps first, and the other methods query,
 * update or delete rows by package name. scanApps and deleteApps are synchronized on the manager,
 * so a delete never interleaves with a scan on the same instance.
 */
package com.mobile.cleaner.data.db.model.notificationcleaner;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NotificationAppManager {


    private Context context;
    private PackageManager packageManager;
    List<String> whitePackages = new ArrayList<>();


    /**
     * Orders whitelisted apps before the rest, and sorts non-whitelisted apps by label with
     * String.compareTo. Two whitelisted apps, or any pair with a null app or null label, compare
     * equal, and because Collections.sort is stable such pairs keep their stored order. Example:
     * white "Zed" sorts before non-white "Alpha", and non-white "Alpha" sorts before non-white
     * "Beta".
     */
    private Comparator<NotificationAppInfo> appComparator = (o1, o2) -> {
        if(o1 == null || o2 == null){
            return 0;
        }
        if(o1.isWhite() && !o2.isWhite()){
            return -1;
        }else if(!o1.isWhite() && o2.isWhite()){
            return 1;
        }else{
            if(!o1.isWhite() && !o2.isWhite() &&
                    o1.getAppName() != null && o2.getAppName() != null){
                return o1.getAppName().compareTo(o2.getAppName());
            }
        }
        return 0;
    };

    public NotificationAppManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();

        String[] packages = context.getResources().getStringArray(R.array.e);
        Collections.addAll(whitePackages, packages);
    }

    /**
     * Keeps the first entry seen for each package name and drops later duplicates. The result
     * follows HashMap iteration order, not input order.
     */
    private List<NotificationAppInfo> distinctByPackage(List<NotificationAppInfo> apps){
        Map<String, NotificationAppInfo> map = new HashMap<>();
        for (NotificationAppInfo app : apps){
            if(!map.containsKey(app.getPackageName())){
                map.put(app.getPackageName(), app);
            }
        }
        List<NotificationAppInfo> r = new ArrayList<>();
        for(Map.Entry<String, NotificationAppInfo> entry : map.entrySet()){
            r.add(entry.getValue());
        }
        return r;
    }


    private boolean isWhitePackage(String packageName){
        return whitePackages.contains(packageName);
    }


    public synchronized void deleteApps(List<NotificationAppInfo> notificationAppInfoList) {
        for(NotificationAppInfo app : notificationAppInfoList){
            DataSupport.deleteAll(NotificationAppInfo.class, StringDecoder.decode(""), app.getPackageName());
        }
    }


    public List<NotificationAppInfo> loadApps() {
        List<NotificationAppInfo> apps = DataSupport.findAll(NotificationAppInfo.class);
        if(apps != null && appComparator!=null){
            Collections.sort(apps, appComparator);
        }
        return apps;
    }

    /**
     * Any package the PackageManager cannot resolve throws NameNotFoundException out of the loop,
     * so nothing from this call is saved. The label lookup runs before the exclusion check, so
     * excluded packages must resolve too.
     */
    public synchronized void scanApps(List<ResolveInfo> infoList) throws PackageManager.NameNotFoundException {
        List<NotificationAppInfo> notificationAppInfoList = new ArrayList<>();
        for (ResolveInfo info : infoList) {
            boolean whitePack = isWhitePackage(info.activityInfo.packageName);
            NotificationAppInfo notificationAppInfo = new NotificationAppInfo(info.activityInfo.packageName, whitePack);
            ApplicationInfo appInfo = packageManager.getApplicationInfo(notificationAppInfo.getPackageName(), 8192);
            String name = packageManager.getApplicationLabel(appInfo).toString();
            if (!notificationAppInfo.getPackageName().equals(context.getPackageName()) && !notificationAppInfo.getPackageName().equals(StringDecoder.decode("")) && !notificationAppInfo.getPackageName().equals(StringDecoder.decode(""))) {
                if (whitePack) {
                    notificationAppInfo.setIsWhite(true);
                } else {
                    notificationAppInfo.setIsWhite(false);
                }
                notificationAppInfo.setAppName(name);
                notificationAppInfoList.add(notificationAppInfo);
            }

        }
        // Duplicates are removed only within this batch. scanApps reads no stored rows, so it does
        // not compare against what is already saved.
        notificationAppInfoList = distinctByPackage(notificationAppInfoList);
        DataSupport.saveAll(notificationAppInfoList);
    }

    /**
     * Returns true if any stored row matching the package has its whitelist flag set, and false
     * when no rows match.
     */
    public boolean isWhiteApp(String pack){
        List<NotificationAppInfo> infos = DataSupport.where(StringDecoder.decode(""), pack)
                .find(NotificationAppInfo.class);
        for(NotificationAppInfo app: infos){
            if(app.isWhite()){
                return true;
            }
        }
        return false;
    }

    public void updateWhiteState(String pack, boolean isWhite){
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), isWhite);
        DataSupport.updateAll(NotificationAppInfo.class, contentValues, StringDecoder.decode(""), pack);

    }

}
