/*
 * Screen that lists junk notifications and lets the user open them, swipe them away or clear them
 * all. onCreate creates the presenter and attaches the activity as its view, then inflates the
 * layout, binds the views and sets up the list with NotifCleanAdapter and a swipe helper. The
 * presenter refreshes on every onResume and drives the screen through the NotificationCleanView
 * methods, which forward to the adapter or the clean button. The menu opens the settings screen,
 * and the clean button triggers cleanAll.
 */
package com.mobile.cleaner.app.ui.notificationcleaner.notificationclean;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity;
import com.mobile.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.mobile.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

public class NotificationCleanerActivity extends ToolBarActivity implements NotificationCleanView {

    private static final String TAG = NotificationCleanerActivity.class.getSimpleName();

    @BindView(androidx.legacy.preference.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.smart.mobile.cleaner.android.R.id.ik)
    TextView mCleanBtn;
    private NotifCleanAdapter mAdapter;

    private NotificationCleanPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);

        // initData runs before initView, so the presenter is attached before any view exists.
        // onResume, which calls the presenter, comes after both.
        initData();
        initView();
    }

    @BindView(com.smart.mobile.cleaner.android.R.id.a4a)
    Toolbar mToolbar;

    private void initData() {
        mPresenter = new NotificationCleanPresenterImpl(this);
        mPresenter.attachView(this);
    }

    private void initView() {
        setContentView(com.smart.mobile.cleaner.android.R.layout.al);
        // Must follow setContentView, because binding looks up the required views in the inflated
        // layout and fails if they are absent.
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(com.smart.mobile.cleaner.android.R.string.na));
        ViewGroup titleContainer = findViewById(com.smart.mobile.cleaner.android.R.id.wp);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Pads the title container by the status bar height so the toolbar sits below the status
        // bar.
        titleContainer.setPadding(0, statusBarHeight, 0, 0);

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new NotifCleanAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Adds 10 px above and below every row, leaving 20 px between neighbouring cards.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 10;
                outRect.bottom = 10;
            }
        });

        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(mRecyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.smart.mobile.cleaner.android.R.menu.f, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes back only while the activity is alive. Otherwise, and always for the settings
        // item, control falls through to the super call.
        if (id == android.R.id.home) {
            if (!PackageUtils.isDestroyedOrFinishing(NotificationCleanerActivity.this)) {
                onBackPressed();
                return true;
            }
        } else if (id == com.smart.mobile.cleaner.android.R.id.b3) {
            if (!PackageUtils.isDestroyedOrFinishing(NotificationCleanerActivity.this)) {
                Intent intent = new Intent(NotificationCleanerActivity.this, NotificationCleanSettingActivity.class);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(NotificationCleanerActivity.this, intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume on every resume, so the list reloads after returning from the
        // permission guide or the settings screen.
        mPresenter.onStart();
        super.onResume();
    }

    @Override
    public void startNotifAccessPermissionGuide() {
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(NotificationCleanerActivity.this, new Intent(NotificationCleanerActivity.this, NotificationGuideActivity.class));
    }

    @Override
    public NotificationInfo notifyAdapterRemove(int position) {
        return mAdapter.remove(position);
    }

    @OnClick(com.smart.mobile.cleaner.android.R.id.ik)
    public void onCleanBtnClick(View v) {
        mPresenter.cleanAll();
    }

    /**
     * Rows can be swiped either way and cannot be dragged. A swipe only asks the presenter to
     * remove the row, so the list changes only when the presenter calls back.
     */
    class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView,
                              @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The position is read at swipe time and passed on as is. It is
            // RecyclerView.NO_POSITION (-1) when the row is no longer bound to the adapter.
            int position = viewHolder.getAdapterPosition();
            mPresenter.removeNotification(position);
        }
    }

    @Override
    public void updateCleanBtn(boolean show) {
        // GONE removes the button from the layout instead of only hiding it.
        if (show) {
            mCleanBtn.setVisibility(View.VISIBLE);
        } else {
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetAdapterNotifiData(List<NotificationInfo> notifications) {
        mAdapter.resetNotifications(notifications);
    }

    @Override
    public void notifyAdapterRemove(NotificationInfo notif) {
        mAdapter.removeNotif(notif);
    }

    /**
     * Logs the call and then starts the intent. A null intent is ignored.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity receiver, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(intent==null)return;
        receiver.startActivity(intent);
    }
}
