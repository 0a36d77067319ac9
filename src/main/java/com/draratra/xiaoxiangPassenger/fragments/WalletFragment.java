/*
 * Shows the passenger's wallet screen: balance, gold coins and red packets, labelled option rows,
 * and a banner of promotional activities, and routes taps to the matching screens. onCreateView
 * binds the views and styles them, then loadData starts two requests. One fetches the activity
 * list for the current area. The other fetches account info, and only when a stored login token
 * exists. Each reply lands in its own callback, which fills the views, and updateWalletView
 * switches between a logged-out placeholder and the logged-in layout. activityList is shared by
 * the activity callback, updateBanner and OnBannerClick, and the loggedIn flag set by loadData
 * decides whether a tap opens the login screen or its target.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MainActivity;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.GoldCashActivity;
import com.draratra.xiaoxiangPassenger.activitys.PaperActivity;
import com.draratra.xiaoxiangPassenger.activitys.RedCashActivity;
import com.draratra.xiaoxiangPassenger.activitys.RideCouponActivity;
import com.draratra.xiaoxiangPassenger.activitys.WalletDetailsActivity;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.beans.request.ActivitysRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.user.UserManager;
import com.draratra.xiaoxiangPassenger.respone.bean.ActDataResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.WalletInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnBannerListener lets updateBanner register this fragment, so banner taps arrive in
 * OnBannerClick.
 */
public class WalletFragment extends BaseFragment implements OnBannerListener {

    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.rl_wallet_details)
    RelativeLayout rlWalletDetails;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_gold_coin)
    TextView tvGoldCoin;
    @BindView(R.id.tv_gold_coin_unit)
    TextView tvGoldCoinUnit;
    @BindView(R.id.tv_gold_cash)
    TextView tvGoldCash;
    @BindView(R.id.tv_red_cash)
    TextView tvRedCash;
    @BindView(R.id.tv_red_price)
    TextView tvRedPrice;
    @BindView(R.id.tv_red_unit)
    TextView tvRedUnit;
    @BindView(R.id.wallet_cardview_advert)
    CardView cardViewAdvert;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.tv_wallet_desc)
    TextView tvWalletDesc;
    @BindView(R.id.tv_wallet_details)
    TextView tvWalletDetails;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_invoice_desc)
    TextView tvInvoiceDesc;
    @BindView(R.id.tv_balance_desc)
    TextView tvBalanceDesc;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_discount_desc)
    TextView tvDiscountDesc;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_sale_desc)
    TextView tvSaleDesc;
    @BindView(R.id.tv_hot_activity)
    TextView tvHotActivity;
    @BindView(R.id.banner_wallet)
    Banner bannerWallet;
    @BindView(R.id.ll_act_view)
    LinearLayout llActView;
    @BindView(R.id.iv_wallet_one)
    ImageView ivWalletOne;
    @BindView(R.id.iv_wallet_two)
    ImageView ivWalletTwo;
    @BindView(R.id.iv_wallet_three)
    ImageView ivWalletThree;
    @BindView(R.id.iv_wallet_four)
    ImageView ivWalletFour;
    @BindView(R.id.tv_wallet_line)
    TextView tvWalletLine;


    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView. Unbinding nulls the
     * bound view fields, which is why both callbacks test a view for null before touching
     * anything.
     */
    Unbinder unbinder;

    /**
     * Filled only by activityCallback and read by updateBanner and OnBannerClick. Banner positions
     * index straight into this list because the image list is built from it in the same order.
     */
    List<ActDataResponseBean.DataBean.ActivityBean> activityList;


    /**
     * Attaches an empty arguments bundle; the fragment reads nothing from it.
     */
    public static WalletFragment newInstance() {
        Bundle args = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);
        // Binding must come before initView and loadData, since both dereference the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        // Runs each time the view is created, so a recreated view fetches activities and wallet
        // info again.
        loadData();
        return rootView;
    }

    private void initView() {
        FontManager.getInstance().setBoldFont(tvRedPrice);
        FontManager.getInstance().setBoldFont(tvBalance);
        tvBalance.setOnClickListener(clickListener);
        FontManager.getInstance().setBoldFont(tvGoldCoin);
        FontManager.getInstance().setBoldFont(tvHotActivity);
        rlInvoice.setOnClickListener(clickListener);
        tvGoldCash.setOnClickListener(clickListener);
        tvRedCash.setOnClickListener(clickListener);
        rlWalletDetails.setOnClickListener(clickListener);
        rlCoupon.setOnClickListener(clickListener);
        rlDiscount.setOnClickListener(clickListener);
        // Created before the post and before any request starts, so updateBanner and
        // activityCallback never see a null list.
        activityList = new ArrayList<>();
        // Deferred with post so that getWidth returns the laid-out width rather than 0 before
        // layout.
        bannerWallet.post(() -> {
            double width = bannerWallet.getWidth();
            // banner 高宽比
            double ratio = 0.25914634146341464;
            // The height is the width times the ratio, cut to an int: a 1080 px wide banner gets
            // (int)(1080 × 0.2591…) = 279 px.
            int height = (int) (width * ratio);

            ViewGroup.LayoutParams layoutParams = bannerWallet.getLayoutParams();
            layoutParams.height = height;
            bannerWallet.setLayoutParams(layoutParams);

            // Runs after layout whatever the network state. If no activities have arrived yet, the
            // list is empty and updateBanner hides the activity row until activityCallback fills
            // it.
            updateBanner();
        });
        // Each of the four option icons is requested from IconCache under the "wallet" group by
        // its own key, with the bundled mipmap passed as both of the last two arguments.
        IconCache.getInstance().loadViewIcon(ivWalletOne, "wallet", "wallet_qbmx", R.mipmap.icon_qbmx, R.mipmap.icon_qbmx);
        IconCache.getInstance().loadViewIcon(ivWalletTwo, "wallet", "wallet_fp", R.mipmap.icon_fp, R.mipmap.icon_fp);
        IconCache.getInstance().loadViewIcon(ivWalletThree, "wallet", "wallet_ccyh", R.mipmap.icon_ccyh, R.mipmap.icon_ccyh);
        IconCache.getInstance().loadViewIcon(ivWalletFour, "wallet", "wallet_dzq", R.mipmap.icon_dzq, R.mipmap.icon_dzq);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Set only by loadData from the stored user data. The click listener reads it to choose
     * between the login screen and the target screen.
     */
    private Boolean loggedIn = false;

    /**
     * Activities are requested whether or not the user is logged in. Wallet info is requested only
     * when the stored data carries a non-null token.
     */
    public final void loadData() {
        fetchActivities();
        // Reads the object stored under the "userData" key and casts it, so that entry must hold a
        // LoginDataBean or be absent.
        LoginDataBean localUserData = (LoginDataBean)FileStorage.readFromFile("userData");
        if (localUserData != null && localUserData.getData() != null && localUserData.getData().getToken() != null) {
            //用户已登录
            loggedIn = true;
            fetchWalletInfo();
        } else {
            // With no token, the placeholder layout is applied at once and no wallet request is
            // sent.
            updateWalletView(0);
            //用户未登录
            loggedIn = false;
        }
    }

    /**
     * Parses the account-info reply into WalletInfoResponseBean and copies its amounts and option
     * labels into the views.
     */
    private BaseStringCallback walletInfoCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            // An empty reply is ignored and the current display is kept. The views are unbound once
            // the screen is gone.
            if (TextUtils.isEmpty(s) || tvRedPrice == null) {
                return;
            }
            // isSuccess decides between filling the views and the failure branch below.
            if (ResponseHelper.getInstance().isSuccess(s)) {
                Gson gson = new Gson();
                Type objectType = new TypeToken<WalletInfoResponseBean>(){}.getType();
               WalletInfoResponseBean walletInfo = gson.fromJson(s, objectType);
                // Each missing layer (the whole bean, data, or amounts) shows the same toast and
                // returns before any view changes. A malformed reply therefore leaves the screen
                // as it was.
                if (walletInfo == null) {
                    AppUtils2.showToast(getActivity(), getString(R.string.abnormal_data_error));
                    return;
                }
                WalletInfoResponseBean.DataBean dataBean = walletInfo.getData();
                if (dataBean == null) {
                    AppUtils2.showToast(getActivity(), getString(R.string.abnormal_data_error));
                    return;
                }
                WalletInfoResponseBean.DataBean.AmountsBean amounts = dataBean.getAmounts();
                List<WalletInfoResponseBean.DataBean.OptionsBean> options = dataBean.getOptions();

                if (amounts == null) {
                    AppUtils2.showToast(getActivity(), getString(R.string.abnormal_data_error));
                    return;
                }
                WalletInfoResponseBean.DataBean.AmountsBean.RedPackBean redPackBean = amounts.getRed_pack();
                WalletInfoResponseBean.DataBean.AmountsBean.GoldBean goldBean = amounts.getGold();
                WalletInfoResponseBean.DataBean.AmountsBean.BalanceBean balanceBean = amounts.getBalance();
                // The red packet, gold and balance sections are independent. A missing one keeps
                // whatever text its views already show.
                if (redPackBean != null) {
                    int redPack = redPackBean.getNumber();
                    String redPackDesc = redPackBean.getDesc();
                    String redPackPromote = redPackBean.getPromote();
                    // The raw integer is passed through NumberFormatUtils.formatHundreds, just as
                    // the balance is below.
                    String  pack = NumberFormatUtils.formatHundreds(redPack);
                    setTextOrEmpty(tvRedPrice, pack);
                    setTextOrEmpty(tvRedUnit, redPackDesc);
                    setTextOrEmpty(tvRedCash, redPackPromote);
                }
                if (goldBean != null) {
                    int goldBeanNumber = goldBean.getNumber();
                    String goldBeanDesc = goldBean.getDesc();
                    String goldBeanPromote = goldBean.getPromote();
                    // Gold is shown unformatted: 120 becomes "120".
                    setTextOrEmpty(tvGoldCoin, String.valueOf(goldBeanNumber));
                    setTextOrEmpty(tvGoldCoinUnit, goldBeanDesc);
                    setTextOrEmpty(tvGoldCash, goldBeanPromote);
                }
                if (balanceBean != null) {
                    int balance = balanceBean.getNumber();
                    String balanceDesc = balanceBean.getDesc();
                    String balances = NumberFormatUtils.formatHundreds(balance);
                    setTextOrEmpty(tvBalance, balances);
                    setTextOrEmpty(tvBalanceDesc, balanceDesc);
                }
                if (options != null) {
                    // Only types 1, 3, 4 and 6 change a row, and other types are skipped. If two
                    // entries share a type, the later one wins because it writes the same views
                    // last.
                    for (int i = 0; i < options.size(); i++) {
                        int type = options.get(i).getType();
                        switch(type) {
                            case 1: //流水明细
                                WalletInfoResponseBean.DataBean.OptionsBean current = options.get(i);
                                if (current != null) {
                                    String name = current.getName();
                                    String desc = current.getDesc();
                                    int type1 = current.getType();
                                    setTextOrEmpty(tvWalletDetails,name);
                                    setTextOrEmpty(tvWalletDesc, desc);
                                    tvWalletDetails.setTag(type1);
                                }
                                break;
                            case 3://优惠券
                                WalletInfoResponseBean.DataBean.OptionsBean coupon = options.get(i);
                                if (coupon != null) {
                                    String couponName = coupon.getName();
                                    String couponDesc = coupon.getDesc();
                                    int couponType = coupon.getType();
                                    setTextOrEmpty(tvDiscount, couponName);
                                    setTextOrEmpty(tvDiscountDesc, couponDesc);
                                    tvDiscount.setTag(couponType);
                                }
                                break;
                            case 4:  //活动券
                                WalletInfoResponseBean.DataBean.OptionsBean activity = options.get(i);
                                if (activity != null) {
                                    String activityName = activity.getName();
                                    String activityDesc = activity.getDesc();
                                    int activityType = activity.getType();
                                    setTextOrEmpty(tvSale, activityName);
                                    setTextOrEmpty(tvSaleDesc, activityDesc);
                                    tvSale.setTag(activityType);
                                }
                                break;
                            case 6://发票
                                WalletInfoResponseBean.DataBean.OptionsBean invoice = options.get(i);
                                if (invoice != null) {
                                    String invoiceName = invoice.getName();
                                    String invoiceDesc = invoice.getDesc();
                                    int invoiceType = invoice.getType();
                                    setTextOrEmpty(tvInvoice, invoiceName);
                                    setTextOrEmpty(tvInvoiceDesc, invoiceDesc);
                                    tvInvoice.setTag(invoiceType);
                                }
                                break;
                        }
                    }
                }
                // Switches the balance view to the logged-in style only after a complete
                // successful parse.
                updateWalletView(1);
            } else {
                // Only an unauthorized reply reverts to the placeholder. Any other failed reply
                // leaves the display unchanged.
                if (ResponseHelper.getInstance().isUnauthorized(s)) {
                    updateWalletView(0);
                }
            }
        }

        // Request exceptions are ignored, so the previous display remains.
        @Override
        public void onException(Exception e) {

        }
    };

    /**
     * Any status of 0 gives the logged-out placeholder and any other value the logged-in layout.
     * The balance text size, colour, trailing arrow icon and clickability are switched as a set,
     * along with the description's top margin.
     */
    private void  updateWalletView(int status) {
        // getString and getResources need an attached activity, so a reply arriving after detach
        // does nothing here.
        if (getActivity() == null) {
            return;
        }

        if (status == 0) {
            // 未登录: 显示占位内容, 余额可点击去登录
            setTextOrEmpty(tvRedPrice, "- -");
            setTextOrEmpty(tvRedUnit, getString(R.string.wallet_red_desc));
            setTextOrEmpty(tvRedCash, getString(R.string.wallet_withdrawal));
            setTextOrEmpty(tvGoldCoin, "- -");
            setTextOrEmpty(tvGoldCoinUnit, getString(R.string.wallet_gold_coin_desc));
            setTextOrEmpty(tvGoldCash, getString(R.string.wallet_withdrawal));
            setTextOrEmpty(tvGoldCoin, "- -");
            setTextOrEmpty(tvGoldCoinUnit, getString(R.string.wallet_gold_coin_desc));
            setTextOrEmpty(tvBalance, getString(R.string.wallet_log_in_view));
            setTextOrEmpty(tvBalanceDesc, getString(R.string.wallet_cumulative_earn));
            // getDimension returns pixels, hence COMPLEX_UNIT_PX, so the dp resource keeps its
            // scaling.
            tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_20));
            tvBalance.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_b2));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBalanceDesc.getLayoutParams();
            // The bigger top gap under the smaller placeholder text (12 dp against 2 dp when
            // logged in) is set on the existing RelativeLayout params and reapplied.
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_12), 0, 0);
            tvBalanceDesc.setLayoutParams(layoutParams);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_more_white);
            if (drawable != null) {
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its intrinsic minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBalance.setCompoundDrawables(null, null, drawable, null);
            }
            // Only in the placeholder state can the balance text be tapped; the listener then
            // opens the login screen.
            tvBalance.setClickable(true);
        } else {
            tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_30));
            tvBalance.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvBalanceDesc.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_2), 0, 0);
            tvBalanceDesc.setLayoutParams(layoutParams);
            // Removing the arrow and clickability means a logged-in user's tap on the balance does
            // nothing.
            tvBalance.setCompoundDrawables(null, null, null, null);
            tvBalance.setClickable(false);
        }
    }

    /**
     * The reply is handled by walletInfoCallback.
     */
    private void fetchWalletInfo() {
        ApiClient.getInstance().getAccountInfo(walletInfoCallback);
    }

    /**
     * Every case except tv_balance opens the login screen when loggedIn is false. When it is true,
     * each opens its own screen.
     */
    private View.OnClickListener clickListener = v -> {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_wallet_details:
                if (!loggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), WalletDetailsActivity.class);
                }
                break;
            // No logged-in target exists for the balance, so intent stays null and nothing starts.
            case R.id.tv_balance:
                if (!loggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.tv_gold_cash:
                if (!loggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                  intent = new Intent(getActivity(), GoldCashActivity.class);
                }
                break;
            case R.id.tv_red_cash:
                if (!loggedIn) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                  intent = new Intent(getActivity(), RedCashActivity.class);
                }
                break;
            case R.id.rl_coupon:
                if(!loggedIn){
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    // The label currently shown on the row, which walletInfoCallback set from the
                    // server, is sent along with a type of 1.
                    String  rideCoupon = tvDiscount.getText() == null ? "" : tvDiscount.getText().toString();
                    intent = new Intent(getActivity(), RideCouponActivity.class);
                    intent.putExtra("rideCouponType", 1);
                    intent.putExtra("rideCouponName", rideCoupon);
                }
                break;
            case R.id.rl_discount:
                if(!loggedIn){
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    String  rideCoupon = tvSale.getText() == null ? "" : tvSale.getText().toString();
                    intent = new Intent(getActivity(), RideCouponActivity.class);
                    // The discount row uses the same screen with type 2 and the sale row's label.
                    intent.putExtra("rideCouponType", 2);
                    intent.putExtra("rideCouponName", rideCoupon);
                }
                break;
            case R.id.rl_invoice:
                if(!loggedIn){
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else {
                    intent = new Intent(getActivity(), PaperActivity.class);
                }
                break;
        }

        // Null when no case matched or a logged-in user tapped the balance.
        if (intent != null) {
            startActivity(intent);
        }
    };

    /**
     * 有默认值会显示默认值, 否则回显示空
     * */
    public static void setTextOrEmpty(TextView targetView, String defaultValues) {
        // A null or empty value becomes a single space, while any other string is set as given:
        // null → " ", "" → " ", "12" → "12". Static so it can be called without an instance.
        if(defaultValues == null||"".equals(defaultValues)){
            targetView.setText(" ");
        }else {
            targetView.setText(defaultValues);
        }
    }

    /**
     * Replaces activityList with the activities in the reply, shows or hides the activity row, and
     * rebuilds the banner.
     */
    private BaseStringCallback activityCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String s) {
            // The views are unbound once the screen is gone.
            if (TextUtils.isEmpty(s) || llActView == null) {
                return;
            }
            // An unsuccessful reply returns without a toast and keeps the current list and banner.
            if (!ResponseHelper.getInstance().isSuccess(s)) {
                return;
            }
            Gson gson = new Gson();
            Type objectType = new TypeToken<ActDataResponseBean>(){}.getType();
            ActDataResponseBean actBean = gson.fromJson(s, objectType);
            if (actBean == null) {
                AppUtils2.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }
            ActDataResponseBean.DataBean dataBean = actBean.getData();
            if (dataBean == null) {
                AppUtils2.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }
            List<ActDataResponseBean.DataBean.ActivityBean> activityBeans = dataBean.getActivity();
            // Cleared before the emptiness check, so a reply with no activities also drops the
            // previous ones.
            activityList.clear();
            if (activityBeans != null && activityBeans.size() > 0) {
                activityList.addAll(activityBeans);
                llActView.setVisibility(View.VISIBLE);
                updateBanner();
            } else {
                // updateBanner then finds no images and sets the row to GONE, which replaces this
                // INVISIBLE.
                llActView.setVisibility(View.INVISIBLE);
                updateBanner();
            }
        }

        @Override
        public void onException(Exception e) {

        }
    };

    /**
     * The area code comes from the city selected in MainActivity. Without one, the
     * application-wide adCode is used, and if the chosen code is empty the request goes without an
     * adcode.
     */
    private void fetchActivities() {
        if (getActivity() == null) {
            return;
        }

        // Casts the host activity, so this fragment must be hosted by MainActivity.
        City city = ((MainActivity)getActivity()).selectedCity;

        ActivitysRequestBean actRequest = new ActivitysRequestBean();
        if (city == null) {
            String code = MyApplication.getApp().adCode;
            if (!TextUtils.isEmpty(code)) {
                actRequest.setAdcode(Integer.valueOf(code));
            }
        } else {
            String code = city.getCode();

            if (!TextUtils.isEmpty(code)) {
                actRequest.setAdcode(Integer.valueOf(code));
            }
        }
        ApiClient.getInstance().getActivities(actRequest, activityCallback);
    }

    /**
     * Builds the image list from activityList in list order. With no images it hides the activity
     * row and returns; otherwise it restarts the banner with the new images.
     */
    public final void updateBanner() {
        List<String> images = new ArrayList<>();
        if (activityList != null && activityList.size() > 0) {
            for (ActDataResponseBean.DataBean.ActivityBean activityBean : activityList) {
                images.add(activityBean.getActivity_img());
            }
        }

        // This also covers a null activityList and entries whose list is empty.
        if (images.size() <= 0) {
            llActView.setVisibility(View.GONE);
            return;
        }

        // Autoplay is stopped first because this runs again on every activity reply and after
        // layout, each time on the same banner.
        bannerWallet.stopAutoPlay();
        bannerWallet.setBannerStyle(1);
        bannerWallet.setImageLoader(new GlideImageLoader());
        bannerWallet.setImages(images);
        bannerWallet.setBannerAnimation(Transformer.DepthPage);
        bannerWallet.isAutoPlay(true);
        // Three thousand milliseconds between automatic page turns.
        bannerWallet.setDelayTime(3000);
        bannerWallet.setIndicatorGravity(6);
        bannerWallet.setOnBannerListener(this);
        // transformPage has an empty body, so this transformer leaves each page as it is.
        bannerWallet.setPageTransformer(false, (page, position) -> transformPage(page, position));
        bannerWallet.start();
    }

    // 空的页面变换, 不对页面做任何处理
    private static void transformPage(View view, float position) {
    }

    /**
     * Glide loads each banner entry, here the activity image string, into the ImageView the banner
     * supplies, using the context passed in.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Opens the tapped activity's URL in WebActivity, or the login screen when no token is held.
     */
    @Override
    public void OnBannerClick(int position) {
        // Positions past the end of the list are dropped, as can happen if a tap lands after
        // activityList has been replaced.
        if (getActivity() == null || activityList == null || position >= activityList.size()) {
            return;
        }
        // Login is checked through UserManager here, not through the loggedIn flag used by the
        // click listener.
        LoginDataBean userDatas = UserManager.getInstance().getUserInfo();

        if (userDatas == null || userDatas.getData() == null || userDatas.getData().getToken() == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        // The position matches activityList because updateBanner built the images in list order.
        // The URL is passed under the "urlPara" extra.
        String urlAddress = activityList.get(position).getActivity_url();
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("urlPara", urlAddress);
        startActivity(intent);
    }
}
