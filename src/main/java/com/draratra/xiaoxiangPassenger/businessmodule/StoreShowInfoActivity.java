/*
 * Shows a store's detail page. When the launching Intent carries a MerchantParaBean, its header
 * fields are filled from that bean. Then, unless the id is -1, full store data is requested by id
 * from one of two endpoints chosen by isRealStore. The shared responseCallback writes the
 * free-fare activity text, album grid, phone and notes into the ButterKnife-bound views, and
 * rebuilds merchantPara and storeBean from the reply. The go-to-store button uses that rebuilt
 * bean either to open TaxiActivity or to hand the store back over EventBus. The call, share and
 * rule buttons read the phone from the reply and URLs from UrlConfigManager's static bean.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.ShowUserHeadActivity;
import com.draratra.xiaoxiangPassenger.adapters.StoreShowAlbumAdapter;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.StoreShowInfoBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.GoStoreTakeEvent;
import com.draratra.xiaoxiangPassenger.mode.merchants.MerchantParaBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.dialog.RedEnvelopeShareHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreShowInfoActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.iv_shop_background)
    ImageView ivShopBackground;
    @BindView(R.id.tv_shop_time)
    TextView tvShopTime;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_content)
    TextView tvShopContent;
    @BindView(R.id.free_title)
    TextView freeTitle;
    @BindView(R.id.free_content)
    TextView freeContent;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.ry_album_show)
    RecyclerView ryAlbumShow;
    @BindView(R.id.tv_store_ab)
    TextView tvStoreAb;

    /**
     * Filled only from the server reply and read by the call button, so it is null until a
     * successful response arrives.
     */
    private String phone;
    private int selectedIndex = -1;
    private StoreShowAlbumAdapter albumAdapter;
    /**
     * The same list instance is handed to albumAdapter, so appending to it and calling
     * notifyDataSetChanged is how the grid is refreshed, and a click position indexes straight
     * into it.
     */
    List<StoreShowInfoBean.MerchantBean.AlbumBean> albumList = new ArrayList<>();

    @BindView(R.id.free_open_time)
    TextView freeOpenTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_stroe_rule)
    TextView tvStroeRule;
    @BindView(R.id.tv_go_store)
    TextView tvGoStore;
    @BindView(R.id.tv_action_rule)
    TextView tvActionRule;
    @BindView(R.id.tv_no_pass)
    TextView tvNoPass;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;

    /**
     * Comes from the "merchantPara" extra, or is created in the callback when that extra was
     * absent; the go-to-store button reads its isTakeEnter flag and list bean.
     */
    private MerchantParaBean merchantPara;

    /**
     * Taken from the passed bean's id cast to int, or from the "merchantId" extra with -1 as its
     * default; -1 suppresses the network request.
     */
    private int storeId;

    private int freeFareOpen;// 是否开启了免车费活动(0-不开启；1-开启)
    private int freeType;// 免车费形式(1-消费返利；2-车费报销)
    /**
     * Holds seconds, since the callback multiplies it by 1000 before building a Date.
     */
    private long untilAt;// 免费方案结束时间
    private String untilText;// 截至时间文字
    private String fullRecoup;// 车辆报销活动中，是否无额度(0-不是无额度；1-全额报销)
    private int sufficeCash;// 车辆报销活动中，最高报销额度（全额报销时无效）分为单位，转换成元需要除以100
    private HotStoreResponseBean.DataBean.ListBean storeBean;
    /**
     * Only ever appended to by addAll, and the callback renders its first one to five entries as
     * rebate rules.
     */
    private List<StoreShowInfoBean.MerchantBean.FreeFareBean.RebateBean> rebateList = new ArrayList();// 消费返利活动列表
    /**
     * Set from the reply and read by the head-image click, which therefore passes null if tapped
     * before the reply.
     */
    String headImg;
    /**
     * Chooses the request endpoint: true uses key 563 with a "vid" query parameter, false uses key
     * 537 with the id as a path segment.
     */
    private boolean isRealStore;

    /**
     * Builds the UI, binds views, reads the launch extras, starts the store request and sets up
     * the album grid; the request is asynchronous, so the grid exists before any reply fills it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow(true);

        setContentView(R.layout.activity_store_show_info);
        // Must run before any bound view is touched below, since those fields are injected here.
        ButterKnife.bind(this);

        // Tapping the round head image opens ShowUserHeadActivity in "album" mode with the single
        // headImg URL.
        ivShopHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单张图片展示
                Intent intent = new Intent(StoreShowInfoActivity.this, ShowUserHeadActivity.class);
                intent.putExtra("type", "album");
                intent.putExtra("album", headImg);
                startActivity(intent);
            }
        });


        Intent intent = getIntent();
        Serializable mObj = intent.getSerializableExtra("merchantPara");
        // instanceof also fails on a null extra, which routes that case to the "merchantId"
        // fallback.
        if (mObj instanceof MerchantParaBean) {
            merchantPara = (MerchantParaBean) mObj;
            storeBean = merchantPara.getListBean();
            // Read before storeBean is checked, so the endpoint choice holds even when the bean
            // carries no list bean.
            isRealStore = merchantPara.isRealSture();

            if (storeBean != null) {
                String storeName = storeBean.getStore_name();
                String storeDesc = storeBean.getDesc();
                String storeImgUrl = storeBean.getHead_img();
                String addressName = storeBean.getAddress_name();
                storeId = (int) storeBean.getId();

                // TextUtils.isEmpty is true for null as well as "", so these checks replace null
                // with an empty string and the TextViews show blank text.
                if (TextUtils.isEmpty(storeName)) {
                    storeName = "";
                }
                if (TextUtils.isEmpty(storeDesc)) {
                    storeDesc = "";
                }
                if (TextUtils.isEmpty(addressName)) {
                    addressName = "";
                }
                tvShopName.setText(storeName);
                tvShopContent.setText(storeDesc);
                tvStoreAddress.setText(addressName);

                ((GlideRequests) Glide.with(StoreShowInfoActivity.this)).load(storeImgUrl).circleCrop().noAnimation().into(ivShopHead);
            } else {
                // Without a list bean the store is identified only by the integer "merchantId"
                // extra, defaulting to -1.
                if (intent != null) {
                    storeId = intent.getIntExtra("merchantId", -1);
                }
            }
        } else {
            if (intent != null) {
                storeId = intent.getIntExtra("merchantId", -1);
            }

        }

        if (!isRealStore) {
            // The progress dialog is shown in both branches; responseCallback dismisses it on
            // success, on a failed result and on exception.
            AppUtils2.showProgress(StoreShowInfoActivity.this);
            if (storeId != -1) {
                String urltext = String.valueOf(storeId);
                ApiClient.getInstance();
                // Builds a path URL: with storeId 42 this is urlFor(537) + "/42", sent with the
                // User-Token header from ApiClient.getToken2().
                OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2())
                        .url(ApiClient.urlFor(537) + "/" + urltext).build().execute(responseCallback);
            }
        } else {
            AppUtils2.showProgress(StoreShowInfoActivity.this);
            if (storeId != -1) {
                String urltext = String.valueOf(storeId);
                ApiClient.getInstance();
                // Builds a query URL instead: with storeId 42 this is urlFor(563) + "?vid=42",
                // using the same callback as the other branch.
                OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2())
                        .url(ApiClient.urlFor(563) + "?vid=" + urltext).build().execute(responseCallback);
                new StringBuilder("url ").append(ApiClient.urlFor(563)).append("?vid=").append(urltext);
            }
        }


        // Three-column grid for album thumbnails.
        ryAlbumShow.setLayoutManager(new GridLayoutManager(this, 3));
        albumAdapter = new StoreShowAlbumAdapter(albumList, this);
        // Disabling nested scrolling lets the grid move with its scrolling parent instead of
        // scrolling on its own.
        ryAlbumShow.setNestedScrollingEnabled(false);
        ryAlbumShow.setAdapter(albumAdapter);
        // Child clicks open the tapped album image in ShowUserHeadActivity; position matches
        // albumList because the adapter was built on that same list.
        ryAlbumShow.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                super.onItemChildClick(adapter, view, position);
                //单张图片展示
                Intent intent = new Intent(StoreShowInfoActivity.this, ShowUserHeadActivity.class);
                intent.putExtra("type", "album");
                intent.putExtra("album", albumList.get(position).getImg_url());
                startActivity(intent);

            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }


    /**
     * Shared by both endpoints and parses their replies the same way; it runs on the UI thread
     * that OkHttpUtils callbacks use, which is why it writes views directly.
     */
    private BaseStringCallback responseCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            // A reply for a screen that is already gone starts no image load for it.
            if (isDestroyed()) {
                AppUtils2.dismissProgress();
                return;
            }

            // A null body leaves the screen untouched.
            if (response != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (isSuccess) {
                    // The new instance is replaced at once by the parsed object; only the data
                    // part of the reply, taken by ResponseHelper.getData, is parsed.
                    StoreShowInfoBean storeInfo = new StoreShowInfoBean();
                    storeInfo = ResponseHelper.getInstance().fromJson(ResponseHelper.getData(
                            response), StoreShowInfoBean.class);
                    if (storeInfo != null && storeInfo.getMerchant() != null) {
                        if (storeInfo.getMerchant().getFree_fare() != null) {
                            freeFareOpen = storeInfo.getMerchant().getFree_fare().getIs_open();
                            freeType = storeInfo.getMerchant().getFree_fare().getFree_type();
                            untilAt = storeInfo.getMerchant().getFree_fare().getUntil_at();
                            // Seconds times 1000 gives the milliseconds that Date expects, then
                            // formatUntilTime renders the end time text.
                            untilText = formatUntilTime(untilAt * 1000);
                        }
                        if (storeInfo.getMerchant().getFree_fare() != null && storeInfo.getMerchant()
                                .getFree_fare().getRecoup() != null) {
                            fullRecoup = storeInfo.getMerchant().getFree_fare().getRecoup().getFull_recoup();
                            // The cash limit arrives as a string in cents and is parsed to int
                            // here; it is later divided by 100 to show yuan.
                            sufficeCash = Integer.parseInt(storeInfo.getMerchant().getFree_fare().getRecoup()
                                    .getSuffice_cash());
                        }

                        if (storeInfo.getMerchant().getFree_fare() != null
                                && storeInfo.getMerchant().getFree_fare().getRebate() != null) {
                            // Rebate rules are appended so the rendering below can index into
                            // them.
                            rebateList.addAll(storeInfo.getMerchant().getFree_fare().getRebate());
                        }

                        // 设置活动
                        if (freeFareOpen != 1) {
                            freeTitle.setText(getString(R.string.no_open_activity));
                            freeContent.setVisibility(View.GONE);
                            rlTime.setVisibility(View.INVISIBLE);
                        } else {
                            // freeType 1 renders rebate rules and 2 renders fare reimbursement;
                            // any other type leaves the views as laid out.
                            switch (freeType) {
                                case 1:// 消费返利
                                    // Each rule renders as "满{cash/100}返利{percent}%", joined by
                                    // commas; integer division drops fen, so suffice_cash "5050"
                                    // with 10 percent shows "满50返利10%". Lists of one to five rules
                                    // get text and an end time; an empty list gets only the title.
                                    if (rebateList.size() == 0) {
                                        freeTitle.setText("消费返利：");
                                    } else if (rebateList.size() == 1) {
                                        freeTitle.setText("消费返利：");
                                        freeContent.setText("满" + Integer.parseInt(rebateList.get(0).getSuffice_cash())
                                                / 100 + "返利" + rebateList.get(0).getDiscount_percent() + "%");
                                        freeOpenTime.setText(untilText);
                                    } else if (rebateList.size() == 2) {
                                        freeTitle.setText("消费返利：");
                                        freeContent.setText("满" + Integer.parseInt(rebateList.get(0).getSuffice_cash()) / 100 + "返利" + rebateList.get(0).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(1).getSuffice_cash()) / 100 + "返利" + rebateList.get(1).getDiscount_percent() + "%");
                                        freeOpenTime.setText(untilText);
                                    } else if (rebateList.size() == 3) {
                                        freeTitle.setText("消费返利：");
                                        freeContent.setText("满" + Integer.parseInt(rebateList.get(0).getSuffice_cash()) / 100 + "返利" + rebateList.get(0).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(1).getSuffice_cash()) / 100 + "返利" + rebateList.get(1).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(2).getSuffice_cash()) / 100 + "返利" + rebateList.get(2).getDiscount_percent() + "%");
                                        freeOpenTime.setText(untilText);
                                    } else if (rebateList.size() == 4) {
                                        freeTitle.setText("消费返利：");
                                        freeContent.setText("满" + Integer.parseInt(rebateList.get(0).getSuffice_cash()) / 100 + "返利" + rebateList.get(0).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(1).getSuffice_cash()) / 100 + "返利" + rebateList.get(1).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(2).getSuffice_cash()) / 100 + "返利" + rebateList.get(2).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(3).getSuffice_cash()) / 100 + "返利" + rebateList.get(3).getDiscount_percent() + "%");
                                        freeOpenTime.setText(untilText);
                                    } else if (rebateList.size() == 5) {
                                        freeTitle.setText("消费返利：");
                                        freeContent.setText("满" + Integer.parseInt(rebateList.get(0).getSuffice_cash()) / 100 + "返利" + rebateList.get(0).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(1).getSuffice_cash()) / 100 + "返利" + rebateList.get(1).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(2).getSuffice_cash()) / 100 + "返利" + rebateList.get(2).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(3).getSuffice_cash()) / 100 + "返利" + rebateList.get(3).getDiscount_percent() + "%,"
                                                + "满" + Integer.parseInt(rebateList.get(4).getSuffice_cash()) / 100 + "返利" + rebateList.get(4).getDiscount_percent() + "%");
                                        freeOpenTime.setText(untilText);
                                    }
                                    break;
                                case 2:
                                    freeTitle.setText("车费报销：");
                                    // "1" means no limit; otherwise the cap is shown in yuan, so
                                    // sufficeCash 2000 gives "最高20元".
                                    if (fullRecoup.equals("1")) {
                                        freeContent.setText("全额报销行程费，不限额度！");
                                        freeOpenTime.setText(untilText);
                                    } else {
                                        freeContent.setText("全额报销行程费，最高" + sufficeCash / 100 + "元！");
                                        freeOpenTime.setText(untilText);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }


                        String storeName = storeInfo.getMerchant().getStore_name();
                        String storeDesc = storeInfo.getMerchant().getDesc();
                        String addressName = storeInfo.getMerchant().getAddress_name();
                        headImg = storeInfo.getMerchant().getHead_img();
                        // Coordinates are kept only to rebuild the list bean below, which the
                        // go-to-store flow needs.
                        double lat = storeInfo.getMerchant().getAddress_point().getLatitude();
                        double lng = storeInfo.getMerchant().getAddress_point().getLongitude();

                        // Same null-to-empty normalisation as in onCreate, so the list bean below
                        // also receives empty strings rather than null.
                        if (TextUtils.isEmpty(storeName)) {
                            storeName = "";
                        }
                        if (TextUtils.isEmpty(storeDesc)) {
                            storeDesc = "";
                        }
                        if (TextUtils.isEmpty(addressName)) {
                            addressName = "";
                        }

                        ((GlideRequests) Glide.with(StoreShowInfoActivity.this)).load(headImg).circleCrop().noAnimation().into(ivShopHead);
                        ((GlideRequests) Glide.with(StoreShowInfoActivity.this)).load(storeInfo.getMerchant().getBackground_img())
                                .into(ivShopBackground);

                        tvShopName.setText(storeName);
                        tvShopContent.setText(storeDesc);
                        tvStoreAddress.setText(addressName);
                        tvShopTime.setText(storeInfo.getMerchant().getOpen_time());
                        phone = storeInfo.getMerchant().getPhone();


                        // Album entries are appended to the shared list; an empty album shows the
                        // tvNoPass placeholder instead.
                        if (storeInfo.getMerchant().getAlbum().size() > 0) {
                            albumList.addAll(storeInfo.getMerchant().getAlbum());
                            albumAdapter.notifyDataSetChanged();
                            tvNoPass.setVisibility(View.GONE);
                        } else {
                            tvNoPass.setVisibility(View.VISIBLE);
                        }


                        // A list bean is rebuilt from the reply so that go-to-store has complete
                        // store data even when the screen was opened with only "merchantId".
                        HotStoreResponseBean.DataBean.ListBean listBean = new HotStoreResponseBean.DataBean.ListBean();
                        // merchantPara is null when the launch extra was missing, so a fresh one
                        // is created to hold the rebuilt bean.
                        if (merchantPara == null) {
                            merchantPara = new MerchantParaBean();
                        }
                        listBean.setStore_name(storeName);
                        listBean.setAddress_name(addressName);
                        listBean.setHead_img(headImg);
                        listBean.setDesc(storeDesc);
                        // storeId is the id from the launch extras, not one read from the reply.
                        listBean.setId(storeId);
                        HotStoreResponseBean.DataBean.ListBean.AddressPointBean ap = new HotStoreResponseBean
                                .DataBean.ListBean.AddressPointBean();
                        ap.setLatitude(lat);
                        ap.setLongitude(lng);
                        listBean.setAddress_point(ap);

                        merchantPara.setListBean(listBean);
                        storeBean = listBean;

                        // The notes text replaces the layout's default rule text only when
                        // non-empty.
                        String action_rule = storeInfo.getMerchant().getNotes();
                        if (action_rule != null && !TextUtils.isEmpty(action_rule)) {
                            tvActionRule.setText(action_rule);
                        }
                    }

                    // Dismissed only after all views are filled, so the progress dialog covers the
                    // whole update.
                    AppUtils2.dismissProgress();
                } else {
                    AppUtils2.dismissProgress();
                    // On a failed result the server's message is shown as a toast.
                    AppUtils2.showToast(StoreShowInfoActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception e) {
            // Network or parse failures only close the progress dialog; the views keep what
            // onCreate set.
            AppUtils2.dismissProgress();
        }
    };


    /**
     * Single ButterKnife click handler for the five listed views, dispatched on the clicked view's
     * id.
     */
    @OnClick({R.id.title_left, R.id.rl_call, R.id.rl_share, R.id.tv_go_store, R.id.tv_stroe_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stroe_rule:
                // The store-rule page URL comes from the cached static config; a missing config or
                // empty URL shows an error toast instead of opening WebActivity.
                UrlConfigManager instance = UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean  bean = instance.loadStaticBean();;
                if(bean != null){
                    String store_rule = bean.getStore_rule();
                    if(store_rule != null && !TextUtils.isEmpty(store_rule)){
                        Intent intent = new Intent(StoreShowInfoActivity.this,WebActivity.class);
                        intent.putExtra("urlPara",store_rule);
                        startActivity(intent);
                    }else{
                        AppUtils2.showToast(this,"信息异常,请稍后再试");
                    }
                }else{
                    AppUtils2.showToast(this,"信息异常,请稍后再试");
                }

                break;
            case R.id.title_left:
                // Closing goes through MyApplication's activity registry rather than a direct
                // finish call here.
                MyApplication.getApp().removeActivity(StoreShowInfoActivity.this);
                break;
            case R.id.tv_go_store:
                if (merchantPara != null) {
                    // When not entered from ordering, TaxiActivity is started with the store
                    // wrapped in a GoStoreTakeEvent under "orderEnter"; with a null list bean the
                    // else branch runs and, finding it null, does nothing.
                    if (!merchantPara.isTakeEnter() && merchantPara.getListBean() != null) {
                        Intent intent = new Intent(this, TaxiActivity.class);
                        intent.putExtra("orderEnter", new GoStoreTakeEvent(merchantPara.getListBean()));
                        startActivity(intent);
                    } else {
                        // 从下单界面进入，回传门店后关闭
                        if (merchantPara.getListBean() != null) {
                            // Result code 565 is set and the same event is posted on the default
                            // EventBus before the screen is removed, so both a result listener and
                            // an EventBus subscriber can receive the store.
                            setResult(565);
                            EventBus.getDefault().post(new GoStoreTakeEvent(merchantPara.getListBean()));
                            MyApplication.getApp().removeActivity(StoreShowInfoActivity.this);
                        }
                    }

                }
                break;
            case R.id.rl_call:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call;
                // a null phone becomes "tel:null".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_share:
                UrlConfigManager urlInstance = UrlConfigManager.getInstance();
                HttpUrlBean.StaticBean covertBean = urlInstance.loadStaticBean();
                if(covertBean != null){
                    String url = covertBean.getStore_share();
                    if(url != null && !TextUtils.isEmpty(url)){
                        // The placeholder gets "2" joined with the id as text, so storeId 42
                        // yields "242" in place of {:STORE_ID}.
                        String tempUrl = String.valueOf(2) + String.valueOf(storeId);
                        String replaceUrl = url.replace("{:STORE_ID}",tempUrl);
                        RedEnvelopeShareHelper.getInstance().showLinkShareDialog(StoreShowInfoActivity.this,
                                1, replaceUrl);
                    }else{
                        AppUtils2.showToast(this,"信息异常,请稍后再试");
                    }
                }else{
                    AppUtils2.showToast(this,"信息异常,请稍后再试");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 格式化截至时间
     */
    public static String formatUntilTime(long date) {
        // Creates a fresh formatter per call, using the default locale and time zone, and renders
        // the year, month, day, hour and minute with the Chinese unit characters in the pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date untilAt = new Date(date);
        String untilAtStr = format.format(untilAt);
        return untilAtStr;
    }

}
