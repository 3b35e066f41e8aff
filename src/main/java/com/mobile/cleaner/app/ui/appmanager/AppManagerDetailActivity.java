/*
 * Hosts the detail screen for one app, using intent extras for its package name and display name.
 * onCreate sets the layout, reads the extras in initData, then binds views and sets the toolbar
 * title in initView, so the title can use the name read just before. On a fresh start it copies
 * those values and other extras into the arguments of a new AppDetailFragment. The floating button
 * hands the package name to AppManagerConstants.handlePackage.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.smart.mobile.cleaner.android.R;

public class AppManagerDetailActivity extends ToolBarActivity {

    /**
     * Stays null when the intent lacks the matching extra, and is then passed on as null to the
     * fragment and to handlePackage.
     */
    String appPackageName;
    String appName;

    @BindView(R.id.ko)
    Toolbar mToolbar;

    @BindView(R.id.ll)
    FloatingActionButton fab;

    private void initData() {
        if (getIntent().hasExtra(StringDecoder.decode(""))) {
            appPackageName = getIntent().getStringExtra(StringDecoder.decode(""));
        }

        if (getIntent().hasExtra(StringDecoder.decode(""))) {
            appName = getIntent().getStringExtra(StringDecoder.decode(""));
        }
    }

    private void initView() {
        ButterKnife.bind(this);

        // Falls back to a string resource for the title when no app name was supplied.
        initActionBar(mToolbar, appName != null ? appName : this.getString(R.string.dn));

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                AppManagerConstants.handlePackage(AppManagerDetailActivity.this, appPackageName);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a3);
        initData();
        initView();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would put two copies in the container.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(StringDecoder.decode(""), appName);
            args.putString(StringDecoder.decode(""), appPackageName);
            // These two values are copied without a hasExtra check, so a missing extra gives a
            // null argument. The next one is added only when its extra exists.
            args.putString(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")));
            args.putString(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")));
            if (getIntent().hasExtra(StringDecoder.decode(""))) {
                args.putString(StringDecoder.decode(""), getIntent().getStringExtra(StringDecoder.decode("")));
            }

            Fragment frag = new AppDetailFragment();
            frag.setArguments(args);

            getSupportFragmentManager().beginTransaction().add(R.id.ph, frag).commit();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
