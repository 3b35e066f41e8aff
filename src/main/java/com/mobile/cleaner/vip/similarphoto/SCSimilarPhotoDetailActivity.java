/*
 * Shows one photo from the file path passed in the PHOTO_PATH extra, in a PhotoView added to the
 * layout at runtime. Tapping the photo hides or shows the toolbar, and the home button closes the
 * screen.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.privatePhoto.photoview.PhotoView;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.smart.mobile.cleaner.android.R;

import java.io.File;

public class SCSimilarPhotoDetailActivity extends ToolBarActivity {
    public static final String PHOTO_PATH = StringDecoder.decode("");
    private Toolbar mToolbar;
    /**
     * True while the toolbar is hidden; flipped on each tap.
     */
    private boolean mIsFullMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j2);
        initView();
    }


    private void initView(){
        mToolbar = findViewById(R.id.yc);
        ViewGroup contentView = findViewById(R.id.wp);
        contentView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        initActionBar(mToolbar, getString(R.string.r6));
        showImage();
    }

    private void showImage(){
        RelativeLayout layout = findViewById(R.id.a7g);
        String path = "";
        // With no intent or no extra, the path is empty or null and the PhotoView is added without
        // an image.
        if (getIntent() != null){
            path = getIntent().getStringExtra(PHOTO_PATH);
        }
        PhotoView photoView = new PhotoView(this);
        if (!TextUtils.isEmpty(path)){
            // Glide loads the file at high priority and center-crops it into the view.
            Glide.with(this).load(new File(path)).priority(Priority.HIGH).centerCrop().into(photoView);
        }

        photoView.setOnPhotoTapListener((v, x, y) -> {
            mIsFullMode = !mIsFullMode;
            if (mIsFullMode){
                mToolbar.setVisibility(View.GONE);
            }else {
                mToolbar.setVisibility(View.VISIBLE);
            }
        });
        layout.addView(photoView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's up button; it closes the screen and reports the click
        // as handled.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
