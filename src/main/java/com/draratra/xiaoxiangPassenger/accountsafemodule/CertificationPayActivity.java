/*
 * Shows the name and ID number passed in through the "realNameData" extra and starts the real-name
 * verification payment through PayHelper's dialog. The payment result comes back as a
 * RealNamePayEvent on the EventBus. On a paid event the activity calls ApiClient.getAllPayTypes
 * with payCallback and parses the reply into RealNameBean. If isRealName is 1, it opens
 * CertificationSuccessfulActivity with that data and removes itself. The EventBus registration in
 * onCreate is paired with the unregistration in onDestroy, so events reach this page only while it
 * exists.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.mode.event.RealNamePayEvent;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.dialog.PayHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.io.Serializable;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实名认证支付页面
 */
public class CertificationPayActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_number)
    TextView tvNumber;

    private RealNameBean.DataBean realNameData;
    private PayHelper payPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_real_name_pay);
        // Binding has to happen before the text views are filled below, or those fields would
        // still be null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Serializable realName = intent.getSerializableExtra("realNameData");
        // The instanceof test also covers a missing extra (null); in that case realNameData stays
        // null and both text views keep their layout text.
        if (realName instanceof RealNameBean.DataBean) {
            realNameData = (RealNameBean.DataBean) realName;
            String idName = realNameData.getId_name();
            String idNumber = realNameData.getId_number();
            tvUserName.setText(idName);
            tvNumber.setText(idNumber);
        }
        // One PayHelper is created per activity instance; its context field is filled in only at
        // tap time in onViewClicked.
        payPresenter = new PayHelper();
        try {
            // Any exception from registration is swallowed, so the page still opens but would then
            // never receive the payment event.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.title_left, R.id.tv_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(CertificationPayActivity.this);
                break;
            case R.id.tv_to_pay:
                // The activity is assigned on every tap, right before showRealNameDialog() runs.
                payPresenter.context = CertificationPayActivity.this;
                payPresenter.showRealNameDialog();
                break;
        }
    }


    /**
     * 支付成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNamePayEvent(RealNamePayEvent realNamePayEvent) {
        // ThreadMode.MAIN delivers this on the UI thread, which the progress dialog below needs; a
        // null event or one whose isRealPay is false is ignored.
        if (realNamePayEvent != null && realNamePayEvent.isRealPay()) {
            AppUtils2.showProgress(CertificationPayActivity.this);
            ApiClient.getInstance();
            // The instance returned by getInstance is discarded, because getAllPayTypes is called
            // statically.
            ApiClient.getAllPayTypes(payCallback);
        }
    }

    /**
     * The field is initialized when the activity object is constructed, before onCreate, so it
     * exists by the time any event arrives.
     */
    private BaseStringCallback payCallback = new BaseStringCallback() {
        @Override
        public final void onSuccess(String bankCard) {

            // Progress is dismissed first so that it is hidden on every return path below,
            // including the early ones.
            AppUtils2.dismissProgress();

            if (bankCard == null) {
                return;
            }

            ResponseHelper.getInstance();
            // The body is parsed only when ResponseHelper reports a success status; otherwise the
            // user stays on this page with no message.
            if (!ResponseHelper.isSuccess(bankCard)) {
                return;
            }
            // Gson can produce null here, for example for an empty body, hence the null check that
            // follows.
            RealNameBean realNameBean = new Gson().fromJson(bankCard, new TypeToken<RealNameBean>() {
            }.getType());
            if (realNameBean == null) {
                return;
            }
            RealNameBean.DataBean dataBean = realNameBean.getData();
            if (dataBean == null) {
                return;
            }
            Intent intent = null;
            // Only isRealName == 1 moves on; any other value returns and leaves the user on the
            // payment page.
            if (dataBean.getIsRealName() == 1) {
                intent = new Intent(CertificationPayActivity.this, CertificationSuccessfulActivity.class);
                intent.putExtra("realNameData", dataBean);
            } else {
                return;
            }
            if (intent != null) {
                startActivity(intent);
                // The success page is started before this page is removed, so the user lands on
                // the result screen.
                MyApplication.getApp().removeActivity(CertificationPayActivity.this);
            }
        }

        @Override
        public final void onException(Exception e) {
            // On a request failure only the progress indicator is hidden; nothing else changes.
            AppUtils2.dismissProgress();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistration mirrors the register call in onCreate, and any exception from it is
            // ignored.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
}
