/*
 * Keeps server-supplied icon URLs in a stored configuration grouped by type (global, business,
 * user, menu, payment, wallet) and serves them to views. Each typed callback hands its response to
 * onIconResponse, which replaces that type's list, writes the configuration back, preloads certain
 * icons through Glide and, for menus only, posts an update event three seconds later.
 * getIconDrawable and loadViewIconSelected find a key's URL and open the file already in Glide's
 * disk cache, returning nothing while it is absent, whereas loadViewIcon asks Glide to load the
 * URL itself. The configuration file is the shared state, and each lookup re-reads it instead of
 * keeping a copy.
 */
package com.draratra.xiaoxiangPassenger.resource;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.EmptySignature;
import com.google.gson.Gson;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.mode.event.HomeIconUpdateEvent;
import com.draratra.xiaoxiangPassenger.mode.image.ImageIconBean;
import com.draratra.xiaoxiangPassenger.respone.bean.ImageIconResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.google.gson.reflect.TypeToken;

public class IconCache {
    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static IconCache instance;

    static final String TAG = "b";

    private IconCache() {
    }

    public static IconCache getInstance() {
        if (instance == null) {
            instance = new IconCache();
        }
        return instance;
    }



    /**
     * Preloads the icons of the given type into Glide's cache.
     */
    static void cacheIcons(Context context, String iconType) {
        // A missing configuration, or a stored object that is not an ImageIconBean, ends the call
        // with nothing preloaded.
        Object object = FileStorage.readFromFile("iconConfig");
        ImageIconBean bean = null;
        if (object instanceof ImageIconBean) {
            bean = (ImageIconBean) object;
        }
        if (bean == null) {
            return;
        }

        List<ImageIconResponseBean.DataBean> data = null;

        // iconType must be non-null, because a switch on a null String throws
        // NullPointerException. An unknown type leaves data null, so nothing is preloaded.
        switch (iconType) {
            case "global":
                data = bean.getGlobalIcon();
                break;
            case "business":
                data = bean.getBusinessIcon();
                break;
            case "user":
                data = bean.getUserIcon();
                break;
            case "menu":
                data = bean.getMenuIcon();
                break;
            case "payment":
                data = bean.getPaymentIcon();
                break;
            case "wallet":
                data = bean.getWalletIcon();
                break;
            default:
                break;
        }
        if (data != null && data.size() > 0) {
            for (ImageIconResponseBean.DataBean dataBean : data) {
                String enConfig = dataBean.getEn_config();
                String urlImages = dataBean.getUrlimages();
                new StringBuilder("talkIconCache: enConfig:").append(enConfig).append("--urlImages:").append(urlImages);
                // Only these map keys are preloaded here. preload fetches into Glide's caches
                // without a target view, and DiskCacheStrategy.ALL keeps the downloaded data on
                // disk, where getCachedFile later looks for it.
                if ("map_hongbao".equals(enConfig) || "map_taxi".equals(enConfig)
                        || "map_zhuanche".equals(enConfig) || "maps_center".equals(enConfig)
                        || "maps_start1".equals(enConfig) || "maps_start2".equals(enConfig)
                        || "maps_stop".equals(enConfig)) {
                    new StringBuilder("进入了talkIconCache: enConfig:").append(enConfig).append("--urlImages:").append(urlImages);
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                    ((GlideRequests) Glide.with(context)).load(urlImages).apply(requestOptions).preload();
                }

                // The null check is needed because switching on a null key would throw. An entry
                // that matches neither key set is not fetched here, so getIconDrawable can find no
                // file for it from this step.
                if (enConfig != null) {
                    switch (enConfig) {
                        case "iocn_cx_h":
                        case "iocn_cx_n":
                        case "iocn_qb_h":
                        case "iocn_qb_n":
                        case "iocn_wd_h":
                        case "iocn_wd_n":
                            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                            ((GlideRequests) Glide.with(context)).load(urlImages).apply(requestOptions).preload();
                            break;
                    }
                }

            }
        }
    }


    /**
     * 返回图片磁盘缓存Drawable
     */
    public static Drawable getIconDrawable(Context context, String iconType, String iconKey) {
        // A null or empty key returns null before the configuration file is read.
        if (TextUtils.isEmpty(iconKey)) {
            return null;
        }

        Object object = FileStorage.readFromFile("iconConfig");
        ImageIconBean bean = null;
        if (object instanceof ImageIconBean) {
            bean = (ImageIconBean) object;
        }
        if (bean == null) {
            return null;
        }
        if (iconKey == null) return null;

        List<ImageIconResponseBean.DataBean> data = null;

        switch (iconType) {
            case "global":
                data = bean.getGlobalIcon();
                break;
            case "business":
                data = bean.getBusinessIcon();
                break;
            case "user":
                data = bean.getUserIcon();
                break;
            case "menu":
                data = bean.getMenuIcon();
                break;
            case "payment":
                data = bean.getPaymentIcon();
                break;
            case "wallet":
                data = bean.getWalletIcon();
                break;
            default:
                break;
        }

        // The first entry with a matching key and a non-empty URL wins, and later duplicates are
        // ignored. With no match, utlImg stays null and getCachedFile turns that into null.
        if (data != null && data.size() > 0) {
            String utlImg = null;
            for (ImageIconResponseBean.DataBean dataBean : data) {
                String enConfig = dataBean.getEn_config();
                String urlImages = dataBean.getUrlimages();
                // The comparison is exact and case-sensitive; an entry with a null en_config never
                // matches.
                if (iconKey.equals(enConfig)) {
                    if (!TextUtils.isEmpty(urlImages)) {
                        utlImg = urlImages;
                        break;
                    }
                }
            }

            //try get cache image from glide.
            File imageFile = getCachedFile(context, utlImg);
            new StringBuilder("getIconDrawable:是否存在 ").append(imageFile);
            // Null means the image is not on disk yet, for example while the preload started by
            // cacheIcons is still running.
            if (imageFile == null) {
                return null;
            }
            new StringBuilder("getIconDrawable: ").append(imageFile.getAbsolutePath());
            // Decodes the file at that path into a bitmap on the calling thread.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(imageFile.getAbsolutePath());
            new StringBuilder("getIconDrawable: ").append(bitmapDrawable);
            return bitmapDrawable;
        }

        return null;
    }

    public static void loadViewIconSelected(Context context, List<View> mViewList, String iconType,
                                            List<String> mImageView, List<String> selected) {
        // The three lists are paired by index and must all have the same length; otherwise no view
        // is changed. Example: three views, three selected keys and two image keys make the method
        // return at once.
        if (mViewList.size() != selected.size() || mViewList.size() != mImageView.size()) {
            return;
        }




        List<Drawable> viewListDrawable = new ArrayList<>();
        List<Drawable> viewListDrawableSelected = new ArrayList<>();
        for (int i = 0; i < mViewList.size(); i++) {
            Drawable drawableDefault;
            Drawable drawable;
            String selectedItem = selected.get(i);
            String imageViewItem = mImageView.get(i);

            // The key from mImageView supplies the drawable for the selected state, and the key
            // from selected supplies the one for the unselected state. Either may be null when its
            // file is not cached.
            drawable = getIconDrawable(context, iconType, imageViewItem);
            drawableDefault = getIconDrawable(context, iconType, selectedItem);

            viewListDrawable.add(drawable);
            viewListDrawableSelected.add(drawableDefault);

        }


        if (viewListDrawable.size() < mViewList.size()
                || viewListDrawable.size() != viewListDrawableSelected.size()) return;

        for (int i = 0; i < mViewList.size(); i++) {
            Drawable drawable = viewListDrawable.get(i);
            Drawable drawableDefault = viewListDrawableSelected.get(i);
            StateListDrawable listDrawable = new StateListDrawable();
            // A negative attribute means the state is absent. StateListDrawable uses the first
            // entry that matches, so a selected view shows drawable and any other view shows
            // drawableDefault.
            listDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
            listDrawable.addState(new int[]{-android.R.attr.state_selected}, drawableDefault);
            View view = mViewList.get(i);
            // An icon not yet on disk leaves the view's own image.
            if (drawable != null && drawableDefault != null) {
                // An ImageView takes the list as its image; any other view takes it as its
                // background.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(listDrawable);
                } else {
                    view.setBackground(listDrawable);
                }
            }

            new StringBuilder("loadViewIconSelected: drawableDefault:").append(drawableDefault)
                    .append("--Drawable:").append(drawable);
        }


    }






    /**
     * Returns the disk-cache file for a URL, or null when the URL is empty or no such file exists.
     * The key is built for that URL with an empty signature, so an entry saved under any other
     * signature is not found.
     */
    private static File getCachedFile(Context context, String url) {
        File download = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        DataCacheKey key = new DataCacheKey(new GlideUrl(url),
                EmptySignature.obtain());
        SafeKeyGenerator helper = new SafeKeyGenerator();
        // SafeKeyGenerator turns the key's digest into a string usable as a file name; this is
        // where DataCacheKey.updateDiskCacheKey is used.
        String safeKey = helper.getSafeKey(key);
        // Looks in Glide's own disk cache directory, "image_manager_disk_cache", for the entry's
        // committed file "<key>.0" without opening a second cache there: opening one deletes the
        // files that the image loader is writing at that moment, so those loads fail.
        download = new File(new File(context.getCacheDir(), "image_manager_disk_cache"), safeKey + ".0");
        return download.exists() ? download : null;
    }

    /**
     * Delivers the event through the default EventBus to whichever subscribers are registered when
     * it fires.
     */
    private static void postIconEvent(HomeIconUpdateEvent event) {
        EventBus.getDefault().post(event);
    }



    /**
     * 加载资源图片
     */
    public static void loadViewIcon(View view, String iconType, String iconKey, int loading, int error) {
        // Uses the same configuration lookup as getIconDrawable, but iconKey is not checked first
        // and must be non-null, because iconKey.equals is called on it. iconType must also be
        // non-null for the switch.
        Object object = FileStorage.readFromFile("iconConfig");
        ImageIconBean bean = null;
        if (object instanceof ImageIconBean) {
            bean = (ImageIconBean) object;
        }
        if (bean == null) {
            return ;
        }


        List<ImageIconResponseBean.DataBean> data = null;

        switch (iconType) {
            case "global":
                data = bean.getGlobalIcon();
                break;
            case "business":
                data = bean.getBusinessIcon();
                break;
            case "user":
                data = bean.getUserIcon();
                break;
            case "menu":
                data = bean.getMenuIcon();
                break;
            case "payment":
                data = bean.getPaymentIcon();
                break;
            case "wallet":
                data = bean.getWalletIcon();
                break;
            default:
                break;
        }

        if (data != null && data.size() > 0) {
            String utlImg = null;
            for (ImageIconResponseBean.DataBean dataBean : data) {
                String enConfig = dataBean.getEn_config();
                String urlImages = dataBean.getUrlimages();
                // Matching follows the same rule as in getIconDrawable: the first exact key with a
                // non-empty URL.
                if (iconKey.equals(enConfig)) {
                    if (!TextUtils.isEmpty(urlImages)) {
                        utlImg = urlImages;
                        break;
                    }
                }
            }

            // Without a URL the view is left as it is, and not even the placeholder is applied.
            if (TextUtils.isEmpty(utlImg)) return ;


            // The loading resource shows while the request runs, and the error resource replaces
            // it if the load fails; both are resource ids.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(loading)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // A view that is not an ImageView gets no request.
            if (view instanceof ImageButton) {
                ((GlideRequests) Glide.with(view)).load(utlImg).apply(requestOptions).into((ImageButton)view);
            } else if (view instanceof android.widget.ImageView){
                ((GlideRequests) Glide.with(view)).load(utlImg).apply(requestOptions).into((android.widget.ImageView)view);
            }

        } else {
            return;
        }
    }

    /**
     * 保存接口返回的图标配置并预加载图标
     */
    static void onIconResponse(IconCache iconCache, Context context, String iconType, String response) {
        new StringBuilder("----iconType:").append(iconType).append("-----onResponseJson: ").append(response);
        // A response that ResponseHelper does not report as successful leaves the stored
        // configuration untouched.
        if (ResponseHelper.getInstance().isSuccess(response)) {
            // The TypeToken subclass carries ImageIconResponseBean as its type argument, so Gson
            // knows which class to build from the JSON.
            ImageIconResponseBean bean = new Gson()
                    .fromJson(response, new IconResponseType(iconCache).getType());

            // A null bean or null data also leaves storage untouched. An empty list is still
            // stored and replaces that type's previous list.
            if (bean == null || bean.getData() == null) {
                return;
            }

            // Starting from the stored configuration keeps the other types' lists, so only this
            // type's list is replaced. When nothing is stored, or the stored object is not an
            // ImageIconBean, a new empty one is used instead.
            Object object = FileStorage.readFromFile("iconConfig");
            ImageIconBean fileBean;
            if (object instanceof ImageIconBean) {
                fileBean = (ImageIconBean) object;
            } else {
                fileBean = new ImageIconBean();
            }

            List<ImageIconResponseBean.DataBean> data = bean.getData();

            HomeIconUpdateEvent event = null;

            switch (iconType) {
                case "global":
                    fileBean.setGlobalIcon(data);
                    break;
                case "user":
                    fileBean.setUserIcon(data);
                    break;
                case "menu":
                    fileBean.setMenuIcon(data);
                    // Only a menu response produces an update event.
                    event = new HomeIconUpdateEvent(true);
                    break;
                case "business":
                    fileBean.setBusinessIcon(data);
                    break;
                case "payment":
                    fileBean.setPaymentIcon(data);
                    break;
                case "wallet":
                    fileBean.setWalletIcon(data);
                    break;
                default:
                    break;
            }

            // Must come before cacheIcons, which re-reads the file; the other order would preload
            // the previous list.
            FileStorage.writeToFile("iconConfig", fileBean);
            cacheIcons(context, iconType);
            if (event != null) {
                final HomeIconUpdateEvent updateEvent = event;
                // new Handler() binds to the calling thread's Looper, so this code must run on a
                // thread that has one. The event is then posted 3000 ms later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postIconEvent(updateEvent);
                    }
                }, 3000);
            }
        }
    }

    /**
     * Each callback class forwards a successful response to onIconResponse with its own fixed type
     * string; a failure leaves the stored configuration as it was.
     */
    public static final class GlobalIconsCallback extends BaseStringCallback {
        final IconCache iconCache;
        final Context context;

        public GlobalIconsCallback(IconCache iconCache, Context context) {
            this.iconCache = iconCache;
            this.context = context;
        }

        @Override
        public void onException(Exception e) {
            new StringBuilder("onFailure: ").append(e.getMessage());
        }

        @Override
        public void onSuccess(String response) {
            IconCache.onIconResponse(iconCache, context, "global", response);
        }
    }

    public static final class BusinessIconsCallback extends BaseStringCallback {
        final IconCache iconCache;
        final Context context;

        public BusinessIconsCallback(IconCache iconCache, Context context) {
            this.iconCache = iconCache;
            this.context = context;
        }

        @Override
        public void onSuccess(String response) {
            IconCache.onIconResponse(iconCache, context, "business", response);
        }

        @Override
        public void onException(Exception e) {

        }
    }

    public static final class MenuIconsCallback extends BaseStringCallback {
        final IconCache iconCache;
        final Context context;

        public MenuIconsCallback(IconCache iconCache, Context context) {
            this.iconCache = iconCache;
            this.context = context;
        }

        @Override
        public void onSuccess(String response) {
            IconCache.onIconResponse(iconCache, context, "menu", response);
        }

        @Override
        public void onException(Exception e) {

        }
    }

    public static final class PaymentIconsCallback extends BaseStringCallback {
        final IconCache iconCache;
        final Context context;

        public PaymentIconsCallback(IconCache iconCache, Context context) {
            this.iconCache = iconCache;
            this.context = context;
        }

        @Override
        public void onSuccess(String response) {
            IconCache.onIconResponse(iconCache, context, "payment", response);
        }

        @Override
        public void onException(Exception e) {

        }
    }

    public static final class UserIconsCallback extends BaseStringCallback {
        final IconCache iconCache;
        final Context context;

        public UserIconsCallback(IconCache iconCache, Context context) {
            this.iconCache = iconCache;
            this.context = context;
        }

        @Override
        public void onSuccess(String response) {
            IconCache.onIconResponse(iconCache, context, "user", response);
        }

        @Override
        public void onException(Exception e) {

        }
    }

    public static final class WalletIconsCallback extends BaseStringCallback {
        final IconCache iconCache;
        final Context context;

        public WalletIconsCallback(IconCache iconCache, Context context) {
            this.iconCache = iconCache;
            this.context = context;
        }

        @Override
        public void onSuccess(String response) {
            IconCache.onIconResponse(iconCache, context, "wallet", response);
        }

        @Override
        public void onException(Exception e) {

        }
    }

    /**
     * Gson reads the target class from this subclass's TypeToken argument through getType.
     */
    static final class IconResponseType extends TypeToken<ImageIconResponseBean> {
        final IconCache iconCache;

        IconResponseType(IconCache iconCache) {
            this.iconCache = iconCache;
        }
    }
}
