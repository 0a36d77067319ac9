/*
 * Shows the account and security screen: it masks the cached phone number, shows the real-name
 * status and opens sub-screens for phone change, password, account binding and real-name
 * certification. onCreate fills the views from locally stored login data and from the cached user
 * info held by ActivityStack. onResume then asks the server for the current real-name status and
 * overwrites that label. Logging out and cancelling the account both end by unsubscribing from
 * MQTT, replacing the stored login data and calling MyApplication.finishActivitiesExceptMain.
 * Cancellation does this only after the server reports success.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.base.activity.ActivityStack;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.MqttServiceManager;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

public class AccountAndSecurityActivity extends BaseActivity {

    @BindView(R.id.bind_account)
    RelativeLayout bindAccount;
    @BindView(R.id.change_phone_number)
    RelativeLayout changePhoneNumber;
    @BindView(R.id.permanent_cancellation_account)
    RelativeLayout permanentCancellationAccount;
    @BindView(R.id.real_name_authentication)
    RelativeLayout realNameAuthentication;
    @BindView(R.id.set_login_password)
    RelativeLayout setLoginPassword;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_exit_app)
    TextView tvExitApp;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * Cached phone number from ActivityStack user info; it is shown only in masked form.
     */
    private String phoneNumber;
    /**
     * Cached real-name flag from user info: 1 shows the certified label, and any other value shows
     * the unauthorized one.
     */
    private int realNameStatus;

    /**
     * Handles the account cancellation request sent by deleteAccount. Local session state is
     * cleared only when ResponseHelper reports success, in the same order as logout. Otherwise the
     * server's message is shown as a toast and the user stays signed in.
     */
    private BaseStringCallback logoutCallback = new BaseStringCallback() {
        @Override
        public final void onException(Exception e) {
            "onFailure: ".concat(String.valueOf(e));
        }

        @Override
        public final void onSuccess(String response) {
            boolean success = ResponseHelper.getInstance().isSuccess(response);
            String msg = ResponseHelper.getInstance().getMsg(response);
            if (success) {
                MqttServiceManager.getInstance().unsubscribeUser(AccountAndSecurityActivity.this);
                // Overwrites "userData" with an empty LoginDataBean instead of deleting it, so
                // later reads of that key still return a bean.
                FileStorage.writeToFile("userData", new LoginDataBean());
                MyApplication.getApp().finishActivitiesExceptMain();
            } else {
                AppUtils2.showToast(AccountAndSecurityActivity.this, msg);
            }
        }
    };


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        // The exit button is shown only when stored login data exists, has a data part and that
        // part carries a non-null token. A missing file or a null at either level hides it.
        Object userData = FileStorage.readFromFile("userData");
        if (userData != null) {
            // The cast requires that whatever FileStorage stored under "userData" is a
            // LoginDataBean; any other type throws ClassCastException here.
            LoginDataBean bean = (LoginDataBean) userData;
            if (bean.getData() != null) {
                if (bean.getData().getToken() != null) {
                    tvExitApp.setVisibility(View.VISIBLE);
                } else {
                    tvExitApp.setVisibility(View.GONE);
                }
            } else {
                tvExitApp.setVisibility(View.GONE);
            }
        } else {
            tvExitApp.setVisibility(View.GONE);
        }

        if (ActivityStack.getInstance() != null) {
            if (ActivityStack.getInstance().userInfo != null) {
                if (ActivityStack.getInstance().userInfo.getData().getInfo() != null) {
                    realNameStatus = ActivityStack.getInstance().userInfo.getData().getInfo().getIs_real_name();
                    //phone
                    phoneNumber = ActivityStack.getInstance().userInfo.getData().getInfo().getPhone();
                    if (phoneNumber != null) {
                        if (!phoneNumber.equals("")) {
                            // Masking needs at least 11 characters. It keeps the first three
                            // characters and characters 8 to 10, with five asterisks in between,
                            // so "13812345678" becomes "138*****678", and anything after the
                            // eleventh character is dropped. For shorter numbers neither label is
                            // set here, and onResume later sets the real-name label from the
                            // server.
                            if (phoneNumber.length() >= 11) {
                                String startPhone = phoneNumber.substring(0, 3);
                                String endPhone = phoneNumber.substring(8, 11);
                                tvUserPhone.setText(startPhone + "*****" + endPhone);
                                if (realNameStatus == 1) {
                                    tvIdNumber.setText(getString(R.string.real_name_certified));
                                    tvIdNumber.setTextColor(getResources().getColor(R.color.secondary_color));
                                } else {
                                    tvIdNumber.setText(getString(R.string.real_name_unauthorized));
                                    tvIdNumber.setTextColor(getResources().getColor(R.color.aide_color));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, so the label reflects the server
        // state after a certification sub-screen closes. Passing true only refreshes the label,
        // with no progress dialog and no navigation.
        loadRealNameStatus(true);
    }

    /**
     * Action of the exit dialog's cancel button; it only closes the dialog.
     */
    private static void cancelDialog(final QMUIDialog dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * Confirm action of the cancellation dialog: it closes the dialog and sends a GET with
     * ApiClient.getToken2() in a User-Token header. Local cleanup waits for logoutCallback.
     */
    private void deleteAccount(final QMUIDialog dialog, final int which) {
        dialog.dismiss();
        OkHttpUtils.get().addHeader("User-Token", ApiClient.getInstance().getToken2()).url(ApiClient.urlFor(561)).build().execute(logoutCallback);
    }

    /**
     * Confirm action of the exit dialog: it signs out locally without any server call. MQTT is
     * unsubscribed before the stored login data is replaced, and the other activities are finished
     * last.
     */
    private void logout(final QMUIDialog dialog, final int which) {
        dialog.dismiss();
        MqttServiceManager.getInstance().unsubscribeUser(this);
        FileStorage.writeToFile("userData", new LoginDataBean());
        MyApplication.getApp().finishActivitiesExceptMain();
    }

    /**
     * Action of the cancellation dialog's cancel button; it only closes the dialog.
     */
    private static void dismissDialog(final QMUIDialog dialog, final int which) {
        dialog.dismiss();
    }

    /**
     * Single handler for all seven clickable views, dispatched on view id; the binding class
     * routes each debounced click here.
     */
    @OnClick({R.id.tv_exit_app, R.id.change_phone_number, R.id.set_login_password, R.id.bind_account, R.id.permanent_cancellation_account, R.id.real_name_authentication, R.id.title_left})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_left:
                //关闭当前界面
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.change_phone_number:
                intent = new Intent(this,ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.set_login_password:
                intent = new Intent(this,SetLoginPassword.class);
                startActivity(intent);
                break;
            case R.id.bind_account:
                intent = new Intent(this,BindTheThereActivity.class);
                startActivity(intent);
                break;
            case R.id.permanent_cancellation_account:
                // Permanent cancellation asks for confirmation first, and only the second action
                // runs deleteAccount.
                new MessageDialogBuilder(this)
                        .setMessage("是否永久注销当前账号?")
                        .addAction("取消", (dialog, which) -> dismissDialog(dialog, which))
                        .addAction(0, "确定", 2, (dialog, which) -> deleteAccount(dialog, which))
                        .show();
                break;
            case R.id.real_name_authentication:
                // Passing false shows a progress dialog and, once the status arrives, opens the
                // screen for that status instead of only updating the label.
                loadRealNameStatus(false);
                break;
            case R.id.tv_exit_app:
                new MessageDialogBuilder(this)
                        .setMessage("退出登录")
                        .addAction("取消", (dialog, which) -> cancelDialog(dialog, which))
                        .addAction(0, "确定", 2, (dialog, which) -> logout(dialog, which))
                        .show();
        }
    }

    /**
     * 检查实名认证状态
     */
    private void loadRealNameStatus(final boolean isOnlyGet) {
        if (!isOnlyGet) {
            AppUtils2.showProgress(this);
        }
        // The real-name status comes from the getAllPayTypes request. Its body is parsed as a
        // RealNameBean and the status is read from getData().getIsRealName().
        ApiClient.getInstance().getAllPayTypes(new BaseStringCallback() {
            @Override
            public void onException(final Exception e) {
                // The progress dialog is dismissed on every outcome, including the isOnlyGet case
                // where it was never shown.
                AppUtils2.dismissProgress();
            }

            @Override
            public void onSuccess(final String response) {
                AppUtils2.dismissProgress();
                // A null body, an unsuccessful result, or a missing bean or data part ends the
                // callback silently, leaving the label and the screen unchanged.
                if (response == null) {
                    return;
                }
                boolean isSuccess = ResponseHelper.getInstance().isSuccess(response);
                if (!isSuccess) {//api返回失败
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<RealNameBean>() {
                }.getType();
                RealNameBean realNameBean = gson.fromJson(response, type);
                if (realNameBean == null) {
                    return;
                }
                RealNameBean.DataBean dataBean = realNameBean.getData();
                if (dataBean == null) {
                    return;
                }
                int isRealName = dataBean.getIsRealName();
                if (isOnlyGet) {
                    if (isRealName == 1) {
                        tvIdNumber.setText(getString(R.string.real_name_certified));
                        tvIdNumber.setTextColor(getResources().getColor(R.color.secondary_color));
                    } else {
                        tvIdNumber.setText(getString(R.string.real_name_unauthorized));
                        tvIdNumber.setTextColor(getResources().getColor(R.color.aide_color));
                    }
                    return;
                }
                Intent intent = null;
                // Status 1 opens the success screen and 4 opens the payment screen, each receiving
                // the parsed data as the "realNameData" extra. Statuses 2 and 3 open the
                // certification form with no extra. Any other value leaves intent null, so nothing
                // opens.
                switch (isRealName) {
                    case 1:
                        //跳实名认证成功页
                        intent = new Intent(AccountAndSecurityActivity.this, CertificationSuccessfulActivity.class);
                        intent.putExtra("realNameData", dataBean);
                        break;
                    case 4:
                        //跳实名支付页
                        intent = new Intent(AccountAndSecurityActivity.this, CertificationPayActivity.class);
                        intent.putExtra("realNameData", dataBean);
                        break;
                    case 2:
                    case 3:
                        //跳实名操作吧
                        intent = new Intent(AccountAndSecurityActivity.this, RealNameCertificationActivity.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

}
