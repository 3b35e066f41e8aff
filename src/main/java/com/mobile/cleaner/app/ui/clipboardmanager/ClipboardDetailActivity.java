/*
 * Shows the full text of one clipboard entry passed in through the starting Intent, and tells the
 * caller whether the user asked to delete it. Back returns RESULT_CANCELED and the delete button
 * returns RESULT_OK, which the list screen reads to decide whether to remove the entry.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.smart.mobile.cleaner.android.R;

public class ClipboardDetailActivity extends ToolBarActivity {

    @BindView(R.id.a4a)
    Toolbar toolbar;
    @BindView(R.id.a69)
    TextView tv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setContentView(R.layout.a9);
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.gh));
        ViewGroup layout = findViewById(R.id.wp);
        // Top padding equal to the status bar height keeps the content below the status bar in
        // immersive mode.
        layout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        String clipData = getIntent().getStringExtra(StringDecoder.decode(""));
        // Without the extra, the detail text keeps whatever the layout gives it.
        if(null != clipData){
            tv_detail.setText(clipData);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @OnClick(R.id.hb)
    public void onDeleteClick() {
        // The result is set before finish so the caller receives RESULT_OK in onActivityResult.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
