package org.litepal.crud.callback;

/** Stand-in for LitePal's callback of an asynchronous save: learns whether the row was saved, on the main thread. */
public interface SaveCallback {
    void onFinish(boolean success);
}
