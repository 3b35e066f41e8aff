/*
 * Shows a themed loading screen, then the running apps found by a scan, their reclaimable memory
 * and a boost button. onCreate makes the presenter before onCreateView binds the views, resets the
 * counts and calls initLottie. initLottie styles the screen from BoostTheme and runs a 5-second
 * progress animator beside a looping Lottie animation. When progress reaches 100, the fragment
 * attaches itself to the presenter, hides the loading views and shows the content layout. Scan
 * results then arrive through the BoostScanView callbacks, and the adapter reports memory totals
 * back through onMemorySumChanged while the fragment is resumed.
 */
package com.mobile.cleaner.app.ui.boost;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.boost.constract.BoostScanContract;
import com.mobile.cleaner.app.ui.boost.constract.BoostScanView;
import com.mobile.cleaner.app.ui.boost.presenter.AppScanPresenter;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.SizeUtils;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BoostScanningFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BoostScanningFragment extends Fragment implements
        BoostScanResultAdapter.OnMemorySumChangedListener,
        View.OnClickListener, BoostScanView {

    public static final String TAG = StringDecoder.decode("");
    private AppCompatTextView btnBoost;
    private RecyclerView recyclerView;
    private BoostScanResultAdapter appsAdapter;
    private int itemSpace;
    private TextView appsCount;
    private ImageView topCenterImage;
    private TextView topCenterTv;
    private TextView candidatesMemSummary;
    /**
     * Created in onCreate and attached only when the progress animator reaches 100, not when the
     * view is created. Detached in onDestroy.
     */
    private BoostScanContract mPresenter;
    private RelativeLayout scanningInfoContainer;
    private LottieAnimationView mLottieView;
    private TextView contentTv;
    private TextView progressTv;
    /**
     * Kept in a field so that onDestroy can cancel it and stop further updates to views that are
     * gone.
     */
    private ValueAnimator mProgressAnim;
    private ViewGroup contentLayout;
    private ViewGroup rootLayout;

    public BoostScanningFragment() {
        // Required empty public constructor
    }

    /**
     * Styles the loading screen, then starts the two animations. It reads rootLayout, contentTv,
     * progressTv, mLottieView, topCenterImage, topCenterTv, candidatesMemSummary and
     * contentLayout, so every one of them must be bound before it runs.
     */
    private void initLottie() {
        rootLayout.setBackgroundColor(BoostTheme.INSTANCE.getSecondaryColor());
        contentTv.setText(BoostTheme.INSTANCE.getSubtitle());
        // The numeric progress label appears only in custom themes. Other themes show the Lottie
        // animation and subtitle alone.
        progressTv.setVisibility(BoostTheme.INSTANCE.isCustom() ? View.VISIBLE : View.GONE);
        progressTv.setTextColor(BoostTheme.INSTANCE.getTextColor());
        contentTv.setTextColor(BoostTheme.INSTANCE.getTextColor());

        boolean isDefault = BoostTheme.INSTANCE.isDefaultMode();

        // Default mode shows the icon and subtitle header. Any other mode shows the styled memory
        // summary in their place.
        topCenterImage.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        topCenterTv.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        candidatesMemSummary.setVisibility(isDefault ? View.GONE : View.VISIBLE);

        topCenterImage.setImageResource(BoostTheme.INSTANCE.getIconResId());
        topCenterTv.setText(BoostTheme.INSTANCE.getSubtitle());
        FragmentActivity activity = getActivity();
        // If the activity is going away, neither animation starts, so the presenter is never
        // attached and the content layout stays hidden.
        if (PackageUtils.isDestroyedOrFinishing(activity)) {
            return;
        }
        // There are four evenly spaced keyframes over 5000 ms with a linear interpolator, so each
        // segment takes about 1667 ms. For example, at 2500 ms the fraction is 0.5, halfway
        // through the 20-to-60 segment, so the value is 40.
        mProgressAnim = ValueAnimator.ofInt(0, 20, 60, 100);
        mProgressAnim.setDuration(5_000L);
        mProgressAnim.setInterpolator(new LinearInterpolator());
        mProgressAnim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Update callbacks can still arrive after the activity starts finishing, so views are
            // not touched then.
            if (PackageUtils.isDestroyedOrFinishing(getActivity())) {
                return;
            }
            progressTv.setText(value + StringDecoder.decode(""));
            // The value reaches 100 only at the end of the run. This is the hand-off from loading
            // to results: the background switches to the icon colour, the Lottie loop stops,
            // scanning is connected and the result layout replaces the loading views.
            if (value >= 100) {
                rootLayout.setBackgroundColor(BoostTheme.INSTANCE.getIconColor());
                mLottieView.cancelAnimation();
                mPresenter.attachView(BoostScanningFragment.this);
                mLottieView.setVisibility(View.GONE);
                contentTv.setVisibility(View.GONE);
                progressTv.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
        });
        mProgressAnim.start();
        // Loads the composition synchronously from the asset named by the theme label. The loop
        // then runs until the progress animator finishes or onDestroy cancels it.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(activity, BoostTheme.INSTANCE.getLabel());
        mLottieView.setComposition(composition);
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieView.playAnimation();
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onAppScanStart() {
    }

    @Override
    public void onAppScanning(RunningAppInfo runningAppInfo) {
        // The adapter is created on the first app reported, with this fragment as its memory-sum
        // listener. Later apps are appended, and the list scrolls back to position 0.
        if (appsAdapter == null) {
            ArrayList<RunningAppInfo> apps = new ArrayList<>();
            apps.add(runningAppInfo);
            appsAdapter = new BoostScanResultAdapter(apps, this);
            if (recyclerView != null) {
                recyclerView.setAdapter(appsAdapter);
            }
        } else {
            appsAdapter.addRunningApp(runningAppInfo);
            recyclerView.scrollToPosition(0);
        }
        // The count shown always equals the adapter's item count after each app is added.
        appsCount.setText(String.valueOf(appsAdapter.getItemCount()));
    }

    /**
     * Builds the fragment with an empty arguments bundle; no options are read from it.
     */
    public static BoostScanningFragment newInstance() {
        BoostScanningFragment fragment = new BoostScanningFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == btnBoost) {
            performBoost();
        }
    }

    /**
     * Asks the presenter to start boosting, then passes the adapter's current list of running apps
     * to killApps.
     */
    private void performBoost() {
        if (mPresenter != null) {
            mPresenter.startBoost();
        }

        if (appsAdapter != null) {
            ArrayList<RunningAppInfo> runningAppInfos = appsAdapter.getRunningApps();
            mPresenter.killApps(runningAppInfos);
        }
    }

    @Override
    public void onAppScanFinished() {
        if (getContext() == null) return;
        if (btnBoost != null) btnBoost.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the summary and the button label from the candidate memory total.
     * SizeUtils.splitSize gives a number at index 0 and a unit at index 1.
     */
    @Override
    public void onMemorySumChanged(int appsCount, int candidateCount, long candidateMemSum) {
        // The text is built in three appended pieces: the number, the unit followed by a line
        // break, and a label. Each piece gets its own TextAppearanceSpan covering only the range
        // just appended.
        String[] splitSize = SizeUtils.splitSize(candidateMemSum);
        if (getContext() == null) return;
        TextAppearanceSpan memoryNumberStyle
                = new TextAppearanceSpan(getContext(), R.style.id);
        TextAppearanceSpan memoryUnitStyle
                = new TextAppearanceSpan(getContext(), 2131951956);
        TextAppearanceSpan memoryLabelStyle
                = new TextAppearanceSpan(getContext(), R.style.ie);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // Each start offset is read before appending, so the span covers exactly the new text. The
        // first offset is always 0.
        int numberStart = spannableStringBuilder.length();
        spannableStringBuilder.append(splitSize[0]);
        spannableStringBuilder.setSpan(memoryNumberStyle, numberStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int unitStart = spannableStringBuilder.length();
        spannableStringBuilder.append(splitSize[1] + "\n");
        spannableStringBuilder.setSpan(memoryUnitStyle, unitStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int labelStart = spannableStringBuilder.length();
        spannableStringBuilder.append(getContext().getString(R.string.l3));
        spannableStringBuilder.setSpan(memoryLabelStyle, labelStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (candidatesMemSummary != null) {
            candidatesMemSummary.setText(spannableStringBuilder);
        }
        if (btnBoost != null) {
            // The button is enabled only when at least one candidate exists. The initial call with
            // (0, 0, 0) therefore leaves it disabled.
            btnBoost.setEnabled(candidateCount != 0);
            btnBoost.setText(getString(R.string.go,
                    BoostTheme.INSTANCE.getTitle(),
                    splitSize[0], splitSize[1]));
        }
    }

    /**
     * Binding order matters. onMemorySumChanged(0, 0, 0) touches only btnBoost and
     * candidatesMemSummary, both bound above it. initLottie runs last because it needs every
     * remaining view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ey, container, false);
        btnBoost = view.findViewById(R.id.h6);
        btnBoost.setOnClickListener(this);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.fu);
        recyclerView = view.findViewById(R.id.recycler_view);
        initRecyclerView();
        appsCount = view.findViewById(R.id.fa);
        topCenterImage = view.findViewById(R.id.a4j);
        topCenterTv = view.findViewById(R.id.a4l);
        candidatesMemSummary = view.findViewById(R.id.rz);
        scanningInfoContainer = view.findViewById(R.id.zt);
        appsCount.setText(String.valueOf(0));
        onMemorySumChanged(0, 0, 0);
        mLottieView = view.findViewById(R.id.e2);
        contentTv = view.findViewById(R.id.jh);
        progressTv = view.findViewById(R.id.uy);
        contentLayout = view.findViewById(R.id.jg);
        rootLayout = view.findViewById(R.id.wp);
        initLottie();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so the progress animator always finds a presenter to
        // attach to.
        mPresenter = new AppScanPresenter();
    }

    /**
     * Detaches the presenter and stops both animations so that no callback updates this fragment's
     * views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mProgressAnim != null) {
            mProgressAnim.cancel();
        }
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
        }
    }

    /**
     * The adapter's memory-sum listener points at this fragment only while it is resumed. onPause
     * clears it, and this method restores it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(null);
        }
    }

}
