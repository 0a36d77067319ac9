/*
 * Reads the URL configuration that FileStorage keeps in the file explainDataPara and opens URLs in
 * WebActivity under the urlPara extra. The singleton holds no state, every method is static, and
 * each lookup deserializes the file again.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.Intent;

import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

/**
 * URL 配置管理类
 * 从缓存中读取动态配置的 URL 并提供跳转方法等
 */
public final class UrlConfigManager {

    private static UrlConfigManager instance;

    private UrlConfigManager() {
    }

    public static UrlConfigManager getInstance() {
        if (instance == null) {
            instance = new UrlConfigManager();
        }
        return instance;
    }

    /**
     * A missing file, a read failure or an object of another type all yield null, so callers must
     * handle null.
     */
    public static HttpUrlBean.StaticBean loadStaticBean() {
        Object cached = FileStorage.readFromFile("explainDataPara");
        return cached instanceof HttpUrlBean ? ((HttpUrlBean) cached).getStaticBean() : null;
    }

    public static void openInviteActivate(Context context, int type) {
        HttpUrlBean.StaticBean staticBean = UrlConfigManager.loadStaticBean();
        String invite_activate = null;
        // Only type 1 with a cached config looks up the invite URL. Otherwise WebActivity opens
        // with a null urlPara.
        if (1 == type && staticBean != null) {
            invite_activate = staticBean.getInvite_activate();
        } else {
            invite_activate = null;
        }

        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("urlPara", invite_activate);
        context.startActivity(intent);
    }

    /**
     * 在 WebActivity 中加载指定 URL
     */
    public static void openWebPage(Context context, String url) {
        // The url is passed through unchecked; WebActivity receives whatever is given, including
        // null.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("urlPara", url);
        context.startActivity(intent);
    }
}
