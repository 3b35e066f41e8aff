/*
 * Hosts two SafePhotoHomeFragment pages in a ViewPager, photo at index 0 and video at index 1,
 * with two custom tab labels and underlines. Tapping a tab moves the pager, and every page change
 * restyles the tabs through refreshTabLayout. A menu toggle turns selection mode on or off in both
 * fragments through switchSelecting, which also retitles that menu item. While selection mode is
 * on, back and the home arrow leave selection mode instead of closing the screen. The same two
 * fragments are held in mFragmentList, which is used to forward calls, and in the pager adapter's
 * own list, which is used for paging.
 */
package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.mobile.cleaner.app.ui.privatePhoto.util.PrivatePrefs;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

public class SCPrivacyPhotoHomeActivity extends ToolBarActivity{

    private Unbinder unbinder;

    @BindView(R.id.z_)
    ViewPager mViewPager;
    @BindView(R.id.ud)
    TextView mPhotoTv;
    @BindView(R.id.ub)
    View mPhotoLine;
    @BindView(R.id.a7e)
    TextView mVideoTv;
    @BindView(R.id.a7c)
    View mVideoLine;

    /**
     * Holds the same two fragments as the adapter, in page order. switchSelecting and cancelAlert
     * forward to each one by casting it to SafePhotoHomeFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * True while selection mode is on. The menu toggle and onBackPressed read it.
     */
    private boolean mIsSelecting;

    /**
     * Stays null until onCreateOptionsMenu runs, so switchSelecting checks it before retitling.
     */
    private Menu mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);

        PrivatePhotoManager.setContext(this);
        PrivatePrefs.init(this);

        setContentView(R.layout.iq);
        unbinder = ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.z9);
        setSupportActionBar(toolbar);

        ViewGroup rootLayout = findViewById(R.id.wp);
        // With an immersive status bar the content would otherwise start under it, so the root is
        // pushed down by the status bar height.
        rootLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        // Reuses a fragment the fragment manager already holds under this tag, for example after
        // the activity is recreated. A new fragment is created only when the lookup returns null.
        Fragment photoFragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (photoFragment == null) {
            photoFragment = SafePhotoHomeFragment.newInstance(StringDecoder.decode(""));
        }
        mFragmentList.add(photoFragment);
        Fragment videoFragment = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode(""));
        if (videoFragment == null) {
            videoFragment = SafePhotoHomeFragment.newInstance(StringDecoder.decode(""));
        }
        mFragmentList.add(videoFragment);

        // The adapter starts empty, and its pages are added only after the page listener is
        // attached.
        SafePhotoHomeFragmentPagerAdapter fragmentStatePagerAdapter = new SafePhotoHomeFragmentPagerAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(fragmentStatePagerAdapter);
        // A limit of 2 keeps both fragments attached while the other page is shown, so both
        // receive switchSelecting and cancelAlert calls.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the tab styling reacts to a page change; the fragments are not told.
                refreshTabLayout(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        fragmentStatePagerAdapter.addItem(0, photoFragment);
        fragmentStatePagerAdapter.addItem(1, videoFragment);
        // Needed because the adapter count went from 0 to 2 after setAdapter. ViewPager throws if
        // the count changes without this notification.
        fragmentStatePagerAdapter.notifyDataSetChanged();
    }

    /**
     * Position 0 makes the photo label white and bold, shows its underline and dims the video tab;
     * any other position, such as 1, does the reverse. Underlines use INVISIBLE rather than GONE,
     * so the tab row keeps its size.
     */
    private void refreshTabLayout(int position) {
        if (position == 0) {
            mPhotoTv.setTextColor(getResources().getColor(R.color.white));
            mPhotoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mPhotoLine.setVisibility(View.VISIBLE);

            mVideoTv.setTextColor(getResources().getColor(R.color.bs));
            mVideoTv.setTypeface(Typeface.DEFAULT);
            mVideoLine.setVisibility(View.INVISIBLE);
        } else {
            mVideoTv.setTextColor(getResources().getColor(R.color.white));
            mVideoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mVideoLine.setVisibility(View.VISIBLE);

            mPhotoTv.setTextColor(getResources().getColor(R.color.bs));
            mPhotoTv.setTypeface(Typeface.DEFAULT);
            mPhotoLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.g, menu);
        // Kept so that switchSelecting can retitle the toggle item later.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The home arrow goes through onBackPressed, so while selecting it only leaves selection
        // mode.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (i == R.id.yw) {
            Intent intent = new Intent(this, PrivacyPhotoHelpActivity.class);
            safeStartActivity(this, intent);
            return true;
        } else if (i == R.id.yx) {
            if (!mIsSelecting) {
                switchSelecting(true);
            } else {
                switchSelecting(false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Sets selection mode on the activity and on both fragments. The toggle item then gets title
     * qo when selecting and r8 otherwise.
     */
    public void switchSelecting (boolean selecting) {
        // Does nothing while the activity is destroyed or finishing, so mIsSelecting and the
        // fragments stay unchanged.
        if (PackageUtils.isDestroyedOrFinishing(this)) {
            return;
        }
        mIsSelecting = selecting;
        for (Fragment fragment : mFragmentList) {
            ((SafePhotoHomeFragment) fragment).switchSelecting(mIsSelecting);
        }

        if (mIsSelecting) {
            if (mMenu != null) {
                mMenu.findItem(R.id.yx).setTitle(R.string.qo);
            }

        } else {
            if (mMenu != null) {
                mMenu.findItem(R.id.yx).setTitle(R.string.r8);
            }
        }
    }

    public void cancelAlert () {
        for (Fragment fragment : mFragmentList) {
            ((SafePhotoHomeFragment) fragment).cancelAlert();
        }
    }



    @Override
    public void onBackPressed() {
        // The first back press leaves selection mode. Only a press made while selection mode is
        // off reaches the default handling.
        if (mIsSelecting) {
            switchSelecting(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each tab only moves the pager. The tab restyle then follows from onPageSelected.
     */
    @OnClick({R.id.uc, R.id.a7d})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.uc:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.a7d:
                mViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    // Logs the call and starts the activity only when an intent is given.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }


    /**
     * Serves pages from its own list, which addItem fills. getCount reports that list's size, so
     * it is 0 until both fragments are added.
     */
    public final class SafePhotoHomeFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        private Context mContext;

        SafePhotoHomeFragmentPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
            mFragmentList = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Inserts at the given position and shifts later entries, so adding at 0 and then at 1
         * gives photo, video. A position above the current size throws IndexOutOfBoundsException.
         */
        public void addItem(int position, Fragment fragment){
            mFragmentList.add(position, fragment);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public String getPageTitle(int position) {
            // Page 0 gets string r6, and every other page gets string ra.
            int resId = (position == 0 ? R.string.r6 : R.string.ra);
            return mContext.getString(resId);
        }
    }

}
