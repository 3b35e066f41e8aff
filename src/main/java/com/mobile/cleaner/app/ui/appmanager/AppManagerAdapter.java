/*
 * Shows the installed apps as RecyclerView rows with a selection checkbox, acting both as the view
 * that the package loader reports back to and as the handler for per-app actions. The constructor
 * registers the adapter with the PackageLoader, and beginLoading, stopLoading and release then
 * resume, pause and remove that task. Loader callbacks such as hideProgress and showEmpty call
 * refreshList, which filters and sorts through the AppListLoader according to sortMode and
 * replaces appList. Checkbox state is read from and written to the shared SelectionManager. Sort
 * mode 3 also pulls a value from yearly usage statistics into each entry before sorting.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.data.AppComparators;
import com.mobile.cleaner.app.ui.appmanager.data.AppEntry;
import com.mobile.cleaner.app.ui.appmanager.data.AppListLoader;
import com.mobile.cleaner.app.ui.appmanager.data.PackageLoader;
import com.mobile.cleaner.app.ui.appmanager.data.SelectionManager;
import com.mobile.cleaner.app.ui.appmanager.holder.AppInfoViewHolder;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppActionListener;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppFilter;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerMarker;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerView;
import com.mobile.cleaner.app.ui.appmanager.interfaces.RefreshListener;
import com.mobile.cleaner.app.ui.appmanager.interfaces.SelectedAppListener;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AppManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AppManagerView, AppActionListener {

    /**
     * Used as the log tag by every log call in this class.
     */
    private static final String TAG = StringDecoder.decode("");

    private final PackageLoader repository;
    private final AppManagerActivity activity;
    private AppManagerMarker selectionListener;
    private SelectedAppListener selectionChangeListener;
    private RefreshListener loadListener;
    private final AppListLoader sorter;
    /**
     * Rows being shown, in display order. It is replaced whole by refreshList and showAppList, and
     * may be null, which getItemCount treats as zero rows.
     */
    private ArrayList<AppEntry> appList;

    /**
     * Set by showEmpty, so that refreshList still runs when the list is empty after a failed load.
     */
    private boolean loadFailed;
    /**
     * True between beginLoading and stopLoading, and decides whether beginLoading resumes the task
     * or only changes the sort.
     */
    private boolean loading;

    /**
     * Picks the comparator in refreshList: 0 install time, 1 size, 2 type then name, 3 version,
     * and any other value falls back to type then name.
     */
    private int sortMode = 1;

    public AppManagerAdapter(PackageLoader repository, AppManagerActivity activity,
                             int initialSortMode, SelectedAppListener selectionChangeListener) {
        this.repository = repository;
        // addTask registers this adapter as the loader's view and returns the loader object used
        // for filtering and sorting.
        sorter = this.repository.addTask(this);
        this.activity = activity;
        appList = sorter.getAppList();
        this.selectionChangeListener = selectionChangeListener;
    }

    /**
     * Runs only in sort mode 3 on Lollipop or later, and covers the past year of usage statistics,
     * from now minus one year to now.
     */
    private void updateUsageStats() {
        if (sortMode != 3 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        UsageStatsManager usageStatsManager = (UsageStatsManager) activity.getSystemService(StringDecoder.decode(""));
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, cal.getTimeInMillis(),
                System.currentTimeMillis());

        // An empty result starts an activity through the intent built below, and the loop then has
        // nothing to process.
        if (queryUsageStats.size() == 0) {
            Intent intent = new Intent(StringDecoder.decode(""));
            // The package URI is added only above Android P, and is removed again if no activity
            // can handle the intent with that data.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                intent.setData(Uri.parse(StringDecoder.decode("") + activity.getPackageName()));
            }

            if (!PermissionUtils.isIntentResolvable(activity, intent)) {
                intent.setData(null);
            }

            startActivityLogged(activity, intent);
        }

        PackageManager pm = activity.getPackageManager();
        for (UsageStats usageStats : queryUsageStats) {
            // Starts as true so that a package whose info cannot be found is skipped, and ai is
            // never dereferenced while still null.
            boolean isSystemPackage = true;
            ApplicationInfo ai = null;

            try {
                ai = pm.getApplicationInfo(usageStats.getPackageName(), PackageManager.GET_META_DATA);
                // Only system apps that were never updated are skipped
                isSystemPackage = (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                        && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
            }

            if (isSystemPackage) {
                continue;
            }

            try {
                for (AppEntry appEntry : appList) {
                    if (appEntry.appInfo.packageName.equals(ai.packageName)) {
                        Class<?> className = usageStats.getClass();
                        // Reads a declared field of the UsageStats object by reflection and stores
                        // its int value in versionCode of every entry with the same package name.
                        // A missing or inaccessible field is logged and ends the scan of that
                        // usage record only.
                        Field field = className.getDeclaredField(StringDecoder.decode(""));
                        appEntry.versionCode = field.getInt(usageStats);
                    }
                }
            } catch (NoSuchFieldException e) {
                AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
            } catch (IllegalAccessException e) {
                AppLogger.error(TAG, StringDecoder.decode("") + e.toString());
            }
        }

        sortAndNotify();
    }

    /**
     * Sorts appList in place with the version comparator and redraws every row, whatever sortMode
     * is.
     */
    private void sortAndNotify() {
        Collections.sort(appList, AppComparators.BY_VERSION);
        notifyDataSetChanged();
    }

    /**
     * Searches appList for the entry with this package name and refreshes only that row, passing
     * the name as the payload, and then tells selectionChangeListener. For example, a match at
     * index 4 calls notifyItemChanged(4, name).
     */
    private void notifyPackageChanged(String packageName) {
        int position = 0;

        if (appList == null) {
            return;
        }

        for (AppEntry entry : appList) {
            if (packageName != null && entry != null && entry.appInfo != null) {
                if (entry.appInfo.packageName.equals(packageName)) {
                    notifyItemChanged(position, packageName);
                    break;
                }
                position++;
            } else {
                notifyItemRemoved(position);
                return;
            }
        }

        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectedAppChanged();
        }
    }

    /**
     * Handles the end of loading. The list is refreshed without forcing, usage stats are merged in
     * when in sort mode 3, all rows are redrawn and loadListener is told.
     */
    @Override
    public void hideProgress() {
        AppLogger.debug(TAG, StringDecoder.decode(""));

        refreshList(false);
        updateUsageStats();
        notifyDataSetChanged();

        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    @Override
    public void dismissDialog() {

    }

    /**
     * The message is treated as a package name and only that row is refreshed.
     */
    @Override
    public void showMessage(String message) {
        notifyPackageChanged(message);
    }

    @Override
    public void showEmpty() {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        loadFailed = true;
        refreshList(false);

        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    @Override
    public void showProgress() {

    }

    /**
     * Replaces the list with the one supplied, with no filtering or sorting.
     */
    @Override
    public void showAppList(ArrayList<AppEntry> appList) {
        this.appList = appList;
        notifyDataSetChanged();
    }

    @Override
    public void setSelectAll(boolean isSelectedAll) {

    }

    @Override
    public AppInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.f_, parent, false);

        return new AppInfoViewHolder(view);
    }

    @Override
    public void onItemOpen(String packageName) {
        notifyPackageChanged(packageName);
    }

    @Override
    public void onItemDelete(String packageName) {
        notifyPackageChanged(packageName);
    }

    @Override
    public void onItemDetail(String packageName) {
        notifyPackageChanged(packageName);
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            repository.pauseTask(sorter);
        }
    }

    /**
     * Setting the mode that is already active does nothing. A new mode forces a refresh, so the
     * list is replaced even when the loader returns null.
     */
    public void setSortMode(int mode) {
        AppLogger.debug(TAG, StringDecoder.decode("") + mode);
        if (mode == sortMode) return;

        sortMode = mode;
        refreshList(true);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Only AppInfoViewHolder rows are bound, and onCreateViewHolder creates no other kind.
        if (holder instanceof AppInfoViewHolder) {
            final AppInfoViewHolder infoHolder = (AppInfoViewHolder) holder;

            final AppEntry entry = appList.get(position);
            AppLogger.debug(TAG, StringDecoder.decode("") + entry);
            // Holds the entry's lock while its label, icon, size state and date are read into the
            // row.
            synchronized (entry) {
                infoHolder.entry = entry;
                if (entry.label != null) infoHolder.mTitle.setText(entry.label);

                // Asks the repository for the icon before reading entry.icon, so the icon is shown
                // in this bind only if it is already set when the call returns.
                repository.loadIcon(entry);
                if (entry.icon != null) infoHolder.mAppIcon.setImageDrawable(entry.icon);

                // Three size states: with versionName set, the size text is shown. Without it, on
                // Android O or later with no usage-stats permission, both size and spinner are
                // hidden. In any other case the spinner is shown.
                if (entry.versionName != null) {
                    infoHolder.updateSizeText(activity.getString(R.string.un));
                    infoHolder.mProgressBar.setVisibility(View.GONE);
                    infoHolder.mSize.setVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PermissionUtils.hasUsageStatsPermission(activity)) {
                    infoHolder.mProgressBar.setVisibility(View.GONE);
                    infoHolder.mSize.setVisibility(View.GONE);
                } else {
                    infoHolder.mProgressBar.setVisibility(View.VISIBLE);
                    infoHolder.mSize.setVisibility(View.GONE);
                }
                infoHolder.mDate.setText(entry.installDate);

                // The old listener is removed first, so that restoring the saved checked state on
                // a recycled row does not call select or deselect.
                infoHolder.checkBox.setOnCheckedChangeListener(null);
                if (SelectionManager.getInstance(activity).isSelected(entry.appInfo.packageName)) {
                    if (!infoHolder.checkBox.isChecked()) infoHolder.checkBox.setChecked(true);
                } else {
                    if (infoHolder.checkBox.isChecked()) infoHolder.checkBox.setChecked(false);
                }

                infoHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        Tracker.onCheckedChanged(compoundButton, isChecked);
                        Context context = compoundButton.getContext();
                        if (context != null && entry != null && entry.appInfo != null) {
                            if (isChecked) {
                                SelectionManager.getInstance(context).select(entry.appInfo.packageName);
                            } else {
                                SelectionManager.getInstance(context).deselect(entry.appInfo.packageName);
                            }
                        }
                    }
                });

                // A row tap only toggles the checkbox, and only when a selection listener is set.
                // The checkbox listener then updates SelectionManager.
                infoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        if (selectionListener != null) {
                            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + entry);
                            infoHolder.checkBox.setChecked(!infoHolder.checkBox.isChecked());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return (appList != null) ? appList.size() : 0;
    }

    /**
     * Does nothing when no load has failed and the current list is non-null but empty. Otherwise
     * it filters with the system filter and sorts with the comparator for sortMode.
     */
    public void refreshList(boolean force) {
        ArrayList<AppEntry> newList;
        AppFilter filter = AppComparators.SYSTEM_FILTER;
        Comparator<AppEntry> comparator;

        Log.d(TAG, StringDecoder.decode(""));
        if ((!loadFailed) && (appList != null) && appList.isEmpty()) {
            AppLogger.debug(TAG, StringDecoder.decode(""));
        } else {
            AppLogger.debug(TAG, StringDecoder.decode(""));
            switch (sortMode) {
                case 0:
                    comparator = AppComparators.BY_INSTALL_TIME;
                    break;
                case 1:
                    comparator = AppComparators.BY_SIZE;
                    break;
                case 2:
                    comparator = AppComparators.BY_TYPE_THEN_NAME;
                    break;
                case 3:
                    comparator = AppComparators.BY_VERSION;
                    break;
                default:
                    comparator = AppComparators.BY_TYPE_THEN_NAME;
            }
            newList = sorter.filterAndSort(filter, comparator);

            // A null result keeps the old list unless force is set. When forced, appList becomes
            // null and the adapter shows no rows.
            if (newList == null && (!force)) return;

            appList = newList;
            Log.d(TAG, StringDecoder.decode("") + (appList == null));
            notifyDataSetChanged();
        }
    }

    /**
     * Undoes the registrations made by the constructor and beginLoading. The adapter gets no
     * further loader or selection callbacks after this.
     */
    public void release() {
        Log.d(TAG, StringDecoder.decode(""));

        repository.removeTask(sorter);
        SelectionManager.getInstance(activity).removeListener(this);
    }

    /**
     * On the first call it only stores the sort mode and resumes the loader, and sorting happens
     * when the loader calls back. While already loading it goes through setSortMode and refreshes
     * at once. It adds this adapter as a SelectionManager listener on every call.
     */
    public void beginLoading(int sortMode) {
        long time;
        time = System.currentTimeMillis();
        AppLogger.debug(TAG, StringDecoder.decode("") + loading);

        if (!loading) {
            loading = true;
            this.sortMode = sortMode;
            repository.resumeTask(sorter);
        } else {
            setSortMode(sortMode);
        }
        AppLogger.debug(TAG, StringDecoder.decode("") + (System.currentTimeMillis() - time));

        SelectionManager.getInstance(activity).addListener(this);
    }

    public void setSelectionListener(AppManagerMarker selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLoadListener(RefreshListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * A null intent is ignored, and any other intent is started on the given activity.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
