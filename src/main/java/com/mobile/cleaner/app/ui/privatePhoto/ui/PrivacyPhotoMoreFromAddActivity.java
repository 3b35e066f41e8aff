package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.privatePhoto.FolderInfo;
import com.mobile.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.mobile.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (or videos) of one gallery folder to move into the vault. Extras: the type, the folder index; the
 * folder button switches folders; "Hide" hides the selection and closes with RESULT_OK.
 */
public class PrivacyPhotoMoreFromAddActivity extends AppCompatActivity {

    private String mType;
    private int mFolderIndex;
    private List<FolderInfo> mFolders = new ArrayList<>();
    private PrivatePhotoAdapter mAdapter;
    private Button mFolderButton;
    private Button mHideButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra(StringDecoder.decode(""));
        mFolderIndex = getIntent().getIntExtra(StringDecoder.decode(""), 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mFolderButton = new Button(this);
        root.addView(mFolderButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mHideButton = new Button(this);
        mHideButton.setText(R.string.pp_hide);
        mHideButton.setEnabled(false);
        root.addView(mHideButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        mAdapter = new PrivatePhotoAdapter(this, mType, new ArrayList<>(), null, new PrivatePhotoAdapter.PhotoActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onItemLongClick() {
            }

            @Override
            public void onSelectionCountChanged(int count) {
                mHideButton.setEnabled(count > 0);
            }

            @Override
            public void onEmptyStateChanged(boolean hasItems) {
            }
        }, false);
        mAdapter.setSelectMode(true);
        recyclerView.setAdapter(mAdapter);

        mFolderButton.setOnClickListener(v -> new PrivatePhotoPopMenu(this, mFolders, mFolderIndex,
                position -> showFolder(position)).showAsDropDown(mFolderButton));
        mHideButton.setOnClickListener(v -> {
            PrivatePhotoManager.getInstance().hideFiles(mAdapter.getSelectedItems());
            setResult(RESULT_OK);
            finish();
        });
        new FolderLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showFolder(int index) {
        if (index < 0 || index >= mFolders.size()) {
            mFolderButton.setText(R.string.pp_no_files);
            mAdapter.updateData(new ArrayList<MediaFileInfo>());
            return;
        }
        mFolderIndex = index;
        mFolderButton.setText(new java.io.File(mFolders.get(index).folderPath).getName());
        mAdapter.updateData(mFolders.get(index).files);
    }

    private static final class FolderLoadTask extends AsyncTask<Void, Void, List<FolderInfo>> {
        private final java.lang.ref.WeakReference<PrivacyPhotoMoreFromAddActivity> activityRef;
        private final String type;

        FolderLoadTask(PrivacyPhotoMoreFromAddActivity activity) {
            activityRef = new java.lang.ref.WeakReference<>(activity);
            type = activity.mType;
        }

        @Override
        protected List<FolderInfo> doInBackground(Void... params) {
            if (TextUtils.equals(type, StringDecoder.decode(""))) {
                return PrivatePhotoManager.getInstance().loadImageFolders();
            }
            return PrivatePhotoManager.getInstance().loadVideoFolders();
        }

        @Override
        protected void onPostExecute(List<FolderInfo> folders) {
            PrivacyPhotoMoreFromAddActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.mFolders = folders != null ? folders : new ArrayList<>();
            activity.showFolder(activity.mFolderIndex);
        }
    }
}
