/*
 * Presenter behind MineFragment's rate and share buttons. attachView must run first, because it
 * creates the main-thread Handler that showRateDialog posts to, and detachView leaves that Handler
 * in place. shareApp builds an Intent from decoded strings, wraps it in a chooser and starts it
 * through safedkStartActivity.
 */
package com.mobile.cleaner.app.ui.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mobile.cleaner.app.ui.main.contract.MainPresenter;
import com.mobile.cleaner.app.ui.main.contract.MainView;
import com.mobile.cleaner.app.ui.widgets.RateUs;
import com.mobile.cleaner.StringDecoder;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class MainPresenterImpl implements MainPresenter {

    private Handler handler;

    @Override
    public void attachView(MainView view) {

        // Bound to the main looper, so posted work runs on the UI thread whichever thread calls
        // attachView.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void detachView() {
    }

    @Override
    public void showRateDialog(final FragmentActivity fragmentActivity) {
        // Posting moves the show into a later main-thread message instead of the caller's stack,
        // and a null activity is skipped when the runnable finally runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragmentActivity != null) {
                    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                    RateUs rateUs = RateUs.newInstance();
                    rateUs.show(fm, StringDecoder.decode(""));
                }

            }
        });
    }
    @Override
    public void shareApp(Context context) {
        // The URI comes from Uri.fromParts with a scheme, a scheme-specific part and no fragment,
        // and the chooser takes its title from R.string.j1.
        Intent emailIntent = new Intent(StringDecoder.decode(""),
                Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""),null));
        safedkStartActivity(context, Intent.createChooser(emailIntent, context.getString(R.string.j1)));
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
