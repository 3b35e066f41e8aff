/*
 * Runs the notification-cleaning settings screen: a switch stores the enabled flag in
 * AppPreferences and shows or hides a list of apps whose checkboxes are handled by
 * NotificationCleanSettingAdapter. onCreate sets up the toolbar, restores the switch from the
 * stored flag, attaches the adapter, and last starts LoadAppInfoTask. That task syncs installed
 * apps into the manager, attaches ApplicationInfo to each stored entry, and drops entries whose
 * package cannot be resolved. It then hands the remaining entries to the adapter on the main
 * thread.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationAppManager;
import com.mobile.cleaner.data.notificationcleaner.NotificationCleanerManager;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.PackageUtils;
import com.smart.mobile.cleaner.android.R;

import java.util.Iterator;
import java.util.List;

public class NotificationCleanSettingActivity extends ToolBarActivity {

    /**
     * Read by LoadAppInfoTask on a background thread, so it must be set before loadAppInfo starts
     * the task.
     */
    private PackageManager packageManager;

    private RecyclerView recyclerView;
    private NotificationAppManager ncWhiteManager;
    private NotificationCleanSettingAdapter mAdapter;
    private LoadAppInfoTask mLoadAppInfo;
    private TextView notificationEnableText;

    /**
     * THREAD_POOL_EXECUTOR lets the task run in parallel instead of waiting behind other
     * AsyncTasks on the default serial executor.
     */
    private void loadAppInfo(){
        mLoadAppInfo = new LoadAppInfoTask();
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created only once, so a repeated call reuses it along with its data.
        if (mAdapter == null) {
            mAdapter = new NotificationCleanSettingAdapter(this);
        }
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * When the feature is off, the list is set to GONE so it takes up no layout space, and the
     * label switches to the other string.
     */
    private void updateNotificationEnable(boolean open) {
        if (open) {
            notificationEnableText.setText(getResources().getString(R.string.gm));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            notificationEnableText.setText(getResources().getString(R.string.gl));
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        Toolbar toolbar  = findViewById(R.id.a4a);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(R.string.w9);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Both managers are assigned before loadAppInfo at the end of onCreate, because the
        // background task reads both.
        packageManager = getPackageManager();
        ncWhiteManager = new NotificationAppManager(this);
        recyclerView   = findViewById(androidx.legacy.preference.R.id.recycler_view);
        notificationEnableText = findViewById(R.id.tb);
        final SwitchCompat notificationEnable = findViewById(R.id.tl);
        // The switch is restored before its listener is attached, so restoring it neither writes
        // the preference nor triggers a load.
        if (AppPreferences.getInstance().isNotificationCleanEnabled()) {
            notificationEnable.setChecked(true);
            updateNotificationEnable(true);
        } else {
            notificationEnable.setChecked(false);
            updateNotificationEnable(false);
        }

        notificationEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                // Turning the switch on stores the flag and reloads notifications at once on the
                // UI thread. Turning it off stores the flag and cancels the posted notification
                // with id 4040.
                if (isChecked) {
                    AppPreferences.getInstance().setNotificationCleanEnabled(true);
                    updateNotificationEnable(true);
                    NotificationCleanerManager.getInstance(NotificationCleanSettingActivity.this).loadNotifications();
                } else {
                    AppPreferences.getInstance().setNotificationCleanEnabled(false);
                    updateNotificationEnable(false);
                    NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode(""));
                    manager.cancel(4040);
                }
            }
        });
        setupRecyclerView();
        loadAppInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation acts as Back, but only while the activity is neither destroyed nor
        // finishing. Otherwise the superclass handles the item.
        if ( item.getItemId() == android.R.id.home && !PackageUtils.isDestroyedOrFinishing(this)) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class LoadAppInfoTask extends AsyncTask<Void, String, List<NotificationAppInfo>> {
        @Override
        protected List<NotificationAppInfo> doInBackground(Void... voids) {
            // Syncing first keeps the stored app list in line with the installed packages before
            // loadApps reads it.
            NotificationCleanerManager.getInstance(NotificationCleanSettingActivity.this).syncInstalledApps();
            List<NotificationAppInfo> whiteInfos = ncWhiteManager.loadApps();
            // An explicit Iterator lets entries be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<NotificationAppInfo> appIterator = whiteInfos.iterator();
            while (appIterator.hasNext()) {
                NotificationAppInfo appInfo = appIterator.next();
                try {
                    // GET_UNINSTALLED_PACKAGES also resolves packages that were removed but kept
                    // their data. An entry is kept only if both its info and its icon resolve, so
                    // the adapter can bind the label and icon without further checks.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if(applicationInfo != null && packageManager.getApplicationIcon(applicationInfo) != null){
                        appInfo.setAppInfo(applicationInfo);
                        // The system-app flag comes straight from FLAG_SYSTEM in the resolved
                        // ApplicationInfo.
                        if((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
                            appInfo.setSysApp(true);
                        } else {
                            appInfo.setSysApp(false);
                        }
                        appInfo.isWhite();
                    } else {
                        appIterator.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appIterator.remove();
                }
            }
            return whiteInfos;
        }

        @Override
        protected void onPostExecute(List<NotificationAppInfo> notificationAppInfos) {
            super.onPostExecute(notificationAppInfos);
            // onPostExecute runs on the main thread, so the adapter can replace its list directly.
            mAdapter.setWhiteInfos(notificationAppInfos);
        }
    }
}
