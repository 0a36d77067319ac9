/*
 * Shows the outcome of a business review. It sends a request through ApiClient.getServiceTypes,
 * parses the JSON reply, and switches between an under-review panel and a review-failed panel that
 * lists numbered reasons. ButterKnife.bind in onCreate fills the view fields before the request
 * goes out, so the callback can use them. Tapping resubmit opens the certification screen, and the
 * title's left button passes this activity to the application's removeActivity.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BussinessNoPassActivity extends BaseActivity {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate. Each id must exist in
     * activity_no_pass with a matching widget type, or binding throws.
     */
    @BindView(R.id.tv_resubmit)
    TextView tvResubmit;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.rl_audit_failure)
    RelativeLayout rlAuditFailure;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_examineing)
    TextView tvExamineing;
    @BindView(R.id.rl_examine_ing)
    RelativeLayout rlExamineIng;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_examine_failed_title)
    TextView tvExamineFailedTitle;
    @BindView(R.id.ll_examine_failed)
    LinearLayout llExamineFailed;

    /**
     * Response handler; JSON exceptions are caught and printed, so the screen keeps whatever state
     * it reached before the failure.
     */
    private BaseStringCallback auditCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            StringBuilder message = new StringBuilder();

            message.append("audit-onFailure: ").append(e);

        }

        @Override
        public void onSuccess(String response) {
            if (response != null) {
                try {
                    JSONObject audit = new JSONObject(response);
                    // Only ret 200 leads to reading data; any other code shows the server's msg as
                    // a toast. getInt throws when ret is missing, which ends in the outer catch.
                    if (audit.getInt("ret") == 200) {
                        JSONObject data = audit.getJSONObject("data");
                        // Only status 2 and status 3 change the screen; any other value leaves
                        // both panels as they were.
                        int statuss = data.getInt("status");
                        // getString throws when summary is absent, so a reply without a summary
                        // switches no panel at all.
                        String statusMessage = data.getString("summary");

                        // status 2: under review
                        if (statuss == 2) {
                            rlExamineIng.setVisibility(View.VISIBLE);
                            rlAuditFailure.setVisibility(View.GONE);
                            // A null or empty summary keeps the text already in the view.
                            if (statusMessage != null && !TextUtils.isEmpty(statusMessage)) {
                                tvExamineing.setText(statusMessage);

                            }

                        }
                        // status 3: review failed, list the reasons
                        if (statuss == 3) {
                            rlExamineIng.setVisibility(View.GONE);
                            rlAuditFailure.setVisibility(View.VISIBLE);
                            if (statusMessage != null && !TextUtils.isEmpty(statusMessage)) {
                                tvExamineFailedTitle.setText(statusMessage);
                            }
                            // getJSONArray throws when reasons is absent; by then the panels have
                            // already switched, but the list has not been cleared.
                            JSONArray failedReason = data.getJSONArray("reasons");
                            // Clearing before adding keeps a repeated reply from stacking
                            // duplicate rows.
                            llExamineFailed.removeAllViews();
                            if (failedReason != null) {
                                if (failedReason.length() > 0) {
                                    for (int i = 0; i < failedReason.length(); i++) {
                                        View inflate = View.inflate(BussinessNoPassActivity.this, R.layout.layout_examine_textview, null);
                                        TextView tvErrorReason = (TextView) inflate.findViewById(R.id.tv_error_describe);
                                        try {
                                            // Rows are numbered from 1: index 0 shows as
                                            // "1.<reason>" and index 1 as "2.<reason>". The sum i
                                            // + 1 is computed before the string join because +
                                            // evaluates left to right.
                                            tvErrorReason.setText(i + 1 + "." + failedReason.get(i).toString());
                                            llExamineFailed.addView(inflate);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                            }


                        }

                    } else {
                        String msg = audit.getString("msg");
                        if (msg != null) {
                            AppUtils2.showToast(BussinessNoPassActivity.this, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_no_pass);
        ButterKnife.bind(this);
        ApiClient.getInstance();
        // The request is sent once per creation, and its reply arrives in auditCallback.
        ApiClient.getServiceTypes(auditCallback);

    }


    @OnClick({R.id.tv_resubmit, R.id.title_left})
    public void onViewClicked(View view) {

        // Only the two ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.tv_resubmit:
                startActivity(new Intent(this, BusinessCertificationActivity.class));
                break;
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }



}
