/*
 * Shows the files of one folder of hidden media in a four-column grid, chosen by the type and
 * folder index from the launching intent. A toolbar menu item and the back press toggle selection
 * mode. Folders come from PrivatePhotoManager's file or index lists depending on the type. The
 * adapter's PhotoActionListener opens the detail screen for a tapped item and makes the delete and
 * unhide buttons clickable only while something is selected. Delete and unhide confirm first,
 * change the files through PrivatePhotoManager and drop them from the adapter, and a RESULT_OK
 * from the detail screen triggers refresh, which rereads the same folder.
 */
package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.app.ui.privatePhoto.FolderInfo;
import com.mobile.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.mobile.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.mobile.cleaner.app.ui.privatePhoto.util.DialogUtils;
import com.mobile.cleaner.StringDecoder;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.List;

public class SafePhotoMoreFromHomeActivity extends AppCompatActivity {

    /**
     * Type from the intent, with a default when it is empty. It selects the title and the folder
     * list, and is passed to the detail screen.
     */
    private String mType;
    /**
     * Position of the shown folder in the manager's folder list, default 0; used again in refresh
     * and passed to the detail screen.
     */
    private int mFolderIndex;
    private PrivatePhotoAdapter mAdaptor;
    /**
     * Kept from onCreateOptionsMenu because switchSelecting needs it to retitle the toggle item.
     */
    private Menu mMenu;
    private View mButtons;
    private View mDeleteButton;
    private View mUnhideButton;
    /**
     * Whether selection mode is on; the back press and the menu toggle both read it.
     */
    private boolean mIsSelecting = false;
    private static final int DETAIL_ACTIVITY_REQEST_CODE = 1000;

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, and it closes the screen only when not selecting.
        if (mIsSelecting) {
            switchSelecting(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is);

        Intent intent = getIntent();
        mType = intent.getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecoder.decode("");
        }

        Toolbar toolbar = findViewById(R.id.z7);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The type equal to this decoded constant gets title r6; every other type gets ra.
            if (TextUtils.equals(mType, StringDecoder.decode(""))) {
                actionBar.setTitle(R.string.r6);
            } else {
                actionBar.setTitle(R.string.ra);
            }
        }

        List<FolderInfo> folderInfos = null;
        // A type matching neither constant returns here, with the toolbar shown but no list,
        // adapter or buttons set up.
        if (TextUtils.equals(mType, StringDecoder.decode(""))) {
            folderInfos = PrivatePhotoManager.getInstance().getFileFolders();
        } else if (TextUtils.equals(mType, StringDecoder.decode(""))) {
            folderInfos = PrivatePhotoManager.getInstance().getIndexFolders();
        } else {
            return;
        }
        // The index must lie within the folder list, or get throws IndexOutOfBoundsException; the
        // adapter receives that folder's files list.
        mFolderIndex = intent.getIntExtra(StringDecoder.decode(""), 0);
        mAdaptor = new PrivatePhotoAdapter(this, mType, folderInfos.get(mFolderIndex).files, null, new PrivatePhotoAdapter.PhotoActionListener() {
            @Override
            public void onEmptyStateChanged(boolean hasItems) {
                // Emptying the list makes both buttons unclickable, and only a positive count in
                // onSelectionCountChanged makes them clickable again. These listeners read
                // mDeleteButton and mUnhideButton when they are called, and those fields are
                // assigned further down.
                if (!hasItems) {
                    mDeleteButton.setClickable(false);
                    mUnhideButton.setClickable(false);
                }
            }

            @Override
            public void onItemLongClick() {
                if (!mIsSelecting) {
                    switchSelecting(true);
                }
            }

            @Override
            public void onItemClick(int position) {
                // Unlike the home fragment, this passes the type, folder index and position rather
                // than the list itself.
                Intent intent = new Intent(SafePhotoMoreFromHomeActivity.this, PrivacyPhotoDetailActivity.class);
                intent.putExtra(StringDecoder.decode(""), mType);
                intent.putExtra(StringDecoder.decode(""), mFolderIndex);
                intent.putExtra(StringDecoder.decode(""), position);
                startActivityForResultLogged(SafePhotoMoreFromHomeActivity.this, intent, DETAIL_ACTIVITY_REQEST_CODE);
            }

            @Override
            public void onSelectionCountChanged(int selectedCount) {
                // The buttons are clickable only while at least one item is selected; for example,
                // a count of 0 after deselecting the last item disables both.
                if (selectedCount > 0) {
                    mDeleteButton.setClickable(true);
                    mUnhideButton.setClickable(true);
                } else {
                    mDeleteButton.setClickable(false);
                    mUnhideButton.setClickable(false);
                }
            }
        }, false);
        mAdaptor.setSelectMode(false);

        final RecyclerView recyclerView = (RecyclerView) (findViewById(R.id.z6));
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdaptor);

        mButtons = findViewById(R.id.yy);
        // The delete and unhide bar stays hidden until selection mode starts.
        mButtons.setVisibility(View.GONE);
        mDeleteButton = findViewById(R.id.yz);
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // An empty selection does nothing. On confirmation the files are deleted through
                // PrivatePhotoManager and then removed from the adapter so the grid matches.
                final List<MediaFileInfo> selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    DialogUtils.showHtmlConfirm(SafePhotoMoreFromHomeActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            PrivatePhotoManager.getInstance().deleteFiles(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });

        mUnhideButton = findViewById(R.id.z2);
        mUnhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Same flow as delete, but it restores the files and uses the plain confirm
                // dialog.
                final List<MediaFileInfo> selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    DialogUtils.showConfirm(SafePhotoMoreFromHomeActivity.this, new Runnable() {
                        @Override
                        public void run() {
                            PrivatePhotoManager.getInstance().restoreFiles(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });
    }

    /**
     * Logs, ignores a null intent, then starts the activity so its result returns to
     * onActivityResult under requestCode.
     */
    private static void startActivityForResultLogged(FragmentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.h, menu);
        // Saved so switchSelecting can find the toggle item later; switching selection before this
        // runs would find no menu.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen, and item z5 flips selection mode on or off.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.z5) {
            if (!mIsSelecting) {
                switchSelecting(true);
            } else {
                switchSelecting(false);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the detail screen reloads; other results and request codes are
        // ignored.
        if (requestCode == DETAIL_ACTIVITY_REQEST_CODE) {
            if (resultCode == RESULT_OK) {
                refresh();
            }
        }
    }

    /**
     * Rereads the folder list for the type and gives the adapter the files at the same index; an
     * unknown type does nothing.
     */
    public void refresh() {
        List<FolderInfo> infos = null;
        if (TextUtils.equals(mType, StringDecoder.decode(""))) {
            infos = PrivatePhotoManager.getInstance().getFileFolders();
        } else if (TextUtils.equals(mType, StringDecoder.decode(""))) {
            infos = PrivatePhotoManager.getInstance().getIndexFolders();
        } else {
            return;
        }
        mAdaptor.updateData(infos.get(mFolderIndex).files);
    }

    public void switchSelecting(boolean isSelecting) {
        // Sets the flag and retitles the menu item, qo while selecting and r8 otherwise. It also
        // shows or hides the delete and unhide bar and switches the adapter's selection mode;
        // mMenu must already be set.
        mIsSelecting = isSelecting;
        if (isSelecting) {
            MenuItem item = mMenu.findItem(R.id.z5);
            item.setTitle(R.string.qo);
            mButtons.setVisibility(View.VISIBLE);
        } else {
            MenuItem item = mMenu.findItem(R.id.z5);
            item.setTitle(R.string.r8);
            mButtons.setVisibility(View.GONE);
        }
        mAdaptor.setSelectMode(isSelecting);
    }

}
