/*
 * Loads and shows TradPlus banner, interstitial, splash and native ads for one configured ad unit,
 * and routes every SDK callback into the shared BaseLoader state (load state, eCPM, load time),
 * StatReporter2 and the ad listener. Each load method passes the same gates in order (disabled,
 * load allowed, already ready, already loading) before it creates a TradPlus object whose listener
 * records the result, and the matching show method then uses that object. Native display inflates
 * a layout and binds assets inside a TPNativeAdRender, taking layout choices and view IDs from the
 * AdParams kept in nativeViewConfig. Impression callbacks turn the TradPlus eCPM string into
 * per-impression revenue for statistics and a ScaledTimedEventRecord revenue report. A static flag
 * shared by all instances makes TradPlus SDK initialization happen at most once per process.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.widget.MBAdChoice;
import com.mp.md.simple.MPR;
import com.smart.mobile.cleaner.android.R;
import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.ScaledTimedEventRecord;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.framework.AdParams;
import com.simple.mpsdk.framework.ForegroundMonitor;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.stat.StatReporter2;
import com.simple.mpsdk.utils.PrefsUtils;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.reward.TPReward;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TradPlus 聚合 SDK 广告加载器。
 * <p>
 * 支持 Banner / Interstitial / Splash / Native 的加载与展示，
 * 以及 TradPlus 渠道信息提取与收益上报。
 * </p>
 */
public class TradPlusAdLoader extends BaseLoader {

    /**
     * Static, so it is shared by every loader instance; getAndSet in initSdk lets only the first
     * caller with a non-empty app ID initialize the TradPlus SDK, even when calls come from
     * several threads.
     */
    private static AtomicBoolean sdkInitialized = new AtomicBoolean(false);

    /**
     * Set only when a banner load succeeds while nothing is showing, and reset to null by
     * showBanner, so each loaded banner is placed and shown once.
     */
    private TPBanner banner;
    /**
     * Assigned at the start of loadInterstitial, before the load finishes, so it can point at an
     * ad that is still loading or has failed; readiness is always re-checked through isReady.
     */
    private TPInterstitial interstitial;
    /**
     * Only read in this class, by isRewardReady, which returns false while it is null.
     */
    private TPReward reward;
    /**
     * Like interstitial, assigned when loadSplash starts the request, not when it succeeds.
     */
    private TPSplash splash;
    /**
     * Assigned only in the native onAdLoaded callback, so a failed load keeps any earlier native
     * object.
     */
    private TPNative nativeAd;

    // 原生广告静态视图配置
    private AdParams nativeViewConfig;

    /**
     * The returned label is used as the SDK name in every log line and stat report of this loader.
     */
    @Override
    public String getSdkName() {
        return StringFogDecoder.decode("");
    }

    @Override
    public String getName() {
        // Null when no ad config is set, and that null then flows into log text and stat reports.
        return adConfig != null ? adConfig.getKey() : null;
    }

    /**
     * TradPlus ad constructors and interstitial showAd take an Activity; this supplies one built
     * by MPR from the application context rather than from any visible screen.
     */
    private Activity getActivity() {
        // The cast assumes the stored context's application context is an Application instance;
        // any other type would throw ClassCastException.
        Application app = (Application) context.getApplicationContext();
        return MPR.createActivityWrapper(app);
    }

    /**
     * super.initSdk always runs first, so the base state is set even when the app ID is missing
     * and the TradPlus SDK is skipped.
     */
    @Override
    public void initSdk(Context context, ConfigEntry config) {
        super.initSdk(context, config);
        // The TradPlus app ID is read from the config entry's title field; a null config gives a
        // null ID and takes the error branch.
        String appId = config != null ? config.getTitle() : null;
        if (!TextUtils.isEmpty(appId)) {
            // The flag is set before TradPlusSdk.initSdk is called, so a second loader created
            // while the first is still initializing only logs and returns.
            if (!sdkInitialized.getAndSet(true)) {
                Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + appId);
                TradPlusSdk.initSdk(context, appId);
                // With SDK-side expiry off, the readiness checks below judge staleness through
                // isExpired against the times stored by recordLoadTime.
                TradPlusSdk.setAutoExpiration(false);
            } else {
                Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
            }
        } else {
            // No app ID: only an error is logged; nothing else is disabled by this branch.
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        }
    }

    /**
     * 配置为空时返回 false；未配置 tag 列表时返回 true，否则判断 tag 是否在列表中。
     */
    protected boolean isInConfigList(String str, ConfigEntry config) {
        // Example: tags ["a","b"] with str "b" gives true, str "c" gives false; a null or empty
        // tag list gives true for any str.
        if (config == null) return false;
        List<String> list = config.getTags();
        if (list != null && !list.isEmpty()) {
            return list.contains(str);
        }
        return true;
    }

    /**
     * Returns true only when a ready interstitial was handed to showAd; the placement selects the
     * scene ID passed to TradPlus.
     */
    @Override
    public boolean showInterstitial(String placement) {
        // A disabled loader fails the show through the listener and returns false without touching
        // the interstitial.
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdShowFailed();
            return false;
        } else {
            Logger2.verbose(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode(""));
            // No interstitial or not ready: returns false with no listener callback, so the caller
            // must act on the return value.
            if (interstitial != null && interstitial.isReady()) {
                // Points TradPlus at the current foreground activity before showing, because the
                // Activity passed to showAd comes from the application wrapper.
                refreshGlobalContext();
                Activity activity = getActivity();
                // Scene ID for this placement; null or empty becomes "" so showAd never receives
                // null.
                String scid = getSceneIdFor(placement);
                interstitial.showAd(activity, TextUtils.isEmpty(scid) ? "" : scid);
                // Clears the load time recorded in onAdLoaded, since the ad is being used now.
                clearLoadTime(interstitial);
                StatReporter2 statReporter2 = statReporter;
                if (statReporter2 != null) {
                    statReporter2.reportShow(context, getName(), getSdkName(), getAdType(), null);
                }
                if (getAdListener() != null) {
                    // onAdShow fires as soon as showAd has been called, not on SDK confirmation;
                    // the real impression comes later through onAdImpression.
                    getAdListener().onAdShow();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Renders the loaded TradPlus native ad into container; the render callbacks below inflate a
     * layout and fill its asset views from nativeViewConfig.
     */
    @Override
    public void showNative(ViewGroup container, AdParams config) {
        // Disabled path mirrors showInterstitial: show failure is reported and nothing is
        // rendered.
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdShowFailed();
            return;
        }

        Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getSdkName());
        // A null config keeps the AdParams stored by loadNative, so render callbacks still have
        // view IDs and layout settings.
        if (config != null) this.nativeViewConfig = config;

        // When the native object is missing or not ready, only an error is logged; the listener
        // gets no callback.
        if (this.nativeAd != null && this.nativeAd.isReady()) {
            final TPCustomNativeAd customNativeAd = this.nativeAd.getNativeAd();
            if (customNativeAd != null) {
                // Uses the loader's current scene ID, not a per-placement one as showInterstitial
                // does.
                String scid = getSceneId();
                // TradPlus calls back into this renderer while showing; renderAdView builds its
                // own layout through createAdLayoutView.
                customNativeAd.showAd(container, new TPNativeAdRender() {
                    @Override
                    public ViewGroup createAdLayoutView() {
                        // Picks a layout resource in one of two modes: priority mode when priority
                        // > 0, otherwise template mode when templateType > 0. Any failure,
                        // including a null nativeViewConfig, lands in the catch and yields an
                        // empty FrameLayout.
                        try {
                            StringBuilder sb = new StringBuilder();
                            int priority = TradPlusAdLoader.this.nativeViewConfig.getPriority();
                            int templateType = TradPlusAdLoader.this.nativeViewConfig.getTemplateType();
                            String networkName = null;
                            try {
                                // The winning network's name, lowercased with Locale.ENGLISH so
                                // the per-network lookup key does not depend on the device locale;
                                // failures just leave it null.
                                networkName = customNativeAd.getCustomNetworkName();
                                if (networkName != null) {
                                    networkName = networkName.toLowerCase(Locale.ENGLISH);
                                }
                            } catch (Exception ignored) {}

                            sb.append(StringFogDecoder.decode(""));

                            int usedLayoutId = 0;
                            // In priority mode, priority itself is used as a layout resource ID,
                            // and a positive per-network value from getIntParam overrides it.
                            if (priority > 0) {
                                // 优先级模式
                                if (!TextUtils.isEmpty(networkName)) {
                                    usedLayoutId = TradPlusAdLoader.this.nativeViewConfig.getIntParam(networkName);
                                }
                                // Example: priority = L and getIntParam returns 0 for this
                                // network, so L is inflated; if it returns M > 0, M is inflated
                                // instead.
                                int resolvedLayoutId = usedLayoutId <= 0 ? priority : usedLayoutId;
                                sb.append(StringFogDecoder.decode("") + TradPlusAdLoader.this.getSdkName() + StringFogDecoder.decode("") + priority + StringFogDecoder.decode("") + networkName + StringFogDecoder.decode("") + usedLayoutId + StringFogDecoder.decode("") + TradPlusAdLoader.this.getName() + StringFogDecoder.decode(""));
                                Logger2.verbose(StringFogDecoder.decode(""), sb.toString());
                                usedLayoutId = resolvedLayoutId;
                            } else if (templateType <= 0) {
                                Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
                            } else {
                                // 模板模式
                                int runtimeType = 0;
                                if (!TextUtils.isEmpty(networkName)) {
                                    // Per-network template number from getIntAttr; it goes through
                                    // the same getLayoutRes mapping as templateType.
                                    runtimeType = TradPlusAdLoader.this.nativeViewConfig.getIntAttr(networkName);
                                }

                                // An unknown templateType maps to 0 from getLayoutRes and falls
                                // back to the small layout.
                                int priorityLayout = TradPlusAdLoader.this.getLayoutRes(templateType);
                                if (priorityLayout <= 0) {
                                    priorityLayout = R.layout.cpu_layout_small;
                                }

                                if (runtimeType > 0) {
                                    usedLayoutId = TradPlusAdLoader.this.getLayoutRes(runtimeType);
                                }
                                // Example: templateType 2 and runtimeType 3 inflate the large
                                // layout; runtimeType 9 maps to 0, so the medium layout from
                                // templateType is used.
                                int resolvedLayoutId = usedLayoutId > 0 ? usedLayoutId : priorityLayout;

                                sb.append(StringFogDecoder.decode("") + TradPlusAdLoader.this.getSdkName() + StringFogDecoder.decode("") + priorityLayout + StringFogDecoder.decode("") + networkName + StringFogDecoder.decode("") + usedLayoutId + StringFogDecoder.decode("") + TradPlusAdLoader.this.getName() + StringFogDecoder.decode(""));
                                // Template layouts use the fixed cpu_native view IDs, so these are
                                // written into nativeViewConfig before renderAdView looks them up;
                                // priority mode skips this, so its AdParams must already carry
                                // matching IDs.
                                TradPlusAdLoader.this.bindNativeViews();
                                Logger2.verbose(StringFogDecoder.decode(""), sb.toString());
                                usedLayoutId = resolvedLayoutId;
                            }
                            // Inflated without a parent; TradPlus attaches the returned view to
                            // the container itself.
                            return (ViewGroup) LayoutInflater.from(TradPlusAdLoader.this.context).inflate(usedLayoutId, null);
                        } catch (Exception e) {
                            Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
                            return new FrameLayout(TradPlusAdLoader.this.context);
                        }
                    }

                    @Override
                    public ViewGroup renderAdView(TPNativeAdView adView) {
                        try {
                            // The layout is built here again, so the layout selection and its
                            // logging run on every render.
                            ViewGroup bindView = createAdLayoutView();
                            if (adView != null) {
                                View mediaView = adView.getMediaView();
                                Drawable mainImgDrawable = adView.getMainImage();
                                String mainImgUrl = adView.getMainImageUrl();
                                ImageView mainImageView = null;

                                // Only one main visual is bound, in the order SDK media view, then
                                // image drawable, then image URL; mainImageView stays null when a
                                // media view is used.
                                if (mediaView != null) {
                                    // View IDs come from AdParams getters reused as slots:
                                    // ecpmFloor holds the media container, sortOrder the main
                                    // image, height the icon, width the title, minPrice the
                                    // subtitle, maxPrice the call-to-action, duration the
                                    // AdChoices container.
                                    ViewGroup mediaContainer = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getEcpmFloor());
                                    if (mediaContainer != null) {
                                        mediaContainer.addView(mediaView);
                                    }
                                } else if (mainImgDrawable != null) {
                                    mainImageView = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getSortOrder());
                                    if (mainImageView != null) {
                                        mainImageView.setImageDrawable(mainImgDrawable);
                                    }
                                } else if (mainImgUrl != null) {
                                    mainImageView = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getSortOrder());
                                    if (mainImageView != null) {
                                        TPImageLoader.getInstance().loadImage(mainImageView, mainImgUrl);
                                    }
                                }

                                // The icon slot may be a container or an ImageView, and the source
                                // order differs: a container prefers drawable, URL, then the SDK's
                                // own icon view; an ImageView prefers copying the SDK icon view,
                                // then drawable, then URL.
                                View iconView = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getHeight());
                                ImageView iconImageView = null;
                                if (iconView instanceof ViewGroup) {
                                    if (adView.getIconImage() != null) {
                                        // A new ImageView is created for the container case;
                                        // iconImageView then refers to it so it can be registered
                                        // below.
                                        iconImageView = new ImageView(TradPlusAdLoader.this.context);
                                        iconImageView.setImageDrawable(adView.getIconImage());
                                        ((ViewGroup) iconView).addView(iconImageView);
                                    } else if (adView.getIconImageUrl() != null) {
                                        iconImageView = new ImageView(TradPlusAdLoader.this.context);
                                        TPImageLoader.getInstance().loadImage(iconImageView, adView.getIconImageUrl());
                                        ((ViewGroup) iconView).addView(iconImageView);
                                    } else if (adView.getIconView() != null) {
                                        ((ViewGroup) iconView).addView(adView.getIconView());
                                    }
                                } else if (iconView instanceof ImageView) {
                                    // The layout's own ImageView is reused and filled directly
                                    // instead of adding a child.
                                    iconImageView = (ImageView) iconView;
                                    if (adView.getIconView() != null) {
                                        TradPlusAdLoader.this.copyIconView(iconImageView, adView.getIconView());
                                    } else if (adView.getIconImage() != null) {
                                        iconImageView.setImageDrawable(adView.getIconImage());
                                    } else if (adView.getIconImageUrl() != null) {
                                        TPImageLoader.getInstance().loadImage(iconImageView, adView.getIconImageUrl());
                                    }
                                }

                                TextView titleTextView = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getWidth());
                                // Text is set only when both the view exists in the layout and the
                                // ad supplies that asset, so missing pieces keep the layout's
                                // default text.
                                if (titleTextView != null && adView.getTitle() != null) {
                                    titleTextView.setText(adView.getTitle());
                                }
                                TextView subTitleView = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getMinPrice());
                                if (subTitleView != null && adView.getSubTitle() != null) {
                                    subTitleView.setText(adView.getSubTitle());
                                }
                                TextView ctaTextView = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getMaxPrice());
                                if (ctaTextView != null && adView.getCallToAction() != null) {
                                    ctaTextView.setText(adView.getCallToAction());
                                }

                                ViewGroup adChoiceContainer = bindView.findViewById(TradPlusAdLoader.this.nativeViewConfig.getDuration());
                                if (adChoiceContainer != null) {
                                    // A Mintegral AdChoices widget is tried first; only when none
                                    // is added does the code fall back to TradPlus-supplied
                                    // AdChoices assets.
                                    if (!addAdChoices(adChoiceContainer, customNativeAd)) {
                                        Drawable adChoiceDrawable = adView.getAdChoiceImage();
                                        String adChoiceUrl = adView.getAdChoiceUrl();
                                        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + adChoiceDrawable);
                                        Logger2.verbose(StringFogDecoder.decode(""), StringFogDecoder.decode("") + adChoiceUrl);
                                        // Fallback order is AdChoices drawable, then AdChoices
                                        // image URL, then an empty 20 dp high frame handed to
                                        // setAdChoicesContainer.
                                        if (adChoiceDrawable != null) {
                                            ImageView adChoiceImageView = new ImageView(TradPlusAdLoader.this.context);
                                            adChoiceImageView.setImageDrawable(adChoiceDrawable);
                                            adChoiceContainer.addView(adChoiceImageView);
                                        } else if (adChoiceUrl != null) {
                                            ImageView adChoiceImageView = new ImageView(TradPlusAdLoader.this.context);
                                            TPImageLoader.getInstance().loadImage(adChoiceImageView, adChoiceUrl);
                                            adChoiceContainer.addView(adChoiceImageView);
                                        } else {
                                            FrameLayout adChoiceLayout = new FrameLayout(TradPlusAdLoader.this.context);
                                            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the
                                            // width; the height is 20 dp converted to pixels.
                                            adChoiceContainer.addView(adChoiceLayout, -2, PrefsUtils.dp2px(TradPlusAdLoader.this.context, 20.0f));
                                            setAdChoicesContainer(adChoiceLayout, false);
                                        }
                                    }
                                }

                                // Each asset view is registered with a flag that is true when the
                                // ad config has no tag list or its list contains that asset's tag;
                                // any of these views may be null here.
                                setImageView(mainImageView, TradPlusAdLoader.this.isInConfigList(StringFogDecoder.decode(""), TradPlusAdLoader.this.adConfig));
                                setIconView(iconImageView, TradPlusAdLoader.this.isInConfigList(StringFogDecoder.decode(""), TradPlusAdLoader.this.adConfig));
                                setTitleView(titleTextView, TradPlusAdLoader.this.isInConfigList(StringFogDecoder.decode(""), TradPlusAdLoader.this.adConfig));
                                setSubTitleView(subTitleView, TradPlusAdLoader.this.isInConfigList(StringFogDecoder.decode(""), TradPlusAdLoader.this.adConfig));
                                setCallToActionView(ctaTextView, TradPlusAdLoader.this.isInConfigList(StringFogDecoder.decode(""), TradPlusAdLoader.this.adConfig));
                            }
                            return bindView;
                        } catch (Exception e) {
                            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
                            return null;
                        }
                    }
                }, TextUtils.isEmpty(scid) ? "" : scid);

                // The container may have been hidden earlier, so it is made visible once showAd
                // has been issued.
                if (container != null && container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
            } else {
                Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
            }
            // Show bookkeeping follows issuing showAd: load time cleared, show reported, listener
            // told; the actual impression arrives later through onAdImpression.
            clearLoadTime(nativeAd);
            StatReporter2 statReporter2 = statReporter;
            if (statReporter2 != null) {
                statReporter2.reportShow(context, getName(), getSdkName(), getAdType(), null);
            }
            if (getAdListener() != null) getAdListener().onAdShow();
        } else {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode(""));
        }
    }

    /**
     * Returns true only when the winning network object is a Mintegral Campaign and its MBAdChoice
     * view was added; any other network or any exception returns false so the caller renders its
     * own AdChoices.
     */
    private boolean addAdChoices(ViewGroup viewGroup, TPCustomNativeAd tPCustomNativeAd) {
        try {
            Object customNetworkObj = tPCustomNativeAd.getCustomNetworkObj();
            if (customNetworkObj instanceof Campaign) {
                Campaign campaign = (Campaign) customNetworkObj;
                MBAdChoice mBAdChoice = new MBAdChoice(context);
                mBAdChoice.setCampaign(campaign);
                viewGroup.addView(mBAdChoice);
                return true;
            }
        } catch (Exception e) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
        }
        return false;
    }

    // ── Static View Binding ──────────────────────────────────────────────────

    /**
     * 配置 TradPlus 静态广告视图 ID 映射参数。
     */
    private void bindNativeViews() {
        // These IDs match the cpu_native views in the cpu_layout templates and are read back by
        // renderAdView through the same getters; setRetryCount stores the social view ID, which
        // renderAdView does not read.
        this.nativeViewConfig.setWidth(R.id.cpu_native_title);
        this.nativeViewConfig.setRetryCount(R.id.cpu_native_social);
        this.nativeViewConfig.setMinPrice(R.id.cpu_native_detail);
        this.nativeViewConfig.setHeight(R.id.cpu_native_icon);
        this.nativeViewConfig.setMaxPrice(R.id.cpu_native_action_btn);
        this.nativeViewConfig.setSortOrder(R.id.cpu_native_image_cover);
        this.nativeViewConfig.setDuration(R.id.cpu_native_ad_choices_container);
        this.nativeViewConfig.setEcpmFloor(R.id.cpu_native_media_cover);
    }

    /**
     * Sends a revenue record built from the raw eCPM, not the per-impression value from
     * getRevenue; a null ad info sends nothing.
     */
    private void reportImpressionRevenue(TPAdInfo tPAdInfo) {
        double ecpm = 0.0;
        if (tPAdInfo != null) {
            try {
                // An unparsable or null ecpm string leaves 0.0, and the record is still sent with
                // that value; "1.25" is sent as 1.25.
                ecpm = Double.parseDouble(tPAdInfo.ecpm);
            } catch (Exception ignored) {}
            try {
                // Any exception while building or reporting is caught and logged, so impression
                // handling in the listener goes on.
                ScaledTimedEventRecord record = new ScaledTimedEventRecord(getAdType(), ecpm, getAdUnitId(), getAdType(), getName(), PrefsUtils.getUserTag(this.context), tPAdInfo.adSourceName, getSourceId(tPAdInfo), tPAdInfo.ecpmPrecision, tPAdInfo.sceneId);
                reportRevenue(getAdUnitId(), record);
            } catch (Exception e) {
                Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
            }
        }
    }

    /**
     * 特定渠道优先取 configBean 的 unitId，为空时回退到 adSourceId；其他渠道直接返回 adSourceId。
     */
    private String getSourceId(TPAdInfo tPAdInfo) {
        String str = null;
        if (tPAdInfo != null) {
            try {
                // The network name is compared ignoring case, and a null adSourceName simply takes
                // the else branch.
                if (StringFogDecoder.decode("").equalsIgnoreCase(tPAdInfo.adSourceName)) {
                    if (tPAdInfo.configBean != null) {
                        str = tPAdInfo.configBean.getUnitId();
                    }
                    if (TextUtils.isEmpty(str)) {
                        str = tPAdInfo.adSourceId;
                    }
                } else {
                    str = tPAdInfo.adSourceId;
                }
            } catch (Exception ignored) {}
        }
        return str;
    }

    /**
     * 解析 ecpm 字段，失败时返回 0。
     */
    private double getEcpmValue(TPAdInfo tPAdInfo) {
        // A null tPAdInfo throws inside the try and is caught, so the result is 0.0 rather than an
        // exception.
        double ecpmValue = 0.0;
        try {
            ecpmValue = Double.parseDouble(tPAdInfo.ecpm);
        } catch (Exception ignored) {}
        return ecpmValue;
    }

    /**
     * Maps template numbers 1 to 5 to the small, medium, large, full and tiny layouts; anything
     * else returns 0, which callers treat as no layout.
     */
    private int getLayoutRes(int sort) {
        if (sort == 1) {
            return R.layout.cpu_layout_small;
        }
        if (sort == 2) {
            return R.layout.cpu_layout_medium;
        }
        if (sort == 3) {
            return R.layout.cpu_layout_large;
        }
        if (sort == 4) {
            return R.layout.cpu_layout_full;
        }
        if (sort == 5) {
            return R.layout.cpu_layout_tiny;
        }
        return 0;
    }

    // ── AdInfo ───────────────────────────────────────────────────────────────

    private String buildAdInfoText(TPAdInfo tPAdInfo) {
        // Builds log text from source name, source ID and parsed eCPM; any exception gives "".
        try {
            String sourceName = tPAdInfo != null ? tPAdInfo.adSourceName : null;
            String sourceId = tPAdInfo != null ? tPAdInfo.adSourceId : null;
            // Never empty when tPAdInfo is not null, because String.valueOf of a double always has
            // text; an unparsable ecpm prints "0.0".
            String eCPM = tPAdInfo != null ? String.valueOf(getEcpmValue(tPAdInfo)) : null;
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(sourceName)) {
                builder.append(StringFogDecoder.decode("") + sourceName);
            }
            // The separator is appended whenever something is already in the builder, so it
            // follows the source name, or the source ID when the name is missing.
            if (builder.length() > 0) {
                builder.append(StringFogDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(sourceId)) {
                builder.append(StringFogDecoder.decode("") + sourceId);
            }
            if (builder.length() > 0) {
                builder.append(StringFogDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(eCPM)) {
                builder.append(StringFogDecoder.decode("") + eCPM + StringFogDecoder.decode(""));
            }
            // A prefix is added only to non-empty text; a null tPAdInfo leaves all three parts
            // null and returns "".
            if (builder.length() > 0) {
                return StringFogDecoder.decode("") + builder.toString();
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private String getSourceName(TPAdInfo tPAdInfo) {
        String adSourceName = tPAdInfo != null ? tPAdInfo.adSourceName : null;
        // Null or empty source names fall back to a fixed label, so stats and listeners always get
        // a non-empty source.
        return TextUtils.isEmpty(adSourceName) ? StringFogDecoder.decode("") : adSourceName;
    }

    /**
     * eCPM is revenue per thousand impressions, so dividing by 1000 gives one impression's value:
     * "2.5" becomes 0.0025. Null info or an unparsable string gives 0.0.
     */
    private double getRevenue(TPAdInfo tPAdInfo) {
        double ecpm = 0.0;
        if (tPAdInfo != null) {
            try {
                ecpm = Double.parseDouble(tPAdInfo.ecpm);
            } catch (Exception ignored) {}
        }
        return ecpm / 1000.0;
    }

    /**
     * Hands TradPlus the foreground activity tracked by ForegroundMonitor; every exception is
     * swallowed so the show that follows still runs.
     */
    private void refreshGlobalContext() {
        try {
            ForegroundMonitor monitor = ForegroundMonitor.getInstance(context);
            Activity activity = monitor.getCurrentActivity();
            GlobalTradPlus.getInstance().refreshContext(activity);
        } catch (Exception ignored) {}
    }

    /**
     * A null error maps to code 0 for listener callbacks.
     */
    private int getErrorCode(TPAdError tPAdError) {
        if (tPAdError != null) {
            return tPAdError.getErrorCode();
        }
        return 0;
    }

    /**
     * A null error maps to a null message in logs and load-failure reports.
     */
    private String getErrorMsg(TPAdError tPAdError) {
        if (tPAdError == null) {
            return null;
        }
        return tPAdError.getErrorMsg();
    }

    // ── Reward Check ─────────────────────────────────────────────────────

    @Override
    public boolean isRewardReady() {
        // Ready needs all three: an object exists, TradPlus reports it ready, and its recorded
        // load time is not expired. Only a true result is logged.
        boolean rewardReady = this.reward != null && this.reward.isReady() && !isExpired(this.reward);
        if (rewardReady) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + rewardReady);
        }
        return rewardReady;
    }

    // ── Banner Check ─────────────────────────────────────────────────────

    @Override
    public boolean isBannerReady() {
        // Same three-part check as rewards; since showBanner nulls the field, this is false from a
        // show until the next successful load.
        boolean bannerReady = this.banner != null && this.banner.isReady() && !isExpired(this.banner);
        if (bannerReady) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + bannerReady);
        }
        return bannerReady;
    }

    // ── Interstitial Check ───────────────────────────────────────────────

    @Override
    public boolean isInterstitialReady() {
        // With no interstitial object the base class answers; once one exists, its TradPlus state
        // and expiry replace that answer entirely.
        boolean ready = super.isInterstitialReady();
        if (this.interstitial != null) {
            ready = interstitial.isReady() && !isExpired(interstitial);
        }
        if (ready) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + ready);
        }
        return ready;
    }

    // ── Native Check ─────────────────────────────────────────────────────

    @Override
    public boolean isNativeReady() {
        // False until a native load has succeeded, because nativeAd is assigned only in
        // onAdLoaded.
        boolean nativeReady = this.nativeAd != null && this.nativeAd.isReady() && !isExpired(this.nativeAd);
        if (nativeReady) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + nativeReady);
        }
        return nativeReady;
    }

    // ── Splash Check ─────────────────────────────────────────────────────

    @Override
    public boolean isSplashReady() {
        // Same rule as interstitials: base-class answer without a splash object, otherwise
        // TradPlus readiness and expiry decide.
        boolean splashReady = super.isSplashReady();
        if (this.splash != null) {
            splashReady = splash.isReady() && !isExpired(splash);
        }
        if (splashReady) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + splashReady);
        }
        return splashReady;
    }

    // ── Banner Load ──────────────────────────────────────────────────────

    @Override
    public void loadBanner(int delayMs) {
        // Gate order matters: a disabled loader fails with 17, a refused load with 1, an
        // already-ready banner reports loaded without a request, and a load in progress fails with
        // 3.
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdLoadFailed(17);
            return;
        }
        if (!isLoadAllowed()) {
            Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(1);
            return;
        }
        if (isBannerReady()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            // notifyLoaded(true) marks a banner that was already ready; a fresh load reports with
            // false.
            notifyLoaded(true);
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(3);
            return;
        }
        // State 1 is set before the request; the callbacks move it to 2 on success or 3 on
        // failure, which is what isLoading sees.
        setLoadState(true, 1);
        Activity activity = getActivity();
        // A new TPBanner is created for each load and stored in banner only on success, so a
        // failed load leaves the previous banner in place.
        final TPBanner bannerLoader = new TPBanner(activity);
        // Automatic display is turned off so the banner shows only when showBanner or the in-show
        // branch below calls showAd.
        bannerLoader.closeAutoShow();
        bannerLoader.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo adInfo) {
                // While an ad is showing, the freshly loaded banner is shown at once and not
                // stored, and no loaded report or notification is sent.
                if (!isShowing()) {
                    Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + buildAdInfoText(adInfo));
                    setLoadState(false, 2);
                    // setEcpm receives per-impression revenue from getRevenue, which is eCPM
                    // divided by 1000.
                    setEcpm(getRevenue(adInfo));
                    banner = bannerLoader;
                    recordLoadTime(banner);
                    if (statReporter != null) {
                        statReporter.reportLoaded(context, getName(), getSdkName(), getAdType(), null);
                    }
                    notifyLoaded(false);
                } else {
                    // 已在展示时直接展示新加载的广告
                    setLoadState(false, 2);
                    try {
                        // The banner here is not attached by this code; exceptions from showAd are
                        // ignored.
                        bannerLoader.showAd(getSceneId());
                    } catch (Exception ignored) {}
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tPAdError) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMsg(tPAdError) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.reportLoadFailed(context, getName(), getSdkName(), getAdType(), getErrorMsg(tPAdError), null);
                }
                if (getAdListener() != null) getAdListener().onAdLoadFailed(getErrorCode(tPAdError));
            }

            @Override
            public void onAdShowFailed(TPAdError tPAdError, TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMsg(tPAdError));
                if (getAdListener() != null) getAdListener().onAdShowFailed();
            }

            @Override
            public void onAdImpression(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                String source = getSourceName(adInfo);
                double revenue = getRevenue(adInfo);
                // The scene ID carried by the ad info wins; the loader's current scene is used
                // only when it is null or empty.
                String realPlacement = (adInfo != null) ? adInfo.sceneId : null;
                if (TextUtils.isEmpty(realPlacement)) {
                    realPlacement = getSceneId();
                }
                if (statReporter != null) {
                    statReporter.reportImpression(context, getName(), getSdkName(), getAdType(), getAdUnitId(), source, revenue, null, realPlacement);
                }
                if (getAdListener() != null) getAdListener().onAdImpression(source);
                // Runs after the stat report and the listener, and only sends a record when adInfo
                // is not null.
                reportImpressionRevenue(adInfo);
            }

            @Override
            public void onAdClicked(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                String source = getSourceName(adInfo);
                if (statReporter != null) {
                    statReporter.reportClick(context, getName(), getSdkName(), getAdType(), getAdUnitId(), source, null, getClickExtra());
                }
                if (getAdListener() != null) getAdListener().onAdClick(source);
            }

            @Override
            public void onAdClosed(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                if (getAdListener() != null) getAdListener().onAdDismiss();
            }

            @Override
            public void onBannerRefreshed() {
                Logger2.info(StringFogDecoder.decode(""), "");
            }
        });
        if (statReporter != null) {
            statReporter.reportRequest(context, getName(), getSdkName(), getAdType(), null);
        }
        Logger2.info(StringFogDecoder.decode(""), "");
        String scid = getSceneId();
        bannerLoader.loadAd(getAdUnitId(), TextUtils.isEmpty(scid) ? "" : scid);
    }

    // ── Banner Show ──────────────────────────────────────────────────────

    @Override
    public void showBanner(ViewGroup container) {
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdShowFailed();
            return;
        }
        Logger2.info(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode(""));
        try {
            // Clears the recorded load time first; if no banner has loaded, banner is null and the
            // first dereference below throws, which the catch only logs, with no listener
            // callback.
            clearLoadTime(banner);
            // Removes anything already in the container so only this banner is displayed.
            container.removeAllViews();
            // TP Banner 如果之前被其它地方 addView 过，需要先从旧父容器中移除
            ViewParent parent = banner.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(banner);
            }
            container.addView(banner);
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            // showAd is called after the banner is attached, with the loader's current scene ID.
            banner.showAd(getSceneId());
            // Dropping the reference consumes the banner: isBannerReady is false and the next
            // loadBanner creates a new one.
            banner = null;
            if (statReporter != null) {
                statReporter.reportShow(context, getName(), getSdkName(), getAdType(), null);
            }
            if (getAdListener() != null) getAdListener().onAdShow();
        } catch (Exception e) {
            Logger2.error(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + e);
        }
    }

    // ── Interstitial Load ────────────────────────────────────────────────

    @Override
    public void loadInterstitial() {
        // Same gate order and failure codes as loadBanner, except that an already-ready
        // interstitial is reported through onAdLoaded(this) directly.
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdLoadFailed(17);
            return;
        }
        if (!isLoadAllowed()) {
            Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(1);
            return;
        }
        if (isInterstitialReady()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoaded(this);
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(3);
            return;
        }
        // Load state 1 marks the request as in flight until a callback sets 2 or 3.
        setLoadState(true, 1);
        Activity activity = getActivity();
        // The new object replaces any previous interstitial right away, even if this load later
        // fails; isAutoLoad passes the loader's auto-load setting to TradPlus.
        this.interstitial = new TPInterstitial(activity, getAdUnitId(), isAutoLoad());
        this.interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + buildAdInfoText(adInfo));
                setLoadState(false, 2);
                // eCPM is stored as per-impression revenue, eCPM divided by 1000.
                setEcpm(getRevenue(adInfo));
                recordLoadTime(interstitial);
                if (statReporter != null) {
                    statReporter.reportLoaded(context, getName(), getSdkName(), getAdType(), null);
                }
                if (getAdListener() != null) getAdListener().onAdLoaded(TradPlusAdLoader.this);
            }

            @Override
            public void onAdFailed(TPAdError tPAdError) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMsg(tPAdError) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.reportLoadFailed(context, getName(), getSdkName(), getAdType(), getErrorMsg(tPAdError), null);
                }
                if (getAdListener() != null) getAdListener().onAdLoadFailed(getErrorCode(tPAdError));
            }

            @Override
            public void onAdVideoError(TPAdInfo adInfo, TPAdError tPAdError) {
                Logger2.info(StringFogDecoder.decode(""), "");
                // Video playback errors reach the listener as a show failure.
                if (getAdListener() != null) getAdListener().onAdShowFailed();
            }

            @Override
            public void onAdImpression(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                String source = getSourceName(adInfo);
                double revenue = getRevenue(adInfo);
                // Placement for the report comes from the ad info's scene ID, else the loader's
                // current scene ID.
                String realPlacement = (adInfo != null) ? adInfo.sceneId : null;
                if (TextUtils.isEmpty(realPlacement)) {
                    realPlacement = getSceneId();
                }
                if (statReporter != null) {
                    statReporter.reportImpression(context, getName(), getSdkName(), getAdType(), getAdUnitId(), source, revenue, null, realPlacement);
                }
                if (getAdListener() != null) getAdListener().onAdImpression(source);
                reportImpressionRevenue(adInfo);
            }

            @Override
            public void onAdClicked(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                String source = getSourceName(adInfo);
                if (statReporter != null) {
                    statReporter.reportClick(context, getName(), getSdkName(), getAdType(), getAdUnitId(), source, null, getClickExtra());
                }
                if (getAdListener() != null) getAdListener().onAdClick(source);
            }

            @Override
            public void onAdVideoStart(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
            }

            @Override
            public void onAdVideoEnd(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
            }

            @Override
            public void onAdClosed(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                // Clears the load time again on close so the shown interstitial is not kept as a
                // loaded one.
                clearLoadTime(interstitial);
                if (getAdListener() != null) getAdListener().onAdDismiss();
            }
        });
        if (statReporter != null) {
            statReporter.reportRequest(context, getName(), getSdkName(), getAdType(), null);
        }
        Logger2.info(StringFogDecoder.decode(""), "");
        // The request starts only after the listener is set and the request is reported, so no
        // callback can arrive unhandled.
        this.interstitial.loadAd();
    }

    // ── Native Load ──────────────────────────────────────────────────────

    @Override
    public void loadNative(AdParams config) {
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdLoadFailed(17);
            return;
        }
        // Stored before the load-allowed gate, so even a refused or cached load updates the view
        // config later used by showNative.
        this.nativeViewConfig = config;
        if (!isLoadAllowed()) {
            Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(1);
            return;
        }
        if (isNativeReady()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            // A native ad that is already ready reports loaded without a new request.
            notifyLoaded(true);
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(3);
            return;
        }
        setLoadState(true, 1);
        Activity activity = getActivity();
        // A fresh TPNative per load; it replaces nativeAd only when onAdLoaded fires, so a failed
        // load keeps the earlier ready object.
        final TPNative nativeLoader = new TPNative(activity, getAdUnitId(), isAutoLoad());
        nativeLoader.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tPAdInfo, TPBaseAd tPBaseAd) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + buildAdInfoText(tPAdInfo));
                setLoadState(false, 2);
                setEcpm(getRevenue(tPAdInfo));
                // From here isNativeReady can return true and showNative can render this ad.
                nativeAd = nativeLoader;
                recordLoadTime(nativeAd);
                if (statReporter != null) {
                    statReporter.reportLoaded(context, getName(), getSdkName(), getAdType(), null);
                }
                notifyLoaded(false);
            }

            @Override
            public void onAdLoadFailed(TPAdError tPAdError) {
                Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getErrorMsg(tPAdError) + StringFogDecoder.decode("") + getAdUnitId());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.reportLoadFailed(context, getName(), getSdkName(), getAdType(), getErrorMsg(tPAdError), null);
                }
                if (getAdListener() != null) getAdListener().onAdLoadFailed(getErrorCode(tPAdError));
            }

            @Override
            public void onAdShowFailed(TPAdError tPAdError, TPAdInfo tPAdInfo) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMsg(tPAdError));
                // A render or display failure inside TradPlus reaches the listener as a show
                // failure.
                if (getAdListener() != null) getAdListener().onAdShowFailed();
            }

            @Override
            public void onAdImpression(TPAdInfo tPAdInfo) {
                String source = getSourceName(tPAdInfo);
                double revenue = getRevenue(tPAdInfo);
                // Placement for the report comes from the ad info's scene ID, else the loader's
                // current scene ID.
                String realPlacement = (tPAdInfo != null) ? tPAdInfo.sceneId : null;
                if (TextUtils.isEmpty(realPlacement)) {
                    realPlacement = getSceneId();
                }
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + source + StringFogDecoder.decode("") + getAdType());
                if (statReporter != null) {
                    statReporter.reportImpression(context, getName(), getSdkName(), getAdType(), getAdUnitId(), source, revenue, null, realPlacement);
                }
                if (getAdListener() != null) getAdListener().onAdImpression(source);
                // Sends the revenue record after statistics and the listener; nothing is sent for
                // a null ad info.
                reportImpressionRevenue(tPAdInfo);
            }

            @Override
            public void onAdClicked(TPAdInfo tPAdInfo) {
                String sourceName = getSourceName(tPAdInfo);
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + sourceName + StringFogDecoder.decode("") + getAdType());
                if (statReporter != null) {
                    statReporter.reportClick(context, getName(), getSdkName(), getAdType(), getAdUnitId(), sourceName, null, getClickExtra());
                }
                if (getAdListener() != null) getAdListener().onAdClick(sourceName);
            }

            @Override
            public void onAdClosed(TPAdInfo tPAdInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                if (getAdListener() != null) getAdListener().onAdDismiss();
            }
        });
        if (statReporter != null) {
            statReporter.reportRequest(context, getName(), getSdkName(), getAdType(), null);
        }
        Logger2.info(StringFogDecoder.decode(""), "");
        nativeLoader.loadAd();
    }

    // ── Splash Load ──────────────────────────────────────────────────────

    @Override
    public void loadSplash() {
        // Same gate order and codes as loadInterstitial; an already-ready splash reports
        // onAdLoaded(this) without a new request.
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdLoadFailed(17);
            return;
        }
        if (!isLoadAllowed()) {
            Logger2.info(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(1);
            return;
        }
        if (isSplashReady()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoaded(this);
            return;
        }
        if (isLoading()) {
            Logger2.debug(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType());
            if (getAdListener() != null) getAdListener().onAdLoadFailed(3);
            return;
        }
        setLoadState(true, 1);
        Activity activity = getActivity();
        // Stored as soon as loading starts, replacing any earlier splash even if this load fails.
        this.splash = new TPSplash(activity, getAdUnitId());
        this.splash.setAdListener(new SplashAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo adInfo, TPBaseAd ad) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + buildAdInfoText(adInfo));
                setLoadState(false, 2);
                // eCPM is stored as per-impression revenue, eCPM divided by 1000.
                setEcpm(getRevenue(adInfo));
                recordLoadTime(splash);
                if (statReporter != null) {
                    statReporter.reportLoaded(context, getName(), getSdkName(), getAdType(), null);
                }
                if (getAdListener() != null) getAdListener().onAdLoaded(TradPlusAdLoader.this);
            }

            @Override
            public void onAdLoadFailed(TPAdError tPAdError) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMsg(tPAdError) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getAdUnitId());
                setLoadState(false, 3);
                if (statReporter != null) {
                    statReporter.reportLoadFailed(context, getName(), getSdkName(), getAdType(), getErrorMsg(tPAdError), null);
                }
                if (getAdListener() != null) getAdListener().onAdLoadFailed(getErrorCode(tPAdError));
            }

            @Override
            public void onAdShowFailed(TPAdInfo adInfo, TPAdError tPAdError) {
                Logger2.info(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getErrorMsg(tPAdError) + StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode("") + getAdUnitId());
                if (getAdListener() != null) getAdListener().onAdShowFailed();
            }

            @Override
            public void onAdImpression(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                String source = getSourceName(adInfo);
                double revenue = getRevenue(adInfo);
                String realPlacement = (adInfo != null) ? adInfo.sceneId : null;
                if (TextUtils.isEmpty(realPlacement)) {
                    realPlacement = getSceneId();
                }
                if (statReporter != null) {
                    statReporter.reportImpression(context, getName(), getSdkName(), getAdType(), getAdUnitId(), source, revenue, null, realPlacement);
                }
                // Unlike the other ad types, the splash listener gets a null source here and in
                // onAdClick, while the stat report still carries the source name.
                if (getAdListener() != null) getAdListener().onAdImpression(null);
                reportImpressionRevenue(adInfo);
            }

            @Override
            public void onAdClicked(TPAdInfo adInfo) {
                Logger2.verbose(StringFogDecoder.decode(""), formatLog(StringFogDecoder.decode("")));
                if (statReporter != null) {
                    // The click is reported without a source name for splash ads.
                    statReporter.reportClick(context, getName(), getSdkName(), getAdType(), getAdUnitId(), null, null, getClickExtra());
                }
                if (getAdListener() != null) getAdListener().onAdClick(null);
            }

            @Override
            public void onAdClosed(TPAdInfo adInfo) {
                Logger2.info(StringFogDecoder.decode(""), "");
                if (getAdListener() != null) getAdListener().onAdDismiss();
            }
        });
        if (statReporter != null) {
            statReporter.reportRequest(context, getName(), getSdkName(), getAdType(), null);
        }
        // Extra splash request parameters: the stored active level, only when the ad config is
        // active and the level is positive, and the config timeout in milliseconds, only when
        // positive.
        Map<String, Object> customParams = new HashMap<>();
        if (adConfig != null && adConfig.isActive()) {
            int activeLevel = PrefsUtils.getActiveLevel(context);
            if (activeLevel > 0) {
                customParams.put(StringFogDecoder.decode(""), activeLevel);
            }
        }

        if (adConfig != null && adConfig.getTimeoutMillis() > 0) {
            int timeoutMs = adConfig.getTimeoutMillis();
            Logger2.verbose(StringFogDecoder.decode(""), formatLog(StringFogDecoder.decode("") + timeoutMs));
            customParams.put(StringFogDecoder.decode(""), timeoutMs);
        }

        // Parameters are attached only when at least one was added; with none, the request goes
        // out without custom params.
        if (!customParams.isEmpty()) {
            splash.setCustomParams(customParams);
        }

        Logger2.info(StringFogDecoder.decode(""), "");
        // The ad unit was given to the TPSplash constructor, so loadAd receives no unit ID here.
        this.splash.loadAd(null);
    }

    /**
     * Returns true only when a ready splash was handed to showAd for this container; a missing or
     * unready splash returns false with no listener callback.
     */
    @Override
    public boolean showSplash(ViewGroup container) {
        if (isDisabled()) {
            Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + getName() + StringFogDecoder.decode("") + getSdkName() + StringFogDecoder.decode("") + getAdType() + StringFogDecoder.decode(""));
            if (getAdListener() != null) getAdListener().onAdShowFailed();
            return false;
        } else {
            Logger2.verbose(StringFogDecoder.decode(""), getSdkName() + StringFogDecoder.decode(""));
            if (splash != null && splash.isReady()) {
                // The foreground activity is refreshed before display, as in showInterstitial.
                refreshGlobalContext();
                splash.showAd(container);
                // Clears the load time recorded in onAdLoaded, since this splash is now in use.
                clearLoadTime(splash);
                if (statReporter != null) {
                    statReporter.reportShow(context, getName(), getSdkName(), getAdType(), null);
                }
                // onAdShow fires once showAd has been called; the impression is reported
                // separately by onAdImpression.
                if (getAdListener() != null) getAdListener().onAdShow();
                return true;
            }
            return false;
        }
    }

}
