/*
 * Builds an Activity object that the system never launches, backed by an Application, so code that
 * needs an Activity can run without a screen. The anonymous subclass sends context, service and
 * startActivity calls to the application. It borrows the window and views of whichever activity
 * ForegroundMonitor reports as current, and falls back to the superclass when that fails. After
 * construction, reflection writes the application's base context, the application and a window
 * manager into fields found by decoded names. All reflective steps share one catch, so one failure
 * skips the remaining assignments, yet the wrapper is still returned.
 */
package com.mp.md.simple;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.simple.mpsdk.framework.ForegroundMonitor;
import com.simple.mpsdk.log.Logger2;

import java.lang.reflect.Field;

public class MPR {

    /**
     * Each call creates a new wrapper. The application must be non-null, because almost every
     * override and the reflective setup use it.
     */
    public static Activity createActivityWrapper(final Application application) {

        Activity wrapper = new Activity() {

            @Override
            public <T extends View> T findViewById(int id) {
                try {
                    // The superclass lookup goes through this activity's own window, and when it
                    // throws, the search moves to the foreground activity's window.
                    return super.findViewById(id);
                } catch (Exception | Error e) {
                    Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);

                    try {
                        // The wrapper itself is passed to getInstance as its context.
                        Activity currentActivity = ForegroundMonitor.getInstance(this).getCurrentActivity();
                        if (currentActivity != null) {
                            Window window = currentActivity.getWindow();
                            if (window != null) {
                                return window.findViewById(id);
                            }
                        }
                    } catch (Exception | Error e2) {
                        Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e2);
                    }
                    // Null is returned both when no foreground activity or window exists and when
                    // the fallback itself throws.
                    return null;
                }
            }

            @Override
            public Context getApplicationContext() {
                try {
                    return application.getApplicationContext();
                } catch (Exception | Error e) {
                    Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
                    // Reached only if the application call throws, and it relies on the base
                    // context that reflection sets below.
                    return super.getApplicationContext();
                }

            }

            @Override
            public String getLocalClassName() {
                try {
                    return super.getLocalClassName();
                } catch (Exception | Error e) {
                    Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);

                    // The fallback name is this class's fully qualified name, not the wrapper's.
                    return MPR.class.getName();
                }

            }

            @Override
            public Object getSystemService(@NonNull String name) {
                try {
                    // Services are resolved through the application rather than an activity, and
                    // the superclass is tried only if that call throws.
                    return application.getSystemService(name);
                } catch (Exception | Error e) {
                    Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);

                    return super.getSystemService(name);
                }
            }

            @Override
            public Window getWindow() {
                try {
                    // Only Exception is caught here, whereas the other overrides also catch Error.
                    Activity currentActivity = ForegroundMonitor.getInstance(this).getCurrentActivity();
                    if (currentActivity != null) {
                        return currentActivity.getWindow();
                    }
                } catch (Exception e) {
                    // do nothing
                }
                // Reached when there is no foreground activity or the lookup threw.
                return super.getWindow();
            }

            @Override
            public void startActivity(Intent intent) {
                try {
                    // NEW_TASK is needed to start an activity from a non-activity context such as
                    // the application. The flag is added to the caller's own Intent object, and
                    // launch failures are only logged, so the caller is not told.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                } catch (Exception | Error e) {
                    Logger2.error(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e);
                }
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Each touch event is reported to Tracker before normal dispatch, whatever the
                // superclass then returns.
                Tracker.dispatchTouchEvent(ev);
                return super.dispatchTouchEvent(ev);
            }

            @Override
            public boolean isFinishing() {
                // Always false, so code that checks whether this activity is closing keeps
                // treating it as live.
                return false;
            }
        };

        try {
            // The base context stored here makes the Context methods that are not overridden
            // delegate to the application's base context.
            Class<?> baseContextOwnerClazz = Class.forName(StringFogDecoder.decode(""));
            Field baseContextField = baseContextOwnerClazz.getDeclaredField(StringFogDecoder.decode(""));
            baseContextField.setAccessible(true);
            baseContextField.set(wrapper, application.getBaseContext());

            // This second owner class provides both the application field and the window manager
            // field set below.
            Class<?> fieldOwnerClazz = Class.forName(StringFogDecoder.decode(""));
            Field applicationField = fieldOwnerClazz.getDeclaredField(StringFogDecoder.decode(""));
            applicationField.setAccessible(true);
            applicationField.set(wrapper, application);


            // The window manager comes from the application's base context under a decoded service
            // name, so code reading the field directly finds a value.
            WindowManager windowManager = (WindowManager) application.getBaseContext().getSystemService(StringFogDecoder.decode(""));
            Field windowManagerField = fieldOwnerClazz.getDeclaredField(StringFogDecoder.decode(""));
            windowManagerField.setAccessible(true);
            windowManagerField.set(wrapper, windowManager);
        } catch (Exception | Error e) {
            // The cause is logged, and the wrapper is returned anyway, possibly with some fields
            // still unset.
            Logger2.errorWithCause(StringFogDecoder.decode(""), StringFogDecoder.decode("") + e, e);
        }

        return wrapper;
    }
}
