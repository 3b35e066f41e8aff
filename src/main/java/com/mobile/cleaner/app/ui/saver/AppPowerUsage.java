/*
 * Holds one app's or uid's share of battery drain together with the label, icon, package name and
 * system flag resolved from the PackageManager, and sorts so the largest consumer comes first. One
 * constructor starts from a BatteryStats.Uid and goes through loadUid, which checks the cache,
 * sets the system flag and then calls loadUidInfo. The other starts from a package name and goes
 * through loadPackage. The percent value is never computed here; it is only stored through
 * setPercent.
 */
package com.mobile.cleaner.app.ui.saver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.log.AppLogger;

import java.util.HashMap;

public class AppPowerUsage implements Comparable<AppPowerUsage>
{
    private final Context context;

    /**
     * Null when the instance was built from a package name.
     */
    private BatteryStats.Uid uid;

    /**
     * Raw drain figure; compareTo orders instances by it.
     */
    private double consumption;

    private String packageName;

    private Drawable icon;

    public String label;

    public boolean system;

    private double percent;

    private final String logTag = StringDecoder.decode("");

    static class CachedAppInfo
    {
        String label;
        String packageName;
        Drawable icon;
    }

    /**
     * Keyed by the decimal uid string. It belongs to this instance only, so it is filled by
     * loadUidInfo and read by loadUid on the same object.
     */
    private final HashMap<String, CachedAppInfo> cache = new HashMap<String, CachedAppInfo>();

    public AppPowerUsage(Context context, BatteryInfo.DrainType type, BatteryStats.Uid uid, double[] values)
    {
        this.context = context;
        // Only the first element is read, so a longer array adds nothing. With a null array the
        // consumption stays 0.
        if(values!=null)
        consumption = values[0];
        this.uid = uid;
        // With a null uid, label, icon and packageName stay null.
        if(uid!=null)
        {
            loadUid(uid);
        }

    }

    public AppPowerUsage(Context context, String packageName, double consumption)
    {
        this.context = context;
        this.consumption = consumption;
        BatteryInfo.DrainType type = BatteryInfo.DrainType.APP;
        loadPackage(packageName);
    }

    private void loadUidInfo()
    {
        final PackageManager pm = context.getPackageManager();

        final int uid = this.uid.getUid();

        Drawable defaultApkIcon = pm.getDefaultActivityIcon();

        String[] packages = pm.getPackagesForUid(uid);
        // A uid with no packages is shown by its number, for example "1013", with no icon.
        if (packages == null)
        {
            label = Integer.toString(uid);
            return;
        }

        // The copy keeps the package names in packages intact for the package-name and icon
        // lookups below, while this array is overwritten with labels.
        final String[] packageLabels = new String[packages.length];
        System.arraycopy(packages, 0, packageLabels, 0, packages.length);

        // Convert package names to user-facing labels where possible
        for (int i = 0; i < packageLabels.length; i++)
        {
            try
            {
                ApplicationInfo ai = pm.getApplicationInfo(packageLabels[i], 0);
                CharSequence label = ai.loadLabel(pm);
                if (label != null)
                {
                    packageLabels[i] = label.toString();
                }
                if (ai.icon != 0)
                {
                    packageName = packages[i];
                    icon = ai.loadIcon(pm);
                    // The loop stops at the first package that has its own icon, so later entries
                    // in packageLabels keep their raw package names.
                    break;
                }
            } catch (PackageManager.NameNotFoundException e)
            {
            }
        }
        if (icon == null)
        {
            icon = defaultApkIcon;
        }

        // A single package gives its label directly. With several packages the shared-user label
        // of the first package that defines one is used; if none does, label keeps its previous
        // value.
        if (packageLabels.length == 1)
        {
            label = packageLabels[0];
        } else
        {
            for (String packageName : packages)
            {
                try
                {
                    PackageInfo pi = pm.getPackageInfo(packageName, 0);
                    if (pi.sharedUserLabel != 0)
                    {
                        CharSequence nm = pm.getText(packageName, pi.sharedUserLabel, pi.applicationInfo);
                        if (nm != null)
                        {
                            label = nm.toString();
                            // The shared-user package's icon replaces the one picked earlier only
                            // when that package declares an icon.
                            if (pi.applicationInfo.icon != 0)
                            {
                                this.packageName = packageName;
                                icon = pi.applicationInfo.loadIcon(pm);
                            }
                            break;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e)
                {
                }
            }
        }


        // The cache entry is written after every branch above, so a later loadUid with the same
        // uid restores the label, icon and package name without querying the PackageManager again.
        final String key = Integer.toString(this.uid.getUid());

        CachedAppInfo info = new CachedAppInfo();
        info.label = label;
        info.icon = icon;
        info.packageName = this.packageName;
        cache.put(key, info);
    }

    private void loadPackage(String packageName)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            label = ai.loadLabel(pm).toString();
            this.packageName = packageName;
            icon = ai.loadIcon(pm);

            // Only a found package reaches this line; on NameNotFoundException the label, icon and
            // system flag keep their defaults.
            system = isSystemPackage(packageName);

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

    }

    private void loadUid(BatteryStats.Uid uid)
    {
        int uidValue = uid.getUid();
        final String key = Integer.toString(uidValue);

        if (cache.containsKey(key))
        {
            CachedAppInfo entry = cache.get(key);
            this.packageName = entry.packageName;
            this.label = entry.label;
            this.icon = entry.icon;
            return;
        }
        String[] packages = context.getPackageManager().getPackagesForUid(uidValue);
        // With no packages the method returns before loadUidInfo, leaving label, icon and
        // packageName unset.
        if (packages == null)
        {
            if (uidValue == 0)
            {
                BatteryInfo.DrainType type = BatteryInfo.DrainType.KERNEL;
            }
            else if (StringDecoder.decode("").equals(label))
            {
                BatteryInfo.DrainType type = BatteryInfo.DrainType.MEDIASERVER;
            }
            return;
        }

        //check system
        for (String packageName : packages)
        {
            system = isSystemPackage(packageName);
            if (system) break;
        }

        loadUidInfo();
    }




    private boolean isSystemPackage(String packageName)
    {
        try
        {
            PackageInfo sys = context.getPackageManager().getPackageInfo(packageName, 0);
            // A system app updated by the user still counts as system here.
            if (isSystemApp(sys) || isUpdatedSystemApp(sys))
            {
                AppLogger.debugDisabled(logTag, StringDecoder.decode("")+packageName+StringDecoder.decode(""));
                return true;
            } else
            {
                AppLogger.debugDisabled(logTag, StringDecoder.decode("")+packageName+StringDecoder.decode(""));
                return false;
            }

        } catch (PackageManager.NameNotFoundException e)
        {
            AppLogger.debugDisabled(logTag, StringDecoder.decode("")+packageName+StringDecoder.decode(""));
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int compareTo(AppPowerUsage o)
    {
        // The arguments are swapped to sort in descending order: with this=5.0 and o=2.0,
        // Double.compare(2.0, 5.0) is negative, so the 5.0 entry sorts first.
        return Double.compare(o.getConsumption(), this.getConsumption());
    }

    public String getPackageName()
    {
        return packageName;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public String getLabel()
    {
        return label;
    }

    public double getPercent()
    {
        return percent;
    }

    public double getConsumption()
    {
        return consumption;
    }

    public boolean isSystemApp(PackageInfo pi)
    {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public boolean isUpdatedSystemApp(PackageInfo pi)
    {
        return (pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public void setPercent(double percent)
    {
        this.percent = percent;
    }

    public void setConsumption(double consumption)
    {
        this.consumption = consumption;
    }


}
