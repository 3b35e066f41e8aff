/*
 * Wraps android.util.Log. Each public method first replaces an overlong tag and checks
 * Log.isLoggable for that tag and level. It then prefixes the message with a location string taken
 * from the caller's stack frame. verbose and verboseDebug additionally require the marker file
 * found at class load, while verboseUnconditional does not.
 */
package com.simple.mpsdk.log;

import static com.mp.md.simple.StringFogDecoder.decode;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Locale;

public class Logger2 {
  /**
   * Fallback tag used in place of any tag longer than 23 characters.
   */
  public static final String TAG = decode("");
  // Verbose output is enabled only when a marker file exists in the Downloads folder
  private static final boolean use;

  static {
    decode("");
    decode("");
    boolean flag = false;
    // Checked once when the class loads; any exception, such as no storage access, leaves verbose
    // output off, and a marker created later has no effect until the process restarts.
    try {
      File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      File folder = new File(directory, decode(""));
      flag = folder.exists();
    } catch (Exception ignored) {
    }
    use = flag;
  }

  /**
   * Older Android releases reject tags over 23 characters in Log.isLoggable, so such tags are
   * replaced whole by TAG rather than shortened; null passes through.
   */
  private static String truncateTag(String tag) {
    if (tag != null && tag.length() > 23) {
      return TAG;
    }
    return tag;
  }

  public static void debug(String tag, String msg) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.DEBUG)) {
      String location = buildLocation();
      tag = useCallerTag() ? tag : getCallerClass();
      // If buildLocation returns null, string concatenation prefixes the message with "null".
      msg = location + msg;
      Log.d(tag, msg);
    }
  }

  public static void info(String tag, String msg) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.INFO)) {
      String location = buildLocation();
      tag = useCallerTag() ? tag : getCallerClass();
      msg = location + msg;
      Log.i(tag, msg);
    }
  }

  public static void error(String tag, String msg) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.ERROR)) {
      String location = buildLocation();
      tag = useCallerTag() ? tag : getCallerClass();
      msg = location + msg;
      Log.e(tag, msg);
    }
  }

  public static void errorWithCause(String tag, String msg, Throwable tr) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.ERROR)) {
      String location = buildLocation();
      tag = useCallerTag() ? tag : getCallerClass();
      msg = location + msg;
      Log.e(tag, msg, tr);
    }
  }

  /**
   * Reads frame 5 because it is called from buildLocation, one level deeper, so it lands on the
   * same caller frame that buildLocation reads at index 4; adding or removing a call layer between
   * the public method and these helpers shifts both.
   */
  private static String getCallerClassName() {
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
    if (elements != null && elements.length > 5) {
      String cls = elements[5].getClassName();
      if (cls == null) {
        return null;
      }
      int index = cls.lastIndexOf(decode(""));
      if (index != -1) {
        cls = cls.substring(index + 1);
      }
      // Cuts at the first '$' so nested and anonymous classes show their outer class, e.g. Outer$1
      // becomes Outer.
      index = cls.indexOf('$');
      if (index != -1) {
        cls = cls.substring(0, index);
      }
      return cls;
    }
    return null;
  }

  @SuppressLint("DefaultLocale")
  private static String buildLocation() {
    // Frame 4 is the code that called the public log method, given that this is called directly
    // from one of them.
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
    if (elements != null && elements.length > 4) {
      String method = elements[4].getMethodName();
      int number = elements[4].getLineNumber();
      return String.format(Locale.ENGLISH, decode(""), getCallerClassName(), method, number);
    }
    return null;
  }

  private static String getCallerClass() {
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();
    if (elements != null && elements.length > 4) {
      String cls = elements[4].getClassName();
      if (cls == null) {
        return null;
      }
      int index = cls.lastIndexOf(decode(""));
      if (index != -1) {
        cls = cls.substring(index + 1);
      }
      index = cls.indexOf('$');
      if (index != -1) {
        cls = cls.substring(0, index);
      }
      return cls;
    }
    return null;
  }

  private static boolean isLoggable(String tag, int level) {
    return Log.isLoggable(tag, level);
  }

  public static void verbose(String tag, String msg) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.VERBOSE)) {
      // Unlike debug, info and error, verbose output also needs the marker flag.
      if (use) {
        String location = buildLocation();
        tag = useCallerTag() ? tag : getCallerClass();
        msg = location + msg;
        Log.v(tag, msg);
      }
    }
  }

  public static void verboseDebug(String tag, String msg) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.VERBOSE)) {
      if (use) {
        String location = buildLocation();
        tag = useCallerTag() ? tag : getCallerClass();
        msg = location + msg;
        Log.v(tag, msg);
      }
    }
  }

  /**
   * Same as verbose but without the marker check, so only Log.isLoggable decides.
   */
  public static void verboseUnconditional(String tag, String msg) {
    tag = truncateTag(tag);
    if (isLoggable(tag, Log.VERBOSE)) {
      String location = buildLocation();
      tag = useCallerTag() ? tag : getCallerClass();
      msg = location + msg;
      Log.v(tag, msg);
    }
  }

  private static boolean useCallerTag() {
    return true;
  }
}
