/*
 * Keeps one process-wide, in-memory list of captured notifications that mirrors the LitePal table
 * of NotificationInfo rows, and tells registered listeners when rows are loaded, added or changed,
 * or removed. loadNotifications fills or merges the list from the database in the background and
 * sorts it newest first. add, update and delete change the list under its own monitor and write
 * the same change through to the database before notifying. syncInstalledApps separately keeps the
 * stored NotificationAppInfo set in step with the apps the package manager returns for an intent
 * whose action and category come from StringDecoder. Each of the three listener lists is guarded
 * by its own monitor.
 */
package com.mobile.cleaner.data.notificationcleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppManager;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

public class NotificationCleanerManager {
    /**
     * Set by every getInstance call but read only once, by the constructor, when InstanceHolder is
     * first loaded; later calls do not change the context the instance keeps.
     */
    private static Context appContext;

    private ArrayList<OnNotificationChangedListener> changedListeners;
    private ArrayList<OnNotificationRemovedListener> removedListeners;
    private ArrayList<OnDataLoadedListener> loadListeners;

    private Context context;

    /**
     * A LinkedList that serves as its own lock for add, update, delete and the load callback;
     * getNotifications hands out this same object.
     */
    private List<NotificationInfo> notificationList;

    /**
     * Assigned on each syncInstalledApps call rather than in the constructor.
     */
    private PackageManager packageManager;

    private Comparator<NotificationInfo> timeComparator;
    public final static String TAG = "";

    /**
     * Lazy singleton: the holder class loads and the constructor runs on the first call, so that
     * first call must pass a usable Context. Storing the application context keeps no Activity
     * alive.
     */
    public static NotificationCleanerManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return NotificationCleanerManager.InstanceHolder.INSTANCE;
    }

    public interface OnDataLoadedListener {
        void onLoaded();
    }

    public interface OnNotificationChangedListener {
        void onChanged(NotificationInfo value);
    }

    public interface OnNotificationRemovedListener {
        void onRemoved(NotificationInfo value);
    }

    private static class InstanceHolder {
        public static NotificationCleanerManager INSTANCE =
                new NotificationCleanerManager();
    }


    private NotificationCleanerManager() {
        this.context = appContext;

        init();
    }

    private void init() {
        notificationList = new LinkedList<>();
        changedListeners = new ArrayList<>();
        loadListeners = new ArrayList<>();
        removedListeners = new ArrayList<>();

        // Newest notifications first
        timeComparator = (object1, object2) -> {
            // Compares with explicit tests instead of subtracting, so long post times never need
            // narrowing to int; for post times 200 and 100 it returns -1, which places 200 first.
            if (object1.getPostTime() > object2.getPostTime())
                return -1;
            else if (object1.getPostTime() < object2.getPostTime())
                return 1;
            return 0;
        };
    }

    // Replaces the in-memory list with the loaded one, keeping the pending intents already held in memory
    private void mergeLoaded(List<NotificationInfo> t) {
        // Entries match on id plus target package. Loaded entries with no in-memory match keep the
        // pendingIntent they were loaded with. The caller already holds the notificationList lock.
        for (NotificationInfo notification1 : notificationList) {
            for (NotificationInfo notification2 : t) {
                if (notification1.getId() == notification2.getId() &&
                        notification1.getTargetPackage().equals(notification2.getTargetPackage())) {
                    notification2.pendingIntent = notification1.pendingIntent;
                    break;
                }
            }
        }
        // Clearing and refilling, rather than reassigning, keeps the same list object that
        // getNotifications may already have handed out.
        notificationList.clear();
        notificationList.addAll(t);
    }

    private void notifyChanged(NotificationInfo p) {
        // Listeners run on the caller's thread while this list is locked and iterated, so a
        // listener must not add or remove changed listeners from inside onChanged.
        synchronized (changedListeners) {
            for (OnNotificationChangedListener listener : changedListeners) {
                if (listener != null)
                    listener.onChanged(p);
            }
        }
    }

    private void notifyLoaded() {
        synchronized (loadListeners) {
            // Unlike the other two notify methods, entries are called without a null check, so
            // addLoadListener must never be given null.
            for (OnDataLoadedListener listener : loadListeners) {
                listener.onLoaded();
            }
        }
    }

    private void notifyRemoved(NotificationInfo p) {
        synchronized (removedListeners) {
            for (OnNotificationRemovedListener listener : removedListeners) {
                if (listener != null)
                    listener.onRemoved(p);
            }
        }
    }

    public void addLoadListener(OnDataLoadedListener startListener) {
        synchronized (loadListeners) {
            loadListeners.add(startListener);
        }
    }

    /**
     * Appends without re-sorting, so the new entry stays at the end until the next update or load
     * sorts the list. The entry is persisted with saveOrUpdate, and listeners are told after the
     * list lock is released.
     */
    public void add(NotificationInfo p) {
        AppLogger.error(TAG, StringDecoder.decode(""));

        synchronized (notificationList) {
            notificationList.add(p);
        }

        p.saveOrUpdate();

        notifyChanged(p);
    }

    public void addChangedListener(OnNotificationChangedListener listener) {
        synchronized (changedListeners) {
            changedListeners.add(listener);
        }
    }

    public void addRemovedListener(OnNotificationRemovedListener listener) {
        synchronized (removedListeners) {
            removedListeners.add(listener);
        }
    }

    /**
     * Returns the live list, not a copy; its contents change under add, update, delete and loads,
     * all of which lock on this list.
     */
    public List<NotificationInfo> getNotifications() {
        return notificationList;
    }

    /**
     * When isNotifyCleanEnabled is already true, only the differences between stored apps and the
     * query result are applied. Otherwise the flag is set and every resolved app is scanned. Any
     * exception escaping these steps is logged at debug level and not rethrown.
     */
    public void syncInstalledApps() {
        try {
            packageManager = context.getPackageManager();
            NotificationAppManager appManager = new NotificationAppManager(context);
            boolean hasCleaned = AppPreferences.getInstance().isNotifyCleanEnabled();
            List<ResolveInfo> resolveInfoList = null;
            if (packageManager != null) {
                Intent mainIntent = new Intent(StringDecoder.decode(""), null);
                mainIntent.addCategory(StringDecoder.decode(""));
                try {
                    // If the query throws, the method logs and returns before touching the stored
                    // apps.
                    resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);
                } catch (Exception e) {
                    AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
                    return;
                }

                if (hasCleaned) {
                    List<ResolveInfo> curent = new ArrayList<>();
                    List<NotificationAppInfo> notificationAppInfos = appManager.loadApps();
                    if (resolveInfoList != null && resolveInfoList.size() > 0) {
                        for (ResolveInfo ri : resolveInfoList) {
                            curent.add(ri);
                        }
                    }
                    // Apps in the query result but not stored get scanned. Example: the query
                    // gives A, B, C and the stored apps are A, D; deltas here are B and C, and the
                    // next block deletes D.
                    if (notificationAppInfos != null) {
                        List<ResolveInfo> deltas = new ArrayList<>();
                        HashMap<String, NotificationAppInfo> newHashMaps = new HashMap<>();
                        if (notificationAppInfos.size() > 0) {
                            for (NotificationAppInfo info : notificationAppInfos) {
                                newHashMaps.put(info.getPackageName(), info);
                            }
                        }
                        if (curent.size() > 0) {
                            for (ResolveInfo ri : curent) {
                                // Each resolve entry whose package is not stored is added on its
                                // own, so a package with two matching activities appears twice in
                                // deltas.
                                if (!newHashMaps.containsKey(ri.activityInfo.packageName)) {
                                    deltas.add(ri);
                                }
                            }
                        }

                        try {
                            if (deltas.size() > 0) {
                                appManager.scanApps(deltas);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
                        }
                    }
                    // Stored apps whose package no longer appears in the query result are deleted.
                    // When loadApps returns null, neither pass runs.
                    if (notificationAppInfos != null) {
                        List<NotificationAppInfo> deltas = new ArrayList<>();
                        HashMap<String, ResolveInfo> newHashMaps = new HashMap<>();
                        for (ResolveInfo ri : curent) {
                            newHashMaps.put(ri.activityInfo.packageName, ri);
                        }
                        if (notificationAppInfos != null && notificationAppInfos.size() > 0) {
                            for (NotificationAppInfo info : notificationAppInfos) {
                                if (!newHashMaps.containsKey(info.getPackageName()))
                                    deltas.add(info);
                            }
                        }
                        if (deltas.size() != 0) {
                            appManager.deleteApps(deltas);
                        }
                    }
                } else {
                    // The flag is written before scanning, so the next call takes the differential
                    // path even if this scan fails with NameNotFoundException.
                    AppPreferences.getInstance().setNotifyCleanEnabled(true);
                    if (resolveInfoList != null && resolveInfoList.size() > 0) {
                        try {
                            appManager.scanApps(resolveInfoList);
                        } catch (PackageManager.NameNotFoundException e) {
                            AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, e.getMessage());
        }
    }

    /**
     * Reads every NotificationInfo row through LitePal's async query. onFinish may run on another
     * thread, which is why the list is filled under its lock. A null result returns early and no
     * load listener is notified.
     */
    public void loadNotifications() {
        DataSupport.findAllAsync(NotificationInfo.class)
                .listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> t) {
                        if (t == null) return;
                        synchronized (notificationList) {
                            // An empty list is simply filled; otherwise mergeLoaded replaces its
                            // contents with the loaded rows.
                            if (notificationList.isEmpty())
                                notificationList.addAll((List<NotificationInfo>) t);
                            else mergeLoaded((List<NotificationInfo>) t);

                            Collections.sort(notificationList, timeComparator);
                        }

                        // Called outside the list lock, so a load listener may lock the list
                        // itself.
                        notifyLoaded();
                    }
                });
    }

    public void removeLoadListener(OnDataLoadedListener listener) {
        synchronized (loadListeners) {
            // remove(Object) drops only the first matching entry, so a listener registered twice
            // needs two removals; the same holds for the other remove methods.
            if (loadListeners.contains(listener))
                loadListeners.remove(listener);
        }
    }

    /**
     * Looks up the stored entry by id and target package rather than by identity, so a different
     * object with the same key also deletes it. The method deletes the database row, drops the
     * entry from the list and notifies, all under the list lock. Nothing happens if no entry
     * matches.
     */
    public void delete(NotificationInfo info) {
        synchronized (notificationList) {
            NotificationInfo tempInfo = null;
            for (NotificationInfo notificationInfo : notificationList) {
                if (notificationInfo.getId() == info.getId() && notificationInfo.getTargetPackage().equals(info.getTargetPackage())) {
                    tempInfo = notificationInfo;
                    break;
                }
            }
            if (tempInfo != null) {
                tempInfo.delete();

                notificationList.remove(tempInfo);

                notifyRemoved(tempInfo);
            }
        }
    }

    public void removeChangedListener(OnNotificationChangedListener listener) {
        synchronized (changedListeners) {
            if (changedListeners.contains(listener))
                changedListeners.remove(listener);
        }
    }

    public void removeRemovedListener(OnNotificationRemovedListener listener) {
        synchronized (removedListeners) {
            if (removedListeners.contains(listener))
                removedListeners.remove(listener);
        }
    }

    /**
     * Replaces the matching in-memory entry with p and re-sorts by post time. If no entry matches,
     * p is not added to the list, yet the row with p's id is still updated and changed listeners
     * are still told.
     */
    public void update(NotificationInfo p) {
        AppLogger.error(TAG, StringDecoder.decode(""));

        synchronized (notificationList) {
            NotificationInfo tempInfo = null;

            for (NotificationInfo notificationInfo : notificationList) {
                if (notificationInfo.getId() == p.getId() && notificationInfo.getTargetPackage().equals(p.getTargetPackage())) {
                    tempInfo = notificationInfo;
                    break;
                }
            }

            if (tempInfo != null) {
                notificationList.remove(tempInfo);
                notificationList.add(p);
            }

            Collections.sort(notificationList, timeComparator);
        }

        // Runs after the list lock is released; update(id) writes p's fields to the row with that
        // id.
        p.update(p.getId());

        notifyChanged(p);
    }
}
