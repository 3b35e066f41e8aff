/*
 * Fragment that shows a stored size value and an app-name message and turns four buttons into
 * actions: open a decoded URI, show the rate dialog, open SettingsActivity, or share the app. It
 * creates a MainPresenterImpl in onCreate and detaches it in onDestroy. Its views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView, so the bound fields can be used only
 * between those two calls.
 */
package com.mobile.cleaner.app.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.main.contract.MainPresenter;
import com.mobile.cleaner.app.ui.main.contract.MainView;
import com.mobile.cleaner.app.ui.main.presenter.MainPresenterImpl;
import com.mobile.cleaner.app.ui.settings.SettingsActivity;
import com.mobile.cleaner.data.prefs.AppPreferences;
import com.mobile.cleaner.utils.StatusBarUtils;
import com.mobile.cleaner.utils.SizeUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.safedk.android.utils.Logger;
import com.smart.mobile.cleaner.android.R;

public class MineFragment extends Fragment implements View.OnClickListener , MainView {
    private Unbinder unbinder;
    /**
     * Filled by MineFragment_ViewBinding when ButterKnife.bind runs, and set back to null on
     * unbind.
     */
    @BindView(R.id.ru)
    TextView totalSpace;
    @BindView(R.id.zd)
    TextView saveSpaceContent;
    private MainPresenter mPresenter;
    private static final String TAG = StringDecoder.decode("");

    /**
     * The binding sends clicks on these four ids here, and any other id falls through and does
     * nothing.
     */
    @Override
    @OnClick({R.id.vd, R.id.tz, R.id.lm, R.id.b1})
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.b1:
                // Any failure to start the activity, such as no app handling the intent, is
                // swallowed, so the click does nothing.
                try {
                    safedkFragmentStartActivity(this, new Intent(StringDecoder.decode(""),
                            Uri.parse(StringDecoder.decode(""))));
                } catch (Exception ignored) {

                }
                break;
            case R.id.vd:
                // The dialog needs a live activity to reach a FragmentManager, so it is skipped
                // while the fragment is detached or the activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                mPresenter.showRateDialog(getActivity()) ;
                break;
            case R.id.tz:
                Intent intent3 = new Intent(v.getContext(), SettingsActivity.class);
                safedkContextStartActivity(v.getContext(), intent3);
                break;
            case R.id.lm:
                mPresenter.shareApp(getActivity());
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so the presenter outlives view recreation; attachView has to run
        // before any click shows the rate dialog.
        mPresenter = new MainPresenterImpl();
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f2, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if the view was never created, and unbinding drops the references to
        // the destroyed views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initView(View view) {

        unbinder = ButterKnife.bind(this, view);
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);

        showUsageInfo();
        // Formats R.string.mk with the app name as its argument.
        saveSpaceContent.setText(String.format(getString(R.string.mk,
                getString(R.string.app_name))));
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    public void refreshHomeStatus(boolean isVisibleToUser) {
    }

    private void showUsageInfo() {
        AppLogger.debug(TAG ,StringDecoder.decode("")+SizeUtils.scaleToUnit(AppPreferences.getInstance().getStartTime()));
        // The text is replaced only when the scaled value is positive; otherwise the text from the
        // layout stays.
        if (SizeUtils.scaleToUnit(AppPreferences.getInstance().getStartTime()) > 0) {
            totalSpace.setText(SizeUtils.formatSize(AppPreferences.getInstance().getStartTime()));
        }

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, when the bound TextViews are not yet set, so the
        // refresh is skipped then.
        if (isVisibleToUser && getView() != null) {
            showUsageInfo();
        }
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void safedkFragmentStartActivity(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
