/*
 * Keeps a process-wide record of battery state and app power use, fed by BatteryState events from
 * the EventBus. Each battery event is compared with the stored previous state. When the device
 * reaches 100% while plugged in, a fifteen-minute poll window starts and a PollEvent is posted
 * each minute; unplugging ends it. Background AsyncTasks and runnables refresh the average drain
 * and the per-app usage list, taking the instance lock when they replace it, and post UpdateEvent
 * for listeners.
 */
package com.mobile.cleaner.app.ui.saver;

import android.content.Context;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.android.internal.os.PowerProfile;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.ReflectUtils;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.utils.thread.ThreadUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Monitors the state of the battery and power consumption.
 */
public class BatteryMonitor extends PhoneStateListener
{
    private static final String logTag = StringDecoder.decode("");

    private com.mobile.cleaner.app.ui.saver.BatteryState batteryState;

    private List<AppPowerUsage> appUsages;

    /**
     * Read to decide whether the sample and usage tasks reschedule themselves.
     */
    private boolean polling = false;

    /**
     * Zero means no poll window is active; getPollSecondsLeft relies on this.
     */
    private long pollStartTime = 0;

    /**
     * Written both by PowerSampleTask and by averageRunnable.
     */
    private double averageDrain;

    private Context context;

    private BatteryInfo batteryInfo;

    private static BatteryMonitor instance;

    private BatteryMonitor()
    {
    }

    public static BatteryMonitor getInstance()
    {
        if (instance == null)
        {
            // Created lazily on the first call.
            instance = new BatteryMonitor();
        }
        return instance;
    }

    private void startPolling()
    {
        pollStartTime = System.currentTimeMillis();
        // The first tick runs at once and reschedules itself each minute.
        ThreadUtils.post(tickRunnable);

    }

    private void stopPolling()
    {
        // Cancelling the tick and resetting the start time together makes getPollSecondsLeft
        // return 0 immediately.
        ThreadUtils.cancel(tickRunnable);
        pollStartTime = 0;
    }

    public void init(Context c)
    {
        // The singleton keeps the application context, which lives as long as the process rather
        // than any one Activity.
        this.context = c.getApplicationContext();

        BatteryManager bm = (BatteryManager) context.getSystemService(StringDecoder.decode(""));

        PowerProfile appProfile = new PowerProfile(context);

        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));

        PowerManager pm = (PowerManager) context.getSystemService(StringDecoder.decode(""));

        // The guard is needed because EventBus throws if the same subscriber registers twice, and
        // init may be called more than once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        batteryInfo = new BatteryInfo(c);

        onInit();
    }

    public void onInit()
    {
    }

    private static double readAveragePower()
    {
        double result = 0;
        try
        {
            Method reflectedMethod = ReflectUtils.getMethod2(StringDecoder.decode(""), StringDecoder.decode("") ,String.class, String[].class, long[].class);

            String[] keys = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

            // The first two slots are preset before the call and the invoked method fills the
            // array in place.
            long[] particles = new long[4];
            particles[0] = 30;
            particles[1] = -30;

            // The invoked method fills the array in place
            reflectedMethod.invoke(null, StringDecoder.decode(""), keys, particles);

            for(int i = 0; i < 4; i++)
            {
                AppLogger.debug(logTag, StringDecoder.decode("") + i + StringDecoder.decode("") + particles[i]);
            }


            // Sums slots 1 to 3 and divides by slot 0, so 30 in slot 0 and 90 across the rest
            // gives 3.0. A 0 in slot 0 gives infinity or NaN from the double division rather than
            // an exception. Any reflection failure leaves the result at 0.
            result = (1d * (particles[1] + particles[2] + particles[3])) / (particles[0]);


        } catch (Exception e)
        {
        }
        return result;
    }

    private class PowerSampleTask extends AsyncTask<Void, Void, Double>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        protected Double doInBackground(Void... params)
        {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            return readAveragePower();
        }

        @Override
        protected void onPostExecute(Double aDouble)
        {
            super.onPostExecute(aDouble);

            // Unboxing is safe because doInBackground always returns a value from
            // readAveragePower.
            averageDrain = aDouble;

            if (batteryState != null)
            {
                EventBus.getDefault().post(batteryState);
            }
            if (polling)
            {
                ThreadUtils.cancel(powerSampleRunnable);
                // Cancelling first keeps a single pending sample; the next one runs 30 minutes
                // later.
                ThreadUtils.postDelayed(powerSampleRunnable, 1800000);
            }
        }

    }

    private class UsageLoadTask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));

            try
            {
                // The lock is the one getAppUsages holds, so readers never see the list being
                // replaced midway.
                synchronized (BatteryMonitor.this)
                {
                    appUsages = batteryInfo.loadAppUsages();
                }
                return true;
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // False is returned only when loadAppUsages throws. In that case no UpdateEvent is
            // posted, but rescheduling still happens.
            return false;

        }

        @Override
        protected void onPostExecute(Boolean aDouble)
        {
            super.onPostExecute(aDouble);

            AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + aDouble);

            if (aDouble == true)
            {
                EventBus.getDefault().post(new UpdateEvent());
            }

            if (polling)
            {
                ThreadUtils.cancel(usageLoadRunnable);
                ThreadUtils.postDelayed(usageLoadRunnable, 1800000);
            }

        }
    }

    private Runnable tickRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            EventBus.getDefault().post(new PollEvent());
            int secondsLeft = getPollSecondsLeft();
            // With a fifteen-minute window and one tick a minute, about fifteen PollEvents are
            // posted. The tick that finds no time left posts its event and then stops.
            if (secondsLeft > 0)
            {
                ThreadUtils.cancel(tickRunnable);
                ThreadUtils.postDelayed(tickRunnable, 60000);
            }
        }
    };

    private Runnable powerSampleRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                new PowerSampleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e)
            {
            }
        }
    };

    private Runnable usageLoadRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                new UsageLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e)
            {
            }
        }
    };

    /**
     * Does the same work as the two AsyncTasks in one pass on whatever thread ThreadUtils.post
     * uses, then reports the elapsed milliseconds.
     */
    private Runnable averageRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                long before = System.currentTimeMillis();
                synchronized (BatteryMonitor.this)
                {
                    averageDrain = readAveragePower();
                    appUsages = batteryInfo.loadAppUsages();
                }

                AppLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - before) + StringDecoder.decode(""));

                EventBus.getDefault().post(new UpdateEvent());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    public synchronized List<AppPowerUsage> getAppUsages()
    {
        return appUsages;
    }

    public void restartAverage()
    {
        // Cancelling first drops a pending run so a restart never queues two.
        ThreadUtils.cancel(averageRunnable);
        ThreadUtils.post(averageRunnable);
    }

    public int getLevelPercent()
    {
        // The reading is truncated to a whole percent: level 150 on scale 200 gives 75. With no
        // event received yet it is 0.
        return batteryState != null?(int) ((batteryState.level / (float) batteryState.scale) * 100f) :0;
    }

    public int getPlugState()
    {
        return batteryState != null?batteryState.plugged:0;
    }

    public int getPollSecondsLeft()
    {
        if (pollStartTime == 0) return 0;
        // Integer division truncates the elapsed time to whole seconds: 600,500 ms after the start
        // gives 900 - 600 = 300. After fifteen minutes it is clamped to 0.
        long poll = (900 - (System.currentTimeMillis() - pollStartTime) / 1000);
        return poll >= 0 ? (int) poll : 0;
    }

    @Subscribe
    public void onEvent(BatteryState state)
    {
        // isPlugged and getLevelPercent still read the previous state here, because batteryState
        // is replaced only at the end of the method. That is what lets each branch detect a
        // transition.
        if (batteryState != null)
        {
            int before = getLevelPercent();
            int next = (int) ((state.level / (float) state.scale) * 100f);
            if (isPlugged() || state.plugged != 0)
            {
                if (isPlugged() && state.plugged == 0)
                {
                } else if (isPlugged())
                {
                }
            }

            // Polling starts when the device goes from unplugged to plugged already at 100%, or
            // when it reaches 100% while staying plugged. Unplugging stops it.
            if (!isPlugged() && state.plugged != 0 && next == 100)
            {
                AppLogger.debug(logTag, StringDecoder.decode(""));
                startPolling();
            } else if (isPlugged() && state.plugged == 0)
            {
                stopPolling();
            } else if (isPlugged() && before != 100 && next == 100)
            {
                AppLogger.debug(logTag, StringDecoder.decode(""));
                startPolling();
            }
        } else
        {
            int initialState = (int) ((state.level / (float) state.scale) * 100f);
            // The first event ever received can only start polling, and only when the device is
            // plugged in and full.
            if (state.plugged != 0 && initialState == 100)
            {
                AppLogger.debug(logTag, StringDecoder.decode(""));
                startPolling();
            }
        }
        this.batteryState = state;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);
        int gsmSignalStrength = signalStrength.getGsmSignalStrength();
        AppLogger.debug(logTag, StringDecoder.decode("")+ gsmSignalStrength);
        // SignalStrength.getLevel exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            signalStrength.getLevel();
    }


    public boolean isPlugged()
    {
        return getPlugState() != 0;
    }

}
