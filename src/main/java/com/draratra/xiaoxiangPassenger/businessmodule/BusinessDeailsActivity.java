/*
 * Shows the detail screen for one merchant ad. onCreate reads the ad id from the launching intent,
 * shows a progress indicator and requests the ad detail. adCallback then fills in counts, amounts,
 * image, slogan, location and packet type, and uses the audit status to start a countdown and show
 * the matching status views. The red-packet list is requested only when the audit status is 2; its
 * callback appends entries to listItems, which is shared with the RecyclerView adapter. A rejected
 * ad (status 3) is kept in adDetails for the re-edit screen, and a RESULT_OK from that screen
 * closes this one.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.BusinessDetailsAdapter;
import com.draratra.xiaoxiangPassenger.beans.AdListDeailsBean;
import com.draratra.xiaoxiangPassenger.beans.BusinessDetailsRecyBean;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家广告详情
 */
public class BusinessDeailsActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.iv_ad_img)
    ImageView ivAdImg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_to_edit)
    TextView tvToEdit;
    @BindView(R.id.tv_nopass)
    TextView tvNopass;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.tv_receive_number)
    TextView tvReceiveNumber;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_price_receive_integer)
    TextView tvPriceReceiveInteger;
    @BindView(R.id.tv_price_receive_integer_small)
    TextView tvPriceReceiveIntegerSmall;
    @BindView(R.id.tv_price_total_integer)
    TextView tvPriceTotalInteger;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_the_one)
    TextView tvTheOne;
    @BindView(R.id.tv_the_two)
    TextView tvTheTwo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_center_content)
    LinearLayout llCenterContent;
    @BindView(R.id.recy_ad)
    RecyclerView recyAd;
    @BindView(R.id.tv_advertising)
    TextView tvAdvertising;
    @BindView(R.id.ll_back_mnoey)
    LinearLayout llBackMnoey;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;

    /**
     * Stays -1 when there is no intent or no "adId" extra, and in that case neither request is
     * sent.
     */
    private int adId;
    /**
     * The same list instance is given to the adapter, so redPacketCallback changes this list in
     * place instead of replacing it.
     */
    private List<BusinessDetailsRecyBean.ListBean> listItems = new ArrayList<>();
    private BusinessDetailsAdapter adapter;
    /**
     * A field rather than a local because the status-1 countdown's onFinish reads it long after
     * the callback returns.
     */
    int refundAmount = 0;
    /**
     * Holds the single countdown that adCallback starts for audit status 1, 2 or 3. onDestroy
     * cancels it so that ticks stop updating the views of a destroyed activity.
     */
    private CountDownTimer countDownTimer;
    /**
     * Starts as an empty bean and is replaced by the parsed reply only for audit status 3. It is
     * then passed to ReEditActivity.
     */
    private AdListDeailsBean adDetails = new AdListDeailsBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_business_details);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            adId = intent.getIntExtra("adId", -1);
        }

        // The indicator is dismissed at the start of both callbacks, on success and on exception.
        AppUtils2.showProgress(this);
        if (adId != -1) {
            ApiClient.getInstance();
            // Detail endpoint is ApiClient.urlFor(545) followed by "/" and the id, sent with the
            // User-Token header. The response goes to adCallback.
            OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2()).url(ApiClient.urlFor(545) + "/" + adId).build().execute(adCallback);
        }

        // The adapter is attached with the still-empty list, and the red-packet reply fills it in
        // later.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyAd.setLayoutManager(linearLayoutManager);
        adapter = new BusinessDetailsAdapter(listItems);
        recyAd.setAdapter(adapter);
    }

    @OnClick({R.id.title_left, R.id.ll_customer_service, R.id.tv_to_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Back is handled by passing this activity to MyApplication.removeActivity.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.ll_customer_service:
                // The customer-service page URL comes from the stored static config. If the config
                // is missing or the URL is empty, the same error toast is shown.
                HttpUrlBean.StaticBean httpUrlBean = UrlConfigManager.getInstance().loadStaticBean();
                if (httpUrlBean != null) {
                    String urlPara = httpUrlBean.getCustomer_center();
                    if (urlPara != null && !TextUtils.isEmpty(urlPara)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", urlPara);
                        startActivity(intent);
                    } else {
                        AppUtils2.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    AppUtils2.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.tv_to_edit:
                Intent intent = new Intent(this, ReEditActivity.class);
                if (adDetails != null) {
                    intent.putExtra("AdListDeailsBean", adDetails);
                }
                // Request code 2222 is the one onActivityResult checks before closing this screen.
                startActivityForResult(intent, 2222);
                break;
        }
    }

    /**
     * Receives the detail reply. Fields from the parsed bean are written straight into the views,
     * and the audit status decides which status views and countdown are shown.
     */
    private BaseStringCallback adCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();

            if (response != null) {
                boolean code = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (code) {
                    AdListDeailsBean adDetailBean = new AdListDeailsBean();
                    String data = ResponseHelper.getData(response);
                    // Only the data section of the reply is parsed. If it yields null, nothing on
                    // screen changes apart from the dismissed progress indicator.
                    adDetailBean = ResponseHelper.getInstance().fromJson(data, AdListDeailsBean.class);
                    if (adDetailBean != null) {
                        // 结束时间（毫秒）
                        long restTime = adDetailBean.getGrant_time_off() * 1000L;
                        // Each countdown runs for restTime minus curTime. If the end time has
                        // already passed, that value is zero or negative and CountDownTimer calls
                        // onFinish right away.
                        long curTime = System.currentTimeMillis();

                        tvReceiveNumber.setText("" + adDetailBean.getReceive_num());
                        tvTotalNumber.setText("共" + adDetailBean.getGrant_num() + "个");

                        // The amount is divided by 100 and split at the decimal point: 1234 gives
                        // "12" and ".34", and 1250 gives "12.5", shown as "12" and ".5".
                        String money = String.valueOf((double) adDetailBean.getReceive_total() / 100);
                        if (money.contains(".")) {
                            String[] moneys = money.split("\\.");
                            tvPriceReceiveInteger.setText(moneys[0]);
                            tvPriceReceiveIntegerSmall.setText("." + moneys[1]);
                        } else {
                            tvPriceReceiveInteger.setText(money);
                            tvPriceReceiveIntegerSmall.setText(".00");
                        }

                        // Same division by 100 with no splitting, so 5000 is shown as "总50.0元".
                        tvPriceTotalInteger.setText("总" + ((double) adDetailBean.getGrant_total() / 100) + "元");

                        // Audit status 2 branches further on status. Status 1 counts down and
                        // shows the refund when it ends if it is nonzero. Status 2 hides the two
                        // text views and shows status_str in the refund row. Status 3 shows the
                        // refund at once.
                        if (adDetailBean.getAudit_status() == 2) {
                            int status = adDetailBean.getStatus();
                            refundAmount = adDetailBean.getRefund_amount();
                            String statusStr = adDetailBean.getStatus_str();
                            switch (status) {
                                case 1:
                                    countDownTimer = new CountDownTimer(restTime - curTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // Days are split off first, and hours, minutes and
                                            // seconds are the remainders. For 90061000 ms this
                                            // gives day 1, hour 1, min 1, second 1, so tvCountdown
                                            // shows "01:01:01" and tvTime shows "1".
                                            long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                                            long hour = (millisUntilFinished / (1000 * 60 * 60) - day * 24);
                                            long min = ((millisUntilFinished / (1000 * 60)) - day * 24 * 60 - hour * 60);
                                            long millis = (millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                                            // Each part below 10 gets a leading zero so that the
                                            // clock always shows two digits per part.
                                            tvCountdown.setText((hour <= 9 ? ("0" + hour) : hour) + ":" + (min <= 9 ? ("0" + min) : min) + ":" + (millis <= 9 ? ("0" + millis) : millis));
                                            tvTime.setText(String.valueOf(day));
                                        }

                                        @Override
                                        public void onFinish() {
                                            // Replaces the clock text once the time runs out. The
                                            // refund row appears only when refundAmount is not
                                            // zero.
                                            tvCountdown.setText("活动已结束");
                                            if (refundAmount != 0) {
                                                llBackMnoey.setVisibility(View.VISIBLE);
                                                tvBackMoney.setText("" + NumberFormatUtils.formatHundreds(refundAmount));
                                            }
                                        }
                                    };
                                    countDownTimer.start();
                                    break;
                                case 2:
                                    tvTheOne.setVisibility(View.GONE);
                                    tvTheTwo.setVisibility(View.GONE);
                                    tvBackMoney.setText(statusStr);
                                    llBackMnoey.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    llBackMnoey.setVisibility(View.VISIBLE);
                                    tvBackMoney.setText("" + NumberFormatUtils.formatHundreds(refundAmount));
                                    break;
                            }


                            // 红包列表
                            if (adId != -1) {
                                ApiClient.getInstance();
                                // Uses the same User-Token header as the detail request, but with
                                // urlFor(546) and the ad id. The reply goes to redPacketCallback.
                                OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2()).url(ApiClient.urlFor(546) + "/" + adId).build().execute(redPacketCallback);
                            }
                        } else if (adDetailBean.getAudit_status() == 1) {
                            // 待审核
                            countDownTimer = new CountDownTimer(restTime - curTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Same day and remainder breakdown as in the status-2 timer.
                                    long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                                    long hour = (millisUntilFinished / (1000 * 60 * 60) - day * 24);
                                    long min = ((millisUntilFinished / (1000 * 60)) - day * 24 * 60 - hour * 60);
                                    long millis = (millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                                    tvCountdown.setText((hour <= 9 ? ("0" + hour) : hour) + ":" + (min <= 9 ? ("0" + min) : min) + ":" + (millis <= 9 ? ("0" + millis) : millis));
                                    tvTime.setText(String.valueOf(day));
                                }

                                @Override
                                public void onFinish() {
                                    // For pending review, the end text differs from status 1 and
                                    // no refund is shown.
                                    tvCountdown.setText("红包时间已经过期");
                                }
                            };
                            countDownTimer.start();
                            // A pending ad swaps the advertising label for the audit notice and
                            // shows the customer-service entry.
                            tvAdvertising.setVisibility(View.GONE);
                            tvAudit.setVisibility(View.VISIBLE);
                            llCustomerService.setVisibility(View.VISIBLE);
                        } else if (adDetailBean.getAudit_status() == 3) {
                            // 未通过
                            countDownTimer = new CountDownTimer(restTime - curTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                                    long hour = (millisUntilFinished / (1000 * 60 * 60) - day * 24);
                                    long min = ((millisUntilFinished / (1000 * 60)) - day * 24 * 60 - hour * 60);
                                    long millis = (millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                                    tvCountdown.setText((hour <= 9 ? ("0" + hour) : hour) + ":" + (min <= 9 ? ("0" + min) : min) + ":" + (millis <= 9 ? ("0" + millis) : millis));
                                    tvTime.setText(String.valueOf(day));
                                }

                                @Override
                                public void onFinish() {
                                    // Same end text as the pending-review countdown.
                                    tvCountdown.setText("红包时间已经过期");
                                }
                            };
                            countDownTimer.start();
                            // A rejected ad shows the not-passed notice and the edit entry. Its
                            // bean is saved for the edit screen.
                            tvAdvertising.setVisibility(View.GONE);
                            tvNopass.setVisibility(View.VISIBLE);
                            tvToEdit.setVisibility(View.VISIBLE);

                            // This is the only place adDetails is replaced, so for any other
                            // status the edit screen would get the empty initial bean.
                            adDetails = adDetailBean;
                        }

                        // The image gets rounded corners of dp_4. The current-time signature gives
                        // each load a new cache key, so Glide fetches the URL again instead of
                        // reusing a cached copy.
                        if (!TextUtils.isEmpty(adDetailBean.getTrick_img())) {
                            ((GlideRequests) Glide.with(BusinessDeailsActivity.this))
                                    .load(adDetailBean.getTrick_img())
                                    .apply(new RequestOptions().transform(
                                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4))))
                                    .signature(new ObjectKey(System.currentTimeMillis()))
                                    .into(ivAdImg);
                        }

                        if (!TextUtils.isEmpty(adDetailBean.getAds_slogan())) {
                            tvTitle.setText(adDetailBean.getAds_slogan());
                        }

                        if (!TextUtils.isEmpty(adDetailBean.getAddress_alias())) {
                            // The alias is shown with const_range divided by 1000 and the "公里"
                            // suffix. When there is no alias, the location view is left unchanged.
                            tvLocation.setText(adDetailBean.getAddress_alias() + "·" + adDetailBean.getConst_range() / 1000 + "公里");
                        }

                        // 红包类型
                        if (adDetailBean.getSend_type() == 1) {
                            // A send_type of 1 gives a random packet. Any other value, including
                            // 0, is shown as a fixed-amount packet.
                            tvType.setText("随机红包");
                        } else {
                            tvType.setText("定额红包");
                        }

                    }
                } else {
                    // When the server reports failure, its message is shown as a toast and the
                    // views keep their layout defaults.
                    AppUtils2.showToast(BusinessDeailsActivity.this, msg);
                }
            }

        }
    };

    /**
     * Receives the red-packet list for the ad and shows it through the shared adapter.
     */
    private BaseStringCallback redPacketCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();

            if (response != null) {
                boolean code = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (code) {
                    BusinessDetailsRecyBean recyBean = new BusinessDetailsRecyBean();
                    String data = ResponseHelper.getData(response);
                    recyBean = ResponseHelper.getInstance().fromJson(data, BusinessDetailsRecyBean.class);
                    if (recyBean != null) {
                        // Entries are appended without clearing first, so a second reply would add
                        // to the items already shown. notifyDataSetChanged then redraws the entire
                        // list.
                        listItems.addAll(recyBean.getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    AppUtils2.showToast(BusinessDeailsActivity.this, msg);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // The timer is null when no reply with audit status 1, 2 or 3 arrived, so the check avoids
        // cancelling a timer that was never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when the re-edit screen launched with code 2222 returns
        // RESULT_OK. A cancelled edit keeps this screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2222) {
                MyApplication.getApp().removeActivity(this);
            }
        }
    }

}
