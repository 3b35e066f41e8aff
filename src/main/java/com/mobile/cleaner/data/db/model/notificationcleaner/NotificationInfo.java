/*
 * Defines the database row for one captured notification, with LitePal's DataSupport supplying
 * persistence. The six-argument constructor fills every stored field at once. The no-argument
 * constructor leaves all fields at their defaults, to be filled through the setters.
 */
package com.mobile.cleaner.data.db.model.notificationcleaner;

import android.app.PendingIntent;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 通知信息实体类，保存通知的包名、tag、发送时间、标题和内容
 */
public class NotificationInfo extends DataSupport {

    private long id;
    /**
     * 通知包名
     */
    private String targetPackage;
    /**
     * 通知 tag
     */
    private String notificationTag;
    /**
     * 发送时间
     */
    private long postTime;
    /**
     * 通知标题
     */
    private String notificationTitle;

    /**
     * 通知内容
     */
    private String contentText;

    @Column(ignore = true)
    public PendingIntent pendingIntent;


    public NotificationInfo() {
    }

    /**
     * The int id is widened into the long field, and postTime is stored as given with no unit
     * conversion.
     */
    public NotificationInfo(int id, String targetPackage,
                            String notificationTag, long postTime,
                            String notificationTitle, String contentText) {
        this.id = id;
        this.targetPackage = targetPackage;
        this.notificationTag = notificationTag;
        this.postTime = postTime;
        this.notificationTitle = notificationTitle;
        this.contentText = contentText;
    }

    public String getContentText() {
        return contentText;
    }

    public long getId() {
        return id;
    }

    public String getNotificationTag() {
        return notificationTag;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotificationTag(String notificationTag) {
        this.notificationTag = notificationTag;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

}
