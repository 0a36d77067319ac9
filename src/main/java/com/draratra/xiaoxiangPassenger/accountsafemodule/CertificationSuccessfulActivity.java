/*
 * Shows the result of real-name verification from the "realNameData" extra: the holder's name, a
 * masked ID number and the document's end date, rewritten from eight digits into year-month-day
 * form. The back button removes the page through the application object. Nothing is loaded here;
 * the page depends only on the data passed in by the caller.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.io.Serializable;

/**
 * 实名认证成功界面
 */
public class CertificationSuccessfulActivity extends BaseActivity {
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private RealNameBean.DataBean realNameData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_real_name_successful);
        setupWindow(false);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Serializable realName = intent.getSerializableExtra("realNameData");
        // With a missing extra, all three fields keep their layout text.
        if (realName instanceof RealNameBean.DataBean) {
            realNameData = (RealNameBean.DataBean) realName;
            String idName = realNameData.getId_name();
            String idNumber = realNameData.getId_number();
            String validTime = realNameData.getId_census_end();
            // The masking needs at least five characters; shorter values make substring throw. The
            // name is shown only when such a number is present.
            if (idNumber != null && idNumber.length() >= 5) {
                // only the first three and the last two characters of the ID number stay visible
                idNumber = idNumber.substring(0, 3) + " *** **** **** **" + idNumber.substring(idNumber.length() - 2);
                // For an ID of ABCDEFGHIJ, the account field reads ABC *** **** **** **IJ, since
                // the mask in the middle has a fixed length whatever the ID's length.
                tvName.setText(idName);
                tvAccountId.setText(idNumber);

            }
            // A null or empty date clears the field. Any length other than 8 leaves the layout
            // text as it is. The digits themselves are not checked.
            if (TextUtils.isEmpty(validTime)) {
                tvTime.setText("");
            } else if (validTime.length() == 8) {
                String year = validTime.substring(0, 4);
                String month = validTime.substring(4, 6);
                String day = validTime.substring(6);
                // For example, 20301231 becomes the effective-date label followed by 2030-12-31.
                validTime = getString(R.string.real_name_effective_date) + year + "-" + month + "-" + day;
                tvTime.setText(validTime);
            }
        }

    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        // This is the page's only way out that the code handles directly.
        MyApplication.getApp().removeActivity(CertificationSuccessfulActivity.this);
    }
}
