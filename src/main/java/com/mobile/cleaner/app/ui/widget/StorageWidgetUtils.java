/*
 * Turns storage sizes into display strings for a widget, draws a view into a bitmap, and asks the
 * launcher to pin a widget. getStorageVolumeSizes lists volumes through reflection on
 * StorageManager and adds up their used and total bytes. It passes the sums to formatSize and
 * formatSizeUnit, which shrink a value by a step and pick a unit from sizeUnits.
 * requestPinStorageWidget keeps a call counter and a done flag in AppPreferences, so the pin
 * request is made only once, after enough calls.
 */
package com.mobile.cleaner.app.ui.widget;

import android.app.PendingIntent;
import android.app.usage.StorageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageWidgetUtils {
    /**
     * Five unit labels, picked by the number of divisions (0 to 4) that formatSizeUnit makes.
     */
    private static String[] sizeUnits = new String[]{StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at the
     * origin, then returns the drawing cache built from that layout; a null view gives null.
     */
    public static Bitmap captureViewBitmap(View view) {
        if (view == null)
            return null;
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static void refreshWidgets(Context context){
    }

    public static void clearWidgets(Context context){
    }

    /**
     * Divides by step while the value is strictly greater, at most four times. With step 1000,
     * 2,500,000 becomes 2500 and then 2.5; exactly 1000 stays 1000. Only the scaled number is
     * returned, and the matching unit comes from formatSizeUnit.
     */
    public static String formatSize(float value, float step)
    {
        int i= 0;
        while(value>step && i< 4)
        {
            value/= step;
            i++;
        }
        return String.format(Locale.getDefault(), StringDecoder.decode(""),value);

    }

    public static String formatSizeLocalized(float value, float step, Context context)
    {
        int i= 0;
        while(value>step && i< 4)
        {
            value/= step;
            i++;
        }
        return String.format(Locale.getDefault(), StringDecoder.decode(""),value);

    }

    /**
     * Runs the same loop as formatSize, so for the same value and step the index i matches that
     * number's scale; i stays in 0..4, inside sizeUnits.
     */
    public static String formatSizeUnit(float value, float step, Context context)
    {
        int i= 0;
        while(value>step && i< 4)
        {
            value/= step;
            i++;
        }
        return String.format(Locale.getDefault(),StringDecoder.decode("") ,sizeUnits[i]);

    }
    /**
     * A null uuidString means the default storage volume. The method returns -1 when that UUID
     * cannot be resolved (the errors caught below) and 0 when getTotalBytes throws IOException.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getTotalBytesForUuid(Context context,String uuidString)

    {
        UUID uuid = null;
        try {
            uuid = (uuidString == null) ? StorageManager.UUID_DEFAULT
                    : UUID.fromString(uuidString);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            return - 1 ;
        }catch (NoSuchFieldError e){
            e.printStackTrace();
            return - 1 ;
        }catch (NullPointerException e){
            e.printStackTrace();
            return - 1 ;
        }


        StorageStatsManager stats = context.getSystemService(StorageStatsManager.class);
        try {
            return stats.getTotalBytes(uuid);
        } catch (IOException ioe) {
            ioe.printStackTrace();

        }

        return 0;
    }

    /**
     * Reads block counts from the external storage root through StatFs and drops the results;
     * getStorageVolumeSizes calls it on its error path.
     */
    public static void probeExternalStorage()
    {
        File root = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(root.getPath());
        statFs.getBlockCount();
        statFs.getBlockSize();
        statFs.getAvailableBlocks();
        statFs.getFreeBlocks();
    }

    /**
     * Returns four strings: used amount, used unit, a prefix plus the total amount, and the total
     * unit. Each failure path ends with an array of four nulls. The branch depends on SDK level.
     */
    public static String[] getStorageVolumeSizes(Context context ) {
        StorageManager mStorageManager = (StorageManager) context.getSystemService(StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {



            // Before M, a reflective call lists StorageVolume objects and each volume's path is
            // read for total and usable space. Used is total minus usable: 64e9 total and 20e9
            // usable gives 44e9, which formats as 44 with unit index 3.
            try {
                Method method = StorageManager.class.getDeclaredMethod(StringDecoder.decode(""));
                StorageVolume[] storagevolumes = (StorageVolume[]) method.invoke(mStorageManager);
                long sizeInternal = 0 ;
                long sizeAll =0;
                if(storagevolumes!=null)
                {
                    Method method1 =null;
                    for(StorageVolume volume: storagevolumes)
                    {
                        // The path getter is looked up once on the first volume's class and reused
                        // for every later volume.
                        if(method1==null)
                            method1 = volume.getClass().getDeclaredMethod(StringDecoder.decode(""));
                        File file = (File) method1.invoke(volume);
                        sizeAll+=file.getTotalSpace();
                        sizeInternal+=file.getUsableSpace();

                    }
                }


                return new String[]{formatSize(sizeAll - sizeInternal,1000F),formatSizeUnit(sizeAll - sizeInternal,1000F,context),StringDecoder.decode("")+ formatSizeLocalized(sizeAll, 1000F,context),formatSizeUnit(sizeAll,1000F,context)};


            }catch (NoSuchMethodException e){
                e.printStackTrace();
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }catch (InvocationTargetException e){
                e.printStackTrace();
            }
        } else {

            // From M on, a reflective call returns volume-info objects, and an int field read from
            // each one decides how that volume is counted.
            try {
                long sizeAllgb =0;
                long sizeFreegb =0;
                Method getVolumesMethod = StorageManager.class.getDeclaredMethod(StringDecoder.decode(""));
                List<Object> getVolumeInfo = (List<Object>) getVolumesMethod.invoke(mStorageManager);
                for (Object obVol : getVolumeInfo) {
                    Field fsUuid = obVol.getClass().getField(StringDecoder.decode(""));

                    int type = fsUuid.getInt(obVol);
                    String volumesuuid = StringDecoder.decode("") + type;
                    // For type 1, the size comes from StorageStatsManager on O and later, or from
                    // a reflective StorageManager call on N_MR1; below N_MR1, space stays 0.
                    if (type == 1) {
                        long  space= 0;
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                        {
                            String uuid = (String) obVol.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(obVol);
                            space = getTotalBytesForUuid(context,uuid);
                        }
                        else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1)
                        {
                            Method getPrimaryVolume = StorageManager.class.getMethod(StringDecoder.decode(""));
                            space = (long) getPrimaryVolume.invoke(mStorageManager);
                        }


                        // A volume counts only when this reflective boolean call returns true; its
                        // path then gives the free space.
                        if ((boolean) obVol.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(obVol)) {
                            File file1 = (File) obVol.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(obVol);
                            // A size of 0 (none fetched, or IOException in getTotalBytesForUuid)
                            // falls back to the path's total space.
                            if (space == 0)
                                space = file1.getTotalSpace();
                            long nTotalSpace = file1.getTotalSpace();
                            long nFreespace = file1.getFreeSpace();
                            sizeAllgb+=space - nFreespace;
                            sizeFreegb+=space;
                        }
                    } else if (type == 0) {
                        if ((boolean) obVol.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(obVol)) {
                            File file2 = (File) obVol.getClass().getDeclaredMethod(StringDecoder.decode("")).invoke(obVol);
                            long nTotalSpace = file2.getTotalSpace();
                            long nFreespace = file2.getFreeSpace();
                            sizeAllgb+=nTotalSpace - nFreespace;
                            sizeFreegb+=nTotalSpace;

                        }
                    }
                }

                // sizeFreegb holds the summed totals, so the second pair shows total capacity and
                // the first shows used bytes.
                return new String[]{formatSize(sizeAllgb,1000F),formatSizeUnit(sizeAllgb,1000F,context),StringDecoder.decode("")+ formatSizeLocalized(sizeFreegb,1000F,context),formatSizeUnit(sizeFreegb,1000F,context)};

                }catch (SecurityException e){
                    return new String[4];
                }catch (Exception e){
                    e.printStackTrace();
                    probeExternalStorage();
                }
            }

        return new String[4];
    }

    /**
     * Returns at once if the done flag is set or the intent is null. After that, the counter is
     * raised and saved on every call, even when the checks below return early.
     */
    public static void requestPinStorageWidget(Context context, Intent intent){

        if(AppPreferences.getInstance().getBooleanValue(StringDecoder.decode("")))
            return;
        if(intent==null) return;
        int MAX_RETRY = RemoteConfig.getRetryCount();
        int retryi = AppPreferences.getInstance().getIntOrDefault(StringDecoder.decode(""),0) + 1;
        AppPreferences.getInstance().putIntAlt(StringDecoder.decode(""), retryi);

        // Stops while the intent has a non-empty extra or the counter is below the remote retry
        // count. With a count of 3, calls 1 and 2 return and call 3 goes on.
        if (    !TextUtils.isEmpty(intent.getStringExtra(StringDecoder.decode(""))) ||
                (retryi<MAX_RETRY)  )
            return;

        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Pinning needs O or later and a launcher that supports it; otherwise nothing is requested
        // and the flag stays unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O )
        {
            return;
        }
        else if (!appWidgetManager.isRequestPinAppWidgetSupported() )
        {
            return;
        }


        StatisticsReporter.onSimpleEvent(context,StringDecoder.decode(""));

        // Remote config picks which widget provider is offered.
        ComponentName widgetComp = new ComponentName(context, StorageUseWidget.class);
        boolean isAllow = RemoteConfig.isAllowedOnDevice();
        if (isAllow)
            widgetComp = new ComponentName(context, SCSmartCleanWidget.class);
        Intent intent1 = new Intent(context, WidgetReceiver.class);
        intent1.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));

        // Request code 1002 with FLAG_UPDATE_CURRENT reuses any matching pending broadcast and
        // replaces its extras; the broadcast reaches WidgetReceiver after a pin succeeds.
        PendingIntent successCallback = PendingIntent.getBroadcast(context, 1002, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

// This is the callback passed to `requestPinAppWidget`
        appWidgetManager.requestPinAppWidget(widgetComp , null, successCallback);
        // The flag is set right after the request, whatever the user answers, so later calls
        // return at the first check.
        AppPreferences.getInstance().putBooleanValue(StringDecoder.decode(""),true);


    }
}
