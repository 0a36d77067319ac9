/*
 * Shows bottom-anchored share sheets for red-envelope offers, store cards and plain links, and
 * carries out the chosen share to WeChat or QQ. The two card sheets fill a card view with a top
 * image loaded by Glide and a QR code. Their share rows snapshot that card into a bitmap, save it
 * to the device image store, then hand it to the WeChat helper or write it to a cache file and
 * open QQ. The link sheet instead copies the link to the clipboard and either sends a WeChat
 * webpage message or opens QQ. One shared instance holds the context, the open dialog, the last
 * snapshot and the imageLoaded flag, so setContext must be called before the card sheets, and each
 * new sheet closes the previous one.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.mode.event.IsShareEvent;
import com.draratra.xiaoxiangPassenger.redmodule.RedListInfoActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.draratra.xiaoxiangPassenger.share.WeChatShare;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.QrCodeEncoder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Holds all sheet state in one process-wide instance obtained through getInstance; the dialog
 * field tracks only one share dialog at a time.
 */
public final class RedEnvelopeShareHelper {

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static RedEnvelopeShareHelper instance;

    /**
     * Set by setContext and read by the card sheets, their share handlers and saveViewToAlbum;
     * while it is null those methods return at once. The link sheet takes its own context argument
     * instead.
     */
    private Context context;

    /**
     * The sheet now on screen, or null after dismissDialog; each show method closes a non-null one
     * before building a new dialog.
     */
    private Dialog dialog;

    /**
     * Last snapshot made by saveViewToAlbum; the next snapshot recycles it before replacing it, so
     * only one is held at a time.
     */
    private Bitmap shareBitmap;

    /**
     * Gates the image-share actions. Only the top-image load callbacks set it to true, and
     * every sheet resets it to false when it opens. The QR code loading never affects it.
     */
    boolean imageLoaded = false;

    private RedEnvelopeShareHelper() {

    }

    /**
     * Lazily creates the single instance on the first call; later calls return the same object, so
     * its fields persist between sheets.
     */
    public static RedEnvelopeShareHelper getInstance() {
        if (instance == null) {
            instance = new RedEnvelopeShareHelper();
        }
        return instance;
    }

    /**
     * Stores the context for later sheets and returns the same instance so calls can be chained,
     * as in getInstance().setContext(activity).showShareDialog(...).
     */
    public RedEnvelopeShareHelper setContext(Context context) {
        this.context = context;
        return instance;
    }

    /**
     * Opens the red-envelope card sheet. Type 2 picks the money label, type 1 the discount label,
     * and any other value leaves the label as inflated. The QR code encodes the activation URL
     * from receiveBean, and the three share rows capture the card using the envelope's store name
     * and id. Returns without a dialog when the context or either bean is null.
     */
    public void showRedEnvelopeShareDialog(final com.tencent.tauth.IUiListener bmListener , int type, RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redinfoBean
                                            , RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receiveBean) {

        if (context == null) {
            return;
        }
        if (redinfoBean == null || receiveBean == null) {
            return;
        }
        // Cleared before the new top image starts loading, so a share tap is refused until this
        // sheet's image has arrived.
        imageLoaded = false;
        if (dialog != null) {
            dismissDialog();
        }
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        final TextView tvRedType = contentView.findViewById(R.id.tv_red_type);
        final CardView cardViewTop = contentView.findViewById(R.id.card_view_top_share);
        final ImageView ivTopImg = contentView.findViewById(R.id.iv_share_top_img);
        final TextView tvStoreName = contentView.findViewById(R.id.tv_share_store_name);
        final TextView tvStoreAddress = contentView.findViewById(R.id.tv_share_store_address);
        final ImageView ivShareQRCode = contentView.findViewById(R.id.iv_share_qr_code);
        final TextView tvHint = contentView.findViewById(R.id.tv_share_left);
        final LinearLayout llShareWechatGo = contentView.findViewById(R.id.ll_share_wechat_go);
        final LinearLayout llShareCircleFriends = contentView.findViewById(R.id.ll_share_circle_friends);
        final LinearLayout llShareQQ = contentView.findViewById(R.id.ll_share_qq);
        final TextView tvShareCancel = contentView.findViewById(R.id.tv_share_cancel);

        // The window's layout params are applied after show(): full width, wrap-content height,
        // bottom gravity and the slide animation make the dialog behave as a bottom sheet.
        dialog.setContentView(contentView);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final int storeId = redinfoBean.getId();
        final String storeName = redinfoBean.getStore_name();
        // A null slogan or address becomes an empty string, so the text views are always given
        // non-null text.
        String storeNameDes = redinfoBean.getAds_slogan();
        if (storeNameDes == null) {
            storeNameDes = "";
        }
        String storeAddress = redinfoBean.getRedpack_ads();
        if (storeAddress == null) {
            storeAddress = "";
        }
        final String activationUrl = receiveBean.getActivation_url();

        if (type == 2) {
            tvRedType.setText(context.getString(R.string.share_get_red_envelopes_money));
        } else if (type == 1) {
            tvRedType.setText(context.getString(R.string.share_get_red_envelopes_discount));
        }
        // The store-name field shows the slogan, while the store name itself is kept only for the
        // saved file name.
        tvStoreName.setText(storeNameDes);
        tvStoreAddress.setText(storeAddress);

        final String contentHint = context.getString(R.string.share_content_to);
        final SpannableString stringSpannable = new SpannableString(contentHint);

        // Colors characters 6 to 9 and 14 to 17 of the hint; the string resource must be at least
        // 18 characters long, or setSpan throws.
        stringSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bright_red_color))
                , 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bright_red_color))
                , 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(stringSpannable);


        final String trickImg = redinfoBean.getTrick_img();
        // Loads the top image asynchronously; only a successful load sets imageLoaded, which the
        // share handlers check, so a failed load keeps sharing refused for this sheet.
        Glide.with(context)
                .load(trickImg).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                Drawable drawable = (Drawable) resource;
                ivTopImg.setImageDrawable(drawable);
                imageLoaded = true;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageLoaded = false;
                super.onLoadFailed(errorDrawable);
            }
        });

        // Encodes the activation URL into a square QR bitmap whose side is the dp_110 dimension in
        // pixels, truncated to an int by the cast.
        final Bitmap bitmap = QrCodeEncoder.createQrCode(activationUrl, (int) context.getResources().getDimension(R.dimen.dp_110)
                , (int) context.getResources().getDimension(R.dimen.dp_110));

        // Passes the QR bitmap through Glide and sets the result as the image view's background
        // rather than its source.
        Glide.with(context)
                .load(bitmap)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                        Drawable drawable = (Drawable) resource;
                        int imgWidth = drawable.getIntrinsicWidth();
                        int imgHeight = drawable.getIntrinsicHeight();
                        ivShareQRCode.setBackgroundDrawable(drawable);
                    }
                });

        // Each row captures the card view, so the snapshot holds the top image, texts and QR code
        // exactly as drawn at the moment of the tap.
        llShareWechatGo.setOnClickListener(v -> shareImageToWechat(cardViewTop, storeName, storeId, v));
        llShareCircleFriends.setOnClickListener(v -> shareImageToMoments(cardViewTop, storeName, storeId, v));
        llShareQQ.setOnClickListener(v -> shareImageToQq(cardViewTop, storeName, storeId, bmListener, v));
        tvShareCancel.setOnClickListener(this::onCancelClick);


    }


    /**
     * First row of the envelope sheet. After the imageLoaded check it posts IsShareEvent(true) and
     * snapshots the card to the album under storeName + storeId + ".jpg"; for example "Tea" and 42
     * give Tea42.jpg. It then passes the bitmap to shareImageToTimeline on the WeChat helper, and
     * dismisses the dialog only when a snapshot was produced.
     */
    private void shareImageToWechat(CardView view, String storeName, int storeId, View v) {
        if (context == null) {
            return;
        }
        if (!imageLoaded) {
            AppUtils2.showToast(context, context.getString(R.string.loading_img_to_share));
            return;
        }
        // notify listeners that a share is starting
        EventBus.getDefault().post(new IsShareEvent(true));
        String fileName = storeName + storeId + ".jpg";
        final Bitmap bitmap = saveViewToAlbum(view, fileName);
        if (bitmap != null) {
            WeChatShare.getInstance().initApi().shareImageToTimeline(bitmap);
            dismissDialog();
        }
    }

    /**
     * Same flow as shareImageToWechat for the second row, except that the bitmap goes to
     * shareImageToFriend.
     */
    private void shareImageToMoments(CardView view, String storeName, int storeId, View v) {
        if (context == null) {
            return;
        }
        if (!imageLoaded) {
            AppUtils2.showToast(context, context.getString(R.string.loading_img_to_share));
            return;
        }
        EventBus.getDefault().post(new IsShareEvent(true));
        String fileName = storeName + storeId + ".jpg";

        final Bitmap bitmap = saveViewToAlbum(view, fileName);
        if (bitmap != null) {
            WeChatShare.getInstance().initApi().shareImageToFriend(bitmap);
            dismissDialog();
        }
    }

    /**
     * Third row of the envelope sheet. After the same checks and album save, it writes the
     * snapshot again as a quality-100 JPEG to ImgCache/shareDraw.jpg under the external cache
     * directory, overwriting any earlier file, then launches QQ with the context cast to Activity.
     * That extra step runs only when the context is a RedListInfoActivity; otherwise the snapshot
     * is only saved to the album.
     */
    private void shareImageToQq(CardView view, String storeName, int storeId, final com.tencent.tauth.IUiListener bmListener, View v) {
        if (context == null) {
            return;
        }
        if (!imageLoaded) {
            AppUtils2.showToast(context, context.getString(R.string.loading_img_to_share));
            return;
        }
        EventBus.getDefault().post(new IsShareEvent(true));
        String fileName = storeName + storeId + ".jpg";

        final Bitmap bitmap = saveViewToAlbum(view, fileName);
        if (bitmap != null) {
            if (context instanceof RedListInfoActivity) {
                // the image is also written to the external cache before QQ is launched
                final File file = new File(context.getExternalCacheDir(), "ImgCache");
                final boolean bfiles;
                if (!file.exists()) {
                    bfiles = file.mkdir();
                } else {
                    bfiles = true;
                }
                // If the cache folder cannot be created, the method returns here before
                // dismissDialog, so the sheet stays open.
                if (!bfiles) {
                    return;
                }
                final File jpg = new File(file, "shareDraw.jpg");
                // Write errors are swallowed; the existence check below alone decides whether QQ
                // is launched.
                try {
                    final FileOutputStream fileOutputStream = new FileOutputStream(jpg);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                }
                if (jpg.exists() && jpg.isFile()) {
                    WeChatShare.getInstance().initApi();
                    jpg.getAbsolutePath();
                    WeChatShare.launchQq((Activity) context);
                }
            }

            // Reached whenever a snapshot exists, whether or not the QQ step ran.
            dismissDialog();
        }
    }

    /**
     * Cancel row of the envelope sheet; closes the sheet without sharing.
     */
    private void onCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Shows the image share dialog.
     *
     * @param storeId      content encoded into the QR code
     * @param storeName    shown as the store name and used for the saved file name
     * @param storeAddress shown as the store address
     * @param trickImg     URL of the top image
     */
    public void showShareDialog(String storeId, String storeName, String storeAddress, String trickImg) {
        // Returns without a dialog when the context or any argument is null; an empty trickImg
        // still passes this check.
        if (context == null) {
            return;
        }
        if (storeId == null || storeName == null || storeAddress == null || trickImg == null) {
            return;
        }
        imageLoaded = false;
        if (dialog != null) {
            dismissDialog();
        }
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        final TextView tvRedType = contentView.findViewById(R.id.tv_red_type);
        final CardView cardViewTop = contentView.findViewById(R.id.card_view_top_share);
        final ImageView ivTopImg = contentView.findViewById(R.id.iv_share_top_img);
        final TextView tvStoreName = contentView.findViewById(R.id.tv_share_store_name);
        final TextView tvStoreAddress = contentView.findViewById(R.id.tv_share_store_address);
        final ImageView ivShareQRCode = contentView.findViewById(R.id.iv_share_qr_code);
        final TextView tvHint = contentView.findViewById(R.id.tv_share_left);
        final LinearLayout llShareWechatGo = contentView.findViewById(R.id.ll_share_wechat_go);
        final LinearLayout llShareCircleFriends = contentView.findViewById(R.id.ll_share_circle_friends);
        final LinearLayout llShareQQ = contentView.findViewById(R.id.ll_share_qq);
        final TextView tvShareCancel = contentView.findViewById(R.id.tv_share_cancel);

        dialog.setContentView(contentView);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        if (storeName == null) {
            storeName = "";
        }
        if (storeAddress == null) {
            storeAddress = "";
        }

        // This sheet always shows the discount label, with no type argument.
        tvRedType.setText(context.getString(R.string.share_get_red_envelopes_discount));
        tvStoreName.setText(storeName);
        tvStoreAddress.setText(storeAddress);

        final String contentHint = context.getString(R.string.share_content_to);
        final SpannableString stringSpannable = new SpannableString(contentHint);

        stringSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bright_red_color))
                , 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.bright_red_color))
                , 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHint.setText(stringSpannable);


        Glide.with(context)
                .load(trickImg).into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                Drawable drawable = (Drawable) resource;
                ivTopImg.setImageDrawable(drawable);
                imageLoaded = true;
            }
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageLoaded = false;
                super.onLoadFailed(errorDrawable);
            }
        });

        // Unlike the envelope sheet, the QR code here encodes the storeId string itself.
        final Bitmap bitmap = QrCodeEncoder.createQrCode(storeId, (int) context.getResources().getDimension(R.dimen.dp_110)
                , (int) context.getResources().getDimension(R.dimen.dp_110));

        Glide.with(context)
                .load(bitmap)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
                        Drawable drawable = (Drawable) resource;
                        int imgWidth = drawable.getIntrinsicWidth();
                        int imgHeight = drawable.getIntrinsicHeight();
                        ivShareQRCode.setBackgroundDrawable(drawable);
                    }
                });

        // The file name is fixed when the sheet opens, so every share from this sheet saves under
        // the same name; for example "Tea" opened at time 1000 gives Tea1000.jpg.
        final String fileName = storeName + System.currentTimeMillis() + ".jpg";
        llShareWechatGo.setOnClickListener(v -> shareBitmapToWechat(cardViewTop, fileName, v));
        llShareCircleFriends.setOnClickListener(v -> shareBitmapToMoments(cardViewTop, fileName, v));
        // No QQ listener is supplied from this sheet.
        llShareQQ.setOnClickListener(v -> shareBitmapToQq(cardViewTop, fileName, null, v));
        tvShareCancel.setOnClickListener(this::onCancelShareClick);


    }

    /**
     * Store-sheet counterpart of shareImageToWechat, taking the precomputed file name instead of
     * building one.
     */
    private void shareBitmapToWechat(CardView view, String fileName, View v) {
        if (context == null) {
            return;
        }
        if (!imageLoaded) {
            AppUtils2.showToast(context, context.getString(R.string.loading_img_to_share));
            return;
        }
        EventBus.getDefault().post(new IsShareEvent(true));
        final Bitmap bitmap = saveViewToAlbum(view, fileName);
        if (bitmap != null) {
            WeChatShare.getInstance().initApi().shareImageToTimeline(bitmap);
            dismissDialog();
        }
    }

    /**
     * Store-sheet counterpart of shareImageToMoments; the snapshot goes to shareImageToFriend.
     */
    private void shareBitmapToMoments(CardView view, String fileName, View v) {
        if (context == null) {
            return;
        }
        if (!imageLoaded) {
            AppUtils2.showToast(context, context.getString(R.string.loading_img_to_share));
            return;
        }
        EventBus.getDefault().post(new IsShareEvent(true));
        final Bitmap bitmap = saveViewToAlbum(view, fileName);
        if (bitmap != null) {
            WeChatShare.getInstance().initApi().shareImageToFriend(bitmap);
            dismissDialog();
        }
    }

    /**
     * Store-sheet counterpart of shareImageToQq, with the same cache write and QQ launch that run
     * only for a RedListInfoActivity context.
     */
    private void shareBitmapToQq(CardView view, String fileName, final com.tencent.tauth.IUiListener bmListener, View v) {

        if (context == null) {
            return;
        }
        if (!imageLoaded) {
            AppUtils2.showToast(context, context.getString(R.string.loading_img_to_share));
            return;
        }
        EventBus.getDefault().post(new IsShareEvent(true));
        final Bitmap bitmap = saveViewToAlbum(view, fileName);
        if (bitmap != null) {
            if (context instanceof RedListInfoActivity) {
                final File file = new File(context.getExternalCacheDir(), "ImgCache");
                final boolean bfiles;
                if (!file.exists()) {
                    bfiles = file.mkdir();
                } else {
                    bfiles = true;
                }
                // Returns with the sheet still open when the ImgCache folder cannot be made.
                if (!bfiles) {
                    return;
                }
                final File jpg = new File(file, "shareDraw.jpg");
                try {
                    final FileOutputStream fileOutputStream = new FileOutputStream(jpg);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                }
                if (jpg.exists() && jpg.isFile()) {
                    WeChatShare.getInstance().initApi();
                    jpg.getAbsolutePath();
                    WeChatShare.launchQq((Activity) context);
                }
            }

            dismissDialog();
        }
    }

    private void onCancelShareClick(View v) {
        dismissDialog();
    }

    /**
     * Opens the link sheet using the given context rather than the stored one, so it works without
     * setContext. An empty or null link shows a toast and opens nothing. The type argument selects
     * the WeChat title, description and thumbnail: 0 for cash bonus, 1 for shop, and anything else
     * for coupons.
     */
    public void showLinkShareDialog(Context mContext, int type, String link) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(link)) {
            AppUtils2.showToast(mContext, mContext.getString(R.string.no_share_connection));
            return;
        }
        // The link handlers never check this flag, so sharing from this sheet is available as soon
        // as it opens.
        imageLoaded = false;
        if (dialog != null) {
            dismissDialog();
        }
        dialog = new Dialog(mContext, R.style.Theme_Light_Dialog);
        final View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_link, null);
        contentView.findViewById(R.id.tv_red_type);
        final TextView tvLeft = contentView.findViewById(R.id.tv_share_left);
        final LinearLayout llShareWechatSession = contentView.findViewById(R.id.ll_share_wechat_go);
        final LinearLayout llShareCircleFriends = contentView.findViewById(R.id.ll_share_circle_friends);
        final LinearLayout llShareQq = contentView.findViewById(R.id.ll_share_qq);
        final TextView tvCancel = contentView.findViewById(R.id.tv_share_cancel);

        dialog.setContentView(contentView);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final String contentHint = mContext.getString(R.string.share_content_to);
        final SpannableString stringSpannable = new SpannableString(contentHint);

        // Same highlight ranges as the card sheets, with the same 18-character minimum for the
        // string.
        stringSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bright_red_color))
                , 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.bright_red_color))
                , 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLeft.setText(stringSpannable);

        // The link and type are captured when the sheet opens and used by the handlers on tap.
        llShareWechatSession.setOnClickListener(v -> shareWebpageToSession(mContext, link, type, v));
        llShareCircleFriends.setOnClickListener(v -> shareWebpageToTimeline(mContext, link, type, v));
        llShareQq.setOnClickListener(v -> shareLinkToQq(mContext, link, null, v));
        tvCancel.setOnClickListener(this::onCancelLinkClick);
    }

    /**
     * Copies the link to the clipboard, then builds a WeChat webpage message whose URL is the link
     * and sends it to a chat (WXSceneSession). The thumbnail is a bundled drawable decoded through
     * the application's resources and turned into JPEG bytes by the helper. The result of sendReq
     * is not checked; the sheet is dismissed right after sending.
     */
    private void shareWebpageToSession(Context mContext, String link, int type, View v) {
        if (mContext == null) {
            return;
        }
        copyToClipboard(mContext, link);
        String title;
        String desc;
        int imgSrc;
        if (type == 0) {
            title = mContext.getString(R.string.share_cash_bonus_title);
            desc = mContext.getString(R.string.share_cash_bonus_des);
            imgSrc = R.drawable.icon_send_envelope;
        } else if (type == 1) {
            title = mContext.getString(R.string.share_shop_title);
            desc = mContext.getString(R.string.share_shop_desc);
            imgSrc = R.mipmap.ic_launcher;
        } else {
            title = mContext.getString(R.string.share_coupons_title);
            desc = mContext.getString(R.string.share_coupons_des);
            imgSrc = R.drawable.icon_send_coupon;
        }
        final WeChatShare weChatShare = WeChatShare.getInstance().initApi();
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = desc;

        Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getApp().getResources(), imgSrc);
        msg.thumbData = WeChatShare.bitmapToJpegBytes(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a transaction id built by the helper from the "webpage" tag.
        req.transaction = WeChatShare.makeTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        weChatShare.api.sendReq(req);

        dismissDialog();
    }

    /**
     * Identical to shareWebpageToSession except the scene is WXSceneTimeline, so the link card is
     * posted to the timeline instead of a chat.
     */
    private void shareWebpageToTimeline(Context mContext, String link, int type, View v) {
        if (mContext == null) {
            return;
        }
        copyToClipboard(mContext, link);
        String title;
        String desc;
        int imgSrc;
        if (type == 0) {
            title = mContext.getString(R.string.share_cash_bonus_title);
            desc = mContext.getString(R.string.share_cash_bonus_des);
            imgSrc = R.drawable.icon_send_envelope;
        } else if (type == 1) {
            title = mContext.getString(R.string.share_shop_title);
            desc = mContext.getString(R.string.share_shop_desc);
            imgSrc = R.mipmap.ic_launcher;
        } else {
            title = mContext.getString(R.string.share_coupons_title);
            desc = mContext.getString(R.string.share_coupons_des);
            imgSrc = R.drawable.icon_send_coupon;
        }
        final WeChatShare weChatShare = WeChatShare.getInstance().initApi();
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = desc;

        Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getApp().getResources(), imgSrc);
        msg.thumbData = WeChatShare.bitmapToJpegBytes(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeChatShare.makeTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        weChatShare.api.sendReq(req);

        dismissDialog();
    }

    /**
     * Copies the link, then tries to open QQ through its package launch intent so the user can
     * paste the link there. mContext must be an Activity, because it is cast for startActivity. If
     * QQ is not installed, or the launch throws (for example when no launch intent is returned), a
     * not-installed toast is shown. The sheet is dismissed in both cases.
     */
    private void shareLinkToQq(Context mContext, String link, final com.tencent.tauth.IUiListener bmListener, View v) {

        if (mContext == null) {
            return;
        }
        copyToClipboard(mContext, link);
        WeChatShare.getInstance().initApi();
        final Activity activity = (Activity) mContext;
        // open QQ so the copied link can be pasted there
        boolean qqLaunched = false;
        if (WeChatShare.isAppInstalled(activity, "com.tencent.mobileqq")) {
            try {
                activity.startActivity(activity.getPackageManager()
                        .getLaunchIntentForPackage("com.tencent.mobileqq"));
                qqLaunched = true;
            } catch (Exception e) {
            }
        }
        if (!qqLaunched) {
            AppUtils2.showToast(activity, activity.getString(R.string.not_qq_hint));
        }

        dismissDialog();
    }

    private void onCancelLinkClick(View v) {
        dismissDialog();
    }

    /**
     * Closes and forgets the current dialog so the next show call builds a fresh one. An exception
     * from dismiss is swallowed, and in that case dialog keeps its old value. Afterwards a garbage
     * collection is requested.
     */
    private void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
        try {
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Puts the link on the primary clip as plain text with the label "Label" and shows a
     * link-copied toast; this runs on every share from the link sheet.
     */
    private static void copyToClipboard(Context context, String link) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", link);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        AppUtils2.showToast(context, context.getString(R.string.link_to_share));
    }

    /**
     * Turns on the view's drawing cache, copies it into a new bitmap, then turns the cache off, so
     * the returned bitmap stays valid after the cache is released. The copy replaces shareBitmap,
     * recycling the previous one first. It is then inserted into MediaStore, and a scan broadcast
     * is sent for the returned URI. The bitmap is returned even when saving failed, so the share
     * handlers still share without an album copy.
     */
    private Bitmap saveViewToAlbum(View view, String fileName) {

        view.setDrawingCacheEnabled(true);
        android.graphics.Bitmap cacheBmp = view.getDrawingCache();

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }

        // 创建一个matrix对象
        Matrix matrix = new Matrix();

        // With an identity matrix the copy keeps the cache's width and height; passing true
        // applies filtering to the copy.
        shareBitmap = Bitmap.createBitmap(cacheBmp, 0, 0, cacheBmp.getWidth(), cacheBmp.getHeight(),
                matrix, true);
        view.setDrawingCacheEnabled(false);

        if (shareBitmap == null) {
            return null;
        }
        final String savePath = insertImageToMediaStore(context.getContentResolver(), shareBitmap, fileName);
        // API 19 and up get ACTION_MEDIA_SCANNER_SCAN_FILE for the item; older versions get
        // ACTION_MEDIA_MOUNTED with the same URI.
        if (savePath != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse(savePath);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else if (savePath != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse(savePath)));
        }

        // The success toast is shown only when the insert returned a path.
        if (context != null && savePath != null) {
            AppUtils2.showToast(context, context.getString(R.string.saved_album_successfully));
        }
        return shareBitmap;
    }

    /**
     * Saves a bitmap to the MediaStore
     *
     * @param contentResolver  The content resolver to use
     * @param image            The bitmap to save
     * @param imageDescription The name of the image
     * @return The location of saved bitmap
     */
    private static String insertImageToMediaStore(ContentResolver contentResolver, Bitmap image,
                                                  String imageDescription) {
        // Creates a JPEG image row whose title and display name are both the file name, then
        // streams the bitmap into it at quality 100.
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, imageDescription);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageDescription);
        values.put(MediaStore.Images.Media.DESCRIPTION, (String) null);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri uri = null;
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (image != null) {
                OutputStream imageOut = contentResolver.openOutputStream(uri);
                try {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                } finally {
                    imageOut.close();
                }
            } else {
                // A null bitmap leaves no empty row behind: the inserted row is deleted and null
                // is returned.
                contentResolver.delete(uri, null, null);
                uri = null;
            }
        } catch (Exception e) {
            // Any exception removes a row that was already created, so a null result means nothing
            // was kept in the store.
            if (uri != null) {
                contentResolver.delete(uri, null, null);
                uri = null;
            }
        }
        // The caller treats a non-null string as success and parses it back into a Uri for the
        // scan broadcast.
        return uri != null ? uri.toString() : null;
    }
}
