/*
 * Shows an about screen: a toolbar with an up button and a title, a version label, and a tappable
 * privacy line. The privacy text is HTML assembled from a decoded prefix, the R.string.w3 text and
 * a decoded suffix, then rendered with Html.fromHtml. A tap reports the click to the tracker and,
 * unless the activity is finishing, starts an Intent built from a decoded action and URI. Any
 * exception from that start, such as no activity matching the Intent, is ignored. The up button
 * finishes the activity.
 */
package com.mobile.cleaner.app.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class AboutActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a2);
        Toolbar toolbar = this.findViewById(R.id.a4a);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.at));

        TextView versionView = this.findViewById(R.id.a7a);
        versionView.setText(StringDecoder.decode(""));

        TextView privacyView = this.findViewById(R.id.a3a);

        String privacyHtml = new StringBuffer(StringDecoder.decode(""))
                .append(getResources().getString(R.string.w3))
                .append(StringDecoder.decode(""))
                .toString();
        privacyView.setText(Html.fromHtml(privacyHtml));
        privacyView.setTextColor(getResources().getColor(R.color.ce));
        // Together with the listener below, this makes the whole TextView the tap target.
        privacyView.setClickable(true);

        privacyView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // No activity is started once this screen is finishing.
            if (!isFinishing()) {
                try {
                    Intent browserIntent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(AboutActivity.this, browserIntent);
                } catch (Exception e) {
                    // Do nothing.
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When already finishing, the up press falls through to the superclass instead of
                // being consumed here.
                if (!isFinishing()) {
                    this.finish();
                    return true;
                }
                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Logs the call, then starts the activity unless the intent is null.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return ;
        } else {
            activity.startActivity(intent);
        }
    }
}
