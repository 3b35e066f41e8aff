/*
 * Shows a star-rating dialog and acts on the chosen star count. A remote config flag picks one of
 * two layouts. In the alternative layout, tapping a star plays a matching Lottie animation and
 * enables a submit button that calls gotoRate. In the default layout, a short animation sweeps
 * across the stars and a tap calls gotoRate at once. Five stars starts an activity for a URI built
 * from the package name, and fewer stars opens a chooser. Both paths set the not-show-again
 * preference that showRateUsDialogIfMeetsConditions later reads, and the class also keeps an
 * app-open counter in PreferencesManager.
 */
package com.mobile.cleaner.app.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.DeviceUtils;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.PreferencesManager;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.remoteconf.RemoteConfig;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class RateUs extends DialogFragment {
    public static final String TAG = StringDecoder.decode("");
    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String PREFS_KEY_NOTIFICATION_CLEAN_TIMES = StringDecoder.decode("");
    public static final String PREFS_KEY_OPEN_APP_TIMES = StringDecoder.decode("");
    public static final String PREFS_KEY_NOT_SHOW_AGAIN = StringDecoder.decode("");
    public static final String PREFS_KEY_NOT_SHOW_WHEN_EXIT = StringDecoder.decode("");
    /**
     * Star count previewed by the Lottie animation when the alternative layout first appears.
     */
    private static final int COUNT_WHEN_DIALOG_SHOW = 4;
    private LottieAnimationView animView;
    private CustomRatingBar ratingBar;
    private TextView tvSubmit;
    private ImageView ivCancel;

    /**
     * Last star count reported by the rating bar; 0 until the user taps a star, and it is also
     * sent with the cancel event.
     */
    private int selectPosition;
    /**
     * Set in onCreateView from remote config, so the listeners and gotoRate all follow the same
     * layout choice for this dialog.
     */
    private boolean isShowNewDialog;

    /**
     * Receives 1 to 5 from the rating listener in the default layout, or from the submit button
     * after its range check. Any other value matches no case, but the event is still logged, the
     * dialog dismissed and the flag set.
     */
    private void gotoRate(int selectPosition) {
        AppPreferences.getInstance().markInitDone();
        switch (selectPosition) {
            case 1:
                onNotFiveStars(1);
                break;
            case 2:
                onNotFiveStars(2);
                break;
            case 3:
                onNotFiveStars(3);
                break;
            case 4:
                onNotFiveStars(4);
                break;
            case 5:
                onFiveStars();
                break;
            default:
                break;
        }
        // Each layout logs under its own event name, so the two dialog variants are counted apart.
        if (isShowNewDialog) {
            StatisticsReporter.logEvent(getContext(), StringDecoder.decode(""),
                    "" + selectPosition);
        } else {
            StatisticsReporter.logEvent(getContext(), StringDecoder.decode(""),
                    "" + selectPosition);
        }
        getDialog().dismiss();
        // The dismiss comes first, so getDialog() must still be non-null when this runs.
        PreferencesManager.getInstance().putBoolean(PREFS_KEY_NOT_SHOW_AGAIN, true);
    }

    public static RateUs newInstance() {
        RateUs fragment = new RateUs();
        Bundle bundle = new Bundle();
        // An empty arguments bundle is attached, so getArguments() returns non-null for this
        // fragment.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Marks the dialog as never to be shown again before leaving the app, so the flag holds even
     * if the launch fails.
     */
    private void onFiveStars() {
        setNotShowAgain();
        Context context = getContext();
        Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent goToMarket = new Intent(StringDecoder.decode(""), uri);
        // NO_HISTORY keeps the launched activity out of the back stack. NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivitySafely(context, goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivitySafely(context, new Intent(StringDecoder.decode(""), Uri
                    .parse(StringDecoder.decode("") + context.getPackageName())));

        }
    }

    /**
     * The star count is only written to the debug log; every count from 1 to 4 takes the same
     * path.
     */
    private void onNotFiveStars(int reason) {
        AppLogger.debug(TAG, StringDecoder.decode("") + reason);
        setNotShowAgain();

        Intent email = new Intent(StringDecoder.decode(""));
        email.setData(Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""), null));
        // Wraps the intent in a system chooser titled from a string resource, so the user picks
        // the handling app.
        Intent send = Intent.createChooser(email, getContext().getResources().
                getString(R.string.j1));
        startActivitySafely(getContext(), send);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a dialog style with no title bar.
        setStyle(STYLE_NO_TITLE, R.style.jv);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        isShowNewDialog = RemoteConfig.isAltFeatureEnabled();
        if (isShowNewDialog) {
            view = inflater.inflate(R.layout.ds, container, false);
        } else {
            view = inflater.inflate(R.layout.dr, container, false);
        }
        // Both layouts must contain these ids. The cancel click listener is attached without a
        // null check.
        ratingBar = view.findViewById(R.id.ve);
        ivCancel = view.findViewById(R.id.v_);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                StatisticsReporter.logEvent(getContext(), StringDecoder.decode(""),
                        "" + selectPosition);
                getDialog().dismiss();
            }
        });
        ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int position) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + position);
                // Kept so the submit button and the cancel event can use the choice later.
                selectPosition = position;
                if (isShowNewDialog) {
                    if (tvSubmit != null) {
                        // The submit button starts disabled and becomes usable only after the
                        // first star tap.
                        tvSubmit.setEnabled(true);
                    }
                    showRatingAnim(position);
                } else {
                    gotoRate(position);
                }
            }
        });
        if (isShowNewDialog) {
            animView = view.findViewById(R.id.va);
            // Plays the four-star animation as a preview before the user picks anything.
            showRatingAnim(COUNT_WHEN_DIALOG_SHOW);
            tvSubmit = view.findViewById(R.id.a6p);
            if (tvSubmit != null) {
                tvSubmit.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    // Ignores submits while no star is chosen (selectPosition 0), so gotoRate only
                    // sees 1 to 5 from here.
                    if (selectPosition > 0 && selectPosition <= 5) {
                        gotoRate(selectPosition);
                    }
                });
            }
            tvSubmit.setEnabled(false);
        } else {
            // Runs the star sweep animation in the default layout.
            startAnim();
        }
        StatisticsReporter.onSimpleEvent(getContext(), StringDecoder.decode(""));
        return view;
    }

    public void setNotShowAgain() {
        PreferencesManager.getInstance().putBoolean(PREFS_KEY_NOT_SHOW_AGAIN, true);
    }

    /**
     * Returns false when the device info string matches either of two decoded values, ignoring
     * case. Otherwise it returns true until gotoRate or setNotShowAgain stores the flag.
     */
    public boolean showRateUsDialogIfMeetsConditions(Context context) {
        AppLogger.debug(TAG, StringDecoder.decode("") + DeviceUtils.getDeviceInfo(context));

        if (DeviceUtils.getDeviceInfo(context).equalsIgnoreCase(StringDecoder.decode(""))
                ||
                DeviceUtils.getDeviceInfo(context).equalsIgnoreCase(StringDecoder.decode(""))) {
            return false;
        }

        return
                !PreferencesManager.getInstance().getBoolean(PREFS_KEY_NOT_SHOW_AGAIN, false);
    }

    public void addAppOpenTimes() {
        // Reads the stored count with a default of 0, so the first call stores 1.
        int open_times = PreferencesManager.getInstance().getInt(PREFS_KEY_OPEN_APP_TIMES, 0) + 1;

        AppLogger.debug(TAG, StringDecoder.decode("") + open_times);
        PreferencesManager.getInstance().putInt(PREFS_KEY_OPEN_APP_TIMES, open_times);
    }

    /**
     * True whenever the stored count is a multiple of 3: for example 3 or 6 give true, and 4 gives
     * false.
     */
    public boolean isNotifClean3Times() {
        return PreferencesManager.getInstance().getInt(PREFS_KEY_NOTIFICATION_CLEAN_TIMES)
                %3 == 0;

    }

    private void showRatingAnim(int position) {
        int index = position;
        // Out-of-range non-negative positions wrap into 1 to 5: for example 0 becomes 1 and 6
        // becomes 2.
        if (index < 1 || index > 5) {
            index = position % 5 + 1;
        }
        try {
        // The animation name is a decoded prefix, then the star index, then a decoded suffix. Any
        // exception is swallowed, so a failed load leaves the dialog unchanged.
        StringBuffer sb = new StringBuffer(StringDecoder.decode(""));
        sb.append(index).append(StringDecoder.decode(""));
        // Skips playback when the view is absent or the hosting activity is finishing or
        // destroyed.
        if (animView != null &&
                !PackageUtils.isDestroyedOrFinishing(getActivity())) {
                animView.setAnimation(sb.toString());
                animView.setRepeatCount(0);
                animView.playAnimation();
        }} catch (Exception e) {
        }
    }

    private void startAnim() {
        // Animates from 0 to 5.5 so that the integer cast walks through 0 to 5 stars and holds 5
        // for part of each run. A repeat count of 1 makes the sweep play twice, 800 ms each.
        ValueAnimator valueAimator = ValueAnimator.ofFloat(0, 5.5f);
        valueAimator.setDuration(800);
        valueAimator.setRepeatCount(1);
        valueAimator.setInterpolator(new LinearInterpolator());
        valueAimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + value);
                ratingBar.setRating((int) value);
            }
        });
        valueAimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the stars after the sweep, leaving the bar empty for the user's own
                // choice.
                ratingBar.setRating(0);
            }
        });
        valueAimator.start();
    }

    // Logs the call and skips a null intent before starting the activity
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
