/*
 * Holds the state that every scanner shares: the context, the list that found items are appended
 * to, and a finished flag that a scan sets and reset clears.
 */
package com.mobile.cleaner.data.junk.base;

import android.content.Context;

import java.util.List;

/**
 * Base class for junk scanners
 *
 */

public abstract class JunkScanner {
    protected boolean finished;
    protected Context context;
    protected List<JunkItem> items;

    public JunkScanner(Context context, List<JunkItem> junks){
        this.context = context;
        this.items = junks;
        finished = false;
    }

    public boolean isFinished(){
        return finished;
    }

    public void reset(){
        finished = false;
    }

}
