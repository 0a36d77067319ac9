/*
 * Shows the passenger's safety settings screen, with an emergency-contact status, a real-name
 * certification status, and rows that open the contacts list and two privacy pages. onCreate binds
 * the views, attaches one shared click listener, and sets both status labels from the cached user
 * info in ActivityStack, storing the contact flag in this activity's preferences. onResume asks
 * the server for the certification state through loadRealNameStatus(true) to refresh the label.
 * Tapping the real-name row calls the same method with false, which instead opens the screen that
 * matches the state. Returning from the contacts list with request code 1012 updates the contact
 * label and the stored flag.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.CertificationPayActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.CertificationSuccessfulActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.PrivacySafeActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.RealNameCertificationActivity;
import com.draratra.xiaoxiangPassenger.base.activity.ActivityStack;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

/**
 * @description: 安全中心
 */
public class SecurityCenterActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_contacts)
    TextView tvContacts;
    @BindView(R.id.rl_contacts)
    RelativeLayout rlContacts;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.tv_Privacy_title)
    TextView tvPrivacyTitle;
    @BindView(R.id.rl_location_safe)
    RelativeLayout rlLocationSafe;
    @BindView(R.id.rl_privacy_title)
    RelativeLayout rlPrivacyTitle;//隐私信息
    @BindView(R.id.tv_set_contact)
    TextView tvSetContact;//设置状态
    @BindView(R.id.tv_certification)
    TextView tvCertification;//实名认证状态

    /**
     * Contact flag from the cached user info: 1 is shown as set and any other value as not set. It
     * stays 0 if onCreate returns early.
     */
    private int guardState;
    /**
     * Used only for the first label; later label updates come from the server response, not this
     * field.
     */
    private int realNameState;

    /**
     * One listener serves all five clickable views and dispatches on the view id. Ids not listed
     * fall through and do nothing.
     */
    private View.OnClickListener clickListener = v -> {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.rl_contacts:
                intent = new Intent(this, ContactsListActivity.class);
                // Request code 1012 must match the check in onActivityResult, which reads the
                // "isSet" result.
                startActivityForResult(intent, 1012);
                break;
            case R.id.rl_real_name:
                // Passing false shows a progress dialog and then opens a screen chosen by the
                // returned status, instead of only relabeling.
                loadRealNameStatus(false);
                break;
            case R.id.rl_location_safe:
                intent = new Intent(this, PrivacySafeActivity.class);
                // Both privacy rows open the same activity and differ only in which extra key is
                // set: "location" here, "phone" below.
                intent.putExtra("location", "location");
                startActivity(intent);
                break;
            case R.id.rl_privacy_title:
                intent = new Intent(this, PrivacySafeActivity.class);
                intent.putExtra("phone", "phone");
                startActivity(intent);
                break;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_security_center);
        ButterKnife.bind(this);

        // getInstance is called before each static setBoldFont call, and its return value is
        // unused.
        FontManager.getInstance();
        FontManager.setBoldFont(tvContacts);
        FontManager.getInstance();
        FontManager.setBoldFont(tvRealName);
        FontManager.getInstance();
        FontManager.setBoldFont(tvLocationTitle);
        FontManager.getInstance();
        FontManager.setBoldFont(tvPrivacyTitle);

        titleLeft.setOnClickListener(clickListener);
        rlContacts.setOnClickListener(clickListener);
        rlRealName.setOnClickListener(clickListener);
        rlLocationSafe.setOnClickListener(clickListener);
        rlPrivacyTitle.setOnClickListener(clickListener);

        // Without cached user info and its address section, both labels keep their layout text and
        // nothing is saved. onResume's fetch can still refresh the certification label.
        if (ActivityStack.getInstance() == null || ActivityStack.getInstance().userInfo == null
                || ActivityStack.getInstance().userInfo.getData().getIs_addr() == null) {
            return;
        }
        guardState = ActivityStack.getInstance().userInfo.getData().getIs_addr().getIs_guard();
        realNameState = ActivityStack.getInstance().userInfo.getData().getInfo().getIs_real_name();
        // This stores "isSet" the same way onActivityResult does, so the saved value follows the
        // latest known contact state.
        saveGuardSetting(guardState);
        if (guardState == 1) {
            tvSetContact.setText("已设置");
            tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
        } else {
            tvSetContact.setText("未设置");
            tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
        }
        if (realNameState == 1) {
            tvCertification.setText(getString(R.string.real_name_certified));
            tvCertification.setTextColor(getResources().getColor(R.color.secondary_color));
        } else {
            tvCertification.setText(getString(R.string.real_name_unauthorized));
            tvCertification.setTextColor(getResources().getColor(R.color.aide_color));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to this screen. For example, after
        // certifying in a screen opened from here, the label shows the server's new state.
        loadRealNameStatus(true);
    }

    private void saveGuardSetting(int guardState) {
        // Activity.getPreferences opens a preferences file tied to this activity class, and commit
        // writes synchronously.
        SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("isSet", guardState);
        edit.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1012 && data != null) {
            // A missing extra yields -1, which is displayed as not set and is still saved,
            // overwriting the earlier value.
            int isSet = data.getIntExtra("isSet", -1);
            saveGuardSetting(isSet);
            if (isSet == 1) {
                tvSetContact.setText("已设置");
                tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
            } else {
                tvSetContact.setText("未设置");
                tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
            }
        }
    }

    private void loadRealNameStatus(final boolean justUpdate) {

        // The dialog is shown only when navigating, but dismissProgress is still called on every
        // response path.
        if (!justUpdate)
            AppUtils2.showProgress(SecurityCenterActivity.this);
        ApiClient.getInstance();
        // The response is parsed as a RealNameBean, and only its data's isRealName value drives
        // what follows.
        ApiClient.getAllPayTypes(new BaseStringCallback() {

            @Override
            public void onException(Exception e) {
                AppUtils2.dismissProgress();
            }

            @Override
            public void onSuccess(String responseData) {
                AppUtils2.dismissProgress();
                // Each failed check returns after the dialog is dismissed. A null body, an
                // unsuccessful response, a null bean or missing data leave the label and screen
                // unchanged.
                if (responseData == null) {
                    return;
                }

                ResponseHelper.getInstance();
                if (!ResponseHelper.isSuccess(responseData))
                    return;

                RealNameBean realNameBean = new Gson().fromJson(responseData, new TypeToken<RealNameBean>() {
                }.getType());
                if (realNameBean == null)
                    return;

                RealNameBean.DataBean data = realNameBean.getData();
                if (data == null)
                    return;

                int isRealName = data.getIsRealName();
                // In refresh mode only the label changes: 1 shows certified, and any other value,
                // including 2 to 4, shows uncertified.
                if (justUpdate) {
                    if (isRealName == 1) {
                        tvCertification.setText(getString(R.string.real_name_certified));
                        tvCertification.setTextColor(getResources().getColor(R.color.secondary_color));
                    } else {
                        tvCertification.setText(getString(R.string.real_name_unauthorized));
                        tvCertification.setTextColor(getResources().getColor(R.color.aide_color));
                    }
                    return;
                }
                Intent intent = null;
                // For example, 3 opens RealNameCertificationActivity with the current data, while
                // 2 opens it without the extra. Values outside 1 to 4 leave intent null, so
                // nothing opens.
                switch (isRealName) {
                    case 1://已认证
                        intent = new Intent(SecurityCenterActivity.this, CertificationSuccessfulActivity.class);
                        // The data goes through Intent.putExtra, so DataBean must be a type
                        // putExtra accepts, such as Serializable or Parcelable.
                        intent.putExtra("realNameData", data);
                        break;
                    case 2://未认证
                        intent = new Intent(SecurityCenterActivity.this, RealNameCertificationActivity.class);
                        break;
                    case 3://认证中
                        intent = new Intent(SecurityCenterActivity.this, RealNameCertificationActivity.class);
                        intent.putExtra("realNameData", data);
                        break;
                    case 4://缴费中
                        intent = new Intent(SecurityCenterActivity.this, CertificationPayActivity.class);
                        intent.putExtra("realNameData", data);
                        break;
                }
                if (intent != null)
                    startActivity(intent);
            }
        });
    }

}
