/*
 * Shares bitmaps to WeChat chats or Moments through the WeChat OpenSDK, and launches the QQ app. A
 * lazily created singleton holds one IWXAPI registered with the app id. Each share method creates
 * that API on demand, wraps the bitmap in a WXImageObject message with a JPEG thumbnail at one
 * eighth size, and sends it with a timestamp-based transaction id. The static helpers check
 * whether a package is installed, convert bitmaps to JPEG bytes and build transaction ids.
 */
package com.draratra.xiaoxiangPassenger.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.pay.wechat.WxConstants;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信图片分享及QQ客户端启动
 */
public final class WeChatShare {
    private static WeChatShare instance;

    public IWXAPI api;

    private WeChatShare() {

    }

    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    /**
     * Returns the shared singleton rather than this; the API is created once, with the application
     * as context.
     */
    public final WeChatShare initApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MyApplication.getApp(), WxConstants.appId);
        }
        return instance;
    }

    /**
     * 分享图片给微信好友
     */
    public final void shareImageToFriend(Bitmap bitmap) {
        if (api == null) {
            initApi();
        }
        // A null bitmap returns after the API is set up, and nothing is sent.
        if (bitmap == null) return;
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        // Example: an 800x1200 bitmap gives a 100x150 thumbnail; the source is recycled after
        // scaling, and bitmapToJpegBytes recycles the thumbnail too, so callers can't reuse the
        // bitmap they passed in.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8,
                bitmap.getHeight() / 8, true);
        bitmap.recycle();
        mediaMessage.thumbData = bitmapToJpegBytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("img");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享图片给微信朋友圈
     */
    public final void shareImageToTimeline(Bitmap bitmap) {
        if (api == null) {
            initApi();
        }
        if (bitmap == null) return;
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8,
                bitmap.getHeight() / 8, true);
        // Same steps as shareImageToFriend; only the scene differs, which here is WXSceneTimeline.
        bitmap.recycle();
        mediaMessage.thumbData = bitmapToJpegBytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("img");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 启动qq客户端，未安装或启动失败时给出提示
     */
    public static void launchQq(Activity activity) {
        // Falls through to the toast when QQ isn't installed, or when getting or starting its
        // launch intent throws.
        if (isAppInstalled(activity, "com.tencent.mobileqq")) {
            try {
                Intent intent = activity.getPackageManager()
                        .getLaunchIntentForPackage("com.tencent.mobileqq");
                activity.startActivity(intent);
                return;
            } catch (Exception e) {
            }
        }
        AppUtils2.showToast(activity, activity.getString(R.string.not_qq_hint));
    }

    public static boolean isAppInstalled(Context context, String uri) {
        // An empty package name counts as not installed, and so does a failed lookup by name.
        if ("".equals(uri)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(uri,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 把bitmap转为 jpeg字节流
     */
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100; the input bitmap is recycled afterwards, so it can't be drawn
        // again.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        try {
            bitmap.recycle();
        } catch (Exception e) {
        }
        try {
            baos.close();
        } catch (Exception e) {
        }
        return bytes;
    }

    /**
     * 构造一个用于请求的唯一标识。
     *
     * @param type 用于区分不同的消息类型
     */
    public static String makeTransactionId(final String type) {
        // Example: type "img" yields "img" followed by the current millisecond count; two calls in
        // the same millisecond produce the same id.
        return type + System.currentTimeMillis();
    }

    public interface QqListener {
        void showShareSuccess();

        void showShareFailure();

        void showShareCancel();
    }
}
