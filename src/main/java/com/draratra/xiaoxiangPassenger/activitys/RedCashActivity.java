/*
 * Shows the red-packet balance, lets the user pick a withdrawal amount and a WeChat or Alipay
 * payout, and submits the withdrawal. Each onResume fetches the info through infoCallback. That
 * callback refills amountList for the grid adapter and sets the balance, the payout account line,
 * the notice text and the submit button background. The chosen payout method lives only in the
 * view tags of rlCashWx and rlCashZfb, where 1 means chosen; infoCallback and submitWithdrawal
 * both read it back. The chosen amount lives in the is_default flags of amountList, and
 * withdrawCallback shows the server message and requests the info again.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.accountsafemodule.BindTheThereActivity;
import com.draratra.xiaoxiangPassenger.adapters.WithdrawalRedCashAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.WithdrawRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.WalkingRechargeResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.WithdrawalCashResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包提现
 */
public class RedCashActivity extends BaseActivity {
    /**
     * Data block from the last successful info response; it stays null until then, and
     * updateCashAccount treats null as no bound account.
     */
    private WalkingRechargeResponseBean.DataBean redPackData;
    @BindView(R.id.iv_wx_cash)
    ImageView ivWxCash;
    @BindView(R.id.rl_cash_wx)
    RelativeLayout rlCashWx;
    @BindView(R.id.iv_zfb_cash)
    ImageView ivZfbCash;
    @BindView(R.id.rl_cash_zfb)
    RelativeLayout rlCashZfb;
    @BindView(R.id.tv_cash_rule_title)
    public TextView tvCashRuleTitle;
    @BindView(R.id.tv_cash_rule_selected_content)
    public TextView tvCashRuleSelectedContent;
    @BindView(R.id.rl_cash_hint)
    public RelativeLayout rlCashHint;
    @BindView(R.id.tv_matters_attention)
    TextView tvMattersAttention;
    @BindView(R.id.tv_cash_rule)
    TextView tvCashRule;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_title)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.tv_cash_account)
    TextView tvCashAccount;
    @BindView(R.id.tv_switch_account)
    TextView tvSwitchAccount;
    @BindView(R.id.rv_red_amount)
    RecyclerView rvRedAmount;
    @BindView(R.id.tv_submit_withdrawal)
    TextView tvSubmitWithdrawal;
    /**
     * Backing list shared with amountAdapter; infoCallback clears and refills it in place so the
     * adapter keeps the same reference. The entry with is_default 1 is the selected amount that
     * submitWithdrawal sends.
     */
    private List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amountList;
    private WithdrawalRedCashAdapter amountAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_red_cash);
        ButterKnife.bind(this);

        titleCenter.setText("红包提现");

        String cashRule = getString(R.string.enchashment_warm);
        SpannableStringBuilder warmSpan = new SpannableStringBuilder(cashRule);
        // Colors characters 6 to 8 of the enchashment_warm text red, so the resource must be at
        // least 9 characters long or setSpan throws. infoCallback replaces this text whenever a
        // response carries remark args and text.
        warmSpan.setSpan(new ForegroundColorSpan(Color.RED), 6, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCashRule.setText(warmSpan);
        // Tag 1 marks the selected payout tile, and WeChat starts selected. infoCallback and
        // submitWithdrawal read only rlCashWx's tag to pick the payout type.
        rlCashWx.setTag(1);
        rlCashZfb.setTag(0);

        // updateCashAccount shows this link only when no account is bound. submitWithdrawal relies
        // on its visibility to send the user to binding instead of submitting.
        tvSwitchAccount.setVisibility(View.GONE);

        // The background stays gray until infoCallback sees has_withdraw equal to 1.
        tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
        tvSubmitWithdrawal.setClickable(false);

        // 提现金额列表
        amountList = new ArrayList<>();
        rvRedAmount.setLayoutManager(new GridLayoutManager(this, 3));
        amountAdapter = new WithdrawalRedCashAdapter(amountList, this);
        rvRedAmount.setAdapter(amountAdapter);
        // Only taps on child views that the adapter registers reach this listener; they are
        // forwarded to onAmountItemClick with the tapped position.
        amountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onAmountItemClick(adapter, view, position);
            }
        });

        // One shared listener serves all five views and dispatches on the view id.
        titleLeft.setOnClickListener(viewClickListener);
        rlCashWx.setOnClickListener(viewClickListener);
        rlCashZfb.setOnClickListener(viewClickListener);
        tvSwitchAccount.setOnClickListener(viewClickListener);
        tvSubmitWithdrawal.setOnClickListener(viewClickListener);
    }

    /**
     * Makes the tapped amount the only one flagged is_default 1, matching by id, then redraws the
     * grid. For example, tapping position 2 of ids [5, 6, 7] leaves flags [0, 0, 1]. A position
     * past the end, possible if the list was refilled after the tap, is ignored. Other entries
     * sharing the tapped id keep their previous flag.
     */
    private void onAmountItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= amountList.size()) return;
        WalkingRechargeResponseBean.DataBean.AmouuntsBean checkedBean = amountList.get(position);
        checkedBean.setIs_default(1);
        for (WalkingRechargeResponseBean.DataBean.AmouuntsBean amountBean : amountList) {
            if (amountBean.getId() == checkedBean.getId()) continue;
            amountBean.setIs_default(0);
        }
        amountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate means that coming back from BindTheThereActivity
        // re-reads the bound accounts, the balance and the amounts.
        requestRedCashInfo();
    }

    private void requestRedCashInfo() {
        AppUtils2.showProgress(this);
        // The reply goes to infoCallback, which dismisses the progress shown above on both success
        // and exception.
        ApiClient.getInstance().getNotices(infoCallback);
    }

    /**
     * Parses the info response and refreshes every part of the screen from it. An empty,
     * unsuccessful or data-less response returns right after dismissing progress and leaves the
     * screen as it was.
     */
    private BaseStringCallback infoCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(response)) return;
            if (!ResponseHelper.getInstance().isSuccess(response)) return;
            WalkingRechargeResponseBean companyInfo = new Gson().fromJson(response,
                    new TypeToken<WalkingRechargeResponseBean>() {
                    }.getType());

            if (companyInfo == null) return;
            redPackData = companyInfo.getData();
            if (redPackData == null) return;

            List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amountBeanList = redPackData.getAmouunts();
            // The list is cleared before the null check, so a response without amounts empties the
            // grid.
            amountList.clear();
            if (amountBeanList != null && amountBeanList.size() > 0)
                amountList.addAll(amountBeanList);
            amountAdapter.notifyDataSetChanged();

            int redCashMoney = redPackData.getRed_pack();
            tvRedMoney.setText(NumberFormatUtils.formatHundreds(redCashMoney));

            int payType = 0;
            // Keeps the payout method the user picked before the refresh. A missing tag falls back
            // to WeChat (1), and any value other than 1 means Alipay (2).
            if (rlCashWx.getTag() == null) payType = 1;
            else payType = (int) rlCashWx.getTag();

            if (payType == 1)
                updateCashAccount(1);
            else
                updateCashAccount(2);

            WalkingRechargeResponseBean.DataBean.RemarkBean remarkBean =
                    redPackData.getRemark();
            // 提现提示
            if (remarkBean != null) {
                List<String> paramList = remarkBean.getArgs();
                String remarkText = remarkBean.getText();
                if (paramList != null && paramList.size() > 0 && !TextUtils.isEmpty(remarkText)) {

                    String matchStr;
                    // Replaces each {n} placeholder with args[n]. For example, text "min {0}, fee
                    // {1}" with args ["10", "2"] becomes "min 10, fee 2". replaceAll takes a
                    // regex, so the braces are escaped.
                    for (int index = 0; index < paramList.size(); index++) {
                        matchStr = "{" + index + "}";
                        if (remarkText.contains(matchStr)) {
                            String str = paramList.get(index);
                            remarkText = remarkText.replaceAll("\\{" + index + "\\}", str);
                        }
                    }

                    SpannableString spannableText = new SpannableString(remarkText);
                    int start, end, targetLength;
                    String targetText;
                    // Colors the first occurrence of each argument's text in the filled-in notice,
                    // and skips any argument not found. For "min 10, fee 2" it colors "10" at 4..6
                    // and "2" at 12..13.
                    for (int i = 0; i < paramList.size(); i++) {
                        targetText = paramList.get(i);
                        start = remarkText.indexOf(targetText);
                        targetLength = targetText.length();
                        end = start + targetLength;
                        if (start != -1) {
                            ForegroundColorSpan fontColorSpan = new ForegroundColorSpan(
                                    ContextCompat.getColor(RedCashActivity.this,
                                            R.color.bright_red_color));
                            spannableText.setSpan(fontColorSpan,
                                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    tvCashRule.setText(spannableText);

                    // The notice title and text show only when the remark has both args and
                    // non-empty text; every other path hides both.
                    tvMattersAttention.setVisibility(View.VISIBLE);
                    tvCashRule.setVisibility(View.VISIBLE);
                } else {
                    tvMattersAttention.setVisibility(View.GONE);
                    tvCashRule.setVisibility(View.GONE);
                }
            } else {
                tvMattersAttention.setVisibility(View.GONE);
                tvCashRule.setVisibility(View.GONE);
            }

            // 提交申请
            int hasSubmit = redPackData.getHas_withdraw();
            // The server decides whether a withdrawal is allowed now. A value of 1 gives the
            // active background and makes the button clickable; any other value gives the gray one
            // and makes it unclickable.
            if (hasSubmit == 1) {
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_aide_3dp);
                tvSubmitWithdrawal.setClickable(true);
            } else {
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
                tvSubmitWithdrawal.setClickable(false);
            }

        }
    };

    /**
     * Fills the payout account line for payType 1 (WeChat) or 2 (Alipay) by formatting the
     * matching resource string. It uses the account nickname, or the no-account text when
     * redPackData, its accounts block or the chosen account is missing. A WeChat account counts as
     * bound when its account string is non-empty, and an Alipay one when its numeric account is
     * above 0; an empty nickname shows as blank. The bound state decides whether tvSwitchAccount
     * is hidden or shown with the binding label.
     */
    private void updateCashAccount(int payType) {
        String treasureStr;
        if (payType == 1)
            treasureStr = getString(R.string.withdraw_treasure_account_wechat);
        else
            treasureStr = getString(R.string.withdraw_treasure_account_alipay);
        boolean configAccountState = true;// 已配制账号

        String noAccountText;
        String formattedText;
        if (redPackData != null) {
            WalkingRechargeResponseBean.DataBean.AccountsBean accountBean =
                    redPackData.getAccounts();
            if (accountBean != null) {
                if (payType == 1) {
                    String wechat = accountBean.getAccount_wechat();
                    String nickName = accountBean.getNickname_wechat();
                    if (TextUtils.isEmpty(nickName)) nickName = "";
                    if (!TextUtils.isEmpty(wechat))
                        formattedText = String.format(treasureStr, nickName);
                    else {
                        noAccountText = getString(R.string.withdraw_treasure_account_no);
                        formattedText = String.format(treasureStr, noAccountText);
                        configAccountState = false;
                    }
                } else {
                    long alipay = accountBean.getAccount_ali();
                    String nickName = accountBean.getNickname_ali();
                    if (TextUtils.isEmpty(nickName)) nickName = "";
                    if (alipay > 0)
                        formattedText = String.format(treasureStr, nickName);
                    else {
                        noAccountText = getString(R.string.withdraw_treasure_account_no);
                        formattedText = String.format(treasureStr, noAccountText);
                        configAccountState = false;
                    }
                }
            } else {
                noAccountText = getString(R.string.withdraw_treasure_account_no);
                formattedText = String.format(treasureStr, noAccountText);
                configAccountState = false;
            }
        } else {
            noAccountText = getString(R.string.withdraw_treasure_account_no);
            formattedText = String.format(treasureStr, noAccountText);
            configAccountState = false;
        }

        tvCashAccount.setText(formattedText);
        if (configAccountState) {// 已配制账号
            tvSwitchAccount.setText(getString(R.string.switch_account));
            tvSwitchAccount.setVisibility(View.GONE);
        } else {
            tvSwitchAccount.setText(getString(R.string.immediately_binding));
            tvSwitchAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the bind link produces an intent, which is started after the switch. The payout tiles
     * update the tags and the account line immediately, without a new request.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;

            switch (v.getId()) {
                case R.id.rl_cash_wx:
                //微信提现
                    rlCashWx.setBackground(getResources().
                            getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivWxCash.setVisibility(View.VISIBLE);

                    rlCashZfb.setBackground(getResources().
                            getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivZfbCash.setVisibility(View.GONE);

                    // Here v is rlCashWx; its tag 1 is what later refreshes and submitWithdrawal
                    // read as WeChat.
                    v.setTag(1);
                    rlCashZfb.setTag(0);
                    updateCashAccount(1);
                    break;
                case R.id.rl_cash_zfb:
                    rlCashWx.setBackground(getResources().
                            getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivWxCash.setVisibility(View.GONE);

                    rlCashZfb.setBackground(getResources().
                            getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivZfbCash.setVisibility(View.VISIBLE);

                    v.setTag(1);
                    // Setting rlCashWx to 0 is what makes infoCallback and submitWithdrawal pick
                    // Alipay (2); rlCashZfb's own tag is not read anywhere in this class.
                    rlCashWx.setTag(0);
                    updateCashAccount(2);
                    break;
                case R.id.tv_switch_account://换绑账号
                    intent = new Intent(RedCashActivity.this,
                            BindTheThereActivity.class);
                    break;
                case R.id.tv_submit_withdrawal: // 提现申请
                    submitWithdrawal();
                    break;
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(RedCashActivity.this);
                    break;
                default:
                    break;
            }
            if (intent != null) startActivity(intent);
        }
    };


    /**
     * Shows the server's message whether or not the withdrawal succeeded. On success it shows the
     * returned balance and requests fresh info, which resets the amounts, the account line and the
     * submit state.
     */
    private BaseStringCallback withdrawCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception exception) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(response)) return;
            boolean isOk = ResponseHelper.getInstance().isSuccess(response);
            ResponseHelper.getInstance().showMessage(RedCashActivity.this, response);
            if (!isOk) return;// 失败返回

            WithdrawalCashResponseBean responseBean = new Gson().fromJson(response,
                    new TypeToken<WithdrawalCashResponseBean>() {
                    }.getType());

            if (responseBean != null) {
                WithdrawalCashResponseBean.DataBean dataBean = responseBean.getData();
                if (dataBean != null) {
                    int redCashMoney = dataBean.getRed_pack();
                    // The refresh below overwrites this text once it succeeds.
                    tvRedMoney.setText(NumberFormatUtils.formatHundreds(redCashMoney));
                }
            }
            //重新请求红包信息
            requestRedCashInfo();
        }
    };

    /**
     * Sends the withdrawal with the selected payout type and amount. A visible bind link opens
     * binding instead, and an empty amount list sends nothing. amount_id stays 0 when no amount is
     * flagged is_default 1.
     */
    private void submitWithdrawal() {

        if (tvSwitchAccount == null) return;
        //未绑定账号时跳转绑定
        if (tvSwitchAccount.getVisibility() == View.VISIBLE) {
            startActivity(new Intent(this, BindTheThereActivity.class));
            return;
        }
        if (amountList == null || amountList.size() <= 0) return;
        int amountId = 0;
        for (WalkingRechargeResponseBean.DataBean.AmouuntsBean amountBean : amountList) {
            if (amountBean.getIs_default() == 1) {
                amountId = amountBean.getId();
                break;
            }
        }

        int payType = 1; // 微信
        if (rlCashWx.getTag() == null) payType = 1;
        else payType = (int) rlCashWx.getTag() == 1 ? 1 : 2;

        // withdrawCallback dismisses this progress on either outcome.
        AppUtils2.showProgress(this);
        WithdrawRequestBean bean = new WithdrawRequestBean();
        bean.setPay_type(payType);
        bean.setAmount_id(amountId);

        // The request map goes to ApiClient.postJson together with 87, and the reply arrives in
        // withdrawCallback.
        ApiClient.getInstance().postJson(bean.getMap(), 87, withdrawCallback);
    }


}
