/*
 * Lists the stored clipboard history, lets the user select entries one by one or all at once,
 * deletes the selected ones, and opens a detail screen for a single entry. The list comes from
 * ClipboardMonitor and is shared with ClipboardManagerAdapter, which keeps a parallel array of
 * selection flags and reports changes back through ClipboardItemListener. After each deletion the
 * history is reloaded from ClipboardMonitor and handed to the adapter, which resets all
 * selections. onResume picks between the disabled, empty and list layouts from the enabled
 * preference and the list size.
 */
package com.mobile.cleaner.app.ui.clipboardmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.db.model.security.ClipboardData;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.ClipboardMonitor;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.util.List;

public class ClipboardManagerActivity extends ToolBarActivity implements ClipboardManagerAdapter.ClipboardItemListener {

    public static final String TAG = ClipboardManagerActivity.class.getSimpleName();

    @BindView(R.id.a4a)
    Toolbar toolbar;
    @BindView(R.id.q2)
    CheckBox iv_selectAll;
    @BindView(R.id.a6i)
    TextView tv_selectAll;
    @BindView(androidx.legacy.preference.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.hb)
    Button btn_delete;
    @BindView(R.id.l4)
    LinearLayout emptyContainer;
    @BindView(R.id.j1)
    ViewGroup clipboardDataLayout;
    @BindView(R.id.a65)
    TextView tv_clipboard_empty;
    @BindView(R.id.j2)
    TextView clipboard_size_tv;
    /**
     * onSelectAllClick flips this flag, and onItemSelectChanged clears it once fewer than all rows
     * are selected.
     */
    private Boolean isSelectAll;
    /**
     * Position of the entry last opened in the detail screen, so that a RESULT_OK from it can
     * delete that entry.
     */
    private int mDeleteIndex;

    public static final int REQUEST_CLIP_DETAIL = 1;

    private ClipboardManagerAdapter mAdapter;
    /**
     * The same list instance the adapter holds; it is replaced, not changed in place, whenever the
     * history is reloaded.
     */
    private List<ClipboardData> mClipDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        mClipDataList = ClipboardMonitor.getInstance().loadClipboardHistory();
        // The adapter is built here, before initView, so it can be attached to the RecyclerView as
        // soon as the layout is bound.
        mAdapter = new ClipboardManagerAdapter(this, mClipDataList, this);
        isSelectAll = false;
        mDeleteIndex = 0;
    }

    private void initView() {
        setContentView(R.layout.a_);
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.gj));
        ViewGroup layout = findViewById(R.id.wp);
        layout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nothing is selected at start, so the delete button starts disabled.
        setDeleteBtn(0);
    }

    /**
     * Reloads the history and passes it to the adapter, whose setData makes a fresh all-false
     * selection array. mDeleteIndex goes back to 0 because old positions no longer match the new
     * list.
     */
    private void resetData() {
        mClipDataList = ClipboardMonitor.getInstance().loadClipboardHistory();
        isSelectAll = false;
        mAdapter.setData(mClipDataList);
        mDeleteIndex = 0;
    }

    private void setDeleteBtn(int count) {
        // Delete is enabled only when at least one row is selected.
        btn_delete.setEnabled(count != 0);
    }

    /**
     * Used when the enabled preference is off. It shares the empty layout but shows a different
     * message.
     */
    private void setDisabledView() {
        tv_clipboard_empty.setText(R.string.gk);
        emptyContainer.setVisibility(View.VISIBLE);
        clipboardDataLayout.setVisibility(View.GONE);
    }

    private void setEmptyView() {
        tv_clipboard_empty.setText(R.string.gi);
        emptyContainer.setVisibility(View.VISIBLE);
        clipboardDataLayout.setVisibility(View.GONE);
    }

    private void setNormalView() {
        emptyContainer.setVisibility(View.GONE);
        clipboardDataLayout.setVisibility(View.VISIBLE);
    }

    private void updateView() {
        // The disabled check comes first, so a switched-off setting hides the list even when
        // history exists.
        if (!AppPreferences.getInstance().isEnabled()) {
            setDisabledView();
        } else if (mClipDataList.isEmpty()) {
            setEmptyView();
        } else {
            setNormalView();
        }
    }

    @OnClick(R.id.hb)
    public void onDeleteClick(View view) {
        // Selected entries are deleted before the reload, since deleteSelectData reads the
        // selection flags that resetData replaces.
        mAdapter.deleteSelectData();
        resetData();
        if (mClipDataList.isEmpty()) {
            setEmptyView();
        } else {
            // The select-all box is cleared because the new selection array is all false.
            iv_selectAll.setChecked(false);
        }
    }

    @OnClick(R.id.q2)
    public void onSelectAllClick(View view) {
        isSelectAll = !isSelectAll;
        // setSelectAll also calls back into onItemSelectChanged, which updates the count text and
        // the delete button.
        mAdapter.setSelectAll(isSelectAll);
        iv_selectAll.setChecked(isSelectAll);
    }

    @Override
    public void onItemSelectChanged(boolean[] selectArr) {
        // Counts the true flags. For example, with 2 of 3 entries selected, selectCount is 2,
        // which is below the list size of 3, so the select-all box is cleared.
        int selectCount = 0;
        for (boolean it: selectArr) {
            if (it) ++selectCount;
        }
        if (selectCount < mClipDataList.size()) {
            isSelectAll = false;
            iv_selectAll.setChecked(isSelectAll);
        } else {
            // With every row selected the box is checked, but isSelectAll itself is left unchanged
            // here.
            iv_selectAll.setChecked(true);
        }
        // The format string from resources receives the selected count.
        clipboard_size_tv.setText(String.format(getString(R.string.di), selectCount));
        setDeleteBtn(selectCount);
    }

    @Override
    public void onContentClick(int position) {
        // The position is stored before the detail screen starts, since onActivityResult gets back
        // only the request and result codes.
        mDeleteIndex = position;
        Intent intent = new Intent(this, ClipboardDetailActivity.class);
        String clipData = mClipDataList.get(position).getData();
        intent.putExtra(StringDecoder.decode(""), clipData);
        startActivityForResultWithLogger(this, intent, REQUEST_CLIP_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the detail screen deletes; back returns RESULT_CANCELED and leaves
        // the list as it is.
        if (requestCode == REQUEST_CLIP_DETAIL && Activity.RESULT_OK == resultCode) {
            // The entry is taken from the list still held before resetData swaps in the reloaded
            // one.
            mClipDataList.get(mDeleteIndex).delete();
            resetData();
            if(mClipDataList.isEmpty()) {
                setEmptyView();
            } else {
                iv_selectAll.setChecked(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // Runs on every return to the screen, so a change to the enabled setting made on another
        // screen shows up here.
        updateView();
    }

    /**
     * Logs, then starts the activity for a result. A null intent returns without starting
     * anything.
     */
    public static void startActivityForResultWithLogger(FragmentActivity act, Intent it, int requestCode) {
        Logger.d("");
        if(it == null) {
            return;
        }
        act.startActivityForResult(it, requestCode);
    }
}
