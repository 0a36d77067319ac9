/*
 * Shows a full-window card for a received red packet. initData reads the packet from the
 * "redInfoPara" extra and fills the store header, distance, phone, amount hint and slogan. It also
 * shows or hides the claim and auth buttons from the store, real-name and reviewer flags, and
 * builds the merchant used by the go-to-store button. The open button sends a receive request
 * through receiveRedPacket; on success requestCallback opens RedListInfoActivity and removes this
 * screen. The claim and auth buttons go through goToBusinessPage, which may first fetch real-name
 * status in checkRealName. The screen is registered with EventBus from initData until onDestroy,
 * and a FinishEvent closes it.
 */
package com.draratra.xiaoxiangPassenger.redmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.CertificationPayActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.RealNameCertificationActivity;
import com.draratra.xiaoxiangPassenger.base.activity.BasePrimeActivity;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.beans.request.GetRedRequestBean;
import com.draratra.xiaoxiangPassenger.businessmodule.BusinessCenterActivity;
import com.draratra.xiaoxiangPassenger.businessmodule.BusinessCertificationActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.FinishEvent;
import com.draratra.xiaoxiangPassenger.mode.event.GoStoreTakeEvent;
import com.draratra.xiaoxiangPassenger.mode.merchants.MerchantParaBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.RedEnvelopesInfoResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接收红包
 */
public class RedBodActivity extends BasePrimeActivity {

    @BindView(R.id.tv_red_claim_businesses)
    TextView tvRedClaimBusiness;
    @BindView(R.id.tv_red_authentication_businesses)
    TextView tvRedAuthBusiness;
    @BindView(R.id.iv_businesses_head)
    ImageView ivBusiHead;
    @BindView(R.id.tv_head_name)
    TextView tvHeadName;
    @BindView(R.id.tv_businesses_name)
    TextView tvBusinessesName;
    @BindView(R.id.tv_des_distance)
    TextView tvDesDistance;
    @BindView(R.id.tv_red_contact_phone)
    TextView tvRedContactPhone;
    @BindView(R.id.tv_red_bod_name_hint)
    TextView tvRedNameHint;
    @BindView(R.id.tv_store_slogan)
    TextView tvStoreSlogan;
    @BindView(R.id.tv_open_red)
    TextView tvOpenRed;
    @BindView(R.id.tv_go_take_taxi_store)
    TextView tvGoTakeTaxiStore;
    /**
     * Holds the packet read from the extra in initData, and stays null if the extra is missing or
     * of another type. onClick checks it before opening the packet, goToBusinessPage reads its
     * flags, and checkRealName updates its real-name flag.
     */
    private RedEnvelopesInfoResponseBean.DataBean redEnvelopeInfo;
    private int[] packetIcons = {R.mipmap.icon_open_red_packet1, R.mipmap.icon_open_red_packet2, R.mipmap.icon_open_red_packet3
            , R.mipmap.icon_open_red_packet4, R.mipmap.icon_open_red_packet5, R.mipmap.icon_open_red_packet6, R.mipmap.icon_open_red_packet7
            , R.mipmap.icon_open_red_packet7, R.mipmap.icon_open_red_packet8, R.mipmap.icon_open_red_packet9, R.mipmap.icon_open_red_packet4
            , R.mipmap.icon_open_red_packet10, R.mipmap.icon_open_red_packet11, R.mipmap.icon_open_red_packet1};
    /**
     * Target of the go-to-store button. It is created in initData only when the packet has an
     * address point, and onClick ignores that button while this field or its list bean is null.
     */
    private MerchantParaBean merchantPara;

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // Sets the window to match the parent in both directions and centers it, so the card
        // layout fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        try {
            // initData writes to these bound views, so it relies on setupViews having bound them
            // first.
            ButterKnife.bind(this);
        } catch (Exception e) {

        }
    }

    @Override
    public final void initData() {
        // Registration comes before the early returns below, so FinishEvent still reaches this
        // screen when the extra is unusable. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Serializable redInfoSer = getIntent().getSerializableExtra("redInfoPara");
        if (redInfoSer instanceof RedEnvelopesInfoResponseBean.DataBean) {
            redEnvelopeInfo = (RedEnvelopesInfoResponseBean.DataBean) redInfoSer;
        } else {
            // Without packet data no view is filled and redEnvelopeInfo stays null.
            return;
        }

        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfo = redEnvelopeInfo.getRedinfo();
        if (redInfo == null) {
            return;
        }
        int isStore = redEnvelopeInfo.getIs_store();
        int reviewerState = redEnvelopeInfo.getReviewer_state();
        int isRealName = redEnvelopeInfo.getIs_real_name();

        int id = redInfo.getId(); // 红包id
        String icoStr = redInfo.getIco_str();
        String store_name = redInfo.getStore_name();
        String redpack_ads = redInfo.getRedpack_ads();// 红包领取地址
        String store_phone = redInfo.getStore_phone();
        int send_type = redInfo.getSend_type(); // 红包类型
        int max_total = redInfo.getMax_total();
        int grant_per = redInfo.getGrant_per();
        String ads_slogan = redInfo.getAds_slogan();// 宣传语
        String head_img = redInfo.getHead_img();
        int hasVirtual = redInfo.getHas_virtual();
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean pointBean = redInfo.getAddress_point();

        // An empty ico_str means the avatar comes from head_img. Glide loads it as a circle, with
        // the head background as placeholder and error image. Otherwise the plain background image
        // is set and ico_str is shown as the head text.
        if (TextUtils.isEmpty(icoStr)) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.icon_red_head_background)
                    .error(R.mipmap.icon_red_head_background)
                    .circleCrop();
            Glide.with(this).load(head_img).apply(requestOptions).into(ivBusiHead);
            tvHeadName.setText("");
        } else {
            ivBusiHead.setImageResource(R.mipmap.icon_red_head_background);
            tvHeadName.setText(icoStr);
        }

        tvBusinessesName.setText(store_name);


        // -1 marks an unknown distance. It stays -1 when the packet has no address point or when
        // the app's stored latitude or longitude is 0, and then only the address text is shown.
        float distance = -1;

        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean addressPoint = redInfo.getAddress_point();
        if (addressPoint != null) {
            double send_latitude = addressPoint.getLatitude(); // 地址纬度
            double send_longitude = addressPoint.getLongitude();
            double myLat = MyApplication.getApp().latitude;
            double myLon = MyApplication.getApp().longitude;

            if (myLat != 0 && myLon != 0) {
                // AMap returns the straight-line distance in meters as a float, which is cut to an
                // int. Integer division by 100, then division by 10, truncates it to kilometers
                // with one decimal: 1234 m gives 12 and then 1.2, and 1299 m also gives 1.2.
                int i = (int) AMapUtils.calculateLineDistance(new LatLng(send_latitude, send_longitude), new LatLng(myLat, myLon));
                distance = (float) (i / 100) / 10;
            }
        }
        if (distance == -1) {
            tvDesDistance.setText(redpack_ads);
        } else {
            // Any distance under 100 m computes to 0.0, so it is raised to 0.1 and never shows as
            // zero.
            if (distance < 0.1) {
                distance = 0.1f;
            }
            // distance + "" turns the float into text, so 1.2f becomes "1.2" and the raised value
            // becomes "0.1".
            String distanceStr = String.format(getString(R.string.store_distance_red), distance + "", redpack_ads);
            tvDesDistance.setText(distanceStr);
        }
        // 距离


        if (TextUtils.isEmpty(store_phone)) {
            // An empty phone clears the line instead of showing the template with a blank number.
            tvRedContactPhone.setText("");
        } else {
            String phoneStr = String.format(getString(R.string.store_contact_phone), store_phone);
            tvRedContactPhone.setText(phoneStr);
        }
        // 联系商家

        String redHint = "";
        // send_type 1 shows a highest amount derived from max_total, and send_type 2 shows
        // grant_per as formatted by NumberFormatUtils.formatHundreds. Any other value leaves the
        // hint empty.
        if (send_type == 1) {
            // max_total is divided by 100 with truncation, and any non-zero value below 100 is
            // raised to 1 so a small maximum never reads 0. For example, 250 gives 2, 50 gives 1
            // and 0 gives 0.
            int highMax = max_total / 100;
            if (max_total < 100) {
                if (max_total != 0) {
                    highMax = 1;
                }
            }
            redHint = String.format(getString(R.string.red_random_highest), highMax + "");
        } else if (send_type == 2) {
            String receiveStr = NumberFormatUtils.formatHundreds(grant_per);
            redHint = String.format(getString(R.string.red_open_receive), receiveStr);
        }
        tvRedNameHint.setText(redHint);
        // 红包提示语

        if (ads_slogan == null) {
            ads_slogan = "";
        }
        tvStoreSlogan.setText(ads_slogan);
        // 商户宣传语

        if (isStore == 1) {
            // 是商家，不显示认证和声明
            tvRedClaimBusiness.setVisibility(View.GONE);
            tvRedAuthBusiness.setVisibility(View.GONE);
        } else {
            // 不是商家
            if (isRealName != 1) {
                // 未实名认证
                if (hasVirtual != 1) {
                    // Outside the store case, the claim button depends only on has_virtual,
                    // showing only when it is 1, whatever the real-name flag is.
                    tvRedClaimBusiness.setVisibility(View.GONE);
                } else {
                    tvRedClaimBusiness.setVisibility(View.VISIBLE); // 显示的是声明商户图片
                }
                tvRedAuthBusiness.setVisibility(View.VISIBLE);// 显示的是认证商图片

            } else {
                // 已实名认证
                if (hasVirtual != 1) {
                    tvRedClaimBusiness.setVisibility(View.GONE);
                } else {
                    tvRedClaimBusiness.setVisibility(View.VISIBLE); // 显示的是声明商户图片
                }

                // For a real-name user, reviewer_state 0 or 3 keeps the auth button. Any other
                // state hides both buttons, overriding the claim visibility set just above.
                if (reviewerState == 0 || reviewerState == 3) {
                    // 认证商
                    tvRedAuthBusiness.setVisibility(View.VISIBLE);
                } else {
                    tvRedAuthBusiness.setVisibility(View.GONE);
                    tvRedClaimBusiness.setVisibility(View.GONE);
                }// 认证商户按钮
            }
        }


        // Copies the store name, address text, head image, packet id and the point's coordinates
        // into a HotStoreResponseBean list bean. The go-to-store click later posts that bean in a
        // GoStoreTakeEvent. The list bean's id is the packet id.
        if (pointBean != null) {
            double latitude = pointBean.getLatitude();
            double longitude = pointBean.getLongitude();

            // An existing MerchantParaBean is reused, and only its list bean is replaced.
            if (merchantPara == null) {
                merchantPara = new MerchantParaBean();
            }

            HotStoreResponseBean.DataBean.ListBean listBean = new HotStoreResponseBean.DataBean.ListBean();

            listBean.setStore_name(store_name);
            listBean.setAddress_name(redpack_ads);
            listBean.setHead_img(head_img);
            listBean.setId(id);
            HotStoreResponseBean.DataBean.ListBean.AddressPointBean pointBean1 = new HotStoreResponseBean.DataBean.ListBean.AddressPointBean();
            pointBean1.setLatitude(latitude);
            pointBean1.setLongitude(longitude);
            listBean.setAddress_point(pointBean1);

            merchantPara.setListBean(listBean);
        }
    }


    @OnClick({R.id.tv_red_claim_businesses, R.id.tv_red_authentication_businesses,
            R.id.iv_red_close, R.id.tv_open_red, R.id.tv_go_take_taxi_store})
    public void onClick(View v) {
        // The claim and auth cases differ only in the requestState passed to goToBusinessPage. It
        // is 1 for claim and 2 for auth, and decides whether the packet info is attached to the
        // certification screen.
        switch (v.getId()) {
            case R.id.tv_red_claim_businesses:
                // 声明商户
                goToBusinessPage(1);

                break;
            case R.id.tv_red_authentication_businesses:
                // 认证商户
                goToBusinessPage(2);
                break;

            case R.id.iv_red_close:
                // 关闭
                MyApplication.getApp().removeActivity(this);
                break;

            case R.id.tv_open_red:
                // 一键领取

                if (redEnvelopeInfo == null || redEnvelopeInfo.getRedinfo() == null) {
                    return;
                }
                receiveRedPacket(redEnvelopeInfo);
                break;

            case R.id.tv_go_take_taxi_store:
                // 去这个商家打车
                if (merchantPara == null || merchantPara.getListBean() == null) {
                    return;
                }
                // The activity is removed before the event is posted, and the event carries the
                // list bean built in initData.
                MyApplication.getApp().removeActivity(this);
                EventBus.getDefault().post(new GoStoreTakeEvent(merchantPara.getListBean()));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销eventbus
        try {
            // Pairs with the register in initData. Any exception here is swallowed so destruction
            // carries on.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Delivered on the main thread. Only an event whose isFinished is true closes this screen; a
     * false one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent finishEvent) {
        if (finishEvent == null) {
            return;
        }

        if (finishEvent.isFinished()) {
            MyApplication.getApp().removeActivity(this);
        }
    }

    /**
     * Branches first on the cached real-name flag and then on reviewer_state. A state of 0 opens
     * BusinessCertificationActivity, adding the packet's redinfo as "redBusiness" only when
     * requestState is 1. A state of 3 opens BusinessCenterActivity with state 3, and any other
     * value only shows a toast.
     */
    private void goToBusinessPage(int requestState) {
        int reviewerState = redEnvelopeInfo.getReviewer_state();
        int isRealName = redEnvelopeInfo.getIs_real_name();
        // When the user is not real-name verified, the status is fetched from the server. If it
        // reports 1, checkRealName stores that flag and calls this method again, so the second
        // pass takes the verified branch and does not loop.
        if (isRealName != 1) {
            // 需要先实名认证
            checkRealName(requestState);
        } else {
            // 已经实名认证
            if (reviewerState == 0) {
                // 没有认证商户
                Intent intent = new Intent(RedBodActivity.this, BusinessCertificationActivity.class);
                if (requestState == 1) {
                    // 去声明商户
                    if (redEnvelopeInfo != null && redEnvelopeInfo.getRedinfo() != null) {
                        intent.putExtra("redBusiness", redEnvelopeInfo.getRedinfo());
                    }
                }
                startActivity(intent);

            } else if (reviewerState == 3) {
                // 认证商户
                Intent intent = new Intent(RedBodActivity.this, BusinessCenterActivity.class);
                intent.putExtra("state", 3);
                startActivity(intent);
            } else {
                AppUtils2.showToast(RedBodActivity.this, "数据加载中，请稍后在试");
            }
        }
    }

    private void checkRealName(final int requestState) {
        // Calls ApiClient.getAllPayTypes and parses the body as a RealNameBean. A null,
        // unsuccessful or unparsable response ends silently, with only the progress dismissed.
        ApiClient.getInstance().getAllPayTypes(new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                AppUtils2.dismissProgress();
                if (response == null) {
                    return;
                }
                if (!ResponseHelper.getInstance().isSuccess(response)) {
                    return;
                }

                RealNameBean realNameBean = new Gson().fromJson(response, new TypeToken<RealNameBean>() {
                }.getType());

                if (realNameBean == null) {
                    return;
                }
                RealNameBean.DataBean data = realNameBean.getData();
                if (data == null) {
                    return;
                }
                int authType = data.getIsRealName();
                Intent intent = null;
                // Only the values 1 to 4 act. 1 re-enters goToBusinessPage. 2 opens
                // RealNameCertificationActivity with no data, and 3 opens it with the DataBean as
                // "realNameData". 4 opens CertificationPayActivity with that same extra, and any
                // other value starts nothing.
                switch (authType) {
                    case 1:
                        // 已经实名认证
                        redEnvelopeInfo.setIs_real_name(authType);
                        goToBusinessPage(requestState);
                        break;
                    case 2:
                        // 实名认证
                        intent = new Intent(RedBodActivity.this, RealNameCertificationActivity.class);
                        break;
                    case 3:
                        intent = new Intent(RedBodActivity.this, RealNameCertificationActivity.class);
                        intent.putExtra("realNameData", data);
                        break;
                    case 4:
                        intent = new Intent(RedBodActivity.this, CertificationPayActivity.class);
                        intent.putExtra("realNameData", data);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }


            @Override
            public void onException(Exception e) {
                AppUtils2.dismissProgress();
            }
        });
    }

    /**
     * Shared callback for the receive request sent by receiveRedPacket. A successful body with
     * data opens RedListInfoActivity, passing the data under the same "redInfoPara" key this
     * screen reads, and then removes this activity. An unsuccessful or unparsable body shows the
     * server message, while an empty body, null data or an exception only dismisses the progress.
     */
    private BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!ResponseHelper.getInstance().isSuccess(response)) {
                ResponseHelper.getInstance().showMessage(RedBodActivity.this, response);
                return;
            }
            RedEnvelopesInfoResponseBean redEnvelopes = new Gson().fromJson(response, new TypeToken<RedEnvelopesInfoResponseBean>() {
            }.getType());
            if (redEnvelopes == null) {
                ResponseHelper.getInstance().showMessage(RedBodActivity.this, response);
                return;
            }

            RedEnvelopesInfoResponseBean.DataBean data = redEnvelopes.getData();
            if (data == null) {
                return;
            }

            Intent intent = new Intent(RedBodActivity.this, RedListInfoActivity.class);
            intent.putExtra("redInfoPara", data);
            startActivity(intent);
            MyApplication.getApp().removeActivity(RedBodActivity.this);
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };

    /**
     * 一键领取红包
     */
    private void receiveRedPacket(RedEnvelopesInfoResponseBean.DataBean redEnvelope) {
        if (redEnvelope == null || redEnvelope.getRedinfo() == null) {
            return;
        }
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfo = redEnvelope.getRedinfo();
        int id = redInfo.getId();

        // The coordinates sent with the request come from the packet's address point, not from the
        // device location. Without a point, the request carries only the red id.
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean addressPoint = redInfo.getAddress_point();

        // The progress shown here is dismissed by requestCallback, both on success and on
        // exception.
        AppUtils2.showProgress(RedBodActivity.this);
        GetRedRequestBean bean = new GetRedRequestBean();
        bean.setRed_id(id);
        if (addressPoint != null) {
            double myLat = addressPoint.getLatitude();
            double myLon = addressPoint.getLongitude();
            bean.setLatitude(String.valueOf(myLat));
            bean.setLongitude(String.valueOf(myLon));
        }

        // The bean's map is posted as JSON, and the answer is handled by requestCallback.
        ApiClient.getInstance().postJson(bean.getMap(), 64, requestCallback);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_red_bod;
    }
}
