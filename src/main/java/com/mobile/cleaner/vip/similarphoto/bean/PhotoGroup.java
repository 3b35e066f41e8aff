/*
 * Wraps one list of similar PhotoItem objects; items is null until setItems is called, and
 * getItems returns the stored list itself.
 */
package com.mobile.cleaner.vip.similarphoto.bean;

import java.util.List;

public class PhotoGroup {

    // 一组图片
    List<PhotoItem> items;


    public List<PhotoItem> getItems() {
        return items;
    }

    public void setItems(List<PhotoItem> items) {
        this.items = items;
    }
}
