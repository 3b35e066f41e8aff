/*
 * Shows the details of one installed app (icon, name, version, size, package name and install
 * date) taken from the fragment's arguments. onCreate reads the arguments into fields through
 * initData, then onCreateView inflates the layout and copies those fields into views bound with
 * ButterKnife, so the arguments must be set before the fragment is created. The icon comes from
 * the package manager by package name, with a bundled drawable as fallback. Without a version the
 * version row is hidden but keeps its space.
 */
package com.mobile.cleaner.app.ui.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.base.BaseFragment;
import com.mobile.cleaner.utils.log.AppLogger;
import com.smart.mobile.cleaner.android.R;

public class AppDetailFragment extends BaseFragment {

    public static final String TAG = StringDecoder.decode("");

    public static final String KEY_APP_NAME = StringDecoder.decode("");
    public static final String KEY_APP_VERSION = StringDecoder.decode("");
    public static final String KEY_APP_PACKAGENAME = StringDecoder.decode("");
    public static final String KEY_APP_DATE = StringDecoder.decode("");
    public static final String KEY_APP_SIZE = StringDecoder.decode("");
    public static final String KEY_APP_ICON = StringDecoder.decode("");

    @BindView(R.id.ea)
    ImageView iconImage;

    @BindView(R.id.eh)
    TextView appNameView;

    @BindView(R.id.eq)
    TextView versionView;

    @BindView(R.id.eo)
    TextView sizeView;

    @BindView(R.id.el)
    TextView packageView;

    @BindView(R.id.e_)
    TextView dateView;

    @BindView(R.id.a79)
    LinearLayout versionContainer;

    Drawable iconDrawable;
    String appName;
    String versionName;
    String appPackageName;
    String appSize;
    String appInstallTime;

    /**
     * getArguments() is used without a null check, so the fragment must be created with an
     * arguments bundle.
     */
    private void initData() {

        // versionName stays null when the key is absent, and initView relies on that null to hide
        // the version row.
        if (getArguments().containsKey(KEY_APP_VERSION))
            versionName = getArguments().getString(KEY_APP_VERSION);

        appName = getArguments().getString(KEY_APP_NAME);

        appPackageName = getArguments().getString(KEY_APP_PACKAGENAME);

        // 包含包名时根据包名来查找Icon，找不到则用默认图标
        if (getArguments().containsKey(KEY_APP_PACKAGENAME)) {
            iconDrawable = getIconDrawable(appPackageName);
        }

        if (iconDrawable == null) {
            iconDrawable = getResources().getDrawable(R.mipmap.bv);
        }

        appSize = getArguments().getString(KEY_APP_SIZE);

        appInstallTime = getArguments().getString(KEY_APP_DATE);

        AppLogger.debug(TAG, StringDecoder.decode("") + appName);
    }

    private void initView(View view) {

        AppLogger.debug(TAG, StringDecoder.decode(""));
        // Binding must happen before any view field below is touched; the unbinder is passed to
        // the base class through setUnbinder.
        Unbinder unbinder = ButterKnife.bind(this, view);
        setUnbinder(unbinder);

        iconImage.setImageDrawable(iconDrawable);

        appNameView.setText(appName);

        if (this.versionName != null) {
            versionView.setText(versionName);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            versionContainer.setVisibility(View.INVISIBLE);
        }

        // Each label is prefixed to the raw argument string; a missing value is appended as the
        // text null by string concatenation.
        String s = getResources().getString(R.string.dq) + appSize;

        sizeView.setText(s);

        String s2 = getResources().getString(R.string.ap) + appInstallTime;

        dateView.setText(s2);

        String s3 = getResources().getString(R.string.dp) + appPackageName;

        packageView.setText(s3);

    }

    /**
     * 获取应用程序图标
     */
    public Drawable getIconDrawable(String packageName) {
        // Returns null instead of throwing when the package is not installed, so initData can fall
        // back to a default icon.
        ApplicationInfo info = null;
        PackageManager pm = null;

        try {
            pm = getContext().getApplicationContext().getPackageManager();
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (pm == null || info == null) {
            return null;
        }
        return pm.getApplicationIcon(info);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fb, container, false);

        initView(view);

        return view;
    }
}
