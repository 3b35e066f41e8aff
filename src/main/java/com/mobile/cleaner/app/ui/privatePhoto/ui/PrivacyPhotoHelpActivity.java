package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.mobile.cleaner.android.R;

/**
 * Tells how the vault hides photos and videos and how to get them back.
 */
public class PrivacyPhotoHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.pp_help_text);
        setContentView(text);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.pp_help);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
