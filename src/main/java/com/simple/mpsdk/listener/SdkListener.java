/*
 * Receives reporting callbacks from the SDK. It has ten abstract on* methods that implementers
 * must supply. Each report* default method forwards to exactly one of them, so callers can use
 * either naming.
 */
package com.simple.mpsdk.listener;

import android.content.Context;

import com.simple.mpsdk.DoubleTimedEventRecord;
import com.simple.mpsdk.EventRecord;
import com.simple.mpsdk.ScaledTimedEventRecord;
import com.simple.mpsdk.TimedEventRecord;

import java.util.Map;

public interface SdkListener {
  /**
   * Some callbacks receive a prepared record object, while the others take section, number and a
   * parameter map directly.
   */
  void onLoad(Context ctx, String source, EventRecord event);

  void onError(Context ctx, String source, ScaledTimedEventRecord event);

  void onShow(Context ctx, String source, String section, String number, Map<String, String> params);
  
  void onClick(Context ctx, String source, String section, String number, Map<String, String> params);

  void onShown(Context ctx, String source, TimedEventRecord event);

  /**
   * Compared with the plain map-based callbacks, onReward and onComplete add an origin, onReward
   * and onReport add a value as well, and onReport also adds a key.
   */
  void onReward(Context ctx, String source, String section, String number, String origin, String value, Map<String, String> params);

  void onComplete(Context ctx, String source, String section, String number, String origin, Map<String, String> params);

  void onClose(Context ctx, String source, DoubleTimedEventRecord event);

  void onExpose(Context ctx, String source, String section, String number, Map<String, String> params);

  void onReport(Context ctx, String source, String section, String number, String origin, String value, Map<String, String> params, String key);


  // The names the stat reporter calls the same reports by
  default void reportSummary(Context ctx, String source, EventRecord event) {
    // Each default passes its arguments through unchanged, so an implementation that defines only
    // the on* methods still receives calls made through these names; overriding a default here
    // stops that call path from reaching its on* counterpart.
    onLoad(ctx, source, event);
  }

  default void reportPageEvent(Context ctx, String source, ScaledTimedEventRecord event) {
    onError(ctx, source, event);
  }

  default void reportPageView(Context ctx, String source, String section, String number, Map<String, String> params) {
    onShow(ctx, source, section, number, params);
  }

  default void reportSimpleEvent(Context ctx, String source, String section, String number, Map<String, String> params) {
    onClick(ctx, source, section, number, params);
  }

  default void reportActionEvent(Context ctx, String source, TimedEventRecord event) {
    onShown(ctx, source, event);
  }

  default void reportLabeledEvent(Context ctx, String source, String section, String number, String origin, String value, Map<String, String> params) {
    onReward(ctx, source, section, number, origin, value, params);
  }

  default void reportEvent(Context ctx, String source, String section, String number, String origin, Map<String, String> params) {
    onComplete(ctx, source, section, number, origin, params);
  }

  default void reportDoubleTimed(Context ctx, String source, DoubleTimedEventRecord event) {
    onClose(ctx, source, event);
  }

  default void reportCheckedEvent(Context ctx, String source, String section, String number, Map<String, String> params) {
    onExpose(ctx, source, section, number, params);
  }

  default void reportExtendedEvent(Context ctx, String source, String section, String number, String origin, String value, Map<String, String> params, String key) {
    onReport(ctx, source, section, number, origin, value, params, key);
  }
}
