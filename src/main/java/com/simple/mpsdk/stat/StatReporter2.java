package com.simple.mpsdk.stat;

import android.content.Context;

import com.simple.mpsdk.DoubleTimedEventRecord;
import com.simple.mpsdk.ScaledTimedEventRecord;
import com.simple.mpsdk.TimedEventRecord;

import java.util.Map;

public interface StatReporter2 {

    /**
     * 事件统计上报
     * @param category 事件分类
     * @param action 动作
     * @param label 事件标签
     * @param params 参数
     */
    public void reportEvent(Context context, String event, String category, String action, String label, Map<String,String> params);
    /**
     * 上报页面事件
     * @param context 上下文
     * @param pageCode 页面代码
     * @param pageTimeEvent 事件记录
     */
    public void reportPageEvent(Context context, String pageCode, ScaledTimedEventRecord pageTimeEvent);

    /**
     * 页面浏览
     * @param category 事件分类
     * @param action 动作
     * @param params 参数
     */
    public void reportPageView(Context context, String event, String category, String action, Map<String,String> params);

    /**
     * 事件耗时上报
     * @param eventType 事件类别
     * @param timeEvent 需要上报的事件
     */
    public void reportActionEvent(Context context, String eventType, TimedEventRecord timeEvent);

    /**
     * 详细的事件上报
     * @param category 事件分类
     * @param action 事件动作
     * @param eventId 事件Id
     * @param label 事件标签
     * @param value 数值
     * @param params 参数
     */
    public void reportTimedEvent(Context context, String event, String category, String action, String eventId, String label,double value, Map<String,String> params,String flagId);

    /**
     * 详细的事件上报(2)
     * @param category 事件分类
     * @param action 事件动作
     * @param eventId 事件Id
     * @param label 事件标签
     * @param params 参数
     */
    public void reportExtendedEvent(Context context, String event, String category, String action, String eventId, String label, Map<String,String> params, String flagId);

    /**
     * 简单的事件上报
     * @param category 事件分类
     * @param action 事件动作
     * @param params 参数
     */
    public void reportSimpleEvent(Context context, String event, String category, String action, Map<String,String> params);

    /**
     * 事件上报，上报前按间隔刷新通道配置
     * @param category 事件分类
     * @param action 事件动作
     * @param params 参数
     */
    public void reportCheckedEvent(Context context, String event, String category, String action, Map<String,String> params);

    /**
     * 事件耗时上报
     * @param eventType 分类
     * @param timeEvent 双重耗时事件
     */
    public void reportSessionEvent(Context context, String eventType, DoubleTimedEventRecord timeEvent);


    // The TradPlus loader's names of the same reports
    default void reportRequest(Context context, String event, String category, String action, Map<String,String> params) {
        reportCheckedEvent(context, event, category, action, params);
    }

    default void reportLoaded(Context context, String event, String category, String action, Map<String,String> params) {
        reportSimpleEvent(context, event, category, action, params);
    }

    default void reportLoadFailed(Context context, String event, String category, String action, String label, Map<String,String> params) {
        reportEvent(context, event, category, action, label, params);
    }

    default void reportShow(Context context, String event, String category, String action, Map<String,String> params) {
        reportPageView(context, event, category, action, params);
    }

    default void reportImpression(Context context, String event, String category, String action, String eventId, String label, double value, Map<String,String> params, String flagId) {
        reportTimedEvent(context, event, category, action, eventId, label, value, params, flagId);
    }

    default void reportClick(Context context, String event, String category, String action, String eventId, String label, Map<String,String> params, String flagId) {
        reportExtendedEvent(context, event, category, action, eventId, label, params, flagId);
    }
}
