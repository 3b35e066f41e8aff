/*
 * BannerController drives one ad adapter chosen from a ConfigEntry and serves as that adapter's
 * AdAdapterHost. Callers must call setConfig and then initAdapter before anything else. Until then
 * the adapter is null, the load methods do nothing and the query methods return false, while the
 * load methods report onError(null, null) only when no config is set. Each load path first
 * registers a fresh AdEventListener for the adapter in the loaders map, then issues the load. The
 * adapter later finds that listener through getListener, and it checks ids through isAdIdMatch and
 * reaches the caller's AdListener through getAdListener. The show and query methods check the
 * adapter's readiness flags for the native, banner, interstitial, splash and reward formats.
 */
package com.simple.mpsdk.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.AdProvider;
import com.simple.mpsdk.adloader.AdEventListener;
import com.simple.mpsdk.adloader.AdMobLoader;
import com.simple.mpsdk.adloader.MaxAdLoader;
import com.simple.mpsdk.adloader.TradPlusAdLoader;
import com.simple.mpsdk.config.ConfigEntry;
import com.simple.mpsdk.constant.Constant;
import com.simple.mpsdk.internallistener.AdAdapter;
import com.simple.mpsdk.internallistener.AdAdapterHost;
import com.simple.mpsdk.internallistener.AdAdapterListener;
import com.simple.mpsdk.listener.AdListener;
import com.simple.mpsdk.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BannerController extends BaseBannerController implements
    AdAdapterHost {

  private Context context;

  private AdAdapter adapter;

  private WeakReference<ViewGroup> containerRef;

  private ConfigEntry config;

  private AdProvider adProvider;

  private AdListener listener;

  /**
   * Holds one listener per adapter instance. Each load call puts a new AdEventListener for the
   * same adapter, which replaces the earlier one, so callbacks always reach the most recently
   * registered listener.
   */
  private Map<AdAdapter, AdAdapterListener> loaders = new ConcurrentHashMap<>();

  public BannerController(Context context) {
    this.context = context;
  }

  /**
   * Reports the live adapter's eCPM once it exists, and otherwise falls back to the base class
   * value.
   */
  @Override
  public double getEcpm() {
    if (adapter != null) {
      return adapter.getEcpm();
    }
    return super.getEcpm();
  }

  /**
   * A native ad takes precedence over a banner. Nothing is shown when the container has been
   * garbage-collected, because the view is held only weakly.
   */
  private void showAd(boolean byOrder) {
    Logger2.debug(
        StringFogDecoder.decode(""),
        StringFogDecoder.decode(""));
    if (adapter != null) {
      ViewGroup container = null;
      if (containerRef != null) {
        container = containerRef.get();
      }
      if (adapter.isNativeReady() && container != null) {
        adapter.showNative(container, createAdParams(adapter));
      } else if (adapter.isBannerReady() && container != null) {
        adapter.showBanner(container);
      }
    }
  }

  /**
   * Shows an interstitial only when the adapter supports that format and reports it ready. The
   * boolean result is only logged, so a failed show is not reported to the caller.
   */
  private void trackClick(String placement) {
    if (adapter != null && adapter.isInterstitialLoadable()) {
      if (adapter.isInterstitialReady()) {
        boolean show = adapter.showInterstitial(placement);
        Logger2.verbose(
            StringFogDecoder.decode(""),
            adapter.getSdkName() + StringFogDecoder.decode("")
                + adapter.getPlacementId()
                + StringFogDecoder.decode("") + show);
      }
    }
  }

  /**
   * Follows the same pattern for the splash format: it shows into the given container only when
   * the adapter supports splash and reports it ready.
   */
  private void trackExposure(ViewGroup container) {
    if (adapter != null && adapter.isSplashLoadable()) {
      if (adapter.isSplashReady()) {
        boolean show = adapter.showSplash(container);
        Logger2.verbose(
            StringFogDecoder.decode(""),
            adapter.getSdkName() + StringFogDecoder.decode("")
                + adapter.getPlacementId()
                + StringFogDecoder.decode("") + show);
      }
    }
  }

  /**
   * Picks the adapter class by comparing config.getPath() against known values. Any unmatched
   * path, including null, falls through to TradPlusAdLoader. The SDK is initialised and the host
   * is set before the adapter is published to the field, so no other method sees a half-set-up
   * adapter.
   */
  private void createAdapter() {
    if (config != null) {
      AdAdapter temp = null;

      if (TextUtils.equals(config.getPath(),
          StringFogDecoder.decode(""))) {
        temp = new MaxAdLoader();
      } else if (TextUtils.equals(config.getPath(),
          StringFogDecoder.decode(""))) {
        temp = new AdMobLoader();
      } else if (TextUtils.equals(config.getPath(),
          StringFogDecoder.decode(""))) {
        temp = new TradPlusAdLoader();
      } else {
        temp = new TradPlusAdLoader();
      }

      temp.initSdk(context, config);
      temp.setHost(this);
      adapter = temp;
    }
  }

  /**
   * Needs setConfig first. With no config the adapter stays null and every later call does
   * nothing.
   */
  public void initAdapter() {
    createAdapter();
  }

  public boolean isReadyToShow() {
    if (adapter != null && adapter.isBannerReady()) {
      Logger2
          .verboseUnconditional(
              StringFogDecoder.decode(""),
              adapter.getSdkName() + StringFogDecoder.decode("")
                  + adapter.getPlacementId()
                  + StringFogDecoder.decode(""));
      return true;
    }
    return false;
  }

  /**
   * Unlike isReadyToShow, which accepts only a banner, this returns true when either a native ad
   * or a banner is ready. These are the same two formats showAd can display.
   */
  public boolean isAdShowable() {
    if (adapter != null
        && (adapter.isNativeReady() || adapter.isBannerReady())) {
      Logger2
          .verboseUnconditional(
              StringFogDecoder.decode(""),
              adapter.getSdkName() + StringFogDecoder.decode("")
                  + adapter.getPlacementId()
                  + StringFogDecoder.decode(""));
      return true;
    }
    return false;
  }

  public boolean isAdClickable() {
    if (adapter != null && adapter.isInterstitialLoadable()) {
      if (adapter.isInterstitialReady()) {
        Logger2.verboseUnconditional(
            StringFogDecoder.decode(""),
            adapter.getSdkName() + StringFogDecoder.decode("")
                + adapter.getPlacementId()
                + StringFogDecoder.decode(""));
        return true;
      }
    }
    return false;
  }

  public boolean isAdLoadable() {
    if (adapter != null) {
      if (adapter.isNativeReady()) {
        Logger2
            .verboseUnconditional(
                StringFogDecoder.decode(""),
                adapter.getSdkName() + StringFogDecoder.decode("")
                    + adapter.getPlacementId()
                    + StringFogDecoder.decode(""));
        return true;
      }
    }
    return false;
  }

  /**
   * Both conditions must hold: the adapter reports an ad loaded and a reward ad ready.
   */
  public boolean isAdValid() {
    if (adapter != null) {
      if (adapter.isAdLoaded() && adapter.isRewardReady()) {
        Logger2.verboseUnconditional(
            StringFogDecoder.decode(""),
            adapter.getSdkName() + StringFogDecoder.decode("")
                + adapter.getPlacementId()
                + StringFogDecoder.decode(""));
        return true;
      }
    }
    return false;
  }

  public boolean isAdExposable() {
    if (adapter != null && adapter.isSplashLoadable()) {
      if (adapter.isSplashReady()) {
        Logger2.verboseUnconditional(
            StringFogDecoder.decode(""),
            adapter.getSdkName() + StringFogDecoder.decode("")
                + adapter.getPlacementId()
                + StringFogDecoder.decode(""));
        return true;
      }
    }
    return false;
  }

  /**
   * The provider is stored before the config check, so a later createAdParams call uses it even
   * when this load fails with onError(null, null).
   */
  public void loadAdWith(AdProvider provider) {
    adProvider = provider;
    if (config != null) {
      loadBanner();
    } else {
      if (listener != null) {
        listener.onError(null, null);
      }
    }
  }

  /**
   * Despite its name, this method goes through loadNative, which loads the adapter's splash
   * format.
   */
  public void loadSplash(Activity activity) {
    if (config != null) {
      if (activity != null) {
        new WeakReference<>(activity);
      }
      loadNative();
    } else {
      if (listener != null) {
        listener.onError(null, null);
      }
    }
  }

  public void loadInterstitial(Activity activity) {
    if (config != null) {
      if (activity != null) {
        new WeakReference<>(activity);
      }
      loadFullScreen();
    } else {
      if (listener != null) {
        listener.onError(null, null);
      }
    }
  }

  /**
   * Converts config.getHost() to a Constant.Banner constant by exact enum-name match through
   * valueOf. An empty host, or a name that matches no constant, falls back to BANNER. For example,
   * a host with different casing than the enum name throws inside valueOf, is caught, and yields
   * BANNER.value().
   */
  private int getBannerType(AdAdapter temp) {
    if (config != null) {
      String host = config.getHost();
      if (!TextUtils.isEmpty(host)) {
        Constant.Banner type = null;
        try {
          type = Constant.Banner.valueOf(host);
        } catch (Exception ignored) {
        }
        if (type != null) {
          return type.value();
        }
      }
    }
    return Constant.Banner.BANNER.value();
  }

  /**
   * Uses the provider's params when available, and otherwise a new AdParams with TEMPLATE_SHOW. If
   * getParams throws, the exception is logged and null is returned, and that null is passed
   * straight on to loadNative or showNative.
   */
  private AdParams createAdParams(AdAdapter temp) {
    AdParams result = null;
    try {
      if (adProvider != null) {
        result = adProvider.getParams();
      }
      if (result == null) {
        result = new AdParams();
        result.setTemplateType(AdParams.TEMPLATE_SHOW);
        Logger2.verboseUnconditional(
            StringFogDecoder.decode(""),
            StringFogDecoder.decode(""));
      }
    } catch (Exception e) {
      Logger2.errorWithCause(
          StringFogDecoder.decode(""),
          StringFogDecoder.decode("") + e, e);
    }
    return result;
  }

  /**
   * Only the labels are compared. Returns false when either entry is null, so an unset current
   * config never counts as changed.
   */
  public boolean isConfigChanged(ConfigEntry temp) {
    if (config != null && temp != null) {
      Logger2.debug(StringFogDecoder.decode(""),
          StringFogDecoder.decode("") + config.getKey()
              + StringFogDecoder.decode("") + config.getLabel()
              + StringFogDecoder.decode("") + temp.getLabel());
      return !TextUtils.equals(config.getLabel(), temp.getLabel());
    }
    return false;
  };

  /**
   * Any failure along the chain, such as getAdInfo returning null, gives a null ad id instead of
   * throwing.
   */
  private String getAdId(AdAdapter temp) {
    try {
      return temp.getAdInfo().getAdId();
    } catch (Exception ignored) {
    }
    return null;
  }

  public synchronized void putAdListener(AdAdapter temp,
      AdAdapterListener listener) {
    if (loaders != null) {
      loaders.put(temp, listener);
    }
  }

  @Override
  public synchronized AdAdapterListener getListener(AdAdapter temp) {
    if (loaders != null) {
      return loaders.get(temp);
    }
    return null;
  }

  /**
   * The placementId argument is not consulted. Only the current adapter's ad id is compared, and
   * when both ids are null TextUtils.equals treats them as a match.
   */
  @Override
  public boolean isAdIdMatch(String placementId, String adId) {
    if (adapter != null) {
      return TextUtils.equals(getAdId(adapter), adId);
    }
    return false;
  }

  @Override
  public AdListener getAdListener() {
    return listener;
  }

  /**
   * The listener is registered before the load call so that callbacks fired during loading can
   * already find it through getListener. Native is tried before banner, and a banner load passes
   * the type derived from the config host.
   */
  private void loadBanner() {
    if (adapter != null) {
      putAdListener(adapter, new AdEventListener(adapter.getName(), adapter
          .getPlacementId(), getAdId(adapter), this));
      if (adapter.isNativeLoadable()) {
        adapter.loadNative(createAdParams(adapter));
      } else if (adapter.isBannerLoadable()) {
        adapter.loadBanner(getBannerType(adapter));
      } else {
        Logger2.debug(StringFogDecoder.decode(""),
            StringFogDecoder.decode("") + adapter.getName()
                + StringFogDecoder.decode("") + adapter.getSdkName()
                + StringFogDecoder.decode("") + adapter.getPlacementId());
      }
    }
  }

  /**
   * Loads an interstitial when the adapter supports it, and otherwise only logs. In both cases the
   * listener is registered first, as in loadBanner.
   */
  private void loadFullScreen() {
    if (adapter != null) {
      putAdListener(adapter, new AdEventListener(adapter.getName(), adapter
          .getPlacementId(), getAdId(adapter), this));
      if (adapter.isInterstitialLoadable()) {
        adapter.loadInterstitial();
      } else {
        Logger2.debug(StringFogDecoder.decode(""),
            StringFogDecoder.decode("") + adapter.getName()
                + StringFogDecoder.decode("") + adapter.getSdkName()
                + StringFogDecoder.decode("") + adapter.getPlacementId());
      }
    }
  }

  /**
   * Despite its name, this loads the splash format, and only when the adapter supports it. The
   * listener is registered first, as in the other load paths.
   */
  private void loadNative() {
    if (adapter != null) {
      putAdListener(adapter, new AdEventListener(adapter.getName(), adapter
          .getPlacementId(), getAdId(adapter), this));
      if (adapter.isSplashLoadable()) {
        adapter.loadSplash();
      } else {
        Logger2.debug(StringFogDecoder.decode(""),
            StringFogDecoder.decode("") + adapter.getName()
                + StringFogDecoder.decode("") + adapter.getSdkName()
                + StringFogDecoder.decode("") + adapter.getPlacementId());
      }
    }
  }

  public void setListener(AdListener listener) {
    this.listener = listener;
  }

  public void setConfig(ConfigEntry config) {
    this.config = config;
  }

  /**
   * A null provider keeps the previously stored one. The container is held weakly, so showAd skips
   * displaying once the view has been collected.
   */
  public void showAdIn(ViewGroup container, AdProvider provider) {
    Logger2.debug(StringFogDecoder.decode(""),
        StringFogDecoder.decode(""));
    if (provider != null) {
      adProvider = provider;
    }
    containerRef = new WeakReference<>(container);
    showAd(true);
  }

  public void handleClick(String placement) {
    Logger2.debug(StringFogDecoder.decode(""),
        StringFogDecoder.decode(""));
    trackClick(placement);
  }

  public void handleExposure(ViewGroup container) {
    Logger2.debug(StringFogDecoder.decode(""),
        StringFogDecoder.decode(""));
    trackExposure(container);
  }

}
