/*
 * Loads and shows AppLovin MAX banner or MREC, native, interstitial and app-open ads for one
 * configured entry, and answers readiness checks for rewarded ads, on top of BaseLoader's load
 * status, expiry, reporting and listener plumbing. Each public load method checks, in order, the
 * blocked state, an SDK built from a key found in config data or manifest metadata, canLoad, an
 * already-ready ad and an in-flight load, and only then builds a MAX object. That object's
 * listeners update load status and revenue, report events and forward callbacks to the listener;
 * the matching show method attaches or presents the ready object and marks it shown. Static state
 * (the init flag, the SDK settings and the rewarded ad) is shared by every loader instance, and
 * revenue callbacks all funnel into reportRevenue.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.sdk.nativeAd.AppLovinOptionsView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.mp.md.simple.MPR;
import com.smart.mobile.cleaner.android.R;
import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.DoubleTimedEventRecord;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.PrefsUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MaxAdLoader extends BaseLoader {
    /**
     * Built lazily by the first createSdk call that has a non-empty key, then reused for every
     * later SDK lookup in the process.
     */
    private static AppLovinSdkSettings settings = null;
    /**
     * initSdk flips this with getAndSet before doing any work, so only the first caller
     * initializes, even under concurrent calls, and a run that throws is not repeated.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Maps the loadScene code given to loadBannerAd to a MAX view format; createBanner falls back
     * to BANNER for any code missing here.
     */
    protected final static Map<Integer, MaxAdFormat> adFormats = new HashMap<Integer, MaxAdFormat>();
    
    static {
        // For example, scene 1000 yields BANNER, 1004 yields MREC, and any other scene such as
        // 1002 gets BANNER through the fallback.
        adFormats.put(1000, MaxAdFormat.BANNER);
        adFormats.put(1004, MaxAdFormat.MREC);
    }
    
    /**
     * Set by loadNativeAd and, when non-null, by showNativeAd; its getters are used as view
     * resource ids when a native view is inflated and bound, not as sizes or prices.
     */
    private AdParams viewConfig;
    
    /**
     * The banner view created by the latest createBanner call; onAdLoaded copies it into
     * readyAdView.
     */
    private MaxAdView adView;
    /**
     * Banner that finished loading and is waiting to be shown; isBannerLoaded and showBanner read
     * it.
     */
    private MaxAdView readyAdView;
    /**
     * Banner last attached by showBanner; its auto-refresh is started there and stopped when the
     * banner is hidden.
     */
    private MaxAdView shownAdView;
    /**
     * Destroyed and set to null in onAdHidden, so each display needs a fresh load.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Static, so the same rewarded ad is seen by every loader instance; isRewardedLoaded reads it.
     */
    private static MaxRewardedAd rewardedAd;
    /**
     * Kept after loading because showNativeAd uses it to render the ad into a freshly built view.
     */
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Loaded native ad waiting to be shown; showNativeAd clears it, which makes isNativeAdReady
     * false again.
     */
    private MaxAd nativeAd;
    /**
     * View handed over by the loader callback; showNativeAd uses it as-is when the entry is
     * cacheable.
     */
    private MaxNativeAdView nativeAdView;
    /**
     * Set to null when the ad is hidden, so isAppOpenAdReady then falls back to the base class
     * answer.
     */
    private MaxAppOpenAd appOpenAd;
    
    
    /**
     * Uses the SDK message when an error object exists; otherwise formatError builds text from
     * code 0.
     */
    private String getErrorMessage(MaxError error) {
        return error != null ? error.getMessage() : formatError(error);
    }
    /**
     * Chooses a layout, inflates it, makes the call-to-action a Button and the media and options
     * slots FrameLayouts, then binds every role to an id from viewConfig. A positive getPriority
     * is used directly as the layout resource; otherwise a positive getTemplateType picks one of
     * the built-in layouts and rebinds all ids to that layout's views. For example, priority 0
     * with template type 3 inflates the large layout and binds the ids set by bindNativeViewIds.
     */
    private MaxNativeAdView createNativeAdView(final AdParams viewConfig, final Context context) {
        int layoutId = 0;
        int layoutTempId = viewConfig.getPriority();
        int layoutSize = viewConfig.getTemplateType();
        // A positive priority is itself a layout resource id, and the caller's own view ids in
        // viewConfig are kept.
        if (layoutTempId > 0) {
            layoutId = layoutTempId;
        } else if (layoutSize > 0) {
            // Unknown sizes return 0 from getLayoutForSize and are replaced with the small layout
            // on the next line.
            layoutId = getLayoutForSize(layoutSize);
            if (layoutId <= 0) {
                layoutId = R.layout.cpu_layout_small;
            }
            // Must run before the findViewById calls below, because they read the ids from
            // viewConfig that this call overwrites with the built-in layout's ids.
            bindNativeViewIds();
        } else {
            // Neither a layout id nor a template size was given; only an error is logged here.
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        }
        // Inflated without a parent using the loader's context; the MaxNativeAdView at the end
        // uses the context passed in instead.
        final View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        // The call-to-action is looked up by the id from getMaxPrice, the same id given to the
        // binder below.
        View button = view.findViewById(viewConfig.getMaxPrice());
        if (button != null) {
            // A non-Button call-to-action is swapped through replaceView for a non-clickable
            // Button that keeps the original text colors and background.
            if (!(button instanceof Button)) {
                Button copy = new Button(mContext);
                if (button instanceof TextView) {
                    copy.setTextColor(((TextView) button).getTextColors());
                }
                copy.setClickable(false);
                copy.setBackground(button.getBackground());
                replaceView(button, copy);
            }
            // The view found by id is made non-clickable whether or not it was already a Button.
            button.setClickable(false);
        }
        // The media slot (id from getEcpmFloor) is given to the binder as a view group, so any
        // other view type is swapped for an empty FrameLayout.
        View mediaView = view.findViewById(viewConfig.getEcpmFloor());
        if (mediaView != null && !(mediaView instanceof FrameLayout)) {
            FrameLayout copy = new FrameLayout(mContext);
            replaceView(mediaView, copy);
        }
        // The options slot (id from getDuration) gets the same FrameLayout treatment as the media
        // slot.
        View optionsView = view.findViewById(viewConfig.getDuration());
        if (optionsView != null && !(optionsView instanceof FrameLayout)) {
            FrameLayout copy = new FrameLayout(mContext);
            replaceView(optionsView, copy);
        }
        // Role-to-id mapping: title from getWidth, body from getMinPrice, advertiser from
        // getRetryCount, icon from getHeight, media from getEcpmFloor, options from getDuration
        // and call-to-action from getMaxPrice.
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(view)
                .setTitleTextViewId(viewConfig.getWidth())
                .setBodyTextViewId(viewConfig.getMinPrice())
                .setAdvertiserTextViewId(viewConfig.getRetryCount())
                .setIconImageViewId(viewConfig.getHeight())
                .setMediaContentViewGroupId(viewConfig.getEcpmFloor())
                .setOptionsContentViewGroupId(viewConfig.getDuration())
                .setCallToActionButtonId(viewConfig.getMaxPrice())
                .build();
        return new MaxNativeAdView(binder, context);
    }
    
    /**
     * Wraps the application context through MPR.createActivityWrapper for the SDK calls; returns
     * null if that throws, and the callers pass the result straight into createSdk.
     */
    private Activity getActivity() {
        Activity activity = null;
        try {
            activity = MPR.createActivityWrapper((Application) mContext.getApplicationContext());
        } catch (Exception e) {
            // ignore
        }
        return activity;
    }
    /**
     * Returns null when no key is found, which the load methods turn into failure code 1.
     * Otherwise it asks AppLovinSdk.getInstance for the SDK with the shared settings; it is called
     * on every load and again in reportRevenue to read the country code.
     */
    private static AppLovinSdk createSdk(Activity activity) {
        final String key = getSdkKey(activity);
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (settings == null) {
            settings = new AppLovinSdkSettings(activity);
        }
        return AppLovinSdk.getInstance(key, settings, activity);
    }
    /**
     * Maps template sizes 1 to small, 2 to medium, 3 to large, 4 to full and 5 to tiny; any other
     * value returns 0, which createNativeAdView replaces with the small layout.
     */
    private int getLayoutForSize(int size) {
        return size == 1 ? R.layout.cpu_layout_small : size == 2 ? R.layout.cpu_layout_medium :
                size == 3 ? R.layout.cpu_layout_large : size == 4 ? R.layout.cpu_layout_full :
                        size == 5 ? R.layout.cpu_layout_tiny : 0;
    }
    /**
     * Builds the log suffix that the load and display callbacks append. It holds the network name,
     * network placement and revenue times 1000, each added only when non-empty, with a separator
     * appended only when something is already in the buffer. For example, a revenue of 0.0025
     * prints as about 2.5. A null ad leaves all three parts null, so the result is an empty
     * string, and any exception also yields an empty string.
     */
    private String buildAdInfo(MaxAd ad) {
        try {
            String mediatedNetwork = null;
            String network = null;
            String revenue = null;
            if (ad != null) {
                mediatedNetwork = ad.getNetworkName();
                network = ad.getNetworkPlacement();
                // When the ad is present the revenue string is never empty, so the revenue part is
                // always added for a non-null ad.
                revenue = String.valueOf(ad.getRevenue() * 1000);
            }
            StringBuilder buffer = new StringBuilder();
            if (!TextUtils.isEmpty(mediatedNetwork)) {
                buffer.append(StringFogDecoder.decode("") + mediatedNetwork);
            }
            if (buffer.length() > 0){
                buffer.append(StringFogDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(network)) {
                buffer.append(StringFogDecoder.decode("") + network);
            }
            if (buffer.length() > 0){
                buffer.append(StringFogDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(revenue)) {
                buffer.append(StringFogDecoder.decode("") + revenue + StringFogDecoder.decode(""));
            }
            // The leading prefix is added only to a non-empty result, so a null ad does not
            // produce a dangling prefix.
            if (buffer.length() > 0) {
                return StringFogDecoder.decode("") + buffer.toString();
            }
            return buffer.toString();
        } catch (Exception ex) {
            return "";
        }
    }
    /**
     * Falls back to a fixed default when the ad is null or has no network name, so reporters and
     * listener callbacks receive a non-null network.
     */
    private String getNetworkName(MaxAd ad) {
        String name = null;
        if (ad != null) {
            name = ad.getNetworkName();
        }
        if (TextUtils.isEmpty(name)) {
            name = StringFogDecoder.decode("");
        }
        return name;
    }
    /**
     * A null ad counts as zero revenue.
     */
    private double getRevenue(MaxAd ad) {
        double revenue = 0;
        if (ad != null) {
            revenue = ad.getRevenue();
        }
        return revenue;
    }
    /**
     * Looks up the SDK key in DataManager's default values, and uses the override values only when
     * the default map is null (not when it is empty or lacks the key). Inside the map it tries one
     * section name and then a second, reads the key entry, and finally falls back to manifest
     * metadata via PrefsUtils when the key is still null or empty.
     */
    private static String getSdkKey(Context context) {
        String key = null;
        Map<String, Map<String, String>> configs = DataManager.getInstance(context).getDefaultValues();
        if (configs == null) {
            configs = DataManager.getInstance(context).getOverrideValues();
        }
        if (configs != null) {
            Map<String, String> mpAds = configs.get(StringFogDecoder.decode(""));
            if (mpAds == null) {
                mpAds = configs.get(StringFogDecoder.decode(""));
            }
            if (mpAds != null) {
                key = mpAds.get(StringFogDecoder.decode(""));
            }
        }
        if (TextUtils.isEmpty(key)) {
            key = PrefsUtils.getMetaData(context, StringFogDecoder.decode(""));
        }
        return key;
    }
    /**
     * Static one-time SDK start-up. It builds the SDK from a wrapped activity, sets the mediation
     * provider, optionally registers a test device advertising id, and then starts initialization.
     * Every exception is swallowed, so a failure leaves the flag set and produces no error to the
     * caller.
     */
    public static void initSdk(Context context) {
        try {
            if (!initialized.getAndSet(true)) {
                Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
                Activity activity = MPR.createActivityWrapper((Application) context.getApplicationContext());
                final AppLovinSdk sdk = createSdk(activity);
                if (sdk != null) {
                    try {
                        // Failure to set the mediation provider is ignored, so initialization
                        // still proceeds.
                        sdk.setMediationProvider(StringFogDecoder.decode(""));
                    } catch (Exception e) {
                        // ignore
                    }
    
                    String enable = DataManager.getInstance(context).getRemoteValue(StringFogDecoder.decode(""));
                    // A test device id is registered only when the remote value equals the
                    // expected flag and a non-empty id is stored in preferences.
                    if (TextUtils.equals(enable, StringFogDecoder.decode(""))) {
                        String testDeviceId = PrefsUtils.getPrefString(context, StringFogDecoder.decode(""));
                        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + testDeviceId);
                        if (!TextUtils.isEmpty(testDeviceId)) {
                            sdk.getSettings().setTestDeviceAdvertisingIds(Arrays.asList(testDeviceId));
                        }
                    }
                    // The completion callback only logs; the load methods do not wait for it, and
                    // each one fetches its own SDK through createSdk.
                    sdk.initializeSdk(configuration -> {
                        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
                    });
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
    /**
     * Ready means a loaded banner is held and isExpired has not yet flagged it; the log is written
     * only on the true case.
     */
    private boolean isBannerLoaded() {
        boolean loaded = readyAdView != null && !isExpired(readyAdView);
        if(loaded) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + loaded);
        }
        return loaded;
    }
    /**
     * Unlike the banner check, this also requires the SDK's own isReady, so a consumed or failed
     * interstitial reads as not loaded even before expiry.
     */
    private boolean isInterstitialLoaded() {
        boolean loaded = interstitialAd != null && interstitialAd.isReady() && !isExpired(interstitialAd);
        if (loaded) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + loaded);
        }
        return loaded;
    }
    /**
     * Same rule as the interstitial check, applied to the shared static rewarded ad.
     */
    private boolean isRewardedLoaded() {
        boolean loaded = rewardedAd != null && rewardedAd.isReady() && !isExpired(rewardedAd);
        if(loaded) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + loaded);
        }
        return loaded;
    }
    /**
     * A cacheable entry makes showNativeAd use the view delivered at load time instead of
     * rendering into a newly inflated one.
     */
    private boolean isPreloadedNativeAd() {
        return mAdEntry != null ? mAdEntry.isCacheable() : false;
    }
    /**
     * Starts a banner or MREC load for the given scene. The scene picks the format through
     * adFormats and sets a fixed view size: full width by 50dp for BANNER and 300 by 250dp for
     * MREC. Listeners are attached before loadAd, and auto-refresh is stopped so the view stays on
     * its first ad until showBanner starts refresh.
     */
    private void createBanner(final int loadScene, AppLovinSdk sdk) {
        setLoadStatus(true, 1);
        setLoadScene(loadScene);
        MaxAdFormat format = adFormats.get(loadScene);
        format = format != null ? format : MaxAdFormat.BANNER;
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + format + StringFogDecoder.decode("") + loadScene);
        // A fresh activity wrapper is created here directly rather than through getActivity, so an
        // exception from it reaches the caller.
        Activity activity = MPR.createActivityWrapper((Application) mContext.getApplicationContext());
        adView = new MaxAdView(mAdEntry.getUrl(), format, sdk, activity);
        if (format == MaxAdFormat.BANNER) {
            int height = PrefsUtils.dp2px(mContext, 50f);
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height));
        } else if (format == MaxAdFormat.MREC) {
            int width = PrefsUtils.dp2px(mContext, 300f);
            int height = PrefsUtils.dp2px(mContext, 250f);
            adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        // Listener results: a load stores the view in readyAdView and notifies, a failure reports
        // code 4, and a display or click is reported with the network name.
        adView.setListener(new MaxAdViewAdListener() {
    
            @Override
            public void onAdExpanded(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
            }
    
            @Override
            public void onAdCollapsed(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
            }
    
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Load results that arrive after the loader is destroyed are dropped, so no status
                // change or notification follows destruction.
                if (!isDestroyed()) {
                    Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + buildAdInfo(ad));
                    setLoadStatus(false, 2);
                    setRevenue(getRevenue(ad));
                    // markLoaded is recorded before readyAdView is set; isBannerLoaded then uses
                    // isExpired on this same view.
                    markLoaded(adView);
                    readyAdView = adView;
                    if (adView != null) {
                        // Stopped again on load so the ready banner keeps this ad until it is
                        // actually shown.
                        adView.stopAutoRefresh();
                    }
                    if (mReporter != null) {
                        mReporter.reportSimpleEvent(mContext, getName(), getAdType(), getSlotId(), null);
                    }
                    // false marks a fresh load; loadBannerAd passes true when it finds a banner
                    // already ready.
                    notifyLoaded(false);
                }
            }
    
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // The failure is logged with the formatted error and load status 3 is set before
                // the failure report and listener code 4; readyAdView from an earlier load is left
                // as it was.
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + formatError(error) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getAdUnitId());
                setLoadStatus(false, 3);
                if (mReporter != null) {
                    mReporter.reportEvent(mContext, getName(), getAdType(), getSlotId(), formatError(error), null);
                }
                if (getListener() != null) {
                    getListener().onAdFailed(4);
                }
            }
    
            @Override
            public void onAdDisplayed(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + buildAdInfo(ad));
                String network = getNetworkName(ad);
                double revenue = getRevenue(ad);
                // The impression is reported with the ad's own placement, falling back to the
                // loader's placement when the ad has none.
                String placement = ad != null ? ad.getPlacement() : null;
                if (TextUtils.isEmpty(placement)) {
                    placement = getPlacement();
                }
                if (mReporter != null) {
                    mReporter.reportTimedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, revenue, null, placement);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(network);
                }
            }
    
            @Override
            public void onAdHidden(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
                // Refresh is stopped on the banner that showBanner attached, matching the start
                // made there.
                if (shownAdView != null) {
                    shownAdView.stopAutoRefresh();
                }
            }
    
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
            }
    
            @Override
            public void onAdClicked(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                // Clicks are reported with the extra data from getClickExtra and forwarded with
                // the network name.
                String network = getNetworkName(ad);
                if (mReporter != null) {
                    mReporter.reportExtendedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, null, getClickExtra());
                }
                if (getListener() != null) {
                    getListener().onAdClick(network);
                }
            }
        });
        // The request is reported before loadAd; every load path in this class does the same.
        if (mReporter != null) {
            mReporter.reportCheckedEvent(mContext, getName(), getAdType(), getSlotId(), null);
        }
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
        // Paid revenue goes to reportRevenue with the loader name as the fallback placement.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                reportRevenue(ad, getName());
            }
        });
        // The placement is set before loadAd so it applies to this request.
        adView.setPlacement(getPlacement());
        adView.loadAd();
        // Refresh is stopped immediately after the load starts, so the view does not cycle ads
        // before it is shown.
        adView.stopAutoRefresh();
    }
    /**
     * Builds a native loader for the entry's ad unit and starts a load. The loaded callback keeps
     * both the ad and the SDK-provided view for showNativeAd. Impressions are counted from the
     * revenue callback, which reports the timed event, fires onAdImpression and records revenue in
     * one step. Load status is set to loading by loadNativeAd before this is called.
     */
    private void createNativeLoader(final AppLovinSdk sdk, final Activity activity) {
        nativeAdLoader = new MaxNativeAdLoader(getAdUnitId(), sdk, activity);
        nativeAdLoader.setPlacement(getPlacement());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + buildAdInfo(ad));
                setLoadStatus(false, 2);
                setRevenue(getRevenue(ad));
                // Both are kept until showNativeAd consumes them; markLoaded on the ad is what
                // isNativeAdReady checks for expiry.
                nativeAd = ad;
                MaxAdLoader.this.nativeAdView = nativeAdView;
                markLoaded(nativeAd);
                if (mReporter != null) {
                    mReporter.reportSimpleEvent(mContext, getName(), getAdType(), getSlotId(), null);
                }
                notifyLoaded(false);
            }
    
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + formatError(error) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getAdUnitId());
                setLoadStatus(false, 3);
                if (mReporter != null) {
                    mReporter.reportEvent(mContext, getName(), getAdType(), getSlotId(), formatError(error), null);
                }
                if (getListener() != null) {
                    getListener().onAdFailed(4);
                }
            }
    
            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                String network = getNetworkName(ad);
                if (mReporter != null) {
                    mReporter.reportExtendedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, null, getClickExtra());
                }
                if (getListener() != null) {
                    getListener().onAdClick(network);
                }
            }
        });
        // Each paid event is also treated as the impression: the timed event and onAdImpression
        // fire here, followed by reportRevenue.
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                String network = getNetworkName(ad);
                double revenue = getRevenue(ad);
                String placement = ad != null ? ad.getPlacement() : null;
                if (TextUtils.isEmpty(placement)) {
                    placement = getPlacement();
                }
                if (mReporter != null) {
                    mReporter.reportTimedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, revenue, null, placement);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(network);
                }
                reportRevenue(ad, getName());
            }
        });
        if (mReporter != null) {
            mReporter.reportCheckedEvent(mContext, getName(), getAdType(), getSlotId(), null);
        }
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
        nativeAdLoader.loadAd();
    }
    /**
     * Marks the loader as loading, builds the interstitial and its listeners, and starts the load.
     * A successful load calls the listener's onAdLoaded directly instead of notifyLoaded, and a
     * failed load reports code 12.
     */
    private void createInterstitial(final AppLovinSdk sdk, final Activity activity) {
        setLoadStatus(true, 1);
        interstitialAd = new MaxInterstitialAd(getAdUnitId(), sdk, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + buildAdInfo(ad));
                setLoadStatus(false, 2);
                setRevenue(getRevenue(ad));
                // The interstitial object is what isExpired later checks in isInterstitialLoaded.
                markLoaded(interstitialAd);
                if (mReporter != null) {
                    mReporter.reportSimpleEvent(mContext, getName(), getAdType(), getSlotId(), null);
                }
                if (getListener() != null) {
                    getListener().onAdLoaded(MaxAdLoader.this);
                }
            }
    
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + formatError(error) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getAdUnitId());
                setLoadStatus(false, 3);
                if (mReporter != null) {
                    mReporter.reportEvent(mContext, getName(), getAdType(), getSlotId(), formatError(error), null);
                }
                if (getListener() != null) {
                    getListener().onAdFailed(12);
                }
            }
    
            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                String network = getNetworkName(ad);
                double revenue = getRevenue(ad);
                // Placement for the impression report comes from the ad and falls back to the
                // loader's placement.
                String placement = ad != null ? ad.getPlacement() : null;
                if (TextUtils.isEmpty(placement)) {
                    placement = getPlacement();
                }
                if (mReporter != null) {
                    mReporter.reportTimedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, revenue, null, placement);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(network);
                }
            }
    
            @Override
            public void onAdHidden(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                // Destroying and clearing the reference makes isInterstitialLoaded false, so the
                // next loadInterstitialAd builds a new object.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
            }
    
            @Override
            public void onAdClicked(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                String network = getNetworkName(ad);
                if (mReporter != null) {
                    mReporter.reportExtendedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, null, getClickExtra());
                }
                if (getListener() != null) {
                    getListener().onAdClick(network);
                }
            }
    
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // A display failure only notifies onAdShowFailed; the interstitial is kept and is
                // not destroyed here.
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMessage(error));
                if (getListener() != null) {
                    getListener().onAdShowFailed();
                }
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                reportRevenue(ad, getName());
            }
        });
        if (mReporter != null) {
            mReporter.reportCheckedEvent(mContext, getName(), getAdType(), getSlotId(), null);
        }
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
        interstitialAd.loadAd();
    }
    /**
     * Builds a DoubleTimedEventRecord from the paid ad and dispatches it under the ad unit id. The
     * placement argument is stored as given, and resolvedPlacement uses the ad's placement when
     * present, otherwise the argument. Any exception, including one from a null ad, is logged and
     * nothing is dispatched.
     */
    private void reportRevenue(MaxAd ad, String placement) {
        try {
            final double revenue = ad.getRevenue();
            String network = ad.getNetworkName();
            String adUnitId = ad.getAdUnitId();
            MaxAdFormat format = ad.getFormat();
            String mPlacement = ad.getPlacement();
            String resolvedPlacement = TextUtils.isEmpty(mPlacement) ? placement : mPlacement;
            String netWorkPlacement = ad.getNetworkPlacement();
    
            // The revenue precision is passed through unchanged as reported by the SDK.
            String revenuePrecision = ad.getRevenuePrecision();
            DoubleTimedEventRecord event = new DoubleTimedEventRecord(getSlotId(), revenue, adUnitId, format.getLabel(), placement, PrefsUtils.getAppVersion(mContext), network, netWorkPlacement, revenuePrecision, resolvedPlacement);
            try {
                // The country code is added on a best-effort basis: if the SDK, its configuration
                // or the code is unavailable, the exception is swallowed and the event is sent
                // without it.
                AppLovinSdk sdk = createSdk(getActivity());
                AppLovinSdkConfiguration configuration = sdk.getConfiguration();
                String countryCode = configuration.getCountryCode();
                event.setCountryCode(countryCode);
            } catch (Exception e) {
                // ignore
            }
            // dispatchRevenue receives the ad unit id alongside the event so the base class can
            // route it.
            dispatchRevenue(adUnitId, event);
        } catch (Exception e) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
    }
    
    /**
     * Attaches the ready banner to the container, shows it and starts auto-refresh. A blocked
     * loader reports onAdShowFailed and returns before touching the container. If readyAdView is
     * null, the exception from getParent is caught and logged, and no show callbacks fire.
     */
    public void showBanner(final ViewGroup container) {
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdShowFailed();
            }
            return;
        }
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        try {
            // The view is marked as shown before it is attached.
            markShown(readyAdView);
            container.removeAllViews();
            // A View can have only one parent, and addView throws if it already has one, so it is
            // first detached from any earlier container.
            ViewParent parent = readyAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(readyAdView);
            }
            container.addView(readyAdView);
            // A hidden container is made visible so the attached banner can be seen.
            if(container.getVisibility() != View.VISIBLE){
                container.setVisibility(View.VISIBLE);
            }
            // Auto refresh runs only while the banner is on screen
            shownAdView = readyAdView;
            if (shownAdView != null) {
                shownAdView.startAutoRefresh();
            }
            if (mReporter != null) {
                mReporter.reportPageView(mContext, getName(), getAdType(), getSlotId(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
        } catch (Exception e) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
    }
    /**
     * Returns true only when the interstitial was ready and showAd was called. A blocked loader
     * reports onAdShowFailed and returns false; a not-ready ad only logs and returns false without
     * any listener callback.
     */
    public boolean showInterstitial(String placement) {
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdShowFailed();
            }
        } else if (interstitialAd != null && interstitialAd.isReady()) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
            // The placement passed in is run through resolvePlacement before the ad is shown.
            interstitialAd.showAd(resolvePlacement(placement));
            markShown(interstitialAd);
            if (mReporter != null) {
                mReporter.reportPageView(mContext, getName(), getAdType(), getSlotId(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
            return true;
        } else {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        }
        return false;
    }
    
    /**
     * Runs only when the entry has a non-empty tag list; each of the title, body, icon,
     * call-to-action and main views becomes clickable only if its key is in that list. For
     * example, tags that hold only the icon's key leave the icon clickable and the other four not.
     * With no tags the views are left untouched, and any exception, including a null entry, is
     * ignored.
     */
    private void setClickableViews(MaxNativeAdView adView) {
        try {
            List<String> mTags = mAdEntry.getTags();
            if (mTags != null && !mTags.isEmpty() && adView != null) {
                View titleTextView = adView.getTitleTextView();
                if (titleTextView != null) {
                    titleTextView.setClickable(isKeyAllowed(StringFogDecoder.decode(""), mAdEntry));
                }
                View bodyTextView = adView.getBodyTextView();
                if (bodyTextView != null) {
                    bodyTextView.setClickable(isKeyAllowed(StringFogDecoder.decode(""), mAdEntry));
                }
                View iconImageView = adView.getIconImageView();
                if (iconImageView != null) {
                    iconImageView.setClickable(isKeyAllowed(StringFogDecoder.decode(""), mAdEntry));
                }
                View callToActionButton = adView.getCallToActionButton();
                if (callToActionButton != null) {
                    callToActionButton.setClickable(isKeyAllowed(StringFogDecoder.decode(""), mAdEntry));
                }
                View mainView = adView.getMainView();
                if (mainView != null) {
                    mainView.setClickable(isKeyAllowed(StringFogDecoder.decode(""), mAdEntry));
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
    /**
     * Called after the view is attached: the options view is resized first, then clickability is
     * set from the entry's tags.
     */
    private void prepareNativeAdView(final MaxNativeAdView adView) {
        fixOptionsLayout(adView);
        setClickableViews(adView);
    }
    /**
     * Resizes the first child of the options container to wrap-content width and 20dp height. If
     * that child is an AppLovinOptionsView, its own first child is also sized 18dp square. The
     * inner try keeps a logo failure from undoing the outer resize, and it logs the failure; the
     * outer catch silently ignores everything else.
     */
    private void fixOptionsLayout(MaxNativeAdView adView) {
        try {
            if (adView != null) {
                ViewGroup content = adView.getOptionsContentViewGroup();
                if (content != null && content.getChildCount() > 0) {
                    View optionsView = content.getChildAt(0);
                    if (optionsView != null) {
                        ViewGroup.LayoutParams params = optionsView.getLayoutParams();
                        if (params != null) {
                            params.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                            params.height = PrefsUtils.dp2px(mContext, 20f);
                            optionsView.setLayoutParams(params);
                        }
                        try {
                            if (optionsView instanceof AppLovinOptionsView) {
                                View logo = ((AppLovinOptionsView) optionsView).getChildAt(0);
                                params = logo.getLayoutParams();
                                if (params != null) {
                                    int size = PrefsUtils.dp2px(mContext, 18f);
                                    params.width = params.height = size;
                                    logo.setLayoutParams(params);
                                }
                            }
                        } catch (Exception e) {
                            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
                        }
                    }
    
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }
    /**
     * Overwrites viewConfig's ids with the fixed view ids of the built-in layouts, so those
     * layouts must contain these views. Because viewConfig is a field, later calls that reuse it
     * also see these ids.
     */
    private void bindNativeViewIds() {
        
        viewConfig.setWidth(R.id.cpu_native_title);
        viewConfig.setRetryCount(R.id.cpu_native_social);
        viewConfig.setMinPrice(R.id.cpu_native_detail);
        viewConfig.setHeight(R.id.cpu_native_icon);
        viewConfig.setMaxPrice(R.id.cpu_native_action_btn);
        viewConfig.setSortOrder(R.id.cpu_native_image_cover);
        viewConfig.setDuration(R.id.cpu_native_ad_choices_container);
        viewConfig.setEcpmFloor(R.id.cpu_native_media_cover);
    }
    /**
     * A null error is treated as code 0. Codes 204 and -1009 each get their own message wrapper,
     * and every other code shares a third.
     */
    private String formatError(MaxError error) {
        int code = error != null ? error.getCode() : 0;
        if (code == 204) {
            return StringFogDecoder.decode("") + code + StringFogDecoder.decode("");
        } else if (code == -1009) {
            return StringFogDecoder.decode("") + code + StringFogDecoder.decode("");
        } else {
            return StringFogDecoder.decode("") + code + StringFogDecoder.decode("");
        }
    }
    /**
     * Returns false for a null entry and true for an empty or missing tag list; otherwise the key
     * must appear in the tags.
     */
    protected boolean isKeyAllowed(String key, final ConfigEntry configEntry) {
        if (configEntry == null) {
            return false;
        }
        // An empty tag list allows every view
        List<String> tags = configEntry.getTags();
        if (tags == null || tags.isEmpty()) {
            return true;
        }
        return tags.contains(key);
    }
    /**
     * Delegates to the check on the shared static rewarded ad.
     */
    @Override
    public boolean isRewardedAdReady() {
        return isRewardedLoaded();
    }
    @Override
    public boolean isBannerAdReady() {
        return isBannerLoaded();
    }
    /**
     * Logs and then delegates to showInterstitial with the same placement.
     */
    @Override
    public boolean showInterstitialAd(String placement) {
        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        return showInterstitial(placement);
    }
    /**
     * Shows the loaded native ad in the container. A cacheable entry reuses the view delivered at
     * load time; otherwise a new view is built from viewConfig and the loader renders the stored
     * ad into it. After attaching, the view is prepared, the ad is marked shown and cleared, and
     * reporting and onAdShow follow. If neither branch produced a view, the exception is caught
     * and logged, and no show callbacks fire.
     */
    @Override
    public void showNativeAd(final ViewGroup container, final AdParams config) {
        // A null config keeps the viewConfig stored by loadNativeAd.
        if (config != null) {
            viewConfig = config;
        }
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdShowFailed();
            }
            return;
        }
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        try {
            MaxNativeAdView adView = null;
            if (isPreloadedNativeAd()) {
                adView = nativeAdView;
            } else if (nativeAdLoader != null && viewConfig != null) {
                // Rendering needs both the loader and a config; the view uses getViewContext while
                // inflation uses the loader's context.
                adView = createNativeAdView(viewConfig, getViewContext());
                nativeAdLoader.render(adView, nativeAd);
            }
            container.removeAllViews();
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            container.addView(adView);
            if(container.getVisibility() != View.VISIBLE){
                container.setVisibility(View.VISIBLE);
            }
            prepareNativeAdView(adView);
            markShown(nativeAd);
            // Cleared after markShown, so isNativeAdReady turns false and the next loadNativeAd
            // starts a new load.
            nativeAd = null;
            if (mReporter != null) {
                mReporter.reportPageView(mContext, getName(), getAdType(), getSlotId(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
        } catch (Exception e) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
    }
    /**
     * Presents a ready app-open ad with the loader's placement and returns true. A blocked loader
     * reports onAdShowFailed and returns false; a not-ready ad returns false with no callback.
     */
    @Override
    public boolean showAppOpenAd(ViewGroup container) {
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdShowFailed();
            }
            return false;
        } else {
            Logger2.verbose(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode(""));
            if (appOpenAd != null && appOpenAd.isReady()) {
                appOpenAd.showAd(getPlacement());
                markShown(appOpenAd);
                if (mReporter != null) {
                    mReporter.reportPageView(mContext, getName(), getAdType(), getSlotId(), null);
                }
                if (getListener() != null) {
                    getListener().onAdShow();
                }
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * The entry key serves as the loader name in logs, reports and revenue placement; it is null
     * without an entry.
     */
    @Override
    public String getName() {
        return mAdEntry != null ? mAdEntry.getKey() : null;
    }
    
    @Override
    public String getAdType() {
        return StringFogDecoder.decode("");
    }
    /**
     * Only delegates to the base class; the SDK is not created until a load method runs.
     */
    @Override
    public void initLoader(final Context context, final ConfigEntry mAdEntry) {
        super.initLoader(context, mAdEntry);
    }
    /**
     * viewConfig is stored before any check, so even a blocked call replaces it. The checks run in
     * order: blocked fails with 17, no SDK fails with 1, canLoad false fails with 1, an
     * already-ready ad calls notifyLoaded(true), and a load already in flight fails with 3. Only
     * then is load status set and the native loader built, and an exception there reports code 6.
     */
    @Override
    public void loadNativeAd(final AdParams viewConfig) {
        this.viewConfig = viewConfig;
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }
        final Activity activity = getActivity();
        final AppLovinSdk sdk = createSdk(activity);
        if (sdk == null) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if (!canLoad()) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if (isNativeAdReady()) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            notifyLoaded(true);
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
            return;
        }
        // Load status is set here rather than inside createNativeLoader, unlike the interstitial
        // and banner paths.
        setLoadStatus(true, 1);
        try {
            createNativeLoader(sdk, activity);
        } catch (Exception e) {
            if (getListener() != null) {
                getListener().onAdFailed(6);
            }
        }
    }
    /**
     * Runs the same checks and failure codes as the other load methods. An already-ready ad calls
     * onAdLoaded directly instead of notifyLoaded, and the app-open ad is built from the ad unit
     * and SDK without an activity. The display and click callbacks pass null instead of a network
     * name.
     */
    @Override
    public void loadAppOpenAd() {
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }
        final AppLovinSdk sdk = createSdk(getActivity());
        if (sdk == null) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if (!canLoad()) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        
        // isAppOpenAdReady defers to the base class when no app-open object exists.
        if (isAppOpenAdReady()) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
            return;
        }
        
        setLoadStatus(true, 1);
        appOpenAd = new MaxAppOpenAd(getAdUnitId(), sdk);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + buildAdInfo(ad));
                setLoadStatus(false, 2);
                setRevenue(getRevenue(ad));
                markLoaded(appOpenAd);
                if (mReporter != null) {
                    mReporter.reportSimpleEvent(mContext, getName(), getAdType(), getSlotId(), null);
                }
                if (getListener() != null) {
                    getListener().onAdLoaded(MaxAdLoader.this);
                }
            }
    
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + formatError(error) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getAdUnitId());
                setLoadStatus(false, 3);
                if (mReporter != null) {
                    mReporter.reportEvent(mContext, getName(), getAdType(), getSlotId(), formatError(error), null);
                }
                if (getListener() != null) {
                    getListener().onAdFailed(4);
                }
            }
    
            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                String network = getNetworkName(ad);
                double revenue = getRevenue(ad);
                String placement = ad != null ? ad.getPlacement() : null;
                if (TextUtils.isEmpty(placement)) {
                    placement = getPlacement();
                }
                if (mReporter != null) {
                    mReporter.reportTimedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), network, revenue, null, placement);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(null);
                }
            }
    
            @Override
            public void onAdHidden(final MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                // Only the reference is cleared on hide; isAppOpenAdReady then defers to the base
                // class.
                if (appOpenAd != null) {
                    appOpenAd = null;
                }
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
            }
    
            @Override
            public void onAdClicked(final MaxAd ad) {
                Logger2.verbose(StringFogDecoder.decode(""), formatLog(StringFogDecoder.decode("")));
                if (mReporter != null) {
                    mReporter.reportExtendedEvent(mContext, getName(), getAdType(), getSlotId(), getAdUnitId(), null, null, getClickExtra());
                }
                if (getListener() != null) {
                    getListener().onAdClick(null);
                }
            }
    
            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + formatError(error) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getAdUnitId());
                if (getListener() != null) {
                    getListener().onAdShowFailed();
                }
            }
        });
        appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
                reportRevenue(ad, getName());
            }
        });
        if (mReporter != null) {
            mReporter.reportCheckedEvent(mContext, getName(), getAdType(), getSlotId(), null);
        }
        Logger2.verboseUnconditional(StringFogDecoder.decode(""), "");
        appOpenAd.loadAd();
    }
    /**
     * Runs the shared checks in order (blocked 17, no SDK 1, canLoad false 1, ready leads to
     * onAdLoaded, loading 3) and then hands the SDK and activity to createInterstitial.
     */
    @Override
    public void loadInterstitialAd() {
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }
        final Activity activity = getActivity();
        final AppLovinSdk sdk = createSdk(activity);
        if (sdk == null) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if (!canLoad()) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if (isInterstitialAdReady()) {
            Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
            return;
        }
        createInterstitial(sdk, activity);
    }
    /**
     * Ready means a native ad is held and isExpired has not flagged it; showNativeAd clears the
     * field after a show.
     */
    @Override
    public boolean isNativeAdReady() {
        boolean loaded = nativeAd != null && !isExpired(nativeAd);
        if(loaded) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + loaded);
        }
        return loaded;
    }
    @Override
    public boolean isInterstitialAdReady() {
        return isInterstitialLoaded();
    }
    @Override
    public void showBannerAd(final ViewGroup container) {
        showBanner(container);
    }
    /**
     * Runs the same checks as the other load methods, with a ready banner answered by
     * notifyLoaded(true). The scene code is passed on to createBanner, which picks the format and
     * size from it.
     */
    @Override
    public void loadBannerAd(final int loadScene) {
        if (isBlocked()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(17);
            }
            return;
        }
        final AppLovinSdk sdk = createSdk(getActivity());
        if (sdk == null) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode(""));
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if(!canLoad()) {
            Logger2.verboseUnconditional(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(1);
            }
            return;
        }
        if (isBannerAdReady()) {
            Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            notifyLoaded(true);
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getSlotId());
            if (getListener() != null) {
                getListener().onAdFailed(3);
            }
            return;
        }
        
        createBanner(loadScene, sdk);
    }
    /**
     * With no app-open object the base class decides; otherwise the SDK's isReady and the expiry
     * check both have to pass.
     */
    @Override
    public boolean isAppOpenAdReady() {
        boolean loaded = super.isAppOpenAdReady();
        if (appOpenAd != null) {
            loaded = appOpenAd.isReady() && !isExpired(appOpenAd);
        }
        if(loaded) {
            Logger2.debug(StringFogDecoder.decode(""), getAdType() + StringFogDecoder.decode("") + getSlotId() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + loaded);
        }
        return loaded;
    }
}
