/*
 * Lists installed apps in a RecyclerView, lets the user select some, and uninstalls the selection
 * one app at a time. The adapter loads packages through PackageLoader in the saved sort mode;
 * loading restarts on each resume and on a sort menu choice, and stops on pause. A progress bar
 * shows until the adapter's refresh callback fades the list in and enables the uninstall button
 * when SelectionManager holds selections. Uninstalling is a chain: startUninstall opens the
 * uninstall screen for the first selected package, and onActivityResult updates the selection and
 * calls it again.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.data.PackageLoader;
import com.mobile.cleaner.app.ui.appmanager.data.SelectionManager;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerMarker;
import com.mobile.cleaner.app.ui.appmanager.interfaces.RefreshListener;
import com.mobile.cleaner.app.ui.appmanager.interfaces.SelectedAppListener;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.DimensionUtils;
import com.mobile.cleaner.utils.PermissionUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

import java.util.ArrayList;

public class AppManagerActivity extends ToolBarActivity implements SelectedAppListener {

    private static final String TAG = StringDecoder.decode("");
    private static final String SORT_MODE = StringDecoder.decode("");

    @BindView(R.id.a4a)
    Toolbar mToolbar;
    @BindView(R.id.us)
    ProgressBar progressBar;
    @BindView(R.id.a6w)
    View unInstallBtn;
    @BindView(R.id.a6y)
    TextView unInstallSizeTv;

    private AppManagerAdapter applistAdapter;

    /**
     * The package whose uninstall screen is open; onActivityResult uses it to update the
     * selection.
     */
    private String currentUninstall;
    private ArrayList<String> uninstallApps;
    /**
     * Sort mode from 0 to 3, read from preferences, changed by the menu and passed to the adapter
     * on every load.
     */
    private int mFilterMode;

    private AppManagerMarker onClickEntryListener = new AppManagerListener(this);

    /**
     * Shows exactly one of the two views: the loading view while not loaded, the content view once
     * loaded.
     */
    private void handleLoadingContainer(View loadingView, View contentView, boolean loaded, boolean animate) {
        // Transition the visibility of the loading view and the content view
        setViewShown(loadingView, !loaded, animate);
        setViewShown(contentView, loaded, animate);
    }

    private void initData() {
        final AppPreferences pref = AppPreferences.getInstance();
        // Falls back to mode 1 when no value is saved.
        mFilterMode = pref.getIntOrDefault(StringDecoder.decode(""), 1);

    }

    private void initView() {
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.dn));

        ViewGroup contentPane = findViewById(R.id.wp);

        // Top padding equal to the status bar height keeps content below the status bar, since
        // onCreate asks for an immersive status bar.
        contentPane.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        if (unInstallBtn != null) {
            unInstallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    startUninstall();
                }
            });
        }

        RecyclerView recyclerView = findViewById(R.id.pi);

        setupRecyclerView(recyclerView);
    }

    /**
     * Sets the visibility for the specified content view.
     */
    private void setViewShown(final View contentView, boolean shown, boolean animate) {
        if (animate) {
            // A fade-out sets INVISIBLE only when the animation ends, so the view stays visible
            // during the fade; a fade-in makes it visible at once.
            Animation animation = AnimationUtils.loadAnimation(contentView.getContext(),
                    shown ? android.R.anim.fade_in : android.R.anim.fade_out);
            if (shown) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        contentView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            contentView.startAnimation(animation);
        } else {
            // Cancels any running fade before setting the visibility directly.
            contentView.clearAnimation();
            contentView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void setupRecyclerView(final RecyclerView recyclerView) {

        // The adapter is created once and reused if this method runs again.
        if (applistAdapter == null) {
            PackageLoader loader = PackageLoader.getInstance(this.getApplication());
            applistAdapter = new AppManagerAdapter(loader, this, mFilterMode, this);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last row gets 60 dp of space below it; every other row gets 0.
                outRect.bottom = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) ?
                        DimensionUtils.dpToPx(AppManagerActivity.this, 60.0F) : 0;
            }
        });

        recyclerView.setAdapter(applistAdapter);
        // Hidden until the first refresh callback fades it in along with hiding the progress bar.
        recyclerView.setVisibility(View.GONE);

        applistAdapter.setLoadListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                handleLoadingContainer(progressBar, recyclerView, true, true);

                // Enabled only when at least one app is selected.
                unInstallBtn.setEnabled(SelectionManager.getInstance(AppManagerActivity.this)
                        .getSelected().size() > 0);

                if (unInstallBtn != null) {
                    unInstallBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        applistAdapter.setSelectionListener(onClickEntryListener);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the package is removed from the selection, on cancel or a first-user result
        // it is only deselected; then startUninstall opens the next selected package and stops
        // once the selection is empty. Any other result code ends the chain.
        if (requestCode == AppManagerConstants.REQUEST_CODE_UNINSTALL) {
            if (resultCode == RESULT_OK) {
                SelectionManager.getInstance(this).remove(currentUninstall);
                startUninstall();
            } else if (resultCode == RESULT_CANCELED) {
                SelectionManager.getInstance(this).deselect(currentUninstall);
                startUninstall();
            } else if (resultCode == RESULT_FIRST_USER) {
                SelectionManager.getInstance(this).deselect(currentUninstall);
                startUninstall();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        initData();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.c, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.debug(TAG, StringDecoder.decode(""));

        if (applistAdapter != null) {
            applistAdapter.release();
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Acts only on a menu of exactly four items: item 2 is shown on Android O and later only
        // when PermissionUtils.isAppOpsAllowed passes, always shown below O, and item 3 is always
        // hidden.
        if (menu != null && menu.size() == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PermissionUtils.isAppOpsAllowed(this)) {
                    menu.getItem(2).setVisible(true);
                } else {
                    menu.getItem(2).setVisible(false);
                }
            } else {
                menu.getItem(2).setVisible(true);
            }

            menu.getItem(3).setVisible(false);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int menuOrder;

        // Maps each sort item to a mode, for example R.id.a1e gives 3; any other item gives -1,
        // which returns false so the item counts as not handled here.
        switch (item.getItemId()) {
            case R.id.a1d:
                menuOrder = 1;
                break;
            case R.id.a1e:
                menuOrder = 3;
                break;
            case R.id.a1f:
                menuOrder = 2;
                break;
            case R.id.a1g:
                menuOrder = 0;
                break;
            default:
                menuOrder = -1;
        }

        if (menuOrder != -1) {
            mFilterMode = menuOrder;

            final AppPreferences pref = AppPreferences.getInstance();
            // Saved to preferences, then the list reloads in the new order.
            pref.putIntAlt(StringDecoder.decode(""), mFilterMode);

            applistAdapter.beginLoading(mFilterMode);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(TAG, StringDecoder.decode(""));

        if (applistAdapter != null) {
            // Loading stops while paused; onResume restarts it with the current mode.
            applistAdapter.stopLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applistAdapter.beginLoading(mFilterMode);
    }

    @Override
    public void onSelectedAppChanged() {

        if (unInstallBtn != null) {
            // The count fills the R.string.e1 format string; with two apps selected the button is
            // enabled and the label shows 2.
            int selects = SelectionManager.getInstance(this).getSelected().size();
            unInstallBtn.setEnabled(selects > 0);
            unInstallSizeTv.setText(String.format(getString(R.string.e1), selects));
        }

    }

    /**
     * Each call opens the uninstall screen for the first package still selected, and does nothing
     * when the selection is empty.
     */
    public void startUninstall() {
        uninstallApps = SelectionManager.getInstance(this).getSelected();

        if (uninstallApps.isEmpty()) return;

        currentUninstall = uninstallApps.get(0);

        AppManagerConstants.startUninstallIntent(this, currentUninstall);
    }
}
