/*
 * Shows a page in a WebView under a toolbar titled R.string.so, with an up button that finishes
 * the activity.
 */
package com.mobile.cleaner.app.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.smart.mobile.cleaner.android.R;

public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ao);
        Toolbar toolbar = findViewById(R.id.a4a);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The title and up button are set only when an action bar exists.
        if (actionBar != null) {
            actionBar.setTitle(R.string.so);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        WebView webview = this.findViewById(R.id.a82);
        // Loads the decoded URL into the WebView from layout R.layout.ao.
        webview.loadUrl(StringDecoder.decode(""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // If the activity is already finishing, the up press is passed to the superclass.
                if (!isFinishing()) {
                    finish();
                    return true;
                }
                return super.onOptionsItemSelected(item);
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
