/*
 * Hosts WifiSettingsFragment under a toolbar with a title and an up button; the up button closes
 * the activity.
 */
package com.mobile.cleaner.app.ui.wifispeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.StringDecoder;
import com.smart.mobile.cleaner.android.R;

public class WSActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.au);
    Toolbar toolbar = findViewById(R.id.a4a);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.ay);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The fragment is replaced rather than added: when the activity is recreated, onCreate runs
    // again, and this swaps out the restored fragment instead of stacking a second one in the
    // container.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, new WifiSettingsFragment(), StringDecoder.decode("")).commit();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Keeps getIntent returning the latest intent when an existing instance is reused.
    setIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      // If finishing is already under way, the click falls through to the default handling.
      if (!isFinishing()) {
        finish();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }
}
