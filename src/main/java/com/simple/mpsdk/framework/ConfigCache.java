/*
 * Resolves an alias to a replacement configuration value, or falls back to the alias itself. Rules
 * come from a JSON text read through DataManager, which maps each alias to a value plus optional
 * elapsed-time and usage-count thresholds. resolve() loads those rules on demand, and applies a
 * rule only when one of its thresholds has been reached and DataManager accepts the value. It then
 * remembers the result in memory. Usage counters live in shared preferences and are advanced by
 * incrementCount(), which pairs with isCountExpired() through the same key format.
 */
package com.simple.mpsdk.framework;

import static com.mp.md.simple.StringFogDecoder.decode;

import android.content.Context;
import android.text.TextUtils;

import com.mp.md.simple.StringFogDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger2;
import com.simple.mpsdk.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ConfigCache {
  /**
   * One parsed rule: the replacement value, a threshold in milliseconds since the first-seen time,
   * and a threshold on the stored usage counter; a timestamp or count of zero or less disables
   * that condition.
   */
  public class CacheEntry {
    private String value;
    private long timestamp;
    private int count;

    public int getCount() {
      return count;
    }

    public String getValue() {
      return value;
    }

    public long getTimestamp() {
      return timestamp;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setValue(String value) {
      this.value = value;
    }

    public void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
    }

    @Override
    public String toString() {
      return decode("") + value + "'" + decode("") + timestamp + decode("") + count + "}";
    }
  }

  /**
   * Created lazily under the class lock; the Context from the first getInstance call is kept for
   * the life of the process and later contexts are ignored.
   */
  private static ConfigCache instance;
  /**
   * Pattern that turns an alias into the preferences key of its counter; isCountExpired and
   * incrementCount must format it the same way to share the counter.
   */
  private static final String keyFormat = StringFogDecoder.decode("");
  /**
   * Rules keyed by alias; null until the first successful parse, then replaced by a new map on
   * each reparse.
   */
  private Map<String, CacheEntry> entries;
  private Context context;

  private String lastHash = null;
  /**
   * Once an alias is stored here, resolve returns it directly without rechecking thresholds or the
   * remote flag; this class never clears it.
   */
  private Map<String, String> resolved = new HashMap<>();

  private ConfigCache(Context ctx) {
    context = ctx;
  }

  private static void init(Context ctx) {
    synchronized (ConfigCache.class) {
      if (instance == null) {
        instance = new ConfigCache(ctx);
      }
    }
  }

  public static ConfigCache getInstance(Context ctx) {
    synchronized (ConfigCache.class) {
      if (instance == null) {
        // init repeats the null check under the same monitor, which is reentrant, so only one
        // instance is ever built.
        init(ctx);
      }
    }
    return instance;
  }

  public void release() {
  }

  /**
   * True once the stored counter reaches the rule's count, e.g. count 3 with counter 2 gives
   * false, and after one incrementCount the counter is 3 and gives true; a null entry or count of
   * zero or less gives false.
   */
  private boolean isCountExpired(String cfg, CacheEntry entry) {
    boolean expired = false;
    if (entry != null) {
      long count = entry.getCount();
      if (count > 0) {
        String key = String.format(Locale.ENGLISH, keyFormat, cfg);
        long value = PrefsUtils.getLong(context, key, 0L);
        Logger2.verbose(decode(""), decode("") + value + decode("") + count);
        expired = value >= count;
      }
    }
    return expired;
  }

  /**
   * Elapsed time is now minus DataManager's first-seen time, e.g. first 1000 and now 61000 give
   * 60000, which meets a timestamp of 60000; a null entry or timestamp of zero or less gives
   * false.
   */
  private boolean isTimeExpired(CacheEntry entry) {
    boolean expired = false;
    if (entry != null) {
      long timestamp = entry.getTimestamp();
      if (timestamp > 0) {
        Context ctx = context;
        DataManager dm = DataManager.getInstance(ctx);
        long first = dm.getFirstSeenTime();
        long current = System.currentTimeMillis();
        long value = current - first;
        Logger2.verbose(decode(""), decode("") + first + decode("") + current + decode("") + value);
        expired = value >= timestamp;
      }
    }
    return expired;
  }

  private void loadEntries() {
    Context ctx = context;
    DataManager dm = DataManager.getInstance(ctx);
    String cache = dm.getRemoteValue(decode(""));
    // Empty remote text leaves entries as they were, possibly null.
    if (!TextUtils.isEmpty(cache)) {
      String hash = PrefsUtils.hash(cache);
      // Reparses only when the text hash changes or the map is empty, so text that yields no
      // usable rules is parsed again on every call.
      if (entries != null && !entries.isEmpty() && TextUtils.equals(hash, lastHash)) {
        return;
      }
      // The hash is recorded before parsing; a failure before the new map is created leaves the
      // previous rules in place.
      lastHash = hash;
      try {
        JSONObject json = new JSONObject(cache);
        entries = new HashMap<>();
        Iterator<String> iterator = json.keys();
        if (iterator != null) {
          while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key)) {
              String value = json.getString(key);
              CacheEntry entry = null;
              if (!TextUtils.isEmpty(value)) {
                try {
                  // A value that does not parse as a JSON object leaves entry null and the alias
                  // is skipped.
                  JSONObject config = new JSONObject(value);
                  CacheEntry config2 = new CacheEntry();
                  try {
                    if (config.has(decode(""))) {
                      String entryValue = config.getString(decode(""));
                      config2.setValue(entryValue);
                    }
                    if (config.has(decode(""))) {
                      long timestamp = config.getLong(decode(""));
                      config2.setTimestamp(timestamp);
                    }
                    if (config.has(decode(""))) {
                      int count = config.getInt(decode(""));
                      config2.setCount(count);
                    }
                  } catch (Exception ignored) {
                  }
                  entry = config2;
                } catch (Exception ignored) {
                }
              }
              if (entry != null) {
                entries.put(key, entry);
              }
            }
          }
          Logger2.verbose(decode(""), decode("") + entries);
        }
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Returns the remembered value, or a freshly applied rule value when remote is true, or else the
   * alias itself.
   */
  public String resolve(String alias, boolean remote) {
    Logger2.verbose(decode(""), decode("") + alias);
    /*
     * 先查找本地的已解析配置项
     */
    String config = resolved != null ?
        resolved.get(alias) : alias;
    /*
     * 如果本地没有找到对应配置
     */
    if (TextUtils.isEmpty(config)) {
      do {
        /*
         * 如果不允许读取远程数据，直接返回默认值
         */
        if (!remote) {
          break;
        }
        /*
         * 读取远程配置数据
         */
        loadEntries();
        /*
         * 如果远程数据无效，直接返回默认值
         */
        if (entries == null) {
          break;
        }
        /*
         * 读取指定默认配置项的缓存项
         */
        CacheEntry entry = entries.get(alias);
        /*
         * 如果缓存项不存在，直接返回默认值
         */
        if (entry == null) {
          break;
        }
        /*
         * 读取缓存项的配置值
         */
        String value = entry.getValue();
        /*
         * 如果缓存项的配置值无效，直接返回默认值
         */
        if (TextUtils.isEmpty(value)) {
          break;
        }
        /*
         * 校验缓存项的次数和时间条件
         * 如果未达到次数限制，并且未达到时间要求，直接返回默认值
         */
        if (!isTimeExpired(entry) && !isCountExpired(alias, entry)) {
          break;
        }
        /*
         * 处理配置值，校验配置值有效性
         * 如果最终配置值无效，直接返回默认值
         */
        Context ctx = context;
        DataManager dm = DataManager.getInstance(ctx);
        // Even a rule whose threshold has been reached is ignored unless DataManager reports its
        // value as a known item.
        if (!dm.hasConfigItem(value)) {
          break;
        }
        /*
         * 如果最终配置值有效，将配置值记录到本地缓存
         * 这样下次再读取远程缓存时，可以直接从本地缓存中读取
         */
        if (resolved != null) {
          resolved.put(alias, value);
        }
        /*
         * 更新最终配置值
         */
        config = value;
      } while (false);
    }
    /*
     * 如果最终配置值无效，则将默认值赋值过去
     */
    if (TextUtils.isEmpty(config)) {
      // Also covers an alias absent from the remembered map, whose lookup yields null.
      config = alias;
    }
    /*
     * 返回最终配置值
     */
    Logger2.verbose(decode(""), decode("") + alias + decode("") + config);
    return config;
  }

  public void incrementCount(String alias) {
    try {
      String key = String.format(Locale.ENGLISH, keyFormat, alias);
      long value = PrefsUtils.getLong(context, key, 0L);
      // An absent counter reads as 0, so the first call stores 1; any failure is swallowed and
      // leaves the counter unchanged.
      PrefsUtils.putLong(context, key, ++value);
    } catch (Exception ignored) {
    }
  }
}
