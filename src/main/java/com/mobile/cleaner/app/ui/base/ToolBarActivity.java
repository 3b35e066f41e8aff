package com.mobile.cleaner.app.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class ToolBarActivity extends BaseActivity {

    private ActionBar actionBar;
    /** Call this function if activity want to user a tool bar as its top navigation
     *  bar.
     *
     * @param toolbar (Toolbar) View that will be displayed as tool bar.
     * @param title String title of the tool bar.
     */
    protected void initActionBar(Toolbar toolbar, String title){
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !isFinishing() && !isStopped) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
