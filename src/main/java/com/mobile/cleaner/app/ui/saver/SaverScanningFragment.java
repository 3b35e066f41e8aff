/*
 * Scans running apps and battery usage, then lets the user pick apps to optimize. onCreate asks
 * AppPreferences whether optimizing is due. If it is not, the first layout pass opens
 * CleanResultActivity and finishes the host. Otherwise that pass starts the scanning animation and
 * attaches SaverScanPresenter, whose callbacks fill runningAppMap. An UpdateEvent then filters
 * BatteryMonitor's usages, sorts them and, after a delay, shows them in a DAAdapter grid. The save
 * button stores the choice in SaverResultHolder and posts OptimizeDoneEvent.
 */
package com.mobile.cleaner.app.ui.saver;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.mobile.cleaner.app.ui.saver.constract.SaverPresenter;
import com.mobile.cleaner.app.ui.saver.presenter.SaverScanPresenter;
import com.mobile.cleaner.app.ui.widgets.ScanningAnimatorView;
import com.mobile.cleaner.data.memorymodel.RunningAppInfo;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.DimensionUtils;
import com.mobile.cleaner.utils.PowerUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaverScanningFragment extends Fragment
        implements View.OnClickListener,com.mobile.cleaner.app.ui.saver.constract.SaverScanView  {
    public static final String TAG = StringDecoder.decode("");

    public static SaverScanningFragment newInstance() {
        return new SaverScanningFragment();
    }

    /**
     * Keyed by processName in onAppScanning but looked up by package name elsewhere, so a match
     * needs both to be equal for that app.
     */
    private HashMap<String, RunningAppInfo> runningAppMap = new HashMap<>();
    /**
     * Refilled on each UpdateEvent; DAAdapter is given this same list object.
     */
    private List<AppPowerUsage> nonSystemSippers = new ArrayList<>();
    private RecyclerView recyclerView;
    private AppCompatTextView btnSaver;
    private TextView runningAppText;
    private View animLayer;
    private TextView batterySaverMessage;

    private DAAdapter dAAdapter ;
    private SaverPresenter appScanPresenter;
    private ScanningAnimatorView scanningView;
    private static final String EXTRA_KEY_NEED_DO_OPTIMIZE = StringDecoder.decode("");
    private static final int ANALYZE_DELAY = 6000;
    private static final int MSG_ANALYZE_DELAY_REACHED = 1000;
    /**
     * Overwritten from isExpiredR in onCreate, before any layout callback reads it.
     */
    private boolean needDoOptimize = true;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needDoOptimize = AppPreferences.getInstance().isExpiredR();
         appScanPresenter = new SaverScanPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.ew, container, false);
        animLayer = view.findViewById(R.id.e0);
        btnSaver = view.findViewById(R.id.hi);
        btnSaver.setOnClickListener(this);
        runningAppText = view.findViewById(R.id.ws);
        batterySaverMessage = view.findViewById(R.id.fp);


        recyclerView = view.findViewById(R.id.recycler_view);
        // A four-column grid; the decoration below assumes rows of 4.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int offset = getResources().getDimensionPixelSize(R.dimen.fu);
                final int itemPosition = parent.getChildAdapterPosition(view);
                final int itemCount = parent.getAdapter().getItemCount();
                if (itemPosition == 0) {
                    // The first position gets a double top offset; every other position gets a
                    // single one.
                    outRect.top = offset * 2;
                } else {
                    outRect.top = offset;
                }
                // (itemCount - 1) / 4 is integer division, so with 10 items lastLineIndex is 2.
                // Positions 8 and 9 (8/4 = 9/4 = 2) then get the larger bottom offset.
                int lastLineIndex = (int) Math.ceil((itemCount - 1) / 4);
                if (Math.ceil(itemPosition / 4) == lastLineIndex) {
                    // Items in the last row get double spacing plus 60dp below them.
                    outRect.bottom = offset * 2 + DimensionUtils.dpToPx(getContext(), 60.0F);
                } else {
                    outRect.bottom = offset;
                }
                // Horizontal spacing is double the offset on both sides of every item.
                outRect.left = offset * 2;
                outRect.right = offset * 2;
            }
        });
        scanningView = view.findViewById(R.id.zs);

        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // This branch runs once, after the first layout pass, and picks between scanning
                // and going straight to the result screen.
                if(needDoOptimize){
                    scanningView.startAnim();
                    appScanPresenter.attachView(SaverScanningFragment.this);
                }
                else {
                    Intent intent = new Intent(getActivity(), CleanResultActivity.class);
                    intent.putExtra(StringDecoder.decode(""), 3);
                    // The cast requires the host to be BatterySaverActivity.
                    intent.putExtra(StringDecoder.decode(""), ((BatterySaverActivity) getActivity()).isNotifAlert);
                    intent.putExtra(StringDecoder.decode(""), getString(R.string.eq));
                    startActivityWithLog(SaverScanningFragment.this, intent);
                    // Finishing right after the start leaves no saver screen to come back to.
                    getActivity().finish();
                }

            }
        });
        
        return view;
    }

    /**
     * Starts the intent from the fragment, returning without action for a null intent.
     */
    private static void startActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call made on the optimizing path.
        appScanPresenter.detachView();
    }

    @Override public void onDestroyView() {

        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The animation is also stopped in showAnalyzeResult; stopping it here covers views torn
        // down mid-scan.
        scanningView.stopAnim();
    }



    @Override
    public void onAppScanning(RunningAppInfo ProcessInfo) {
        // A later result for the same process name overwrites the earlier one.
        runningAppMap.put(ProcessInfo.processName, ProcessInfo);
    }

    @Override
    public void onAppScanStart() {
        // Clearing at scan start keeps the map to the latest scan only.
        runningAppMap.clear();
    }

    @Override
    public void onAppScanFinished() {
        // The result list itself is built later, when an UpdateEvent arrives.
        BatteryMonitor.getInstance().restartAverage();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onClick(View v) {
        Tracker.onClick(v);
        if (v == btnSaver) {
            List<AppPowerUsage> selectedSipper = dAAdapter.getSelectedSipper();
            List<RunningAppInfo> runningAppInfos = new ArrayList<>();
            for(AppPowerUsage sipper : selectedSipper) {
                // Each selected entry is mapped back by package name; a key missing from the map
                // adds null to the list.
                RunningAppInfo ri = runningAppMap.get(sipper.getPackageName());
                runningAppInfos.add(ri);
            }
            SaverResultHolder.setSelectedApps(runningAppInfos);
            // The stored minutes come from PowerUtils rather than from the adapter's estimate
            // shown in the message.
            SaverResultHolder.setSavedMins(PowerUtils.calculateSavedMins(selectedSipper));

            // The host handles this on the main thread by replacing this fragment with
            // SaverFragment.
            EventBus.getDefault().post(new OptimizeDoneEvent());

            if (getContext() != null) {
                AppPreferences.getInstance().recordN();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent updateEvent) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        List<AppPowerUsage> sippers = BatteryMonitor.getInstance().getAppUsages();
        nonSystemSippers.clear();
        for (AppPowerUsage sipper : sippers) {
            // Keeps only non-system apps that were seen in the current scan.
            if (!sipper.system && runningAppMap.containsKey(sipper.getPackageName())) {
                nonSystemSippers.add(sipper);
            }
        }
        // Uses AppPowerUsage's natural ordering.
        Collections.sort(nonSystemSippers);

        for(AppPowerUsage p : nonSystemSippers) {
            AppLogger.debug(TAG, StringDecoder.decode("") + p.getLabel() + StringDecoder.decode("") + p.getPackageName() + StringDecoder.decode("") + p.getPercent());
        }
        // The delay in seconds is the entry count with a floor of 3: 2 apps wait 3 s, 7 apps wait
        // 7 s.
        int delay = Math.max(nonSystemSippers.size(), 3);
        // The Handler binds to the main looper because the subscriber runs in MAIN mode. Each
        // event schedules its own callback.
        new Handler().postDelayed(()->onAnalyzeDelayReached(), delay * 1000);
    }

    private void onAnalyzeDelayReached() {
        // When optimizing is not due, an empty result is published instead of showing the list.
        if(!needDoOptimize) {
            SaverResultHolder.setSavedMins(0);
            SaverResultHolder.clearSelectedApps();
            EventBus.getDefault().post(new OptimizeDoneEvent());
        }
        else {
            determine();
        }
    }

    private void determine() {
        // The delayed callback may run after the fragment has detached, hence the null check.
        if(getActivity() != null) {
            if (nonSystemSippers.size() > 0) {
                showAnalyzeResult(nonSystemSippers);
            } else {
                // With no candidates, an empty result is published and the flow moves straight on.
                SaverResultHolder.setSavedMins(0);
                SaverResultHolder.clearSelectedApps();
                EventBus.getDefault().post(new OptimizeDoneEvent());
            }
        }
    }

    private void showAnalyzeResult(List<AppPowerUsage> sippers) {
        if(getActivity() != null) {
            scanningView.stopAnim();
            animLayer.setVisibility(View.INVISIBLE);

            // The adapter starts with everything selected. Because setOnSelectionChanged fires the
            // listener at once, the button and the message are set before the adapter is attached.
            dAAdapter = new DAAdapter(sippers);
            dAAdapter.setOnSelectionChanged(new DAAdapter.SelectionListener() {
                @Override public void onCountChanged(int selected) {
                    AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + selected);
                    if(btnSaver != null) {
                        btnSaver.setEnabled(selected > 0);
                        btnSaver.setText(getString(R.string.go, getString(R.string.el), "", ""));
                    }

                    updateBatterySaverMessage(selected);
                }
            });
            recyclerView.setAdapter(dAAdapter);

            // appCount is 0 for a null or empty list.
            int appCount = sippers != null && !sippers.isEmpty() ? sippers.size() : 0;
            runningAppText.setText(getString(R.string.k9, appCount));
            if(btnSaver != null) {
                btnSaver.setVisibility(View.VISIBLE);
                btnSaver.setText(getString(R.string.go, getString(R.string.el), "", ""));
            }

        }
    }

    /**
     * 更新扫描后的文本显示。
     * @param selected 勾选的app数目
     */
    private void updateBatterySaverMessage(int selected) {
        if(getActivity() != null && dAAdapter != null) {
            // Separate span objects are needed because setting a span object that is already
            // attached moves it, so tas1 could not style both the prefix and the suffix.
            TextAppearanceSpan tas1 = new TextAppearanceSpan(getContext(), R.style.kd);
            TextAppearanceSpan tas2 = new TextAppearanceSpan(getContext(), R.style.ke);
            TextAppearanceSpan tas3 = new TextAppearanceSpan(getContext(), R.style.kd);

            int start = 0;
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            // With a selection the message is prefix, estimated minutes, suffix; with none it is a
            // single fallback text.
            if (selected > 0) {
                start = spannableBuilder.length();
                spannableBuilder.append(getString(R.string.eo));
                // INCLUSIVE_EXCLUSIVE with these bounds makes each span cover exactly the piece
                // just appended.
                spannableBuilder.setSpan(tas1, start, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start = spannableBuilder.length();
                spannableBuilder.append(String.valueOf(dAAdapter.getEstimateSavedMins()));
                spannableBuilder.setSpan(tas2, start, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start = spannableBuilder.length();
                spannableBuilder.append(getString(R.string.ep));
                spannableBuilder.setSpan(tas3, start, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                start = spannableBuilder.length();
                spannableBuilder.append(getString(R.string.en));
                spannableBuilder.setSpan(tas1, start, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            batterySaverMessage.setText(spannableBuilder);
        }
    }
}
