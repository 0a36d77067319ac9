/*
 * Runs a screen that sends a chosen number of units at a per-unit price to a telephone number, and
 * shows the account balance. Two shared fields drive the screen: count follows the quantity box
 * and unitPrice follows the price box. The text watchers and the plus/minus buttons keep both
 * fields in step and redraw tvPrice as unitPrice × count. The submit button turns on only when the
 * phone, price and quantity boxes are all non-empty. The balance is fetched from endpoint 552 on
 * every resume. Submitting posts telephone, amount in hundredths, number and remark to endpoint
 * 553. A successful send refreshes the balance and closes the screen.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.BalanceBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.DecimalInputUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class WalkingStampsActivity extends BaseActivity {

    @BindView(R.id.tv_available_number)
    TextView tvAvailableNumber;
    @BindView(R.id.iv_add_money)
    TextView ivAddMoney;
    @BindView(R.id.et_consume_number)
    EditText etConsumeNumber;
    @BindView(R.id.et_one_credit)
    EditText etOneCredit;
    @BindView(R.id.et_add_note)
    EditText etAddNote;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_to_edit)
    TextView tvToEdit;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_available_credit)
    TextView tvAvailableCredit;
    @BindView(R.id.rl_order_number)
    RelativeLayout rlOrderNumber;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_user_phone)
    RelativeLayout rlUserPhone;
    @BindView(R.id.tv_one_credit)
    TextView tvOneCredit;
    @BindView(R.id.rl_one_credit)
    RelativeLayout rlOneCredit;
    @BindView(R.id.tv_add_note)
    TextView tvAddNote;
    @BindView(R.id.rl_add_note)
    RelativeLayout rlAddNote;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.title_center)
    TextView titleCenter;

    /**
     * Upper bound for the plus/minus stepping in refreshNumber; typed input is not checked against
     * it.
     */
    private int maxCount = 99;
    /**
     * Mirror of etNumber's integer value; the etNumber watcher rewrites it on every edit, so
     * setting the text is the usual way to change it.
     */
    int count;
    /**
     * Raw text of etOneCredit, or "0" when that box is emptied; it stays null until the first
     * edit, and both null and "0" mean no price to show.
     */
    String unitPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_walk_stamp);
        ButterKnife.bind(this);

        // This watcher runs in onTextChanged, and a second watcher on the same box below updates
        // the button; this one only recomputes the total.
        etOneCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    // An empty price is stored as "0" rather than null, so the etNumber watcher
                    // and the +/- handlers treat it as no price and blank the total.
                    unitPrice = "0";
                    tvPrice.setText("");
                } else {
                    unitPrice = String.valueOf(charSequence);
                    // A zero quantity shows no total instead of "0". For example, price "2.5" with
                    // count 3 shows "7.5", while the same price with count 0 shows blank.
                    if (count == 0) {
                        tvPrice.setText("");
                    } else {
                        if (!TextUtils.isEmpty(unitPrice)) {
                            BigDecimal unit = new BigDecimal(unitPrice);
                            BigDecimal sum = new BigDecimal(count);
                            tvPrice.setText(unit.multiply(sum) + "");
                        } else {
                            tvPrice.setText("");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    // Called synchronously from setText, so refreshNumber's writes land here too
                    // and keep count equal to the displayed number.
                    count = Integer.parseInt(String.valueOf(editable));
                    if (!TextUtils.isEmpty(unitPrice) && !unitPrice.equals("0")) {
                        BigDecimal unit = new BigDecimal(unitPrice);
                        BigDecimal sum = new BigDecimal(count);
                        tvPrice.setText(unit.multiply(sum) + "");
                    } else {
                        tvPrice.setText("");
                    }
                    // Any non-empty quantity first switches both buttons to their active icons;
                    // the check below reverts them when the text is exactly "0".
                    tvAdd.setBackground(getResources().getDrawable(R.mipmap.icon_add_state));
                    tvSubtract.setBackground(getResources().getDrawable(R.mipmap.icon_subtract_sta));
                    if (String.valueOf(editable).equals("0")) {
                        count = 0;
                        tvPrice.setText("");
                        tvAdd.setBackground(getResources().getDrawable(R.mipmap.icon_add));
                        tvSubtract.setBackground(getResources().getDrawable(R.mipmap.icon_subtract));
                    }
                } else {
                    tvAdd.setBackground(getResources().getDrawable(R.mipmap.icon_add));
                    tvSubtract.setBackground(getResources().getDrawable(R.mipmap.icon_subtract));
                    count = 0;
                    tvPrice.setText("");
                }
                // Re-evaluated after each quantity change, because clearing this box must disable
                // submit.
                updateSubmitButton(WalkingStampsActivity.this, tvToEdit,
                        etConsumeNumber, etOneCredit, etNumber);
            }
        });

        etConsumeNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone box has no other logic; it only affects whether submit is enabled.
                updateSubmitButton(WalkingStampsActivity.this, tvToEdit,
                        etConsumeNumber, etOneCredit, etNumber);
            }
        });
        etOneCredit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton(WalkingStampsActivity.this, tvToEdit,
                        etConsumeNumber, etOneCredit, etNumber);
            }
        });

        DecimalInputUtils.limitDecimalInput(etOneCredit);
    }

    // Enables the submit button only when every visible field has been filled in.
    private static void updateSubmitButton(WalkingStampsActivity context, TextView tvSubmit, final EditText... editTexts) {
        // The first visible empty field decides the result; GONE fields are skipped, so a hidden
        // field never blocks submit.
        boolean enabled = true;
        for (EditText editText : editTexts) {
            if (editText.getVisibility() != View.GONE &&
                    TextUtils.isEmpty(editText.getText().toString())) {
                enabled = false;
                break;
            }
        }
        tvSubmit.setEnabled(enabled);
        if (!enabled) {
            tvSubmit.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_3dp));
        } else {
            tvSubmit.setBackground(context.getResources().getDrawable(R.drawable.shape_aide_3dp));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the balance whenever the screen comes
        // back to the front, for example after returning from the recharge screen opened below.
        OkHttpUtils.get()
                .addHeader("User-Token", ApiClient.getInstance().getToken2())
                .url(ApiClient.urlFor(552))
                .build()
                .execute(balanceCallback);
    }

    @OnClick({R.id.title_left, R.id.tv_add, R.id.tv_subtract, R.id.tv_to_edit, R.id.iv_add_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_money:
                startActivity(new Intent(WalkingStampsActivity.this, WalkingRechargeActivity.class));
                break;
            case R.id.title_left:
                // Delegates closing to MyApplication.removeActivity instead of calling finish()
                // here.
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_add:
                // refreshNumber writes the new value into etNumber, whose watcher runs at once and
                // may overwrite count, as when 100 becomes 0. The price below therefore uses the
                // wrapped value.
                count++;
                refreshNumber(count, maxCount);
                if (!TextUtils.isEmpty(unitPrice) && !unitPrice.equals("0")) {
                    BigDecimal unit = new BigDecimal(unitPrice);
                    BigDecimal sum = new BigDecimal(count);
                    tvPrice.setText(unit.multiply(sum) + "");
                } else {
                    tvPrice.setText("");
                }
                break;
            case R.id.tv_subtract:
                count--;
                refreshNumber(count, maxCount);
                if (!TextUtils.isEmpty(unitPrice) && !unitPrice.equals("0")) {
                    BigDecimal unit = new BigDecimal(unitPrice);
                    BigDecimal sum = new BigDecimal(count);
                    tvPrice.setText(unit.multiply(sum) + "");
                } else {
                    tvPrice.setText("");
                }
                break;
            case R.id.tv_to_edit:
                // Submit can be enabled while the quantity is "0", so a zero or empty quantity is
                // rejected here with a toast before any request is sent.
                if (TextUtils.isEmpty(etNumber.getText().toString()) || etNumber.getText().toString().equals("0")) {
                    AppUtils2.showToast(this, getString(R.string.no_number));
                } else {
                    AppUtils2.showProgress(this);
                    Map<String, Object> params = new HashMap<>();
                    params.put("telephone", etConsumeNumber.getText().toString());
                    // The price is converted to an integer number of hundredths: "1.5" becomes 1.5
                    // × 100 = 150 through BigDecimal, and "2" becomes 2 × 100 = 200 through plain
                    // integer math. intValue() drops any fraction left after scaling.
                    if (etOneCredit.getText().toString().contains(".")){
                        params.put("amount", new BigDecimal(etOneCredit.getText().toString()).multiply(new BigDecimal(100)).intValue());
                    }else {
                        params.put("amount", Integer.parseInt(etOneCredit.getText().toString()) * 100);
                    }
                    // number is sent as the raw text of the box, while amount is an integer.
                    params.put("number", etNumber.getText().toString());
                    params.put("remark", etAddNote.getText().toString());
                    // The progress dialog shown above is dismissed in both branches of
                    // sendCallback.
                    ApiClient.getInstance().postJson(params, 553, sendCallback);

                }
                break;
        }
    }

    // Going below zero wraps to the maximum, going above the maximum resets to zero.
    private void refreshNumber(int count, int maxCount) {
        // Example: count −1 becomes "99", count 100 becomes "0", and count 5 stays "5". Each write
        // triggers the etNumber watcher, which sets the count field to the value shown.
        if (count < 0) etNumber.setText(String.valueOf(maxCount));
        else if (count <= maxCount) etNumber.setText(String.valueOf(count));
        else etNumber.setText("0");
    }

    /**
     * Balance loader used by onResume. A null response is ignored, a failed result shows the
     * server message, and a successful one shows the balance through formatHundreds.
     */
    private BaseStringCallback balanceCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            new StringBuilder("onFailure: ").append(e);
        }

        @Override
        public void onSuccess(String response) {
            if (response != null) {
                boolean success = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (success) {
                    String data = ResponseHelper.getInstance().getData(response);
                    BalanceBean balanceBean = ResponseHelper.getInstance().fromJson(data, BalanceBean.class);
                    if (balanceBean != null)
                        tvAvailableNumber.setText(NumberFormatUtils.formatHundreds(balanceBean.getBalance()));
                } else {
                    AppUtils2.showToast(WalkingStampsActivity.this, msg);
                }
            }
        }
    };

    /**
     * Result of the send request. The progress dialog is dismissed first on both the exception and
     * success paths, so it never stays on screen. On success it shows the returned balance and a
     * toast, then closes the activity; otherwise it shows the server message.
     */
    private BaseStringCallback sendCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            new StringBuilder("send-onFailure: ").append(e);
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String response) {
            AppUtils2.dismissProgress();
            if (response != null) {
                boolean success = ResponseHelper.getInstance().isSuccess(response);
                String msg = ResponseHelper.getInstance().getMsg(response);
                if (success) {
                    String data = ResponseHelper.getInstance().getData(response);
                    BalanceBean balanceBean = ResponseHelper.getInstance().fromJson(data, BalanceBean.class);
                    if (balanceBean != null)
                        tvAvailableNumber.setText(NumberFormatUtils.formatHundreds(balanceBean.getBalance()));
                    AppUtils2.showToast(WalkingStampsActivity.this, getString(R.string.send_success));
                    MyApplication.getApp().removeActivity(WalkingStampsActivity.this);
                } else {
                    AppUtils2.showToast(WalkingStampsActivity.this, msg);
                }
            }
        }
    };
}
