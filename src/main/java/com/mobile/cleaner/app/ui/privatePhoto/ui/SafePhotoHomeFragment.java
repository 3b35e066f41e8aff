/*
 * Shows one type of hidden media as a four-column grid inside SCPrivacyPhotoHomeActivity. The
 * screen has an add button, an empty-state picture and text, and delete and unhide actions for
 * selected items. The type comes from the fragment arguments, with a default when it is absent or
 * empty, and it picks the background image, the folders loaded and the extras passed on. Each
 * onResume starts PhotoLoadTask, which flattens the type's folders into one list off the main
 * thread and hands it to the adapter. The adapter's SelectionListener then toggles the empty state
 * and asks the host activity to enter or leave selection mode.
 */
package com.mobile.cleaner.app.ui.privatePhoto.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.privatePhoto.FolderInfo;
import com.mobile.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.mobile.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.mobile.cleaner.app.ui.privatePhoto.util.DialogUtils;
import com.mobile.cleaner.app.ui.privatePhoto.util.PrivatePrefs;
import com.mobile.cleaner.StringDecoder;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SafePhotoHomeFragment extends Fragment {
    /**
     * Media type chosen in onCreateView from the arguments, and read again by the adapter, the
     * launched activities and PhotoLoadTask.
     */
    private String mType;

    private View mAlertView;
    private View mBackgroundImage;
    private TextView mInviteText;
    private LinearLayout mAdContainer;

    /**
     * Host activity, set in onAttach; the adapter, the dialogs and selection-mode switching all go
     * through it.
     */
    private SCPrivacyPhotoHomeActivity mOwner;
    private ViewGroup mAddButton;
    private View mDeleteUnhideButtons;
    private PrivacyPhotoAdapter mAdaptor;
    /**
     * Request codes passed with the detail and add screens; when the fragment comes back, onResume
     * reloads the list whatever the result was.
     */
    private static final int DETAIL_ACTIVITY_REQUEST_CODE = 1001;
    private static final int ADD_ACTIVITY_REQUEST_CODE = 1002;

    /**
     * Stores the type in the arguments bundle under a decoded key, so it survives fragment
     * re-creation and is read back in onCreateView.
     */
    static SafePhotoHomeFragment newInstance(String type) {
        SafePhotoHomeFragment fragment = new SafePhotoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), type);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Loads an ad into mAdContainer, and is skipped while the fragment has no activity.
     */
    private void showAds(){
        if (getActivity() != null) {
            AdShowHelper.showAdWithCallback(getActivity(),mAdContainer, StringDecoder.decode(""),8,null);
        }
    }
    /**
     * mAlertView exists only after onCreateView, so this must not be called before the view is
     * created.
     */
    public void cancelAlert() {
        mAlertView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mOwner = (SCPrivacyPhotoHomeActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments and an empty string both fall through to the default type below.
        if (bundle != null)
            mType = bundle.getString(StringDecoder.decode(""));
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecoder.decode("");
        }
        // Inflated with a null parent, so the layout root's params are not resolved against a
        // container.
        final View contentView = inflater.inflate(R.layout.ir, null);
        mAlertView = contentView.findViewById(R.id.yj);
        mBackgroundImage = contentView.findViewById(R.id.wt);
        // Only the type equal to this decoded constant gets drawable gb; every other type gets gi.
        if (TextUtils.equals(mType, StringDecoder.decode(""))) {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.gb);
        } else {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.gi);
        }
        mInviteText = contentView.findViewById(R.id.yq);
        mAdContainer = contentView.findViewById(R.id.bq);

        // The adapter starts with two empty lists and is filled by PhotoLoadTask from onResume;
        // the listener below drives the empty state and selection mode.
        mAdaptor = new PrivacyPhotoAdapter(mOwner, mType, new ArrayList<>(), new ArrayList<>(), new PrivacyPhotoAdapter.SelectionListener() {
            @Override
            public void onEmptyStateChanged(boolean hasItems) {
                // With items, the empty-state picture and invite text hide, and the alert shows
                // only while PrivatePrefs.isEnabled() is false. With no items, the alert hides too
                // and the host leaves selection mode, since there is nothing left to select.
                if (hasItems) {
                    mBackgroundImage.setVisibility(View.GONE);
                    mInviteText.setVisibility(View.GONE);
                    if (!PrivatePrefs.isEnabled()) {
                        mAlertView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBackgroundImage.setVisibility(View.VISIBLE);
                    mInviteText.setVisibility(View.VISIBLE);
                    mAlertView.setVisibility(View.GONE);
                    mOwner.switchSelecting(false);
                }
            }

            @Override
            public void onItemLongClick() {
                // A long press hands selection mode to the host activity rather than switching it
                // here.
                mOwner.switchSelecting(true);
            }

            @Override
            public void onItemClick(List<MediaFileInfo> infos, int position) {
                // Passes the whole current list as parcelables plus the tapped index, so the
                // detail screen receives the same items and knows which one was tapped.
                Intent intent = new Intent(mOwner, PrivacyPhotoDetailActivity.class);
                intent.putExtra(StringDecoder.decode(""), mType);
                intent.putParcelableArrayListExtra(StringDecoder.decode(""), (ArrayList) infos);
                intent.putExtra(StringDecoder.decode(""), position);
                startActivityForResultLogged(SafePhotoHomeFragment.this, intent, DETAIL_ACTIVITY_REQUEST_CODE);
            }

            @Override
            public void onSelectionCountChanged(int count) {

            }
        }, false);
        // Starts outside selection mode; switchSelecting later flips this together with the bottom
        // buttons.
        mAdaptor.setSelectMode(false);
        final RecyclerView recyclerView = (RecyclerView) (contentView.findViewById(R.id.ys));
        // Four columns; setHasFixedSize tells RecyclerView that adapter changes do not alter the
        // view's own size.
        final GridLayoutManager layoutManager = new GridLayoutManager(mOwner, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdaptor);

        mAddButton = (ViewGroup) (contentView.findViewById(R.id.yi));
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Opens the add screen with the current type and an int extra of 0; the result
                // comes back under ADD_ACTIVITY_REQUEST_CODE.
                Intent intent = new Intent(getActivity(), PrivacyPhotoMoreFromAddActivity.class);
                intent.putExtra(StringDecoder.decode(""), mType);
                intent.putExtra(StringDecoder.decode(""), 0);
                startActivityForResultLogged(SafePhotoHomeFragment.this, intent, ADD_ACTIVITY_REQUEST_CODE);
            }
        });
        mDeleteUnhideButtons = contentView.findViewById(R.id.ym);
        View deleteButton = contentView.findViewById(R.id.yn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // An empty selection does nothing. Otherwise a confirm dialog appears, and only
                // after confirmation are the files deleted through PrivatePhotoManager and then
                // removed from the adapter.
                final List<MediaFileInfo> selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    DialogUtils.showHtmlConfirm(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            PrivatePhotoManager.getInstance().deleteFiles(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });

        View unhideButton = contentView.findViewById(R.id.yt);
        unhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Same flow as delete, but it restores the files and uses the plain confirm dialog
                // instead of the HTML one.
                final List<MediaFileInfo> selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    DialogUtils.showConfirm(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            PrivatePhotoManager.getInstance().restoreFiles(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });

        // Sets the heading from the app label formatted into string r_. Any failure, such as a
        // null activity, is printed and the layout's own text stays.
        try {
            TextView mAppTitle = contentView.findViewById(R.id.za);
            String appTitle = getActivity().getApplicationInfo().loadLabel(getActivity().getPackageManager()).toString();
            mAppTitle.setText(getResources().getString(R.string.r_, appTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity so that its result
     * is delivered to this fragment under requestCode.
     */
    private static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so items added, deleted or restored on other screens show up
        // when the user returns. The thread-pool executor lets this load run alongside other
        // AsyncTasks instead of queuing behind them.
        new PhotoLoadTask(mOwner, this, mType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Shows an ad each time the fragment is reported visible to the user.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            showAds();
        }
    }

    /**
     * Selecting replaces the add button with the delete and unhide pair and turns on selection in
     * the adapter; leaving reverses both. The views exist only after onCreateView.
     */
    public void switchSelecting(boolean isSelecting) {
        if (isSelecting) {
            mAddButton.setVisibility(View.GONE);
            mDeleteUnhideButtons.setVisibility(View.VISIBLE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
            mDeleteUnhideButtons.setVisibility(View.GONE);
        }
        mAdaptor.setSelectMode(isSelecting);
    }

    // Loads the hidden media of the given type off the main thread.
    static final class PhotoLoadTask extends AsyncTask {
        /**
         * Weak references let the activity and fragment be collected if they are destroyed while
         * the load runs; both are checked again before results are applied.
         */
        private final WeakReference<SCPrivacyPhotoHomeActivity> activityRef;
        private final WeakReference<SafePhotoHomeFragment> fragmentRef;
        private final String type;

        PhotoLoadTask(SCPrivacyPhotoHomeActivity activity, SafePhotoHomeFragment fragment, String type) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            SCPrivacyPhotoHomeActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            List<FolderInfo> folders = null;
            List<MediaFileInfo> result = null;
            // The type picks file folders or index folders; any other type leaves folders null and
            // yields an empty list, never null.
            if (TextUtils.equals(type, StringDecoder.decode(""))) {
                folders = PrivatePhotoManager.getInstance().loadFileFolders();
            } else if (TextUtils.equals(type, StringDecoder.decode(""))) {
                folders = PrivatePhotoManager.getInstance().loadIndexFolders();
            }

            result = new ArrayList<>();
            if (folders != null) {
                // Flattens every folder's files into one list in folder order; for example,
                // folders with 3 and 2 files give 5 items.
                for (FolderInfo folder : folders) {
                    result.addAll(folder.files);
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            // Results are dropped if the activity is gone or finishing, or if the fragment was
            // collected; otherwise the adapter's data is replaced with the loaded list.
            SCPrivacyPhotoHomeActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            SafePhotoHomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.mAdaptor.updateData((List<MediaFileInfo>) result);
            }
        }
    }
}
