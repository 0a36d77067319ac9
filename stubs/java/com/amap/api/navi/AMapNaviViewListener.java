/** Stand-in for AMap navigation's AMapNaviViewListener (com.amap.api.navi): hears the navigation view's buttons. */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviMapMode(int mode);

    void onNaviViewShowMode(int mode);

    void onNaviCancel();

    boolean onNaviBackClick();

    void onMapTypeChanged(int type);

    void onScanViewButtonClick();

    void onLockMap(boolean locked);

    void onNaviViewLoaded();

    void onNextRoadClick();

    void onNaviTurnClick();
}
