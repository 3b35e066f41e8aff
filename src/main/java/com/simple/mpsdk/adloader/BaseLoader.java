/*
 * Holds the config, host, load state, eCPM and per-ad load times that every network loader shares,
 * and maps each AdAdapter job onto an overridable method. initSdk (or initLoader) must run first:
 * the ids, gates and revenue reports read the config, context and reporter it stores, and answer
 * null or refuse while these are unset. Notifications go through the host from setHost, so a
 * loader with no host reports nothing. markLoaded stamps an ad, markShown removes the stamp, and
 * isExpired reads the stamps.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.simple.mpsdk.ConfigPrefs;
import com.simple.mpsdk.DoubleTimedEventRecord;
import com.simple.mpsdk.ScaledTimedEventRecord;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.framework.ForegroundMonitor;
import com.simple.mpsdk.internallistener.AdAdapter;
import com.simple.mpsdk.internallistener.AdAdapterHost;
import com.simple.mpsdk.internallistener.AdAdapterListener;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.stat.DefaultStatReporter;
import com.simple.mpsdk.stat.StatReporter2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The base of the network loaders. The placement controller drives a loader by the {@link AdAdapter} names
 * (loadNative, showBanner, isSplashReady, ...); the Max loader implements the same jobs under its own names
 * (loadNativeAd, showBannerAd, isAppOpenAdReady, ...), which the adapter methods here hand on to.
 * A placement whose config is active may load each format.
 */
public class BaseLoader implements AdAdapter {

    /** How long a loaded ad stays valid when the config gives no expiry. */
    static final long DEFAULT_EXPIRE_MILLIS = 60 * 60 * 1000L;

    // The two loaders name the same state differently
    protected Context mContext;
    /**
     * Each name pair below holds the same value: initLoader writes both, and the methods here read
     * either one (isBlocked reads mContext, reportRevenue reads context), so any new write must
     * set both.
     */
    protected Context context;
    protected ConfigEntry mAdEntry;
    protected ConfigEntry adConfig;
    protected StatReporter2 mReporter;
    protected StatReporter2 statReporter;

    /**
     * Null until setHost; getListener then returns null and every notification here is skipped.
     */
    private AdAdapterHost host;
    private volatile boolean loading;
    private int loadStatus;
    private int loadScene;
    private volatile boolean showing;
    private boolean destroyed;
    private double ecpm;
    /**
     * Ad object to the wall-clock millis of its load. ConcurrentHashMap takes no null key, which
     * is why markLoaded, markShown and isExpired test the ad for null first.
     */
    private final Map<Object, Long> loadTimes = new ConcurrentHashMap<>();

    @Override
    public void initSdk(Context context, ConfigEntry config) {
        initLoader(context, config);
    }

    public void initLoader(Context context, ConfigEntry config) {
        this.mContext = this.context = context;
        this.mAdEntry = this.adConfig = config;
        try {
            // If the reporter can't be had, the failure is only logged and both reporter fields
            // stay null; dispatchRevenue and reportRevenue then drop their events.
            this.mReporter = this.statReporter = DefaultStatReporter.getInstance();
        } catch (Exception e) {
            Logger2.verbose(Logger2.TAG, formatLog("no reporter: " + e));
        }
    }

    @Override
    public void setHost(AdAdapterHost host) {
        this.host = host;
    }

    public AdAdapterListener getListener() {
        // Asked of the host on every call, not cached, so a host can hand out a different listener
        // later.
        return host != null ? host.getListener(this) : null;
    }

    public AdAdapterListener getAdListener() {
        return getListener();
    }

    // ids and names

    @Override
    public String getName() {
        return getSlotId();
    }

    /** The network (Max: its SDK name; TradPlus: the config's path). */
    public String getAdType() {
        return adConfig != null ? adConfig.getPath() : null;
    }

    @Override
    public String getSdkName() {
        return getAdType();
    }

    public String getSlotId() {
        return adConfig != null ? adConfig.getKey() : null;
    }

    @Override
    public String getPlacementId() {
        return getSlotId();
    }

    public String getAdUnitId() {
        return adConfig != null ? adConfig.getToken() : null;
    }

    public String getPlacement() {
        return getSlotId();
    }

    public String resolvePlacement(String placement) {
        // Null or empty falls back to the slot id: "" gives the config key, while "home" stays
        // "home".
        return TextUtils.isEmpty(placement) ? getPlacement() : placement;
    }

    public String getSceneId() {
        return getPlacement();
    }

    public String getSceneIdFor(String placement) {
        return resolvePlacement(placement);
    }

    /** The flag of a click, which clears the placement's saved events. */
    public String getClickExtra() {
        return getSlotId();
    }

    @Override
    public AdInfo getAdInfo() {
        // The id is read once here, so the returned AdInfo keeps the token of the config set at
        // this moment; AdInfo has one method, so a lambda implements it.
        final String adId = getAdUnitId();
        return () -> adId;
    }

    public String formatLog(String msg) {
        return getName() + " " + getSlotId() + " " + msg;
    }

    // state

    public void setLoadStatus(boolean loading, int status) {
        this.loading = loading;
        this.loadStatus = status;
        // Starting a load clears showing; finishing one (loading false) leaves it as it was.
        if (loading) {
            showing = false;
        }
    }

    public void setLoadState(boolean loading, int status) {
        setLoadStatus(loading, status);
    }

    public void setLoadScene(int scene) {
        this.loadScene = scene;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setRevenue(double revenue) {
        this.ecpm = revenue;
    }

    public void setEcpm(double ecpm) {
        setRevenue(ecpm);
    }

    @Override
    public double getEcpm() {
        return ecpm;
    }

    public void markLoaded(Object ad) {
        if (ad != null) {
            // Loading the same object again restarts its expiry clock.
            loadTimes.put(ad, System.currentTimeMillis());
        }
    }

    public void recordLoadTime(Object ad) {
        markLoaded(ad);
    }

    public void markShown(Object ad) {
        // showing is set even for a null ad; removing the stamp makes a shown ad read as expired.
        showing = true;
        if (ad != null) {
            loadTimes.remove(ad);
        }
    }

    public void clearLoadTime(Object ad) {
        markShown(ad);
    }

    /** An ad that was never loaded, was shown already, or was loaded too long ago. */
    public boolean isExpired(Object ad) {
        Long time = ad != null ? loadTimes.get(ad) : null;
        if (time == null) {
            return true;
        }
        // An expiry of zero or less in the config means the default: with it unset, an ad loaded
        // 3,600,001 ms ago is expired, but one loaded exactly 3,600,000 ms ago is not, since the
        // test is strictly greater.
        long expire = adConfig != null && adConfig.getExpireTime() > 0 ? adConfig.getExpireTime() : DEFAULT_EXPIRE_MILLIS;
        return System.currentTimeMillis() - time > expire;
    }

    public void notifyLoaded(boolean fromCache) {
        if (getListener() != null) {
            getListener().onAdLoaded(this);
        }
    }

    public boolean isAutoLoad() {
        return adConfig != null && adConfig.isCacheable();
    }

    // gates

    /** The app's ad gate (ConfigPrefs) refuses this placement. */
    public boolean isBlocked() {
        // Blocked too when no context was given, since the gate needs one; the gate is asked with
        // placement id, ad unit id and network name.
        return mContext == null || !ConfigPrefs.getInstance(mContext).isAdAllowed(getPlacementId(), getAdUnitId(), getAdType());
    }

    public boolean isDisabled() {
        return isBlocked();
    }

    public boolean canLoad() {
        // All four format gates share this one check: a config that is present and active.
        return adConfig != null && adConfig.isActive();
    }

    public boolean isLoadAllowed() {
        return canLoad();
    }

    @Override
    public boolean isNativeLoadable() {
        return canLoad();
    }

    @Override
    public boolean isBannerLoadable() {
        return canLoad();
    }

    @Override
    public boolean isInterstitialLoadable() {
        return canLoad();
    }

    @Override
    public boolean isSplashLoadable() {
        return canLoad();
    }

    // views

    public Context getViewContext() {
        // Prefers the activity in front for inflating views, falling back to the stored context
        // when none is held; the first call creates the monitor, which registers itself with the
        // Application.
        Activity activity = mContext != null ? ForegroundMonitor.getInstance(mContext).getCurrentActivity() : null;
        return activity != null ? activity : mContext;
    }

    /** Puts a view in the place of another, with its layout params. */
    public void replaceView(View old, View view) {
        // The cast needs the parent to be a ViewGroup. Nothing happens when the old view is
        // detached or the new one is null.
        ViewGroup parent = old != null ? (ViewGroup) old.getParent() : null;
        if (parent != null && view != null) {
            int index = parent.indexOfChild(old);
            // Removing at the old index and adding at the same index keeps sibling order; copying
            // the id and layout params keeps id lookups and sizing pointing at the new view.
            parent.removeViewAt(index);
            view.setId(old.getId());
            parent.addView(view, index, old.getLayoutParams());
        }
    }

    public void copyIconView(ImageView target, View source) {
        if (target != null && source instanceof ImageView) {
            // Shares the source's drawable object, not a copy; a source of another type is
            // ignored.
            target.setImageDrawable(((ImageView) source).getDrawable());
        }
    }

    // revenue

    public void dispatchRevenue(String adUnitId, DoubleTimedEventRecord event) {
        // The two revenue paths use different field pairs and reporter calls: this one a session
        // event, reportRevenue a page event; each drops the event when its reporter is null.
        if (mReporter != null) {
            mReporter.reportSessionEvent(mContext, adUnitId, event);
        }
    }

    public void reportRevenue(String adUnitId, ScaledTimedEventRecord event) {
        if (statReporter != null) {
            statReporter.reportPageEvent(context, adUnitId, event);
        }
    }

    // the adapter's jobs, handed on to the Max names

    @Override
    public boolean isAdLoaded() {
        // True when any of the five formats is ready, checked in this order and stopping at the
        // first; the base methods all answer false.
        return isNativeReady() || isBannerReady() || isInterstitialReady() || isSplashReady() || isRewardReady();
    }

    @Override
    public void loadNative(AdParams params) {
        loadNativeAd(params);
    }

    @Override
    public void loadBanner(int bannerType) {
        loadBannerAd(bannerType);
    }

    @Override
    public void loadInterstitial() {
        loadInterstitialAd();
    }

    @Override
    public void loadSplash() {
        loadAppOpenAd();
    }

    @Override
    public void showNative(ViewGroup container, AdParams params) {
        showNativeAd(container, params);
    }

    @Override
    public void showBanner(ViewGroup container) {
        showBannerAd(container);
    }

    @Override
    public boolean showInterstitial(String placement) {
        return showInterstitialAd(placement);
    }

    @Override
    public boolean showSplash(ViewGroup container) {
        return showAppOpenAd(container);
    }

    @Override
    public boolean isNativeReady() {
        return isNativeAdReady();
    }

    @Override
    public boolean isBannerReady() {
        return isBannerAdReady();
    }

    @Override
    public boolean isInterstitialReady() {
        return isInterstitialAdReady();
    }

    @Override
    public boolean isSplashReady() {
        return isAppOpenAdReady();
    }

    @Override
    public boolean isRewardReady() {
        return isRewardedAdReady();
    }

    /** A loader with no network for a format has no ad to give: the load fails with code 1. */
    private void noNetwork() {
        // onAdFailed is the listener's default that hands on to onAdLoadFailed, so a controller
        // implementing only onAdLoadFailed still hears of it.
        if (getListener() != null) {
            getListener().onAdFailed(1);
        }
    }

    public void loadNativeAd(AdParams params) {
        noNetwork();
    }

    public void loadBannerAd(int bannerType) {
        noNetwork();
    }

    public void loadInterstitialAd() {
        noNetwork();
    }

    public void loadAppOpenAd() {
        noNetwork();
    }

    /**
     * The show defaults do nothing; the boolean ones answer false, meaning no ad was shown.
     */
    public void showNativeAd(ViewGroup container, AdParams params) {
    }

    public void showBannerAd(ViewGroup container) {
    }

    public boolean showInterstitialAd(String placement) {
        return false;
    }

    public boolean showAppOpenAd(ViewGroup container) {
        return false;
    }

    public boolean isNativeAdReady() {
        return false;
    }

    public boolean isBannerAdReady() {
        return false;
    }

    public boolean isInterstitialAdReady() {
        return false;
    }

    public boolean isAppOpenAdReady() {
        return false;
    }

    public boolean isRewardedAdReady() {
        return false;
    }
}
