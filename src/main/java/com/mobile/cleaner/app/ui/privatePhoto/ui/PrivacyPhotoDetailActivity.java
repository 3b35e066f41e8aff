package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.privatePhoto.FolderInfo;
import com.mobile.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.mobile.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.mobile.cleaner.app.ui.privatePhoto.photoview.PhotoView;

import java.io.File;
import java.util.List;

/**
 * One hidden picture full screen, zoomable; a tap shows or hides the action bar. The pictures come as a list, or as
 * the index of a vault folder, with the position of the one to show.
 */
public class PrivacyPhotoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MediaFileInfo> files = getIntent().getParcelableArrayListExtra(StringDecoder.decode(""));
        if (files == null) {
            List<FolderInfo> folders = PrivatePhotoManager.getInstance().getFileFolders();
            int folderIndex = getIntent().getIntExtra(StringDecoder.decode(""), 0);
            files = folderIndex >= 0 && folderIndex < folders.size() ? folders.get(folderIndex).files : null;
        }
        int position = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        if (files == null || position < 0 || position >= files.size()) {
            finish();
            return;
        }
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        setContentView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(new File(files.get(position).filePath)).into(photoView);
        photoView.setOnPhotoTapListener((v, x, y) -> {
            if (getSupportActionBar() == null) return;
            if (getSupportActionBar().isShowing()) getSupportActionBar().hide();
            else getSupportActionBar().show();
        });
    }
}
