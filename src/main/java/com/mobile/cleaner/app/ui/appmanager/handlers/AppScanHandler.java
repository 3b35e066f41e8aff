/*
 * Relays loader events to the views of registered AppListLoader tasks. updateTask keeps the task
 * list in step with each task's liveness, and handleMessage switches on msg.what to call the
 * matching AppManagerView method. Code 1 targets only the task in msg.obj; the other codes
 * broadcast to every registered task whose viewRef still yields a view. Messages run on the Looper
 * this Handler is bound to, and unknown codes are ignored.
 */
package com.mobile.cleaner.app.ui.appmanager.handlers;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.app.ui.appmanager.data.AppListLoader;
import com.mobile.cleaner.app.ui.appmanager.interfaces.AppManagerView;
import com.mobile.cleaner.utils.log.AppLogger;

import java.util.ArrayList;

public class AppScanHandler extends Handler{
	private static final String logTag = StringDecoder.decode("");
    ArrayList<AppListLoader> tasks = new ArrayList<AppListLoader>();

    public void updateTask(AppListLoader task,boolean isTaskAlive) {
    	Log.d(logTag, StringDecoder.decode("") + isTaskAlive);
		// Registers a task when it turns alive and drops it when it dies; the contains check keeps
		// each task in the list at most once.
		if (tasks.contains(task)) {
			if(!isTaskAlive){
				AppLogger.debug(logTag, StringDecoder.decode("")+task.name);
				tasks.remove(task);
			}
		} else {
			if (isTaskAlive) {
				tasks.add(task);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
    	AppListLoader task;
    	AppLogger.debug(logTag, StringDecoder.decode("")+Thread.currentThread().getName()+StringDecoder.decode("")+msg.what);
        AppManagerView view;
        switch (msg.what) {
        case 2:
        	for(int i=0;i<tasks.size();i++){
        		view = tasks.get(i).viewRef.get();
        		// A null view is skipped, so a task whose view is gone stays registered but
        		// receives nothing.
        		if(view != null){
        			view.showProgress();
        		}
        	}
            break;
        case 1:
            task = (AppListLoader) msg.obj;
            // A result from a task that was never registered, or has since been removed, is
            // dropped.
            if(tasks.contains(task)){
	            view = task.viewRef.get();
	            if(view != null){
	            	view.showAppList(task.appList);
	            }
            }
            break;
        case 4:
        	for(int i=0;i<tasks.size();i++){
        		view = tasks.get(i).viewRef.get();
        		if(view != null){
        			// msg.obj must be a String for this code, or the cast throws
        			// ClassCastException.
        			view.showMessage((String) msg.obj);
        		}
        	}
        	break;
        case 5:
        	Log.d(logTag, StringDecoder.decode(""));
        	for(int i=0;i<tasks.size();i++){
        		view = tasks.get(i).viewRef.get();
        		if(view != null){
        			view.hideProgress();
        		}
        	}
            break;
        case 3:
        	for(int i=0;i<tasks.size();i++){
        		view = tasks.get(i).viewRef.get();
        		if(view != null){
        			view.dismissDialog();
        		}
        	}
            break;
        case 6:
        	for(int i=0;i<tasks.size();i++){
        		view = tasks.get(i).viewRef.get();
        		if(view != null){
        			// arg1 of 0 means false and any other value means true; for example, arg1 of 1
        			// selects all.
        			boolean select = msg.arg1==0?false:true;
        			view.setSelectAll(select);
        		}
        	}
            break;
        case 7:
        	AppLogger.debug(logTag, StringDecoder.decode("")+tasks);
        	for(int i=0;i<tasks.size();i++){
        		view = tasks.get(i).viewRef.get();
        		if(view != null){
        			view.showEmpty();
        		}
        	}
        	break;
        }
    }

}
