/*
 * Runs the boost step that follows the scan. It attaches a SaverBoostPresenterImpl in onCreate,
 * hides the host's action bar and starts the boost after the first layout pass. The presenter
 * reports back through SaverBoostView: onBoostStart asks it to show the result, and
 * onBoostFinished closes the host. The presenter is detached in onDestroy.
 */
package com.mobile.cleaner.app.ui.saver;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.BaseActivity;
import com.mobile.cleaner.app.ui.saver.constract.SaverBoostPresenter;
import com.mobile.cleaner.app.ui.saver.constract.SaverBoostView;
import com.mobile.cleaner.app.ui.saver.presenter.SaverBoostPresenterImpl;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

public class SaverFragment extends Fragment implements
        SaverBoostView {
    public static final String TAG = StringDecoder.decode("");

public static SaverFragment newInstance() {
        return new SaverFragment();
    }
    private LottieAnimationView boost_anim_view ;
    private SaverBoostPresenter mPresenter;

    @Override public void onBoostFinished() {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // The checks avoid calling finish on a detached or already closing host.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // 完成后直接返回。
            getActivity().finish();
        }
    }

    @Override public void onBoostStart(int time) {
        AppLogger.debug(TAG, StringDecoder.decode(""));
        // The time argument is not used; getActivity may return null here if the fragment has been
        // detached.
        mPresenter.showResult(getActivity());
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SaverBoostPresenterImpl();
        mPresenter.attachView(this);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ex, container, false);
        // The host must be a BaseActivity with a support action bar set, as BatterySaverActivity
        // does in onCreate.
        BaseActivity activity = (BaseActivity)getActivity();
        if (activity != null){
            activity.getSupportActionBar().hide();
        }

        AppPreferences.getInstance().getLastBoostTime();

        boost_anim_view = view.findViewById(R.id.gb);

        ViewTreeObserver vto = view.getViewTreeObserver();
        // Waiting for global layout starts the boost only after the views are measured. The
        // listener removes itself first so that it runs once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Before API 16 only the older remove method exists, hence the version branch.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    //noinspection deprecation
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mPresenter.startBoost(getActivity());
            }
        });

        return view;
    }

    @Override public void onDestroy() {

        super.onDestroy();
        if (mPresenter != null) {
            // Pairs with the attachView call made in onCreate.
            mPresenter.detachView();
        }
    }
}
