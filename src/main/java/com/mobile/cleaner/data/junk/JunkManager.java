/*
 * Coordinates seven junk scanners (app cache, residual, APK, ad cache, thumbnails, temp logs,
 * memory) behind one process-wide instance. Each scanner gets its own list at construction and the
 * shared listener list when a scan starts. Results therefore fill lists the manager owns and later
 * reads for sizing and cleaning. Callers add listeners, start scans and keep the returned
 * Disposables, poll isFinished or isScanStopped, then use the size methods and cleanAll; reset
 * clears results and listeners for a new round. The stop flag is only a marker here and does not
 * itself cancel running scans.
 */
package com.mobile.cleaner.data.junk;

import android.content.Context;

import com.mobile.cleaner.data.junk.adcache.AdCacheScanner;
import com.mobile.cleaner.data.junk.appcache.AppCacheScanner;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkScanListener;
import com.mobile.cleaner.data.junk.junkApk.ApkJunkScanner;
import com.mobile.cleaner.data.junk.memory.MemoryJunkScanner;
import com.mobile.cleaner.data.junk.residual.ResidualJunkScanner;
import com.mobile.cleaner.data.junk.thumb.GalleryThumbScanner;
import com.mobile.cleaner.data.junk.tmpLog.TmpLogScanner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class JunkManager {

    /**
     * appContext is set before InstanceHolder is touched, and that holder class is initialized
     * lazily on first access. So the instance's field initializers see a non-null context when
     * they build the scanners. Later calls update appContext, but the existing instance and its
     * scanners keep the first context.
     */
    public static JunkManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }

    /**
     * Adjusts the running total by one item's size under the class lock. With a total of 100 and
     * an item of 30, deselecting gives 70 and selecting again gives 100.
     */
    public void updateTotalSize(JunkItem junkItem, boolean select) {
        synchronized (JunkManager.class) {
            if (select)
                totalSize += junkItem.getSize();
            else
                totalSize -= junkItem.getSize();
        }
    }


    /**
     * 扫描监听,添加监听
     */
    private final List<JunkScanListener> listeners = new ArrayList<>();
    /**
     * Marked volatile so a stop() from one thread is seen by threads polling isScanStopped.
     */
    private volatile boolean stopped = false;

    /**
     * Instance field initializers run in declaration order, so context is copied from appContext
     * before the scanner fields below are built with it.
     */
    private Context context = appContext;
    private static Context appContext;

    private long totalSize = 0;
    private List<JunkItem> appCacheItems = new LinkedList<>();
    private List<JunkItem> residualItems = new LinkedList<>();
    private List<JunkItem> apkItems = new LinkedList<>();
    private List<JunkItem> adCacheItems = new LinkedList<>();
    private List<JunkItem> thumbItems = new LinkedList<>();
    private List<JunkItem> tmpLogItems = new LinkedList<>();
    private List<JunkItem> memoryItems = new LinkedList<>();

    private AppCacheScanner appCacheScanner = new AppCacheScanner(context, appCacheItems);
    private ResidualJunkScanner residualScanner = new ResidualJunkScanner(context, residualItems);
    private AdCacheScanner adCacheScanner = new AdCacheScanner(context, adCacheItems);
    private ApkJunkScanner apkScanner = new ApkJunkScanner(context, apkItems);
    private GalleryThumbScanner thumbScanner = new GalleryThumbScanner(context, thumbItems);
    private TmpLogScanner tmpLogScanner = new TmpLogScanner(context, tmpLogItems);
    private MemoryJunkScanner memoryScanner = new MemoryJunkScanner(context, memoryItems);


    public void addListener(JunkScanListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * 全部清理
     */
    public void cleanAll() {
        // Only selected items are cleaned. The lists and totalSize are left unchanged, so a caller
        // wanting fresh numbers must recompute.
        for (JunkItem item : appCacheItems) {
            cleanItem(item);
        }
        for (JunkItem item : residualItems) {
            cleanItem(item);
        }
        for (JunkItem item : apkItems) {
            cleanItem(item);
        }
        for (JunkItem item : adCacheItems) {
            cleanItem(item);
        }
        for (JunkItem item : thumbItems) {
            cleanItem(item);
        }
        for (JunkItem item : tmpLogItems) {
            cleanItem(item);
        }
        for (JunkItem item : memoryItems) {
            cleanItem(item);
        }
    }

    /**
     * 清理item
     */
    public void cleanItem(JunkItem item) {
        if (item.isSelected()) item.clean();
    }

    public void stop() {
        stopped = true;
    }


    /**
     * 计算总大小
     */
    public void calculateTotalSize() {
        // Sums only selected items. If an item throws partway, the exception is swallowed and the
        // partial sum gathered so far still replaces totalSize.
        long totalSize = 0;

        try {
            for (JunkItem item : appCacheItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
            for (JunkItem item : residualItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
            for (JunkItem item : apkItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
            for (JunkItem item : adCacheItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
            for (JunkItem item : thumbItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
            for (JunkItem item : tmpLogItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
            for (JunkItem item : memoryItems) {
                if (item.isSelected())
                    totalSize += item.getSize();
            }
        } catch (Exception e) {
        }

        this.totalSize = totalSize;
    }

    public List<JunkItem> getAdCacheItems() {
        return adCacheItems;
    }

    public List<JunkItem> getAppCacheItems() {
        return appCacheItems;
    }

    public List<JunkItem> getMemoryItems() {
        return memoryItems;
    }

    /**
     * Unlike calculateTotalSize, counts every item whether selected or not, and returns the sum
     * without storing it. A swallowed exception likewise returns a partial sum.
     */
    public long computeTotalSize() {
        long totalSize = 0;

        try {
            for (JunkItem item : appCacheItems) {
                totalSize += item.getSize();
            }
            for (JunkItem item : residualItems) {
                totalSize += item.getSize();
            }
            for (JunkItem item : apkItems) {
                totalSize += item.getSize();
            }
            for (JunkItem item : adCacheItems) {
                totalSize += item.getSize();
            }
            for (JunkItem item : thumbItems) {
                totalSize += item.getSize();
            }
            for (JunkItem item : tmpLogItems) {
                totalSize += item.getSize();
            }
            for (JunkItem item : memoryItems) {
                totalSize += item.getSize();
            }
        } catch (Exception e) {
        }
        return totalSize;
    }

    public List<JunkItem> getApkItems() {
        return apkItems;
    }

    public List<JunkItem> getResidualItems() {
        return residualItems;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public List<JunkItem> getThumbItems() {
        return thumbItems;
    }

    public List<JunkItem> getTmpLogItems() {
        return tmpLogItems;
    }

    public boolean isFinished() {
        boolean finished = adCacheScanner.isFinished() &&
                appCacheScanner.isFinished() &&
                residualScanner.isFinished() &&
                thumbScanner.isFinished() &&
                apkScanner.isFinished() &&
                tmpLogScanner.isFinished() &&
                memoryScanner.isFinished();

        // Reaching the all-finished state also clears the stopped flag, so a later isScanStopped
        // reports false.
        if (finished)
            stopped = false;
        return finished;
    }

    /**
     * Returns the stop flag, but first clears it once all seven scanners are finished. So after
     * stop(), this reports true only while some scanner is still unfinished.
     */
    public boolean isScanStopped() {
        boolean b = adCacheScanner.isFinished() &&
                appCacheScanner.isFinished() &&
                residualScanner.isFinished() &&
                thumbScanner.isFinished() &&
                apkScanner.isFinished() &&
                tmpLogScanner.isFinished() &&
                memoryScanner.isFinished();
        if (b)
            stopped = false;
        return this.stopped;
    }

    public void reset() {
        appCacheScanner.reset();
        residualScanner.reset();
        apkScanner.reset();
        adCacheScanner.reset();
        tmpLogScanner.reset();
        thumbScanner.reset();
        memoryScanner.reset();

        // Lists are cleared rather than replaced, so the scanners keep pointing at the same list
        // objects they received in their constructors.
        appCacheItems.clear();
        residualItems.clear();
        apkItems.clear();
        adCacheItems.clear();
        thumbItems.clear();
        tmpLogItems.clear();
        // Listeners are dropped too, so addListener must be called again before the next scan if
        // callbacks are wanted.
        listeners.clear();
        memoryItems.clear();

        totalSize = 0;
        stopped = false;
    }

    /**
     * Each start method hands the shared listener list to its scanner and returns that scanner's
     * Disposable for the caller to cancel.
     */
    public Disposable startAdCacheScan() {
        return adCacheScanner.startScan(listeners);
    }

    public Disposable startAppCacheScan() {
        return appCacheScanner.scan(listeners);
    }

    public Disposable startApkScan() {
        return apkScanner.scan(listeners);
    }

    public Disposable startMemoryScan() {
        return memoryScanner.scan(listeners);
    }

    public Disposable startResidualScan() {
        return residualScanner.scan(listeners);
    }

    public Disposable startThumbScan() {
        return thumbScanner.startScan(listeners);
    }

    public Disposable startTmpLogScan() {
        return tmpLogScanner.startScan(listeners);
    }

    public void resume() {
        stopped = false;
    }

    private JunkManager() {
    }

    private static class InstanceHolder {
        public static JunkManager instance = new JunkManager();
    }

}
