package com.simple.mpsdk.listener;

import android.content.Context;

import com.simple.mpsdk.DoubleTimedEventRecord;
import com.simple.mpsdk.EventRecord;
import com.simple.mpsdk.ScaledTimedEventRecord;
import com.simple.mpsdk.TimedEventRecord;

import java.util.Map;

public interface SdkListener {
  void onLoad(Context ctx, String source, EventRecord event);

  void onError(Context ctx, String source, ScaledTimedEventRecord event);

  void onShow(Context ctx, String source, String section, String number, Map<String, String> params);
  
  void onClick(Context ctx, String source, String section, String number, Map<String, String> params);

  void onShown(Context ctx, String source, TimedEventRecord event);

  void onReward(Context ctx, String source, String section, String number, String origin, String value, Map<String, String> params);

  void onComplete(Context ctx, String source, String section, String number, String origin, Map<String, String> params);

  void onClose(Context ctx, String source, DoubleTimedEventRecord event);

  void onExpose(Context ctx, String source, String section, String number, Map<String, String> params);

  void onReport(Context ctx, String source, String section, String number, String origin, String value, Map<String, String> params, String key);

}
