/*
 * Drives the junk scan screen, which has a progress bar, a running junk size and a list of
 * categories. The presenter is created in onCreate. When auto-scan is on, or startScan is called,
 * the scan starts together with a 5-second animation that climbs to 700 of 1000. The presenter
 * calls back with each finished category, size updates and a final total. The final callback
 * switches to a 600 ms animation from the current value to 1000, and reaching 1000 hands the total
 * to the host JunkCleanActivity. mCurrentValue and scanFirstIsFinish are shared between the
 * callbacks and the animators to decide when to switch.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscan;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdDisplayHelper;
import com.mobile.cleaner.app.ui.base.BaseFragment;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.app.ui.junkclean.model.JunkCleanModel;
import com.mobile.cleaner.data.junk.JunkManager;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.utils.DeviceUtils;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

public class JunkScanFragment extends BaseFragment implements JunkScanView {
    public final static String TAG = JunkScanFragment.class.getSimpleName();
    /**
     * Target of the finishing animation; reaching it triggers the hand-off to the activity.
     */
    private static final int END_VALUE = 1000;
    @BindView(R.id.bc)
    ViewGroup mAdContainer;
    @BindView(R.id.qa)
    TextView mJunkSizeTextView;
    @BindView(R.id.qb)
    TextView mJunkSizeUnitTextView;
    @BindView(androidx.legacy.preference.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.uz)
    ProgressBar mProgress;
    private JunkScanPresenter mPresenter;
    private JunkScanAdapter mJunkScanAdapter;
    private int mProgressInterval = 100;
    private ValueAnimator valueAnimator;
    /**
     * scanFirstIsFinish is set once every category reports done and makes the first animator
     * switch to the finishing one. mAutoScan is read from the fragment arguments.
     */
    private boolean scanFirstIsFinish, mAutoScan;
    /**
     * Last value the first animator showed. The finishing animation starts from it so the bar
     * doesn't jump back.
     */
    private int mCurrentValue;

    /**
     * Scanning starts here only when a presenter exists and auto-scan was requested; otherwise the
     * host must call startScan.
     */
    private void initData() {
        if (mPresenter != null) {
            if (mAutoScan) {
                mPresenter.onStart();
                startScanningAnim(true);
            }
        }
    }

    private void initView(View view) {
        // Binding must come first because every later step uses the injected views. The returned
        // unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this, view));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 得到RecyclerView总的item数
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int totalCount = parent.getAdapter().getItemCount();
                // Items get 4 px at the outer edges and 2 px on each side between neighbours, so
                // adjacent items are also 4 px apart. The last item also gets DeviceUtils' pixel
                // value for 60 dp added to its bottom.
                outRect.top = childAdapterPosition == 0 ? 4 : 2;
                outRect.bottom = childAdapterPosition == totalCount - 1 ? 4 + DeviceUtils.dipToPx(getContext(), 60.0F) : 2;
                outRect.right = 4;
                outRect.left = 4;
            }
        });
        mJunkScanAdapter = new JunkScanAdapter();
        mRecyclerView.setAdapter(mJunkScanAdapter);
        AdDisplayHelper.showAd(getActivity(), mAdContainer);
    }

    /**
     * The flag goes into the argument bundle, and onCreateView reads it back under the same key.
     */
    public static JunkScanFragment newInstance(boolean autoScan) {
        JunkScanFragment scanFragment = new JunkScanFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(StringDecoder.decode(""), autoScan);
        scanFragment.setArguments(arg);
        return scanFragment;
    }

    @Override
    public void onAllScanComplete(long totalSize) {
        scanFirstIsFinish = true;
        // The first animator tops out at 700, so this condition holds for any value it has shown.
        // The running animator is cancelled and the finishing one starts right away from
        // mCurrentValue.
        if (mCurrentValue <= 700) {
            if (valueAnimator != null) valueAnimator.cancel();
            startScanningAnim(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new JunkScanPresenterImpl(getActivity());
        mPresenter.attachView(this);
        // Sets the shared JunkCleanModel create value to true each time the fragment is created.
        JunkCleanModel.getJunkCleanCreateModel().setValue(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ep, container, false);

        // With no arguments auto-scan is off; with arguments but no stored flag it defaults to on.
        mAutoScan = getArguments() != null && getArguments().getBoolean(StringDecoder.decode(""), true);
        initView(view);
        // initData must run after initView, because startScanningAnim drives the bound mProgress.
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        // stop clears the running scan subscriptions and calls JunkManager.resume. detachView then
        // drops the view reference so later callbacks don't reach this fragment.
        if (mPresenter != null) {
            mPresenter.stop();
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the animator so its listener stops updating views that are being released.
        if (valueAnimator != null) valueAnimator.cancel();
    }

    @Override
    public void onScanComplete(JunkType type) {
        mJunkScanAdapter.onScanCompleted(type);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Lets a host start the scan when auto-scan was off. It does the same work as initData without
     * checking the flag.
     */
    public void startScan() {
        if (mPresenter != null) {
            mPresenter.onStart();
            startScanningAnim(true);
        }
    }

    public void startScanningAnim(boolean isStart) {
        if (isStart) {
            // Goes 0 to 600 and then 600 to 700, each segment taking half of the 5000 ms. The bar
            // moves at 240 per second, then at 40 per second.
            valueAnimator = ValueAnimator.ofInt(0, 600, 700);
            valueAnimator.setDuration(5000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                // Frames that arrive after the activity is destroyed or finishing are ignored.
                if (!PackageUtils.isDestroyedOrFinishing(getActivity())) {
                    if (!scanFirstIsFinish) {
                        mCurrentValue = (int) animation.getAnimatedValue();
                        mProgress.setProgress(mCurrentValue);
                    } else {
                        // Once all scans are done, the first frame that sees the flag cancels this
                        // animator and starts the finishing one from mCurrentValue.
                        valueAnimator.cancel();
                        startScanningAnim(false);
                    }
                }
            });
        } else {
            // Always takes 600 ms whatever the distance, e.g. from 650 the remaining 350 units
            // still take the full 600 ms.
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, END_VALUE);
            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                if (!PackageUtils.isDestroyedOrFinishing(getActivity())) {
                    int value = (int) animation.getAnimatedValue();
                    mProgress.setProgress(value);
                    // The final frame delivers 1000, which passes JunkManager's total to the host
                    // activity. The cast requires the fragment to live in JunkCleanActivity.
                    if (value >= END_VALUE) {
                        ((JunkCleanActivity) getActivity()).onJunkScanAllComplete(JunkManager.getInstance(getActivity()).getTotalSize());
                    }
                }
            });
        }

        valueAnimator.start();
    }

    @Override
    public void updateJunkSize(long junkTotalSize) {
        AppLogger.debug(TAG, StringDecoder.decode("") + junkTotalSize);

        // splitSize returns the number and the unit as separate strings. The number is only shown
        // for positive totals, so a zero total keeps the old number text but still updates the
        // unit.
        String[] parts = SizeUtils.splitSize(junkTotalSize);
        if (junkTotalSize > 0) {
            mJunkSizeTextView.setText(parts[0]);
        }
        mJunkSizeUnitTextView.setText(parts[1]);
    }
}
