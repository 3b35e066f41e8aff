/*
 * Holds one stored clipboard entry, its text and a creation time, as a LitePal table row through
 * DataSupport.
 */
package com.mobile.cleaner.data.db.model.security;

import org.litepal.crud.DataSupport;

/**
 * 粘贴板数据
 */
public class ClipboardData extends DataSupport {
    private long createTime;
    private String data;

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }
}
