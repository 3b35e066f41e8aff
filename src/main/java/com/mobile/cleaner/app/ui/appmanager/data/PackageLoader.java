/*
 * Process-wide singleton that owns one background HandlerThread and creates AppListLoader tasks on
 * its Looper, each bound to an AppManagerView. Callers add a task, start and stop it with
 * resumeTask and pauseTask, and detach it with removeTask. A single scanning flag shared by all
 * tasks decides whether a resume or pause actually changes a task's running state. loadIcon fills
 * an entry's icon while holding that entry's lock.
 */
package com.mobile.cleaner.app.ui.appmanager.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.Process;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerView;
import com.mobile.cleaner.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PackageLoader {

    static final String logTag = StringDecoder.decode("");
    static PackageLoader instance;
    final ArrayList<AppListLoader> tasks =new ArrayList<AppListLoader>();
    static final Object lock = new Object();

    static {
        Pattern.compile(StringDecoder.decode(""));
    }
    
    final int loadFlags ;
    final PackageManager packageManager;
    final Context context;
    final HandlerThread thread;
    /**
     * Example: resumeTask(a) sets this flag and runs a; a later resumeTask(b) leaves b untouched
     * until a pause clears the flag.
     */
    boolean scanning;

    private PackageLoader(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        thread = new HandlerThread(StringDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND);
        // Started here so that the Looper exists before addTask hands it to a loader.
        thread.start();
        // PackageManager flags handed to every loader task.
        loadFlags = 33280;
    }
    
    public static PackageLoader getInstance(Context context){
        // The lock makes concurrent first calls share one instance, and only the first caller's
        // context is kept.
        synchronized (lock) {
            if(instance==null){
                instance = new PackageLoader(context);
            }
            return instance;
        }
    }
    
    public void loadIcon(AppEntry info) {
        // Icons that are already loaded return without taking the entry's lock.
        if (info.icon != null) {
            return;
        }

        synchronized (info) {
            info.loadIcon(context,packageManager);
        }
    }

    public AppListLoader addTask(AppManagerView view) {
    	AppLogger.debug(logTag, StringDecoder.decode("")+Thread.currentThread().getName());
    	AppListLoader task = new AppListLoader(view,context,thread.getLooper(),loadFlags);
    	tasks.add(task);
    	task.setAttached(true);
        return task;
    }
    
    public void pauseTask(AppListLoader task) {
    	AppLogger.verbose(logTag, StringDecoder.decode(""));
    	if (scanning) {
    		scanning = false;
    		if(task!=null){
	        	task.setRunning(false);
    		}
        }
    	AppLogger.verbose(logTag, StringDecoder.decode(""));
    }

    public void removeTask(AppListLoader task) {
        // Pausing first clears scanning and stops the task, if a scan was running, before the task
        // is detached and dropped.
        pauseTask(task);
        if(task!=null){
        	task.setAttached(false);
        }
        tasks.remove(task);
    }
    
    public void resumeTask(AppListLoader task) {
    	AppLogger.verbose(logTag, StringDecoder.decode("")+scanning);
        if (!scanning) {
            scanning = true;
            if(task!=null){
            	task.setRunning(true);
        	}
        }
        AppLogger.verbose(logTag, StringDecoder.decode(""));
    }

}
