/*
 * ForegroundTracker measures how long the app stays away after beginTracking arms it, and reports
 * the trip only when the user comes back within a remotely configurable timeout. It receives
 * onBackground and onPing callbacks from ForegroundMonitor once register has been called.
 * beginTracking stores the report params, sets tracking and schedules resetTask to disarm
 * everything after the timeout plus one second. A background callback records a start time, and
 * the next ping measures the elapsed time; when that is under the timeout it adds the duration to
 * the params, sends them to five StatReporter channels, and drops the params so each arming
 * reports at most once.
 */
package com.simple.mpsdk.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.stat.StatReporter;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ForegroundTracker implements ForegroundMonitor.ForegroundListener {

  private static ForegroundTracker instance;

  private Context context;

  /**
   * Zero means no trip is being timed. The ping logic relies on that value to tell whether a
   * background start was recorded.
   */
  private long startTime = 0;

  private volatile boolean tracking = false;

  private Map<String, Object> params;

  /**
   * Bound to the main looper, so resetTask always runs on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  private ForegroundTracker(Context context) {
    this.context = context;
  }

  private static void initInstance(Context context) {
    synchronized (ForegroundTracker.class) {
      if (instance == null) {
        instance = new ForegroundTracker(context);
      }
    }
  }

  public static ForegroundTracker getInstance(Context context) {
    synchronized (ForegroundTracker.class) {
      if (instance == null) {
        initInstance(context);
      }
    }
    return instance;
  }

  /**
   * Defaults to 2500 ms. A remote value that is empty or not a valid long keeps that default.
   */
  private long getTimeout() {
    long value = 2500;
    String remote = DataManager.getInstance(context).getRemoteValue(
        StringFogDecoder.decode(""));
    if (!TextUtils.isEmpty(remote)) {
      try {
        value = Long.parseLong(remote);
      } catch (Exception ignored) {
      }
    }
    return value;
  }

  /**
   * Waits one second longer than the timeout, so the window stays armed for a whole timeout's
   * worth of return. With the default this is 2500 + 1000 = 3500 ms.
   */
  private long getResetDelay() {
    return getTimeout() + 1000;
  }

  /**
   * Defaults to true when the remote value is empty. Boolean.parseBoolean never throws and returns
   * false for anything other than a case-insensitive "true", so any other non-empty value disables
   * tracking.
   */
  private boolean isEnabled() {
    boolean value = true;
    String remote = DataManager.getInstance(context).getRemoteValue(
        StringFogDecoder.decode(""));
    if (!TextUtils.isEmpty(remote)) {
      try {
        value = Boolean.parseBoolean(remote);
      } catch (Exception ignored) {
      }
    }
    return value;
  }

  @Override
  public void onBackground() {
    Logger2.verboseUnconditional(
        StringFogDecoder.decode(""),
        StringFogDecoder.decode(""));
    if (isEnabled() && tracking) {
      startTime = System.currentTimeMillis();
    }
  }

  @Override
  public void onPing(WeakReference<Activity> weakReference) {
    String name = "";
    if (weakReference != null) {
      Activity activity = weakReference.get();
      if (activity != null) {
        name = StringFogDecoder.decode("") + activity.getClass();
      }
    }
    Logger2.verboseUnconditional(
        StringFogDecoder.decode(""),
        StringFogDecoder.decode("") + name);
    // When no background start was recorded, this ping starts the clock instead, and the next ping
    // closes the measurement.
    if (isEnabled() && tracking) {
      if (startTime > 0) {
        // only a return within the timeout is reported
        long dt = System.currentTimeMillis() - startTime;
        boolean valid = dt < getTimeout();
        Logger2.verboseUnconditional(
            StringFogDecoder.decode(""),
            StringFogDecoder.decode("") + dt + StringFogDecoder.decode("")
                + valid);
        // The start time is cleared whether or not the return counts. For example, with the
        // default timeout, a ping 1800 ms after going to background is reported, while one at 3000
        // ms is discarded and only resetTask will clear the params.
        startTime = 0;
        if (valid) {
          // A null params map still sends the events, but without the duration entry.
          if (params != null) {
            params.put(StringFogDecoder.decode(""), dt);
          }
          StatReporter.sendEventDefault(context, StringFogDecoder.decode(""),
              null, params);
          StatReporter.dispatchC(context, StringFogDecoder.decode(""), null,
              params, false);
          StatReporter.sendEventB(context, StringFogDecoder.decode(""), null,
              params);
          StatReporter.sendEventE(context, StringFogDecoder.decode(""), null,
              params);
          StatReporter.sendEventD(context, StringFogDecoder.decode(""), null,
              params);
          Logger2
              .verboseUnconditional(
                  StringFogDecoder.decode(""),
                  StringFogDecoder.decode("") + params);
          // Clearing the params here means a second trip before resetTask runs sends its events
          // with null params.
          params = null;
        }
      } else {
        startTime = System.currentTimeMillis();
      }
    }
  }

  public void register() {
    // Must be called for the callbacks to arrive at all. Tracking state is changed only through
    // beginTracking and resetTask.
    ForegroundMonitor.getInstance(context).setListener(this);
  }

  public void beginTracking(Map<String, Object> params) {
    if (isEnabled()) {
      this.params = params;
      Logger2.verboseUnconditional(
          StringFogDecoder.decode(""),
          StringFogDecoder.decode(""));
      tracking = true;
      // Cancelling any pending reset first makes a repeated beginTracking restart the window from
      // now instead of ending at the earlier deadline.
      handler.removeCallbacks(resetTask);
      handler.postDelayed(resetTask, getResetDelay());
    }
  }

  /**
   * Runs on the main handler after the reset delay and disarms tracking. This discards any
   * half-measured trip and unsent params.
   */
  private Runnable resetTask = new Runnable() {
    @Override
    public void run() {
      tracking = false;
      startTime = 0;
      params = null;
    }
  };
}
