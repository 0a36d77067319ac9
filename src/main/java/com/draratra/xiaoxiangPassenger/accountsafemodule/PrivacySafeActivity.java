/*
 * Shows a privacy-safety screen and fetches the privacy text for its full-policy link. onCreate
 * inflates the layout, binds the views and starts an asynchronous settings request. If the
 * intent's "location" extra equals "location", it rewrites the text views with location-protection
 * wording and reveals the seventh view as a link. responseCallback later stores the privacy text
 * in privacyPolicy. onViewClicked reads privacyPolicy when forwarding to ProvisionsRuleActivity,
 * so a tap before the response arrives passes null.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.setcentermodule.ProvisionsRuleActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class PrivacySafeActivity extends BaseActivity {

    @BindView(R.id.tv_one_content)
    TextView tvOneContent;
    @BindView(R.id.tv_two_content)
    TextView tvTwoContent;
    @BindView(R.id.tv_there_content)
    TextView tvThereContent;
    @BindView(R.id.tv_four_content)
    TextView tvFourContent;
    @BindView(R.id.tv_five_content)
    TextView tvFiveContent;
    @BindView(R.id.tv_six_content)
    TextView tvSixContent;
    @BindView(R.id.tv_seven_content)
    TextView tvSevenContent;
    @BindView(R.id.title_left)
    ImageButton titleLeft;

    /**
     * Null until onSuccess parses a successful response into a non-null bean; only read by the
     * tv_seven_content click.
     */
    private String privacyPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_privacy_safe);
        // Must follow setContentView: binding looks the ids up in the inflated layout, and the
        // text views used below stay null until then.
        ButterKnife.bind(this);

        // 条款数据
        ApiClient.getInstance().getSettings(responseCallback);

        // isEmpty first rules out a null extra before equals is called; any other value, e.g. "x",
        // keeps the layout's default texts.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("location")) && getIntent().getStringExtra("location").equals("location")) {
            tvOneContent.setText("实时位置保护");
            tvTwoContent.setText("实时位置获取");
            tvThereContent.setText("平台将实时获取你的位置信息，所有位置信息将全程加密传输至服务端，将建立严格的保密制度，保证用户隐私安全");
            tvFourContent.setText("建立乘客的人身财产安全保障");
            tvFiveContent.setText("位置信息将用于识别提前计费，未及时结束计费等保护措施，在遇到安全问题时，可快速获得自身的位置信息");
            // The sixth view is hidden and the seventh shown, which is the only view here that
            // opens the full policy.
            tvSixContent.setVisibility(View.GONE);
            tvSevenContent.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_left, R.id.tv_seven_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Back closes through the application's removeActivity rather than calling finish
                // here.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_seven_content:
                Intent intent = new Intent(this, ProvisionsRuleActivity.class);
                // Extras "which"=4 and "privacy" are what ProvisionsRuleActivity receives; privacy
                // may be null, as noted on the field.
                intent.putExtra("which", 4);
                intent.putExtra("privacy", privacyPolicy);
                startActivity(intent);
                break;
        }
    }

    /**
     * Initialised at construction, before onCreate runs, so the field is non-null when getSettings
     * is handed it.
     */
    private BaseStringCallback responseCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String responseStr) {
            // A null response is dropped with no message to the user.
            if (responseStr != null) {
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(responseStr);
                String msg = ResponseHelper.getInstance().getMsg(responseStr);
                if (isSuccess) {
                    HttpUrlBean httpUrlBean = new HttpUrlBean();
                    String mData = ResponseHelper.getInstance().getData(responseStr);
                    // fromJson replaces the empty bean created just above.
                    httpUrlBean = ResponseHelper.getInstance().fromJson(mData, HttpUrlBean.class);
                    // The privacy text comes from the bean's explain part; on a null bean
                    // privacyPolicy keeps its earlier value.
                    if (httpUrlBean != null) privacyPolicy = httpUrlBean.getExplain().getPrivacy();
                } else {
                    // On a failed response the server's message is shown as a toast and
                    // privacyPolicy is left as it was.
                    AppUtils2.showToast(PrivacySafeActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception e) {
            "onFailure: ".concat(String.valueOf(e));
        }
    };
}
