/*
 * Lists scan results, lets the user adjust the selection, runs the clean and then hands off to the
 * result screen. onCreate builds the presenter, which collects the items; onCreateView reads the
 * auto-clean flag and only then calls initView, which wires the adapter and starts cleaning at
 * once when that flag is set. The presenter drives this view through the JunkScanResultView
 * callbacks: button and size updates after each selection change, the clean animation, and finally
 * gotoCleanResult. A three-second timer started in showCleanAnim releases the presenter's wait, so
 * the animation stays up while cleaning completes.
 */
package com.mobile.cleaner.app.ui.junkclean.junkscanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.mobile.cleaner.ad.AdRemoteConfig;
import com.mobile.cleaner.ad.AdShowHelper;
import com.mobile.cleaner.app.ui.base.BaseFragment;
import com.mobile.cleaner.app.ui.featureguide.FeatureGuide;
import com.mobile.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.mobile.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.mobile.cleaner.app.ui.main.event.RefreshEvent;
import com.mobile.cleaner.app.ui.main.event.StorageChangedEvent;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.data.junk.base.JunkItem;
import com.mobile.cleaner.data.junk.base.JunkType;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.smart.mobile.cleaner.android.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class JunkScanResultFragment extends BaseFragment implements JunkScanResultView, JunkScanResultAdapter.SelectItemChangedCallback {
    public static final String TAG = JunkScanResultFragment.class.getSimpleName();

    // 是否自动清理
    private boolean isAutoClean = false;
    /**
     * Guards gotoCleanResult so the result screen is opened at most once per fragment.
     */
    private boolean hasGotoCleanResult = false;

    @BindView(R.id.mz)
    TextView mJunkSizeUnitTextView;
    @BindView(R.id.my)
    TextView mJunkSizeTextView;
    @BindView(R.id.vo)
    RecyclerView mRecyclerView;
    @BindView(R.id.kx)
    TextView mJunkCleanBtn;
    @BindView(R.id.e1)
    ViewGroup mAnimLayout;
    @BindView(R.id.mx)
    ViewGroup mHeaderContainer;

    @BindView(R.id.il)
    LottieAnimationView mCleanAnim;
    @BindView(R.id.bc)
    ViewGroup mAdContainer;
    @BindView(R.id.ba)
    ViewGroup mAdContainerLayout;

    private JunkScanResultAdapter mAdapter;
    private JunkScanResultPresenter mPresenter;

    /**
     * Timer subscription from showCleanAnim, kept so onDestroy can cancel it before it calls into
     * the presenter.
     */
    private Disposable mDisposable;

    @SuppressLint("HandlerLeak")
    private Handler cleanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Passes the number and unit joined into one string, for example 12.5 and MB become 12.5MB;
     * the guide flag is set even when the activity is missing or the array has fewer than two
     * parts, in which case nothing opens.
     */
    private void goJunkCleanResultActivity(String[] junkSize) {
        FeatureGuide.getInstance().cleanResultShown = true;
        if (getActivity() != null && junkSize != null && junkSize.length >= 2)
            ((JunkCleanActivity) getActivity()).showCleanResultActivity(junkSize[0] + junkSize[1]);
    }

    private void initCleanAnimation() {
        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), 
                StringDecoder.decode(""));
        mCleanAnim.setComposition(composition);
        // A repeat count of -1 loops the animation until it is stopped, so it keeps playing for as
        // long as the clean screen is shown.
        mCleanAnim.setRepeatCount(-1);
        mCleanAnim.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });
    }

    private void initView(View view) {
        setUnbinder(ButterKnife.bind(this, view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the presenter's own item list, so checkbox changes land on the same
        // JunkItem objects that the presenter and doClean read.
        mAdapter = new JunkScanResultAdapter(mPresenter.getItems());
        mAdapter.setCallback(this);
        mRecyclerView.setAdapter(mAdapter);
        // Called once up front so the button label, enabled state and header size reflect the
        // initial selection before any click.
        onSelectItemChanged();
        // In auto-clean mode the button is hidden and cleaning starts immediately, without user
        // input.
        if (isAutoClean) {
            mJunkCleanBtn.setVisibility(View.GONE);
            performClean();
        }

        if (AdRemoteConfig.isAdEnabled(StringDecoder.decode(""))) {
            AdShowHelper.showAdWithCallback(getActivity(), mAdContainer, StringDecoder.decode("")
                    , 11, new AdShowHelper.AdCallback() {
                        @Override
                        public void onBeforeShow() {
                            super.onBeforeShow();
                            try {
                                mAdContainerLayout.setVisibility(View.VISIBLE);
                            } catch (Exception e1) {
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.kx)
    public void onCleanClick(View view) {
        doClean();
    }

    public static JunkScanResultFragment newInstance(boolean isAutoClean) {
        JunkScanResultFragment fragment = new JunkScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(""), isAutoClean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared by the button path and the auto-clean path: the presenter starts the clean, the
     * looping animation is prepared, and a RefreshEvent is posted.
     */
    private void performClean() {
        mPresenter.startClean();
        initCleanAnimation();
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void disableCleanBtn() {
        mJunkCleanBtn.setVisibility(View.GONE);
    }

    public void doClean() {
        // Any exception in this sequence is swallowed, leaving the screen as it is.
        try {
            // 清理过一次之后，就不显示
            mAdContainerLayout.setVisibility(View.GONE);
            performClean();

            // recordR is called once per selected memory item, so three selected memory entries
            // record three times; unselected ones and other types are skipped.
            List<MultiCheckJunkScanResultItem> items = mPresenter.getItems();
            for (MultiCheckJunkScanResultItem item : items) {
                for (JunkItem junkItem : item.junkItems) {
                    if (junkItem.getType() == JunkType.MEMORY_JUNK && junkItem.isSelected()) {
                        AppPreferences.getInstance().recordR();
                    }
                }
            }
        } catch (Exception e2) {

        }
    }

    @Override
    public void gotoCleanResult(String[] junkSize) {
        if (!hasGotoCleanResult) {
            hasGotoCleanResult = true;
            goJunkCleanResultActivity(junkSize);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new JunkScanResultPresenterImpl(getActivity());
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.eq, container, false);
        // Read before initView, which depends on isAutoClean; the arguments are expected to come
        // from newInstance.
        isAutoClean = getArguments().getBoolean(StringDecoder.decode(""));
        EventBus.getDefault().post(new StorageChangedEvent());
        JunkCleanActivity activity = (JunkCleanActivity) getActivity();
        if (activity != null) {
            activity.switchCleanStatusColor(R.color.ev, R.color.eu);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending three-second timer so releaseCleanWait is not triggered after the
        // fragment is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onSelectItemChanged() {
        mPresenter.onSelectItemChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void setCleanBtnEnabled(boolean enabled, String[] totalSize) {

        // totalSize holds the number then the unit, appended after the label with one space, for
        // example the label followed by 12.5MB.
        if (totalSize != null) {
            mJunkCleanBtn.setText(getString(R.string.g7) + " " + totalSize[0] + totalSize[1]);
        }
        // In auto-clean mode the button is hidden, so its enabled state is left alone.
        if (!isAutoClean) {
            mJunkCleanBtn.setEnabled(enabled);
        }
    }


    @Override
    public void showCleanAnim(long totalSize) {
        // 隐藏清理按钮
        mJunkCleanBtn.setVisibility(View.GONE);
        mHeaderContainer.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mAnimLayout.setVisibility(View.VISIBLE);
        JunkCleanActivity activity = (JunkCleanActivity) getActivity();
        if (activity != null) {
            activity.switchCleanStatusColor(R.color.c7, R.color.c6);
        }
        // 最少展示三秒
        mCleanAnim.playAnimation();

        // After three seconds on the main thread the presenter's latch is released, letting the
        // background clean deliver its result; the subscription is stored so onDestroy can cancel
        // it.
        mDisposable = Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mPresenter.releaseCleanWait());

    }

    @Override
    public void updateSizeInfo(String[] junkSize) {
        // junkSize[0] is the number and junkSize[1] the unit, shown in separate text views; a null
        // array leaves both unchanged.
        if (junkSize != null) {
            mJunkSizeTextView.setText(junkSize[0]);
            mJunkSizeUnitTextView.setText(junkSize[1]);
        }
    }
}
