/*
 * Drives the account ("mine") screen: it shows either a logged-out header or the user's name,
 * score, avatar and svip state, and sends each row tap to the matching page. Each time the screen
 * resumes, onResume reads the stored "userData" object. If that object holds a token, it requests
 * the user info, and userInfoCallback fills the header and sets Sentry tags; otherwise
 * resetLoginState shows the logged-out header and overwrites the stored object. Every row handler
 * except the login button repeats the same stored-token check and opens LoginActivity when it
 * fails. The VIP row is started for a result, and onActivityResult writes the returned svip value
 * back into the shared svipStatus field.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.AccountAndSecurityActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.CertificationPayActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.CertificationSuccessfulActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.NotificationCenterActivity;
import com.draratra.xiaoxiangPassenger.accountsafemodule.RealNameCertificationActivity;
import com.draratra.xiaoxiangPassenger.activitys.MineDataActivity;
import com.draratra.xiaoxiangPassenger.activitys.SecurityCenterActivity;
import com.draratra.xiaoxiangPassenger.base.activity.ActivityStack;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.RealNameBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.ordermodule.TripOrderActivity;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.respone.bean.LoginDataBean;
import com.draratra.xiaoxiangPassenger.respone.bean.UserInfoBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.setcentermodule.SetCenterActivity;
import com.draratra.xiaoxiangPassenger.supervipmodule.SuperVipActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.webmodule.WebActivity;

import io.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields below are filled by ButterKnife.bind in onCreateView and stay unusable until then,
 * so any code touching them must run after binding.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.rl_already_login)
    RelativeLayout rlAlreadyLogin;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_not_login)
    TextView tvNotLogin;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.ll_my_choose_layout)
    LinearLayout llMyChooseLayout;
    /**
     * Despite its name, this row is bound to rl_business_center, and its clicks run the real-name
     * lookup in clickListener.
     */
    @BindView(R.id.rl_business_center)
    RelativeLayout rlVehicleOwner;
    @BindView(R.id.tv_already_login)
    TextView tvAlreadyLogin;
    @BindView(R.id.tv_quality_rating)
    TextView tvQualityRating;
    @BindView(R.id.rl_trip_order)
    RelativeLayout rlTripOrder;
    /**
     * Bound to rl_account_security; the click handler opens AccountAndSecurityActivity for this
     * id.
     */
    @BindView(R.id.rl_account_security)
    RelativeLayout rlcenter;
    @BindView(R.id.rl_security_center)
    RelativeLayout rlSecurityCenter;
    @BindView(R.id.rl_set)
    RelativeLayout rlSet;
    @BindView(R.id.rl_server)
    RelativeLayout rlServer;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.iv_stroke_order)
    ImageView ivStrokeOrder;
    @BindView(R.id.iv_security_center)
    ImageView ivSecurityCenter;
    @BindView(R.id.iv_account_security)
    ImageView ivAccountSecurity;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.iv_server)
    ImageView ivServer;
    @BindView(R.id.iv_real_auth)
    ImageView ivRealAuth;
    /**
     * Holds the data part of the last successful user info response; resetLoginState sets it back
     * to null.
     */
    private UserInfoBean.DataBean userInfo;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Starts at 0 and is overwritten from the user info response and from the SuperVipActivity
     * result; its current value is sent to that page as the "svip" extra.
     */
    private int svipStatus = 0;
    /**
     * Written from the "is_realname" key of the service types response in auditCallback.
     */
    private int realNameFlag = 0;
    /**
     * Written from the "summary" key of the service types response.
     */
    private String auditSummary;

    /**
     * Attaches an empty Bundle, so getArguments() on the new fragment returns a non-null, empty
     * bundle.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before the listener calls below, since every bound field is null until
        // it runs.
        unbinder = ButterKnife.bind(this, view);
        // All clickable views share one listener, which dispatches on the view id.
        rlVip.setOnClickListener(clickListener);
        tvLogin.setOnClickListener(clickListener);
        rlTripOrder.setOnClickListener(clickListener);
        ivHead.setOnClickListener(clickListener);
        rlcenter.setOnClickListener(clickListener);
        rlVehicleOwner.setOnClickListener(clickListener);
        rlSecurityCenter.setOnClickListener(clickListener);
        rlSet.setOnClickListener(clickListener);
        rlAlreadyLogin.setOnClickListener(clickListener);
        titleRight.setOnClickListener(clickListener);
        rlServer.setOnClickListener(clickListener);

        // Each row icon goes through IconCache with a group name, a key, and the same bundled
        // mipmap passed as both resource arguments.
        IconCache.getInstance().loadViewIcon(ivStrokeOrder, "user", "user_list_xcdd", R.mipmap.icon_trip_order, R.mipmap.icon_trip_order);
        IconCache.getInstance().loadViewIcon(ivSecurityCenter, "user", "user_aqzx", R.mipmap.icon_aqzx, R.mipmap.icon_aqzx);
        IconCache.getInstance().loadViewIcon(ivSet, "user", "user_szzx", R.mipmap.icon_szzx, R.mipmap.icon_szzx);
        IconCache.getInstance().loadViewIcon(ivServer, "user", "user_kffw", R.mipmap.icon_kffw, R.mipmap.icon_kffw);

        return view;
    }

    /**
     * Most cases repeat one gate: read "userData", and if it is null or its data or token is null,
     * open LoginActivity and return instead of the requested page.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The login button opens LoginActivity directly, with no stored-data check.
                case R.id.tv_login:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                // The avatar and the whole logged-in header share one handler, so tapping either
                // opens MineDataActivity.
                case R.id.iv_head:
                case R.id.rl_already_login:
                    //个人资料
                    Object userData = FileStorage.readFromFile("userData");
                    if (userData == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    // The cast assumes that whatever FileStorage saved under "userData" is a
                    // LoginDataBean; resetLoginState also writes that type.
                    LoginDataBean loginDataBean = (LoginDataBean) userData;
                    if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(getActivity(), MineDataActivity.class));
                    break;
                case R.id.rl_business_center:
                    //认证
                    Object userData1 = FileStorage.readFromFile("userData");
                    if (userData1 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean1 = (LoginDataBean) userData1;
                    if (loginDataBean1.getData() == null || loginDataBean1.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        // The progress dialog stays open until the request reports back through
                        // onException or onSuccess, and each of those dismisses it.
                        AppUtils2.showProgress(getActivity());
                        ApiClient.getInstance().getAllPayTypes(new BaseStringCallback() {
                            @Override
                            public void onException(Exception e) {
                                // Dismissing here keeps a failed request from leaving the spinner
                                // on screen; no message is shown.
                                AppUtils2.dismissProgress();
                            }

                            @Override
                            public void onSuccess(String content) {
                                // Dismissed before any of the early returns below, so every
                                // success path closes the dialog.
                                AppUtils2.dismissProgress();
                                if (content == null) {
                                    return;
                                }
                                // A response that is not marked successful is dropped without
                                // telling the user.
                                if (!ResponseHelper.getInstance().isSuccess(content)) {
                                    return;
                                }
                                Gson gson = new Gson();
                                // The whole response body is parsed as RealNameBean, and its data
                                // part drives the page choice below.
                                RealNameBean realNameBean = gson.fromJson(content, new TypeToken<RealNameBean>() {
                                }.getType());
                                if (realNameBean == null) {
                                    return;
                                }
                                RealNameBean.DataBean realNameData = realNameBean.getData();
                                if (realNameData == null) {
                                    return;
                                }
                                int isRealName = realNameData.getIsRealName();//1已认证2未认证3认证无效4待缴费
                                Intent intent = null;
                                // getActivity() returns null once the fragment is detached while
                                // the request is in flight, and an Intent cannot be built without
                                // it.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Status 1 opens the success page, 2 opens the certification form
                                // with no extra, 3 opens the same form with the data attached, and
                                // 4 opens the payment page. Any other value leaves intent null, so
                                // nothing opens.
                                switch (isRealName) {
                                    case 1:
                                        intent = new Intent(getActivity(), CertificationSuccessfulActivity.class);
                                        intent.putExtra("realNameData", realNameData);
                                        break;
                                    case 2:
                                        intent = new Intent(getActivity(), RealNameCertificationActivity.class);
                                        break;
                                    case 3:
                                        intent = new Intent(getActivity(), RealNameCertificationActivity.class);
                                        intent.putExtra("realNameData", realNameData);
                                        break;
                                    case 4:
                                        intent = new Intent(getActivity(), CertificationPayActivity.class);
                                        intent.putExtra("realNameData", realNameData);
                                        break;
                                }
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    break;
                case R.id.rl_trip_order:
                    //行程订单
                    Object userData2 = FileStorage.readFromFile("userData");
                    if (userData2 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean2 = (LoginDataBean) userData2;
                    if (loginDataBean2.getData() == null || loginDataBean2.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        startActivity(new Intent(getActivity(), TripOrderActivity.class));
                    }
                    break;
                case R.id.rl_account_security:
                    //账户与安全
                    Object userData3 = FileStorage.readFromFile("userData");
                    if (userData3 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean3 = (LoginDataBean) userData3;
                    if (loginDataBean3.getData() == null || loginDataBean3.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        startActivity(new Intent(getActivity(), AccountAndSecurityActivity.class));
                    }
                    break;
                case R.id.rl_security_center:
                    //安全中心
                    Object userData4 = FileStorage.readFromFile("userData");
                    if (userData4 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean4 = (LoginDataBean) userData4;
                    if (loginDataBean4.getData() == null || loginDataBean4.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        startActivity(new Intent(getActivity(), SecurityCenterActivity.class));
                    }
                    break;
                case R.id.rl_set:
                    //设置中心
                    Object userData5 = FileStorage.readFromFile("userData");
                    if (userData5 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean5 = (LoginDataBean) userData5;
                    if (loginDataBean5.getData() == null || loginDataBean5.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        startActivity(new Intent(getActivity(), SetCenterActivity.class));
                    }
                    break;
                // The title bar's right icon opens the notification center behind the same login
                // gate.
                case R.id.title_right:
                    Object userData6 = FileStorage.readFromFile("userData");
                    if (userData6 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean6 = (LoginDataBean) userData6;
                    if (loginDataBean6.getData() == null || loginDataBean6.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), NotificationCenterActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_server:
                    //客服中心
                    Object userData7 = FileStorage.readFromFile("userData");
                    if (userData7 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean7 = (LoginDataBean) userData7;
                    if (loginDataBean7.getData() == null || loginDataBean7.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        UrlConfigManager.getInstance();
                        HttpUrlBean.StaticBean urlStatcBean = UrlConfigManager.loadStaticBean();
                        // A missing static URL config and an empty customer center URL both end in
                        // the same toast, and no page opens.
                        if (urlStatcBean == null) {
                            AppUtils2.showToast(getActivity(), "信息异常,请稍后再试");
                            return;
                        } else {
                            String customerCenterUrl = urlStatcBean.getCustomer_center();
                            // TextUtils.isEmpty already returns true for null, so this one call
                            // covers both checks.
                            if (customerCenterUrl == null || TextUtils.isEmpty(customerCenterUrl)) {
                                AppUtils2.showToast(getActivity(), "信息异常,请稍后再试");
                                return;
                            }
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            // WebActivity receives the address under the "urlPara" key.
                            intent.putExtra("urlPara", customerCenterUrl);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.rl_vip:
                    //vip
                    Object userData8 = FileStorage.readFromFile("userData");
                    if (userData8 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean8 = (LoginDataBean) userData8;
                    if (loginDataBean8.getData() == null || loginDataBean8.getData().getToken() == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    } else {
                        Intent intent = new Intent(getActivity(), SuperVipActivity.class);
                        // The current svipStatus is passed along, and request code 1234 ties the
                        // returned result to onActivityResult.
                        intent.putExtra("svip", svipStatus);
                        // Started for a result so that a change of svip state can be shown without
                        // waiting for the next user info request.
                        startActivityForResult(intent, 1234);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1234 is handled, and resultCode is not checked, so any returned Intent
        // is read.
        if (requestCode == 1234) {
            //svip
            if (data != null) {
                // If the "svip" extra is missing, svipStatus becomes 0 but the views stay as they
                // were, because only the value 1 changes them here.
                svipStatus = data.getIntExtra("svip", 0);
                if (svipStatus == 1) {
                    tvOpenVip.setVisibility(View.GONE);
                    ivVip.setVisibility(View.VISIBLE);
                }
            }
        }
        // The base class is called for every request code after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound views; callbacks that arrive after this must not touch
        // them, which is why userInfoCallback checks tvOpenVip first.
        unbinder.unbind();
    }

    /**
     * One callback instance is kept as a field and reused for the user info request made on every
     * onResume.
     */
    BaseStringCallback userInfoCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            new StringBuilder("onFailure: ").append(e.getMessage());
        }

        @Override
        public void onSuccess(String content) {
            // An empty or null body leaves the screen unchanged.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (ResponseHelper.getInstance().isSuccess(content)) {
                Gson gson = new Gson();
                UserInfoBean userInfoBean = gson.fromJson(content, new TypeToken<UserInfoBean>() {
                }.getType());
                // The parsed bean is stored in ActivityStack before the view check, so it is
                // shared even when this screen's views are already gone.
                ActivityStack.getInstance().userInfo = userInfoBean;
                // The views are unbound once the screen is gone.
                if (tvOpenVip == null) {
                    return;
                }
                if (userInfoBean == null) {
                    AppUtils2.showToast(getActivity(), getString(R.string.abnormal_data_error));
                    return;
                }

                userInfo = userInfoBean.getData();
                // With svip 0, the label reads "开通" and the icon is hidden but still takes up
                // space; with 1, the label is removed and the icon is shown. Any other value
                // leaves both views as they were.
                svipStatus = userInfo.getInfo().getSvip();
                if (svipStatus == 0) {
                    tvOpenVip.setText("开通");
                    ivVip.setVisibility(View.INVISIBLE);
                } else if (svipStatus == 1) {
                    tvOpenVip.setVisibility(View.GONE);
                    ivVip.setVisibility(View.VISIBLE);
                }
                String response;
                int id = userInfo.getInfo().getId();
                String nickname = userInfo.getInfo().getNickname();
                String scoreStr = userInfo.getInfo().getScore_str();
                String phone = userInfo.getInfo().getPhone();
                //昵称为空显示手机号码
                if (TextUtils.isEmpty(nickname)) {
                    nickname = phone;
                }
                // A null score becomes an empty string, so the rating view shows blank text
                // instead of receiving null.
                if (scoreStr == null) {
                    scoreStr = "";
                }
                tvQualityRating.setText(scoreStr);
                // Only an 11-character name is masked. For example, "12345678901" keeps characters
                // 0–2 and 7–10 and becomes "123****8901"; names of any other length are shown
                // unchanged.
                if (!TextUtils.isEmpty(nickname) && nickname.length() == 11) {
                    response = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
                } else {
                    response = nickname;
                }
                // Fake bold thickens the drawn glyphs through the Paint without needing a bold
                // typeface.
                tvAlreadyLogin.getPaint().setFakeBoldText(true);
                tvAlreadyLogin.setText(response);
                String headImgUrl = userInfo.getInfo().getHead_img();
                new StringBuilder("onResponse: nickName:").append(response).append("headImg:").append(headImgUrl);
                // The avatar loads only when a URL is given; it is circle-cropped, and the default
                // head image serves as both placeholder and error image. With no URL, ivHead keeps
                // whatever image it already had.
                if (!TextUtils.isEmpty(headImgUrl)) {
                    Glide.with(getActivity()).load(headImgUrl)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_defualt_head).placeholder(R.mipmap.icon_defualt_head))
                            .into(ivHead);
                }
                // Hides the logged-out block and shows the logged-in header and rating, reversing
                // what resetLoginState does.
                llNoLogin.setVisibility(View.GONE);
                rlAlreadyLogin.setVisibility(View.VISIBLE);
                tvQualityRating.setVisibility(View.VISIBLE);
                // Sentry tags record the app name, the masked display name, the phone number and
                // the uid. Any exception while setting them is caught and ignored, so tagging
                // cannot interrupt the screen update.
                try {
                    HashMap tags = new HashMap();
                    tags.put("appName", getString(R.string.app_name));
                    tags.put("userName", String.valueOf(response));
                    tags.put("phone", phone);
                    tags.put("uid", String.valueOf(id));
                    Sentry.getStoredClient().setTags(tags);
                } catch (Exception e) {
                }

            } else {
                // An unauthorized response also clears the local login state; in every failure
                // case the server message is shown.
                if (ResponseHelper.getInstance().isUnauthorized(content)) {
                    resetLoginState();
                }
                ResponseHelper.getInstance().showMessage(getActivity(), content);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login, profile or VIP pages refreshes the header
        // with a new request.
        Object userData = FileStorage.readFromFile("userData");
        if (userData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) userData;
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                loginDataBean.getData().getUid();
                String token = loginDataBean.getData().getToken();
                // The stored token is the only credential passed; the response is handled
                // asynchronously by userInfoCallback.
                ApiClient.getInstance().getWithToken(token, userInfoCallback);
            } else {
                resetLoginState();
            }
        } else {
            resetLoginState();
        }
        // The service types request is sent on every resume, whether or not a user is logged in.
        ApiClient.getInstance().getServiceTypes(auditCallback);
    }

    /**
     * Puts the header into the logged-out layout, clears userInfo, replaces the stored login
     * object and removes the Sentry tags.
     */
    private void resetLoginState() {
        userInfo = null;
        tvAlreadyLogin.setText("你还没有登录哦!");
        ivVip.setVisibility(View.INVISIBLE);
        llNoLogin.setVisibility(View.VISIBLE);
        rlAlreadyLogin.setVisibility(View.GONE);
        ivHead.setImageResource(R.mipmap.icon_defualt_head);
        tvQualityRating.setVisibility(View.GONE);
        // Writing a new empty LoginDataBean, instead of leaving the old one, means the next token
        // check no longer finds the previous session's token.
        FileStorage.writeToFile("userData", new LoginDataBean());
        try {
            // Passing a null map clears the tags set after a successful user info load; any
            // exception here is ignored.
            Sentry.getStoredClient().setTags((Map) null);
        } catch (Exception ex) {
        }
    }

    /**
     * Stays -1 until a successful service types response supplies "status".
     */
    private int auditStatus = -1;
    /**
     * Written from the "realname_state" key of the service types response.
     */
    private int realNameState;

    //认证状态
    private BaseStringCallback auditCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception e) {
            new StringBuilder("audit-onFailure: ").append(e);
        }


        @Override
        public void onSuccess(String responseInfo) {
            // Stays false when responseInfo is null, and in that case nothing else happens.
            boolean success = false;
            String msg;
            if (responseInfo != null) {
                success = ResponseHelper.getInstance().isSuccess(responseInfo);
                msg = ResponseHelper.getInstance().getMsg(responseInfo);
                if (success) {
                    try {
                        // Only the data part of the response is parsed as a JSON object. The four
                        // keys are read in order, and getInt or getString throws JSONException on
                        // a missing key. Fields read before that key keep their new values, while
                        // the rest keep their old ones.
                        String response = ResponseHelper.getInstance().getData(responseInfo);
                        JSONObject jsonObjectNew = new JSONObject(response);
                        auditStatus = jsonObjectNew.getInt("status");
                        auditSummary = jsonObjectNew.getString("summary");
                        realNameFlag = jsonObjectNew.getInt("is_realname");
                        realNameState = jsonObjectNew.getInt("realname_state");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-success response shows its message as a toast, using getContext()
                    // rather than getActivity().
                    AppUtils2.showToast(getContext(), msg);

                }
            }
        }
    };

}
