/*
 * Lists the apps of one risk group picked on the previous screen. onCreate reads the group index
 * from an intent extra and the group list from the shared VirusAppViewModel singleton, then builds
 * the adapter for that group. The adapter's item callback records which app and position were
 * picked. onActivityResult uses that record after another screen returns: request code 1 rescans
 * sideloaded apps, and an uninstall result removes the recorded app. Both paths drop the group
 * once it is empty, write the list back to the view model and set RESULT_OK so the previous screen
 * refreshes.
 */
package com.mobile.cleaner.vip.autosecurity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.AppManagerConstants;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.autosecurity.adapter.SecurityVirusRiskDetailAdapter;
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppDetail;
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppGroup;
import com.mobile.cleaner.vip.autosecurity.bean.VirusAppViewModel;
import com.mobile.cleaner.vip.autosecurity.manager.SecurityScanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全 / 带有风险的类型 / 详细风险列表页面
 */
public class SCSecurityRiskDetailActivity extends ToolBarActivity {
    /**
     * Intent extra key for the group's index in the view model list; a missing extra reads as 0.
     */
    public static final String EXTRA_CLICK_SECURITY_POSITION = StringDecoder.decode("");
    private static final String TAG = SCSecurityRiskDetailActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.smart.mobile.cleaner.android.R.id.a4a)
    Toolbar mToolbar;
    @BindView(com.smart.mobile.cleaner.android.R.id.zn)
    TextView mScanResult;
    @BindView(com.smart.mobile.cleaner.android.R.id.wo)
    LinearLayout mRootContainer;

    private SecurityVirusRiskDetailAdapter mSecurityRiskAdapter;
    private List<VirusAppDetail> mRiskAppInfoList;

    /**
     * Index into the view model's group list, used both to show the group and to update or remove
     * it on return.
     */
    private int mClickPos = 0;

    /**
     * App count of the group before a sideload rescan, compared with the rescan's count.
     */
    private int mLastInstallSourceSize;
    /**
     * Set by the adapter callback in showRiskList and read only in the uninstall branch of
     * onActivityResult.
     */
    private VirusAppDetail mCurrentUninstallAppInfo;
    private int mCurrentUninstallAppPos;

    //======================================lifecycle======================================

    public SCSecurityRiskDetailActivity() {
        mRiskAppInfoList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(com.smart.mobile.cleaner.android.R.layout.as);
        // Binding must follow setContentView so the views exist, and must precede initData,
        // because showRiskList uses mRecyclerView.
        ButterKnife.bind(this);

        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            mClickPos = getIntent().getIntExtra(EXTRA_CLICK_SECURITY_POSITION, 0);
        }
        // 从单例 ViewModel 中取出上一级页面传过来的数据
        VirusAppViewModel virusAppViewModel = VirusAppViewModel.INSTANCE;
        // Requires the previous screen to have stored a list with more than mClickPos groups;
        // otherwise the get in showRiskList fails.
        List<VirusAppGroup> riskList = virusAppViewModel.getVirusAppInfoListData().getValue();
        showRiskList(riskList);
    }

    private void initView() {
        initActionBar(mToolbar, getString(com.smart.mobile.cleaner.android.R.string.s1));
        ViewGroup mContentView = findViewById(com.smart.mobile.cleaner.android.R.id.wp);
        // Top padding of one status bar height keeps content from sitting beneath the immersive
        // status bar set in onCreate.
        mContentView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        updateLayoutView();
    }

    private void showRiskList(List<VirusAppGroup> riskList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Picks the group by position; for example, with two groups and mClickPos 1, the second
        // group is shown.
        VirusAppGroup riskAppGroupInfo = riskList.get(mClickPos);
        mRiskAppInfoList = riskAppGroupInfo.getApps();

        mSecurityRiskAdapter = new SecurityVirusRiskDetailAdapter(this,
                riskAppGroupInfo.getRiskLevel(),
                mRiskAppInfoList,
                (appInfo, pos) -> {
                    mCurrentUninstallAppInfo = appInfo;
                    mCurrentUninstallAppPos = pos;
                });
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                com.smart.mobile.cleaner.android.R.anim.z);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.setAdapter(mSecurityRiskAdapter);
        // Starts the item animation on the next layout; this also replays when showRiskList runs
        // again after a rescan.
        mRecyclerView.scheduleLayoutAnimation();
    }

    private void updateLayoutView() {
        mScanResult.setText(getString(com.smart.mobile.cleaner.android.R.string.s3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VirusAppViewModel virusAppViewModel = VirusAppViewModel.INSTANCE;
        // 从单例 ViewModel 中取出上一级页面传过来的数据
        List<VirusAppGroup> riskAppGroupList = virusAppViewModel.getVirusAppInfoListData().getValue();

        if (requestCode == 1) { // 来自侧载
            List<VirusAppDetail> installSourceAppInfos = SecurityScanHelper.getSideloadedApps(this);
            mLastInstallSourceSize = riskAppGroupList.get(mClickPos).getApps().size();
            VirusAppGroup currentRiskGroup = new VirusAppGroup(1, installSourceAppInfos);
            // Only counts are compared. If one app is swapped for another and the total stays 3,
            // this counts as no change and returns early without setResult.
            final boolean noChange = mLastInstallSourceSize == currentRiskGroup.getApps().size();
            if (!noChange) {
                // 更新单例集合中对应的元素
                riskAppGroupList.set(mClickPos, currentRiskGroup);
                // Rebuilds the adapter from the entry at mClickPos, which is now the rescanned
                // group.
                showRiskList(riskAppGroupList);
            } else { // 没有变化
                return;
            }
            // A group left empty is removed from the shared list after it is shown, so the screen
            // keeps the empty list built above.
            if (riskAppGroupList.get(mClickPos).getApps().size() == 0) {
                riskAppGroupList.remove(mClickPos);
            }
            // Writes the same list object back so that observers of the LiveData are notified;
            // onActivityResult runs on the main thread, as setValue needs.
            virusAppViewModel.getVirusAppInfoListData().setValue(riskAppGroupList);
            setResult(RESULT_OK);
            StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""));
        } else if (requestCode == AppManagerConstants.REQUEST_CODE_UNINSTALL) {
            // A cancelled uninstall leaves the list and the result untouched.
            if (resultCode != RESULT_OK) {
                return;
            }
            // Uses the app and position recorded by the adapter callback when the item was picked.
            mSecurityRiskAdapter.removeApp(mCurrentUninstallAppInfo, mCurrentUninstallAppPos);
            // 更新单例 ViewModel 中的数据
            if (riskAppGroupList.get(mClickPos).getApps().size() == 0) {
                riskAppGroupList.remove(mClickPos);
            }
            virusAppViewModel.getVirusAppInfoListData().setValue(riskAppGroupList);
            // 告诉上一个页面:我已经处理了这个数据，去更新页面吧。
            setResult(RESULT_OK);
            StatisticsReporter.onSimpleEvent(this, StringDecoder.decode(""));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // While the activity is finishing or destroyed, the event falls through to super
                // instead of triggering back again.
                if (PackageUtils.isDestroyedOrFinishing(this)) {
                    break;
                }
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
