package com.mobile.cleaner.data.memorymodel;

public interface BoostListener {
    void onBoostStart();

    /**
     * 回调进度
     * @param index
     * @param total
     */
    void onBoostProgress(int index, int total);

    /**
     * 优化进行中
     * @param index
     * @param total
     */
    void onBoostInProgress(int index, int total);

    /**
     * 优化结束
     */
    void onBoostFinished();
}
