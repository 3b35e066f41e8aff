/*
 * Runs a boost over the apps selected in SaverResultHolder and relays its start and end to the
 * view on the main thread. attachView must come first: it stores the view, creates the main-looper
 * Handler that the callbacks post through, and registers this object as RunningAppManager's boost
 * listener. startBoost then hands the selected apps to the manager, which reports back through the
 * BoostListener methods below. detachView clears only the view, so runnables that run afterwards
 * skip the view call. showResult opens CleanResultActivity with a mode number and a message built
 * from the saved minutes.
 */
package com.mobile.cleaner.app.ui.saver.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.mobile.cleaner.app.ui.saver.SaverResultHolder;
import com.mobile.cleaner.app.ui.saver.constract.SaverBoostPresenter;
import com.mobile.cleaner.app.ui.saver.constract.SaverBoostView;
import com.mobile.cleaner.data.memorymodel.BoostListener;
import com.mobile.cleaner.data.memorymodel.RunningAppManager;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class SaverBoostPresenterImpl implements SaverBoostPresenter,BoostListener{
    private static final String TAG = StringDecoder.decode("");

    /**
     * Main-looper Handler created in attachView; every view update is posted through it, so
     * callbacks must not arrive before a view is attached.
     */
    private Handler handler;
    /**
     * Set by attachView and cleared by detachView; read only inside posted runnables, which skip
     * the call when it is null.
     */
    private SaverBoostView view;

    @Override
    public void startBoost(Context context) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // The apps to boost come from SaverResultHolder's current selection, not from the context.
        RunningAppManager.sInstance.startBoost(SaverResultHolder.getSelectedApps());
    }

    @Override
    public void showResult(Context context) {
        // A null context opens no screen.
        if (context != null){
            Intent cleanResultIntent = new Intent(context, CleanResultActivity.class);
            cleanResultIntent.putExtra(StringDecoder.decode(""), 3);
            // buildBoostMessage returns null only for a null context, which this branch has
            // already excluded.
            cleanResultIntent.putExtra(StringDecoder.decode(""), buildBoostMessage(context));
            // Goes through the static wrapper below, which logs and then starts the activity
            // unless the intent is null.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, cleanResultIntent);
        }
    }

    /**
     * Builds the message from SaverResultHolder.getSavedMins(): a positive count gives
     * R.string.er, the number, then R.string.ep; zero or less gives R.string.eq alone. Example: 12
     * minutes gives er's text, then "12", then ep's text.
     */
    private String buildBoostMessage(Context context) {
        int savedMins = SaverResultHolder.getSavedMins();
        if (context != null){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if(savedMins > 0){
                TextAppearanceSpan spanIdle = new TextAppearanceSpan(context, R.style.kg);
                TextAppearanceSpan spanNormal = new TextAppearanceSpan(context, R.style.kf);
                TextAppearanceSpan spanLevel = new TextAppearanceSpan(context, R.style.kf);
                // Each part records the builder length before appending, so its span covers
                // exactly the text just added.
                int start = builder.length();
                builder.append(context.getString(R.string.er));
                builder.setSpan(spanNormal, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start = builder.length();
                builder.append(String.valueOf(savedMins));
                builder.setSpan(spanIdle, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(context.getString(R.string.ep));
                builder.setSpan(spanLevel, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                return builder.toString();

            }else{
                TextAppearanceSpan spanClean = new TextAppearanceSpan(context, R.style.kf);

                int start = builder.length();
                builder.append(context.getString(R.string.eq));
                builder.setSpan(spanClean, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                return builder.toString();
            }
        }
        // Null context yields null.
        return null;
    }

    @Override
    public void detachView(){
        // Only the view is dropped; the Handler and the listener registration on RunningAppManager
        // stay in place.
        view = null;
    }

    @Override
    public void onBoostFinished(){
        AppLogger.debug(TAG, StringDecoder.decode(""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null){
                    view.onBoostFinished();
                }
            }
        });
    }

    @Override
    public void onBoostProgress(int value, int total) {

    }

    @Override
    public void onBoostInProgress(int value, int total) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onBoostStart(){
        AppLogger.debug(TAG, StringDecoder.decode(""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The size is read when the runnable runs on the main thread, not when
                // onBoostStart was called.
                int size = SaverResultHolder.getSelectedApps().size();
                    if (size >= 6){
                        size = 5;
                    }
                if (view != null){
                    view.onBoostStart(size);
                }
            }
        });
    }

    @Override
    public void attachView(SaverBoostView view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
        RunningAppManager.sInstance.setBoostListener(this);
    }

    /**
     * Logs the call, then starts the activity from the given context unless the intent is null.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return ;
        } else {
            context.startActivity(intent);
        }
    }

}
