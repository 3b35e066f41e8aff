package com.mobile.cleaner.push.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.melvinor.cleaner.push.bean.NewsData;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.push.PushHelper;
import com.smart.mobile.cleaner.android.R;

/**
 * The cached push news (PushHelper.cacheMessage) in full: its title in the bar and its link in a web view.
 */
public class NewsDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ao);
        Toolbar toolbar = findViewById(R.id.a4a);
        setSupportActionBar(toolbar);

        NewsData news = PushHelper.loadPushCache();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(news != null ? news.getTitle() : "");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (news != null) {
            WebView webview = this.findViewById(R.id.a82);
            webview.loadUrl(news.getUrl());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !isFinishing()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
