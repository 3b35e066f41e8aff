/*
 * AdParams is a mutable bag of integer ad settings: prices, eCPM floor, size, ordering, retry
 * count, duration and template type, plus two string-keyed integer maps. BannerController either
 * takes an instance from an AdProvider or builds a default one, then passes it to an adapter when
 * it loads or shows a native ad. Lookups in the maps never throw and never return null: a missing
 * key reads as 0.
 */
package com.simple.mpsdk.framework;

import java.util.HashMap;
import java.util.Map;

public class AdParams {

  public static final int TEMPLATE_SHOW = 4;

  private int priority;

  private int sortOrder;

  private int width;

  private int height;

  private int maxPrice;

  private int minPrice;

  private int ecpmFloor;

  private int retryCount;

  private int duration;

  /**
   * Starts at TEMPLATE_SHOW (4), so a fresh instance already carries that template type without
   * calling setTemplateType.
   */
  private int templateType = TEMPLATE_SHOW;

  private Map<String, Integer> intParams;

  private Map<String, Integer> intAttrs;

  /**
   * Both maps are created here, so the lookup methods never hit a null map.
   */
  public AdParams() {
    intParams = new HashMap<String, Integer>();
    intAttrs = new HashMap<String, Integer>();
  }

  public int getMaxPrice() {
    return maxPrice;
  }

  public int getDuration() {
    return duration;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public int getMinPrice() {
    return minPrice;
  }

  public int getHeight() {
    return height;
  }

  public int getEcpmFloor() {
    return ecpmFloor;
  }

  public int getRetryCount() {
    return retryCount;
  }

  public int getWidth() {
    return width;
  }

  public int getTemplateType() {
    return templateType;
  }

  public int getPriority() {
    return priority;
  }

  /**
   * A missing key makes get return null, and unboxing that null into an int throws a
   * NullPointerException. The catch swallows it, so a missing key and a stored 0 both come back as
   * 0.
   */
  public int getIntAttr(String key) {
    int res = 0;

    try {
      res = intAttrs.get(key);
    } catch (Exception ignored) {
    }

    return res;
  }

  /**
   * Works like getIntAttr against the other map. An absent key yields 0 through the caught
   * unboxing failure.
   */
  public int getIntParam(String key) {
    int res = 0;

    try {
      res = intParams.get(key);
    } catch (Exception ignored) {
    }

    return res;
  }

  public void setMaxPrice(int maxPrice) {
    this.maxPrice = maxPrice;
  }

  public void setTemplateType(int templateType) {
    this.templateType = templateType;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public void setMinPrice(int minPrice) {
    this.minPrice = minPrice;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setEcpmFloor(int ecpmFloor) {
    this.ecpmFloor = ecpmFloor;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public void setWidth(int width) {
    this.width = width;
  }

}
