// Stand-in for the TradPlus SDK (not served by any registry): only the members the app calls; it has no ad to give.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String ecpm;
    public String adSourceName;
    public String adSourceId;
    public String ecpmPrecision;
    public String sceneId;
    public ConfigBean configBean;

    public static class ConfigBean {
        private String unitId;

        public String getUnitId() {
            return unitId;
        }
    }
}
