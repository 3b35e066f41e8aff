/*
 * Hosts SettingsFragment in R.id.container beneath a toolbar titled R.string.ax with an up button.
 * onNewIntent stores the new Intent with setIntent, so later getIntent calls return it instead of
 * the launch Intent. The up button finishes the activity unless it is already finishing.
 */
package com.mobile.cleaner.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.smart.mobile.cleaner.android.R;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.au);
        Toolbar toolbar = findViewById(R.id.a4a);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        ActionBar actionBar = getSupportActionBar();
        // Title and up button are set only when an action bar exists.
        if (actionBar != null) {
            actionBar.setTitle(R.string.ax);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // replace, not add, runs on every onCreate, so after recreation the container holds one
        // fresh fragment rather than a restored one plus a new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new SettingsFragment(), StringDecoder.decode(""))
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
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
