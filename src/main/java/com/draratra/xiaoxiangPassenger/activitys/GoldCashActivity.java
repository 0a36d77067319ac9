/*
 * Shows a gold balance screen where the user picks a withdrawal amount and a WeChat or Alipay
 * destination, then submits a withdrawal. onResume calls refreshBalance. Its response handler
 * fills the amount grid, balance texts, rule text and submit-button state, and stores the payload
 * in rechargeData for showAccountLabel. The two payment containers carry tags, 1 on the chosen one
 * and 0 on the other, and both the refresh path and the submit path read rlCashWx's tag to decide
 * the type. Submitting posts the chosen amount id and pay type, and a successful reply updates the
 * balances and triggers another refresh.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.draratra.xiaoxiangPassenger.adapters.WithdrawalGoldCashAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.WithdrawRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.WalkingRechargeResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.WithdrawalCashResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoldCashActivity extends BaseActivity {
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
    @BindView(R.id.tv_gold_money)
    TextView tvGoldMoney;
    @BindView(R.id.tv_cash_account)
    TextView tvCashAccount;
    @BindView(R.id.tv_switch_account)
    TextView tvSwitchAccount;
    @BindView(R.id.rv_red_amount)
    RecyclerView rvRedAmount;
    @BindView(R.id.tv_submit_withdrawal)
    TextView tvSubmitWithdrawal;

    /**
     * The one list instance given to the adapter in onCreate. Refreshes clear and refill it in
     * place, and the selected amount is the item whose is_default is 1.
     */
    private List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amountList;
    /**
     * 提现金额
     */
    private WithdrawalGoldCashAdapter withdrawalAdapter;
    /**
     * Shared by the title, both payment containers, the switch-account link and the submit button.
     * Only the switch-account case builds an intent; the other cases act directly and leave intent
     * null.
     */
    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(GoldCashActivity.this);
                    break;
                case R.id.tv_submit_withdrawal:
                    submitWithdrawal();
                    break;
                // Selecting WeChat highlights its container, hides the Alipay check and sets the
                // tags so that rlCashWx holds 1; the account label is then redrawn for type 1.
                case R.id.rl_cash_wx:
                    rlCashWx.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivWxCash.setVisibility(View.VISIBLE);
                    rlCashZfb.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivZfbCash.setVisibility(View.GONE);
                    v.setTag(1);
                    rlCashZfb.setTag(0);
                    showAccountLabel(1);
                    break;
                // Mirrors the WeChat case; rlCashWx gets tag 0, which later reads as Alipay.
                case R.id.rl_cash_zfb:
                    rlCashWx.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivWxCash.setVisibility(View.GONE);
                    rlCashZfb.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivZfbCash.setVisibility(View.VISIBLE);
                    v.setTag(1);
                    rlCashWx.setTag(0);
                    showAccountLabel(2);
                    break;
                case R.id.tv_switch_account:
                    intent = new Intent(GoldCashActivity.this, BindTheThereActivity.class);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    };
    /**
     * Handles the balance response. An empty body, a failure result or missing data leaves the
     * screen unchanged, after the progress dialog is dismissed.
     */
    private BaseStringCallback rechargeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ResponseHelper responseHelper = ResponseHelper.getInstance();
            boolean success = responseHelper.isSuccess(result);
            if (!success) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<WalkingRechargeResponseBean>() {
            }.getType();
            WalkingRechargeResponseBean rechargeBean = gson.fromJson(result, type);
            if (rechargeBean == null) {
                return;
            }
            rechargeData = rechargeBean.getData();
            if (rechargeData == null) {
                return;
            }
            List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amouunts = rechargeData.getAmouunts();
            // The list is cleared even when the new amounts are null or empty, so a reply without
            // amounts empties the grid.
            amountList.clear();
            if (amouunts != null && amouunts.size() > 0) {
                amountList.addAll(amouunts);
            }
            withdrawalAdapter.notifyDataSetChanged();
            /*****数据处理******/
            int cashNum = rechargeData.getExchange();
            //金币整数
            int cashInteger = rechargeData.getGold();
            // The gold count goes to tvRedMoney and the exchange value to tvGoldMoney, each
            // formatted through NumberFormatUtils.
            tvRedMoney.setText(NumberFormatUtils.formatThousands(cashInteger));
            String cash = String.format(getString(R.string.gold_balance_yuan), NumberFormatUtils.formatHundreds(cashNum));
            tvGoldMoney.setText(cash);
            //提现方式 1微信 2支付宝
            Object accountTag = rlCashWx.getTag();
            // This runs after rechargeData is set, so the label reflects the new account data. A
            // null tag counts as WeChat; otherwise tag 1 means WeChat. For example, after the user
            // picks Alipay the tag is 0 and the label is drawn for type 2.
            int accountType;
            if (accountTag == null) {
                accountType = 1;
            } else {
                accountType = (Integer) rlCashWx.getTag();
            }
            if (accountType == 1) {
                showAccountLabel(1);
            } else {
                showAccountLabel(2);
            }
            //提现规则
            WalkingRechargeResponseBean.DataBean.RemarkBean remark = rechargeData.getRemark();
            if (remark != null) {
                List<String> args = remark.getArgs();
                String text = remark.getText();
                // The rule is shown only when the remark has both text and at least one argument;
                // otherwise both rule views are hidden.
                if (args != null && args.size() > 0 && !TextUtils.isEmpty(text)) {
                    // 用参数替换文本中的 {i} 占位符
                    for (int i = 0; i < args.size(); i++) {
                        // Each {i} is replaced by args[i]. With the text "min {0}, fee {1}" and
                        // args ["10", "2"], the result is "min 10, fee 2".
                        String placeholder = "{" + i + "}";
                        if (text.contains(placeholder)) {
                            String replace = args.get(i);
                            text = text.replaceAll("\\{" + i + "\\}", replace);
                        }
                    }

                    SpannableString spannableString = new SpannableString(text);
                    // Colours the first occurrence of each argument in the finished text. In the
                    // example above, "10" spans 4 to 6. An argument that is not found is skipped.
                    for (int i = 0; i < args.size(); i++) {
                        String s = args.get(i);
                        int start = text.indexOf(s);
                        int end = start + s.length();
                        if (start == -1) {
                            continue;
                        }
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GoldCashActivity.this, R.color.bright_red_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvCashRule.setText(spannableString);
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
            //是否可提现 1是
            if (rechargeData.getHas_withdraw() == 1) {
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_aide_3dp);
                tvSubmitWithdrawal.setClickable(true);
            } else {
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
                tvSubmitWithdrawal.setClickable(false);
            }
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };
    /**
     * 提交提取现金请求
     */
    private BaseStringCallback withdrawCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(result)) {
                return;
            }
            ResponseHelper responseHelper = ResponseHelper.getInstance();
            boolean success = responseHelper.isSuccess(result);
            // The server message is shown whether or not the withdrawal succeeded.
            responseHelper.showMessage(GoldCashActivity.this, result);
            if (!success) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<WithdrawalCashResponseBean>() {
            }.getType();
            WithdrawalCashResponseBean cashResponseBean = gson.fromJson(result, type);
            if (cashResponseBean != null) {
                WithdrawalCashResponseBean.DataBean data = cashResponseBean.getData();
                if (data != null) {
                    // Balances from the withdrawal reply are shown at once, before the full
                    // refresh below replaces them and redraws the rest.
                    int cashNum = data.getExchange();
                    int cashInteger = data.getGold();
                    tvRedMoney.setText(NumberFormatUtils.formatThousands(cashInteger));
                    String cash = String.format(getString(R.string.gold_balance_yuan), NumberFormatUtils.formatHundreds(cashNum));
                    tvGoldMoney.setText(cash);
                }
            }
            // Runs on every successful result, even when the data could not be parsed, so the
            // amounts, rule and button state are reloaded.
            refreshBalance();
        }

        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }
    };
    /**
     * The last balance payload accepted by rechargeCallback. It stays null until the first
     * successful refresh, and while it is null showAccountLabel shows the no-account text.
     */
    private WalkingRechargeResponseBean.DataBean rechargeData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_gold_cash);
        // Binding must come before any view field is used; every view access below depends on it.
        ButterKnife.bind(this);
        titleCenter.setText(getString(R.string.gold_withdrawal_title));
        //提现规则
        String ruleContent = getString(R.string.enchashment_warm);
        // Initial rule text with characters 6 to 8 coloured red. A refresh with a usable remark
        // replaces it.
        SpannableStringBuilder ruleBuilder = new SpannableStringBuilder(ruleContent);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan ruleSpan = new ForegroundColorSpan(Color.RED);
        ruleBuilder.setSpan(ruleSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCashRule.setText(ruleBuilder);

        //支付宝和微信按钮
        rlCashWx.setTag(1);
        // Starts with WeChat selected, which matches the null-tag default used elsewhere.
        rlCashZfb.setTag(0);
        tvSwitchAccount.setVisibility(View.GONE);
        // The submit button starts gray and unclickable until a refresh reports has_withdraw as 1.
        tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
        tvSubmitWithdrawal.setClickable(false);

        amountList = new ArrayList<>();
        rvRedAmount.setLayoutManager(new GridLayoutManager(this, 2));
        withdrawalAdapter = new WithdrawalGoldCashAdapter(amountList, this);
        rvRedAmount.setAdapter(withdrawalAdapter);
        // Taps on amounts arrive as item-child clicks and are routed to onAmountItemClick.
        withdrawalAdapter.setOnItemChildClickListener((adapter, view, position) -> onAmountItemClick(adapter, view, position));
        titleLeft.setOnClickListener(clickListener);
        rlCashWx.setOnClickListener(clickListener);
        rlCashZfb.setOnClickListener(clickListener);
        tvSwitchAccount.setOnClickListener(clickListener);
        tvSubmitWithdrawal.setOnClickListener(clickListener);
    }

    /**
     * Makes the tapped amount the selected one. Positions past the end of the list are ignored.
     * The tapped item gets is_default 1 and every item with a different id gets 0, so items
     * sharing its id keep their flags. The adapter is then redrawn.
     */
    private void onAmountItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= amountList.size()) {
            return;
        }
        WalkingRechargeResponseBean.DataBean.AmouuntsBean itemData = amountList.get(position);
        itemData.setIs_default(1);
        for (WalkingRechargeResponseBean.DataBean.AmouuntsBean item : amountList) {
            int id = item.getId();
            if (id != itemData.getId()) {
                item.setIs_default(0);
            }
        }
        withdrawalAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Runs on first display and on every return, for example from the account binding screen,
        // so a newly bound account shows up.
        super.onResume();
        //刷新余额数据
        refreshBalance();
    }

    /**
     * Shows the progress dialog and requests balance data through ApiClient.getMessages.
     * rechargeCallback dismisses the dialog on both success and exception.
     */
    private void refreshBalance() {
        AppUtils2.showProgress(this);
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.getMessages(rechargeCallback);
    }

    /**
     * 提现账号信息显示
     *
     * @param accountType 1微信 2支付宝
     */
    private void showAccountLabel(int accountType) {
        // An account counts as bound when the WeChat account string is non-empty or the Alipay
        // account number is above zero. In that case the nickname, or an empty string, fills the
        // format. Otherwise the no-account text fills it, and this also happens when rechargeData
        // or its accounts are null.
        String content = null;
        boolean hasCash = false;
        String accountString;
        if (accountType == 1) {
            accountString = getString(R.string.withdraw_treasure_account_wechat);
        } else {
            accountString = getString(R.string.withdraw_treasure_account_alipay);
        }
        if (rechargeData != null) {
            WalkingRechargeResponseBean.DataBean.AccountsBean accounts = rechargeData.getAccounts();
            if (accounts != null) {
                if (accountType == 1) {
                    String account_wechat = accounts.getAccount_wechat();
                    String nickname = accounts.getNickname_wechat();
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = "";
                    }
                    if (!TextUtils.isEmpty(account_wechat)) {
                        hasCash = true;
                        content = String.format(accountString, nickname);
                    } else {
                        content = String.format(accountString, getString(R.string.withdraw_treasure_account_no));
                    }
                } else {
                    long account_ali = accounts.getAccount_ali();
                    String nickname = accounts.getNickname_ali();
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = "";
                    }
                    if (account_ali > 0) {
                        hasCash = true;
                        content = String.format(accountString, nickname);
                    } else {
                        content = String.format(accountString, getString(R.string.withdraw_treasure_account_no));
                    }
                }
            } else {
                content = String.format(accountString, getString(R.string.withdraw_treasure_account_no));
            }
        } else {
            content = String.format(accountString, getString(R.string.withdraw_treasure_account_no));
        }
        tvCashAccount.setText(content);
        // A bound account hides the link; an unbound one shows it with the binding prompt, and
        // that visibility then decides what submit does.
        if (hasCash) {
            tvSwitchAccount.setText(getString(R.string.switch_account));
            tvSwitchAccount.setVisibility(View.GONE);
        } else {
            tvSwitchAccount.setText(getString(R.string.immediately_binding));
            tvSwitchAccount.setVisibility(View.VISIBLE);
        }
    }

    private void submitWithdrawal() {
        if (tvSwitchAccount != null) {
            // A visible switch-account link means no account is bound, so submit opens the binding
            // screen instead of posting.
            if (tvSwitchAccount.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(this, BindTheThereActivity.class));
            } else {
                // Nothing is sent while the amount list is empty.
                if (amountList != null && amountList.size() > 0) {
                    // Takes the first item flagged with is_default 1. If none is flagged, amountId
                    // stays 0 and is still sent.
                    int amountId = 0;
                    for (WalkingRechargeResponseBean.DataBean.AmouuntsBean item : amountList) {
                        int is_default = item.getIs_default();
                        if (is_default == 1) {
                            amountId = item.getId();
                            break;
                        }
                    }

                    Object accountWechatTag = rlCashWx.getTag();
                    int accountType;
                    if (accountWechatTag == null) {
                        accountType = 1;
                    } else {
                        accountType = (Integer) rlCashWx.getTag();
                    }

                    // Tag 1 on rlCashWx maps to pay type 1 (WeChat); any other value maps to 2
                    // (Alipay).
                    int payType = 1;
                    if (accountType == 1) {
                        payType = 1;
                    } else {
                        payType = 2;
                    }
                    AppUtils2.showProgress(this);
                    WithdrawRequestBean request = new WithdrawRequestBean();
                    request.setPay_type(payType);
                    request.setAmount_id(amountId);
                    ApiClient apiClient = ApiClient.getInstance();
                    // Posts the request map with code 88 through ApiClient. The reply goes to
                    // withdrawCallback, which dismisses the progress dialog.
                    apiClient.postJson(request.getMap(), 88, withdrawCallback);
                }
            }
        }
    }
}
