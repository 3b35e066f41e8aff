/*
 * Runs the battery saver screen. onCreate sets up the toolbar and the status-bar padding, then
 * works out from the launch intent whether this is a notification alert. It then registers on the
 * default EventBus and puts SaverScanningFragment in the content container. When an
 * OptimizeDoneEvent arrives on the main thread, that fragment is replaced by SaverFragment. The
 * EventBus registration made in onCreate is undone in onDestroy, so the two calls must stay
 * paired.
 */
package com.mobile.cleaner.app.ui.saver;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mobile.cleaner.CleanerApp;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BatterySaverActivity
        extends BaseActivity {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Any result for this request code closes the activity, whatever the result code or data.
     */
    private static final int REQUEST_CODE_PERMISSION_GUIDE = 5;

    private ActionBar actionBar;
    public boolean isNotifAlert = false;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_GUIDE) {
            finish();
        }

    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the newest intent, but isNotifAlert is computed only in
        // onCreate and is not refreshed here.
        setIntent(intent);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back; the isFinishing check skips it while the activity
        // is already closing.
        if(item.getItemId() == android.R.id.home && !isFinishing()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        final Toolbar toolbar = findViewById(R.id.a4a);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(R.string.au);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Activity 需要强制延伸应用状态栏
        ViewGroup mainContentLayout = findViewById(R.id.wp);
        // The top padding equals the status bar height, so content under the immersive status bar
        // starts below it.
        mainContentLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        // True only when the intent exists, carries the extra, and its value matches
        // case-insensitively. The hasExtra check keeps equalsIgnoreCase from running on a missing
        // extra. SaverScanningFragment forwards this flag to CleanResultActivity.
        isNotifAlert = getIntent() != null && getIntent().hasExtra(StringDecoder.decode("")) && getIntent().getStringExtra(StringDecoder.decode("")).equalsIgnoreCase(StringDecoder.decode(""));
        EventBus.getDefault().register(this);

        if (!isFinishing()) {
            SaverScanningFragment fragment = SaverScanningFragment.newInstance();
            // commitAllowingStateLoss lets the swap go through even after state has been saved, at
            // the cost of losing it if the activity is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.jf, fragment, StringDecoder.decode("")).commitAllowingStateLoss();
        }

        AdManager.INSTANCE
                .loadAdWithListener(CleanerApp.getContext(), StringDecoder.decode(""), null
                );
        AdShowHelper.showAd(this, null);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public void onPause() {
        super.onPause();
        // Passing zero for both animations suppresses the transition when the activity is paused.
        overridePendingTransition(0, 0);
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptimizeDoneEvent event) {

        AppLogger.debug(TAG, StringDecoder.decode("") + event);

        // Each event builds a new SaverFragment in the same container, so posting the event twice
        // replaces it twice.
        SaverFragment fragment = SaverFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.jf, fragment, StringDecoder.decode("")).commitAllowingStateLoss();
    }
}
