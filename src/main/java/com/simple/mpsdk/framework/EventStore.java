/*
 * EventStore is a process-wide singleton that persists and removes EventRecords through
 * RecordDatabase on a single background thread. Saves and deletes therefore run one at a time, in
 * the order they are submitted. Every saved record triggers a RuleDispatcher refresh after the
 * insert, and records with one particular name are stored only when a remote setting allows it.
 */
package com.simple.mpsdk.framework;

import android.content.Context;
import android.text.TextUtils;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.EventRecord;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.db.RecordDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventStore {

  /**
   * Static and single-threaded, so tasks from every caller are serialised. An insert always
   * completes before a later delete or refresh runs.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  private static EventStore instance;

  private Context context;

  private EventStore(Context context) {
    this.context = context;
  }

  private static void initInstance(Context context) {
    synchronized (EventStore.class) {
      if (instance == null) {
        instance = new EventStore(context);
      }
    }
  }

  /**
   * Only the first call's context is kept. Contexts passed to later calls are ignored.
   */
  public static EventStore getInstance(Context context) {
    synchronized (EventStore.class) {
      if (instance == null) {
        initInstance(context);
      }
    }
    return instance;
  }

  /**
   * Only one event name is gated, by comparing a remote value with an expected string. Every other
   * name, and a null name, is always allowed.
   */
  private boolean isSwitchOn(String name) {
    boolean enable = true;
    String key = StringFogDecoder.decode("");
    if (TextUtils.equals(name, key)) {
      String remote = DataManager.getInstance(context).getRemoteValue(
          StringFogDecoder.decode(""));
      enable = TextUtils.equals(remote, StringFogDecoder.decode(""));
    }
    return enable;
  }

  public void saveEvent(final EventRecord record) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // A null record is dropped silently inside the task rather than rejected at submission.
        if (record != null && isSwitchOn(record.getName())) {
          RecordDatabase.getInstance(context).insertRecord(record);
          try {
            // The refresh waits 100 ms after the insert. Because the executor has one thread, this
            // pause also delays every task queued behind it.
            Thread.sleep(100);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          RuleDispatcher.getInstance(context).refresh();
        }
      }
    });
  }

  public void deleteEvent(final String name) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        RecordDatabase.getInstance(context).deleteByName(name);
      }
    });
  }

}
