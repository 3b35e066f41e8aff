/*
 * Scans the device's photos for groups of similar images, lets the user choose which to delete,
 * deletes them and then opens the clean-result screen. onCreate posts a PhotoScanTask in scan mode
 * to a worker. The task sends its GroupResult to mHandler on the main looper, which stores the
 * groups and recommended indices and calls initData to build the list. Cleaning runs a second
 * PhotoScanTask in clean mode after a confirmation dialog, and its result arrives as another
 * message. The jump to the result page needs both mCleanFinish, set by that message, and
 * mCountDownFinish, set four seconds after confirming; both are checked on each frame of the
 * looping loading animation.
 */
package com.mobile.cleaner.vip.similarphoto;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.ad.AdManager;
import com.mobile.cleaner.app.ui.base.ToolBarActivity;
import com.mobile.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.mobile.cleaner.report.functionReport.ReportHelper;
import com.mobile.cleaner.utils.PackageUtils;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.ThreadUtils;
import com.mobile.cleaner.utils.ToastUtils;
import com.mobile.cleaner.utils.statistics.StatisticsReporter;
import com.mobile.cleaner.vip.applicationclear.AppClearEvent;
import com.mobile.cleaner.vip.similarphoto.bean.GroupResult;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoGroup;
import com.mobile.cleaner.vip.similarphoto.bean.PhotoItem;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCSimilarActivity extends ToolBarActivity {

    private RecyclerView recyclerView;
    private TextView btnClean;
    private ImageView imgToggle,imgEmpty;
    private SimilarAdapter similarAdapter;
    private ViewGroup loadSimilarPhotoLayout;
    private LottieAnimationView loadPhotoAnimView;
    private RelativeLayout rlContent;
    private TextView descContent;
    /**
     * Latest GroupResult, taken either from the scan or from the clean.
     */
    private GroupResult mSimilarPhotoData;
    /**
     * Running total in bytes of the selected photos, shown on the clean button; cleanSimilarPhoto
     * only asks to delete when it is above 0.
     */
    private long mSelectCleanSize;
    /**
     * False while a loading animation waits to navigate; resetState sets it true so the jump
     * happens once.
     */
    private boolean hasGoCleanResultAct;
    /**
     * Set four seconds after the user confirms cleaning, so the cleaning animation runs at least
     * that long before the result page.
     */
    private boolean mCountDownFinish;
    /**
     * Set only when the clean result message arrives.
     */
    private boolean mCleanFinish;
    /**
     * Groups shown in the list; the same list object goes to the adapter and to the clean task, so
     * the task reads the selection flags the UI set.
     */
    private List<PhotoGroup> tempPhotoGroupList = new ArrayList<>();
    private List<PhotoGroup> photoGroupList = new ArrayList<>();
    /**
     * Per group position, the item indices recommended for deletion; reapplied when the select-all
     * toggle is switched back on.
     */
    private HashMap<Integer, List<Integer>> photoRecommendIndexList = new HashMap<>();
    /**
     * Message codes that tell scan results apart from clean results in mHandler.
     */
    private static final int PHOTO_HANDLE_MESSAGE_CODE = 2105955;
    private static final int PHOTO_CLEAN_MESSAGE_CODE = 2105956;
    private PhotoScanTask mPhotoRunnable;
    /**
     * True means the recommended items are selected; starts true and toggleSelect flips it.
     */
    private boolean isToggleSelect = true;

    /**
     * Bound to the main looper, so worker results are applied on the UI thread; both cases replace
     * the group list and recommended indices and rebuild the list through initData.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case PHOTO_HANDLE_MESSAGE_CODE:
                    // The instanceof check ignores messages whose obj is not a GroupResult,
                    // including null.
                    if (msg.obj instanceof GroupResult) {
                        mSimilarPhotoData = (GroupResult) msg.obj;
                        tempPhotoGroupList = mSimilarPhotoData.getGroups();
                        //推荐项
                        photoRecommendIndexList = mSimilarPhotoData.getSelectedIndices();
                        // The result's total size becomes the starting selected size shown on the
                        // clean button.
                        mSelectCleanSize = mSimilarPhotoData.getTotalSize();
                        initData(true);
                    }
                    break;
                case PHOTO_CLEAN_MESSAGE_CODE:
                    if (msg.obj instanceof GroupResult) {
                        mCleanFinish = true;
                        mSimilarPhotoData = (GroupResult) msg.obj;
                        tempPhotoGroupList = mSimilarPhotoData.getGroups();
                        //推荐项
                        photoRecommendIndexList = mSimilarPhotoData.getSelectedIndices();
                        // After a clean the running total restarts at zero; initData(false) leaves
                        // the loading screen up for the animation listener to close.
                        mSelectCleanSize = 0;
                        initData(false);
                    }
                    break;

            }

        }
    };

    /**
     * With something selected, asks for confirmation, then shows the cleaning animation, starts
     * the four-second countdown and runs a clean-mode PhotoScanTask on a worker with the current
     * groups. With nothing selected it only shows a toast, and the statistics event is sent in
     * both cases.
     */
    private void cleanSimilarPhoto() {
        //执行清理操作
        if (mSelectCleanSize > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.hu)
                    .setMessage(R.string.vv)
                    .setPositiveButton(getString(R.string.ht), (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        // startLoadingAnim clears hasGoCleanResultAct, arming the animation
                        // listener for this clean.
                        startLoadingAnim(getString(R.string.g8), StringDecoder.decode(""));
                        ThreadUtils.postDelayedOnMain(() -> mCountDownFinish = true, 4 * 1000);

                        mPhotoRunnable = new PhotoScanTask(SCSimilarActivity.this, mHandler, StringDecoder.decode(""));
                        // The task reads selection flags from these shared group objects, so it
                        // sees the user's current choices.
                        mPhotoRunnable.setSelectedGroups(tempPhotoGroupList);
                        ThreadUtils.postOnWorker(mPhotoRunnable);
                    })
                    .setNegativeButton(getString(com.smart.mobile.cleaner.android.R.string.cancel), (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        } else {
            ToastUtils.showToast(this, StringDecoder.decode(""));
        }

        StatisticsReporter.onEvent(this, StringDecoder.decode(""));
    }

    /**
     * Fills the result-page intent from the static counters PhotoScanTask wrote during the last
     * clean; for example, after deleting 3 files the message gets 3 and their formatted total
     * size. Any exception while adding extras is swallowed so the page still opens, and request
     * code 12345 is matched in onActivityResult.
     */
    private void goCleanResult() {
        Intent intent = new Intent(this, CleanResultActivity.class);
        try {
            intent.putExtra(StringDecoder.decode(""), 6);
            intent.putExtra(StringDecoder.decode(""),
                    String.format(getString(R.string.ih),
                            PhotoScanTask.deletedCount, SizeUtils.formatSize(PhotoScanTask.deletedSize)));
            intent.putExtra(StringDecoder.decode(""), getString(R.string.ig));
        } catch (Exception ignored) {
        }
        startActivityForResultSafely(this, intent, 12345);
    }


    /**
     * Shows the empty image when there are no groups, otherwise the list; on the first (scan) call
     * it also hides the loading layout and ends the scanning state. Each call makes a new
     * SimilarAdapter and sets the click listeners again, so it can run again after a clean with
     * the remaining groups.
     */
    private void initData(boolean isFirst) {
        if (tempPhotoGroupList.size() == 0){
            rlContent.setVisibility(View.GONE);
            imgEmpty.setVisibility(View.VISIBLE);
        }else {
            // After a clean (isFirst false) rlContent stays hidden here; the animation listener
            // shows it one second after navigating.
            if (isFirst){
                rlContent.setVisibility(View.VISIBLE);
            }
            imgEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (isFirst) {
            loadSimilarPhotoLayout.setVisibility(View.GONE);
            setIsScanning(false);
        }
        imgToggle.setOnClickListener(view -> {
            Tracker.onClick(view);
            toggleSelect();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        similarAdapter = new SimilarAdapter(this, tempPhotoGroupList);

        recyclerView.setAdapter(similarAdapter);
        btnClean.setOnClickListener(view -> {
            Tracker.onClick(view);
            cleanSimilarPhoto();
        });
        // Adds the value the adapter reports on each selection change to the running total and
        // refreshes the button text.
        similarAdapter.setPhotoSelectListener(size -> {
            mSelectCleanSize = mSelectCleanSize + size;
            btnClean.setText(StringDecoder.decode("") + SizeUtils.formatSize(mSelectCleanSize));
        });
        btnClean.setText(StringDecoder.decode("") + SizeUtils.formatSize(mSelectCleanSize));
        if (isFirst) {
            loadPhotoAnimView.clearAnimation();
        }


    }

    /**
     * Binds the views, pads the content below the status bar and starts the scanning animation,
     * which stays until the first scan message arrives.
     */
    private void initView() {
        ViewGroup contentView = findViewById(R.id.wp);
        contentView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        Toolbar toolbar = findViewById(R.id.a4a);
        initActionBar(toolbar, getString(R.string.ig));
        recyclerView = findViewById(R.id.vn);
        imgToggle = findViewById(R.id.oe);
        btnClean = findViewById(R.id.h9);
        descContent = findViewById(R.id.kf);
        rlContent = findViewById(R.id.wj);
        imgEmpty = findViewById(R.id.oc);
        loadSimilarPhotoLayout = findViewById(R.id.ra);
        loadPhotoAnimView = findViewById(R.id.e2);
        startLoadingAnim(getString(R.string.ro), StringDecoder.decode(""));
    }


    /**
     * 加载清理结束页的广告
     */
    private void loadCleanResultAd() {
        // Only requests an ad when none has been fetched yet for that key.
        if (!AdManager.instance.hasFetchedAd(getApplicationContext(), StringDecoder.decode(""))) {
            AdManager.instance.loadAd(getApplicationContext(), StringDecoder.decode(""));
        }
    }

    /**
     * Marks navigation as done and clears both completion flags, so a later clean must set them
     * again before another jump.
     */
    private void resetState() {
        //重置一些标志性变量
        hasGoCleanResultAct = true;
        mCountDownFinish = false;
        mCleanFinish = false;
    }

    /**
     * Plays a looping Lottie animation, loaded from filePath, in place of the content, with
     * content as its caption. On each frame the listener checks whether a clean has finished and
     * the countdown has passed. If so, it opens the result page once and, a second later, hides
     * the loading layout and restores the content.
     */
    private void startLoadingAnim(String content, String filePath) {
        hasGoCleanResultAct = false;
        // fromFileSync reads the composition on the calling main thread before playback starts.
        final LottieComposition composition = LottieComposition.Factory.fromFileSync(this, filePath);
        loadPhotoAnimView.setComposition(composition);
        loadPhotoAnimView.setRepeatCount(ValueAnimator.INFINITE);
        loadPhotoAnimView.addAnimatorUpdateListener((animation) -> {
            //清理完成且倒计时结束后跳转结果页
            if (!hasGoCleanResultAct && mCleanFinish && mCountDownFinish) {
                if (!PackageUtils.isDestroyedOrFinishing(SCSimilarActivity.this)) {
                    // resetState runs before goCleanResult, so later frames see
                    // hasGoCleanResultAct true and do not open the page again.
                    resetState();
                    goCleanResult();
                    ThreadUtils.runOnUiDelayed(() -> {
                        // The delayed step skips the view changes if the activity was closed in
                        // the meantime.
                        if (!PackageUtils.isDestroyedOrFinishing(SCSimilarActivity.this)) {
                            loadSimilarPhotoLayout.setVisibility(View.GONE);
                            rlContent.setVisibility(View.VISIBLE);
                            loadPhotoAnimView.cancelAnimation();
                        }
                    }, 1000);
                }
            }
        });
        loadPhotoAnimView.playAnimation();
        rlContent.setVisibility(View.GONE);
        loadSimilarPhotoLayout.setVisibility(View.VISIBLE);
        descContent.setText(content);
    }

    /**
     * Switches between the two toggle icons and applies the new state to every group.
     */
    private void toggleSelect() {
        if (!isToggleSelect){
            imgToggle.setImageResource(R.drawable.ph);
            isToggleSelect = true;
        }else {
            imgToggle.setImageResource(R.drawable.pi);
            isToggleSelect = false;
        }
        updatePhotoGroupList(isToggleSelect);
    }

    /**
     * When checked, marks each group's recommended indices selected and sums their sizes, leaving
     * items that are not recommended with their current flag; when unchecked, it clears every flag
     * and the total stays 0. Example: group 0 with sizes 3, 2 and 1 MB and recommended indices [1,
     * 2] gets items 1 and 2 selected, for a total of 3 MB.
     */
    private void updatePhotoGroupList(boolean isChecked) {
        mSelectCleanSize = 0;
        if (isChecked){
            for (int i = 0; i < tempPhotoGroupList.size(); ++i) {
                // Recommended indices are keyed by group position; a group with no entry gets no
                // new selection.
                List<Integer> integers = photoRecommendIndexList.get(i);
                List<PhotoItem> photoItems = tempPhotoGroupList.get(i).getItems();
                for (int j = 0; j < photoItems.size(); j++) {
                    PhotoItem photoItem = photoItems.get(j);
                    if (integers != null && integers.contains(j)){
                        photoItem.setSelected(true);
                        mSelectCleanSize += photoItem.getSize();
                    }
                }
            }
        }else {
            for (int i = 0; i < tempPhotoGroupList.size(); ++i) {
                List<PhotoItem> photoItems = tempPhotoGroupList.get(i).getItems();
                for (int j = 0; j < photoItems.size(); j++) {
                    PhotoItem photoItem = photoItems.get(j);
                    photoItem.setSelected(false);
                }
            }
        }
        btnClean.setText(StringDecoder.decode("") + SizeUtils.formatSize(mSelectCleanSize));
        // Rebinds every group so the grids and per-group counts show the new flags.
        similarAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code used by goCleanResult; coming back from the result page loads
        // the ad again if none is fetched.
        if (requestCode == 12345) {
            loadCleanResultAd();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //全屏沉浸式
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd);
        EventBus.getDefault().register(this);

        // The scan result is handled on the main looper, which can only process it after onCreate
        // returns, so initView has bound the views by then.
        mPhotoRunnable = new PhotoScanTask(this, mHandler, StringDecoder.decode(""));
        //启动线程
        ThreadUtils.postOnWorker(mPhotoRunnable);
        initView();
        StatisticsReporter.onEvent(this, StringDecoder.decode(""));
        //加载清理结束页广告
        loadCleanResultAd();
        ReportHelper.configure(ReportHelper.channel, StringDecoder.decode(""), StringDecoder.decode(""));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(mPhotoRunnable);
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppClearEvent appClearEvent) {
        if (!PackageUtils.isDestroyedOrFinishing(SCSimilarActivity.this)) {
            finish();
        }
    }

    /**
     * Worker job with two modes chosen by action. Scan loads the photos, groups similar ones,
     * marks duplicates and posts the groups that have more than one item. Clean deletes the
     * selected files and posts a result built from the deleted paths. Results return through
     * handler, and deletedCount and deletedSize are static so goCleanResult can read them
     * afterwards.
     */
    static class PhotoScanTask implements Runnable {
        public static final String SCAN_ACTION = StringDecoder.decode("");
        public static final String CLEAN_ACTION = StringDecoder.decode("");
        private Handler handler;
        private Context context;
        private String action;
        private List<PhotoGroup> similarGroups = new ArrayList<>();
        private List<PhotoGroup> selectedGroups = new ArrayList<>();
        /**
         * Static counters overwritten by each clean and read by the activity when it opens the
         * result page.
         */
        public static int deletedCount = 0;
        public static long deletedSize = 0L;

        public PhotoScanTask(Context context, Handler handler, String action) {
            this.context = new WeakReference<>(context).get();
            this.handler = handler;
            this.action = action;
        }

        public void setSelectedGroups(List<PhotoGroup> selectedGroups) {
            this.selectedGroups = selectedGroups;
        }

        @Override
        public void run() {
            // The action string is compared with equals against the two constants; any other value
            // does nothing.
            if (action.equals(SCAN_ACTION)) {
                   List<PhotoItem> photoItems = PhotoLoader.loadPhotos(context);
                   List<PhotoGroup> groups = SimilarPhotoFinder.groupSimilar(context, photoItems);
                   GroupSelector.selectDuplicates(groups);
                    GroupResult result = new GroupResult();
                    for (int i = 0; i < groups.size(); i++) {
                        // Single-item groups have nothing similar and are dropped before counting.
                        if (groups.get(i).getItems().size() > 1){
                            similarGroups.add(groups.get(i));
                        }
                    }
                    // selectAndCount fills result from the kept groups; the activity uses its
                    // total size as the starting selection.
                    GroupSelector.selectAndCount(result, similarGroups);
                    Message messageResult = new Message();
                    messageResult.what = PHOTO_HANDLE_MESSAGE_CODE;
                    messageResult.obj = result;
                    handler.sendMessage(messageResult);
            } else if (action.equals(CLEAN_ACTION)) {
                    List<String> files = GroupSelector.selectedPaths(selectedGroups);
                    // With no selected paths the task returns without a message, so mCleanFinish
                    // stays false.
                    if (files.size() == 0) return;
                    GroupSelector.deleteFiles(files, context, (paths, totalDeletedSize) -> {
                        GroupResult deletedResult = new GroupResult();
                        GroupSelector.excludePaths(paths, selectedGroups, deletedResult);
                        // The counters are written before the message is sent, so goCleanResult
                        // reads this clean's values.
                        deletedCount = paths.size();
                        deletedSize = totalDeletedSize;
                        Message message = new Message();
                        message.what = PHOTO_CLEAN_MESSAGE_CODE;
                        message.obj = deletedResult;
                        handler.sendMessage(message);
                    });
            }

        }
    }

    /**
     * Logs the call, ignores a null intent and otherwise starts the activity for a result.
     */
    public static void startActivityForResultSafely(FragmentActivity activity, Intent intent, int requestCode){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(intent == null){
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
