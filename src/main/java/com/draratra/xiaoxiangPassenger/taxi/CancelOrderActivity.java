/*
 * Shows the cancel-order screen. onCreate fetches the cancel page info over HTTP and fills in the
 * warning text, up to three reason radio buttons for types 1, 2 and 3, and a set of selectable
 * phrase chips for type 3. Tapping a chip calls toggleReason, which keeps selectedReasons in step
 * with the chip's selected state. The cancel button reads the checked radio button, joins the
 * chosen phrases with the typed text and sends the request through ApiClient. The shared callback
 * then dismisses the progress dialog; on success it posts a GoBackHomeBean event and closes the
 * screen.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.GoBackHomeBean;
import com.draratra.xiaoxiangPassenger.beans.request.CancelOrderBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.CancelPageInfoBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends BaseActivity {

    @BindView(R.id.title_left)
    TextView title_left;
    @BindView(R.id.title_center)
    TextView title_center;
    @BindView(R.id.title_right)
    TextView title_right;
    @BindView(R.id.cancel_flex_box)
    QMUIFloatLayout flexBox;
    @BindView(R.id.rg_cancel_content)
    RadioGroup rgCancelContent;

    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;
    @BindView(R.id.et_input_other_content)
    EditText etInputOtherContent;
    @BindView(R.id.rbtn_one)
    RadioButton rbtnOne;
    @BindView(R.id.rbtn_two)
    RadioButton rbtnTwo;

    @BindView(R.id.rbtn_three)
    RadioButton rbtnThree;
    @BindView(R.id.tv_line_one)
    TextView tvLineOne;
    @BindView(R.id.tv_line_two)
    TextView tvLineTwo;

    @BindView(R.id.tv_cancel_rules)
    TextView tvCancelRules;
    @BindView(R.id.rl_other_info)
    RelativeLayout rlOtherInfo;

    /**
     * Maps the radio buttons to the cancel_type codes: rbtnOne to 1, rbtnTwo to 2 and rbtnThree to
     * 3. Both response parsing and submit index into this array, so reordering it changes which
     * code each button stands for.
     */
    int[] cancelTypes = {1, 2, 3};
    /**
     * Holds the phrases whose chips are currently selected, in the order they were tapped.
     * toggleReason adds and removes entries, and the submit path joins them.
     */
    private List<String> selectedReasons = new ArrayList<>();
    /**
     * Filled from the "orderId" intent extra in onCreate, and null if the extra is absent. The
     * submit path reads the order id from CacheManager into a local of the same name, so this
     * field is not the value that is sent.
     */
    private String orderId = "";
    /**
     * One listener serves the title bar buttons and the cancel button; onViewClick dispatches on
     * the view id.
     */
    private View.OnClickListener clickListener = this::onViewClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(this);
        setupWindow(false);

        orderId = getIntent().getStringExtra("orderId");
        // Clears the chip box, the input field and the selection list, so the screen starts empty
        // before the response fills it.
        flexBox.removeAllViews();
        etInputOtherContent.setText("");
        selectedReasons = new ArrayList<>();

        title_center.setText(getString(R.string.cancel_order));
        title_right.setText(getString(R.string.cancel_order_rules));
        title_right.setVisibility(View.VISIBLE);
        title_left.setOnClickListener(clickListener);
        title_right.setOnClickListener(clickListener);
        tvCancelBtn.setOnClickListener(clickListener);

        // The button stays disabled unless the response's reasons are read in onSuccess. A failed
        // or empty response, or one without data, leaves it gray and unclickable.
        tvCancelBtn.setClickable(false);
        tvCancelBtn.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
        ApiClient.getInstance();
        // Requests the cancel page data from ApiClient.urlFor(24) with the stored token in the
        // User-Token header. The callback runs later, so the screen first appears with the button
        // disabled.
        OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2()).url(ApiClient.urlFor(24)).build().execute(new BaseStringCallback() {
            @Override
            public void onSuccess(String responses) {
                if (TextUtils.isEmpty(responses)) return;

                // Only a response that ResponseHelper reports as successful is parsed. Any other
                // response is ignored without a message, and the button stays disabled.
                boolean success = ResponseHelper.getInstance().isSuccess(responses);
                if (success) {
                    Gson gson = new Gson();
                    Type infoBeanType = new TypeToken<CancelPageInfoBean>() {
                    }.getType();
                    // Parses the whole response body into CancelPageInfoBean. A null bean or a
                    // missing data object returns before any view is changed.
                    CancelPageInfoBean cancelPageInfo = gson.fromJson(responses, infoBeanType);
                    if (null == cancelPageInfo) return;
                    if (null == cancelPageInfo.getData()) return;

                    CancelPageInfoBean.DataBean data = cancelPageInfo.getData();
                    String warning = data.getWarning();
                    tvCancelRules.setText(warning);
                    List<CancelPageInfoBean.DataBean.ReasonsBean> reasons = data.getReasons();

                    boolean hasType1 = false;
                    boolean hasType2 = false;
                    boolean hasType3 = false;

                    /**
                     * 判断数据是否有3种原因
                     */
                    for (int cancelType : cancelTypes) {
                        for (CancelPageInfoBean.DataBean.ReasonsBean reason : reasons) {
                            if (reason.getType() == cancelType) {
                                break;
                            }
                        }
                    }

                    // Keeps one bean per known type. A repeated type lets the later entry win, and
                    // types other than 1, 2 and 3 are ignored. Example: types [3, 1, 3] set
                    // reason1Bean to the second entry and reason3Bean to the third.
                    CancelPageInfoBean.DataBean.ReasonsBean reason1Bean = null;
                    CancelPageInfoBean.DataBean.ReasonsBean reason2Bean = null;
                    CancelPageInfoBean.DataBean.ReasonsBean reason3Bean = null;
                    for (CancelPageInfoBean.DataBean.ReasonsBean reason : reasons) {
                        int type = reason.getType();
                        if (type == cancelTypes[0]) {   //cancel_type=1
                            hasType1 = true;
                            reason1Bean = reason;
                        } else if (type == cancelTypes[1]) {  //cancel_type=2
                            hasType2 = true;
                            reason2Bean = reason;
                        } else if (type == cancelTypes[2]) {  //cancel_type=3
                            hasType3 = true;
                            reason3Bean = reason;
                        }
                    }

                    // Each button is shown only when its type came back; otherwise it is hidden
                    // and its text is blanked. tvLineOne follows button two and tvLineTwo follows
                    // button three, so hiding a button also hides its divider.
                    if (hasType1) {
                        rbtnOne.setText(reason1Bean.getText());
                        rbtnOne.setVisibility(View.VISIBLE);
                    } else {
                        rbtnOne.setText("");
                        rbtnOne.setVisibility(View.GONE);
                    }

                    if (hasType2) {
                        rbtnTwo.setText(reason2Bean.getText());
                        rbtnTwo.setVisibility(View.VISIBLE);

                        tvLineOne.setVisibility(View.VISIBLE);
                    } else {
                        rbtnTwo.setText("");
                        rbtnTwo.setVisibility(View.GONE);
                        tvLineOne.setVisibility(View.GONE);
                    }

                    if (hasType3) {
                        rbtnThree.setText(reason3Bean.getText());
                        rbtnThree.setVisibility(View.VISIBLE);

                        tvLineTwo.setVisibility(View.VISIBLE);
                    } else {
                        rbtnThree.setText("");
                        rbtnThree.setVisibility(View.GONE);
                        tvLineTwo.setVisibility(View.GONE);
                    }

                    /**
                     * {type = 3}的原因为自定义
                     */
                    tvCancelBtn.setClickable(true);
                    // The button is enabled before the phrase check. A response with reasons but
                    // no type 3 phrases therefore still allows cancelling.
                    tvCancelBtn.setBackgroundResource(R.drawable.bg_color_ff21232e);
                    // Chips are built only when type 3 exists and has at least one phrase.
                    // Otherwise rlOtherInfo keeps the visibility the layout gives it.
                    if (null == reason3Bean) return;
                    List<String> phrases = reason3Bean.getPhrases();
                    if (phrases == null || phrases.size() <= 0) return;

                    rlOtherInfo.setVisibility(View.VISIBLE);
                    // One LayoutParams, with wrap-content width and a fixed dp_29 height, is
                    // shared by every chip added to the float layout.
                    ViewGroup.LayoutParams layoutParams =
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) ResourceUtil.getDimension2(R.dimen.dp_29));
                    for (String phrase : phrases) {
                        // Inflated against flexBox with attachToRoot false, so the chip gets its
                        // parent's layout param type but is attached only by the addView call
                        // below.
                        View view = LayoutInflater.from(CancelOrderActivity.this).inflate(R.layout.cancel_reason_single_text, flexBox, false);
                        TextView tvReasonText = view.findViewById(R.id.tv_cancel_reason);
                        tvReasonText.setText(phrase);
                        // Each chip captures its own phrase, so a tap toggles exactly that string
                        // in selectedReasons.
                        view.setOnClickListener(view1 -> toggleReason(phrase, view1));

                        flexBox.addView(view, layoutParams);
                    }

                    tvCancelBtn.setClickable(true);
                    tvCancelBtn.setBackgroundResource(R.drawable.bg_color_ff21232e);
                }
            }

            @Override
            public void onException(Exception e) {
                new StringBuilder("cancelOrderFrom:onFailure: ").append(e.getMessage());
            }
        });
    }

    /**
     * title_left closes the screen through MyApplication.removeActivity, and tv_cancel_btn builds
     * and sends the cancel request.
     */
    private void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.title_left: {
                MyApplication.getApp().removeActivity(CancelOrderActivity.this);
            }
            break;
            case R.id.title_right: {

            }
            break;
            case R.id.tv_cancel_btn: {
                /**
                 * 取消订单请求参数：
                 * order_id：订单ID
                 * cancel_type ：取消类型ID(1,2,3)
                 * cancel_reason：输入的其他原因（可选）
                 */
                //region 构建订单信息
                CacheManager cacheManager = CacheManager.getInstance();
                // The order id sent is the latest one from CacheManager; this local shadows the
                // field filled from the intent.
                long orderId = cacheManager.getLatestOrderId();
                CancelOrderBean cancelOrderBean = new CancelOrderBean();

                // Stays 0 when no radio button is checked, so 0 is then sent as cancel_type.
                // Example: with rbtnTwo checked, cancelTypes[1] gives 2.
                int checkedIndex = 0;
                /**
                 * 获取选中的取消类型
                 */
                if (rgCancelContent.getCheckedRadioButtonId() == rbtnOne.getId()) {
                    checkedIndex = cancelTypes[0];
                } else if (rgCancelContent.getCheckedRadioButtonId() == rbtnTwo.getId()) {
                    checkedIndex = cancelTypes[1];
                } else if (rgCancelContent.getCheckedRadioButtonId() == rbtnThree.getId()) {
                    checkedIndex = cancelTypes[2];
                }

                // Builds cancel_reason from the chips and the input. Selected chips are joined
                // with commas, and the trimmed typed text, if any, is appended last; with no
                // chips, the typed text alone is used. Example: chips "A" and "B" with input "
                // late " give "A,B,late". No chips and blank input leave the reason unset.
                String inputMsg = null;
                if (etInputOtherContent.getText() != null) inputMsg =
                        etInputOtherContent.getText().toString().trim();
                if (!selectedReasons.isEmpty()) {
                    List<String> parts = new ArrayList<>(selectedReasons);
                    if (!TextUtils.isEmpty(inputMsg)) parts.add(inputMsg);
                    inputMsg = TextUtils.join(",", parts);
                }

                cancelOrderBean.setOrder_id(orderId);
                cancelOrderBean.setCancel_type(checkedIndex);
                if (!TextUtils.isEmpty(inputMsg)) cancelOrderBean.setCancel_reason(inputMsg);
                //endregion


                AppUtils2.showProgress(CancelOrderActivity.this);
                ApiClient.getInstance().cancelOrder(cancelOrderBean, callback);
            }
            break;
        }
    }

    /**
     * Handles the result of the cancel request. On success it posts GoBackHomeBean(true) to the
     * default EventBus, shows the server message and closes the screen. On a failure response it
     * only shows the message, and the screen stays open. An empty body only dismisses the progress
     * dialog.
     */
    BaseStringCallback callback = new BaseStringCallback() {
        @Override
        public void onSuccess(String responses) {
            AppUtils2.dismissProgress();
            if (TextUtils.isEmpty(responses)) return;
            boolean success = ResponseHelper.getInstance().isSuccess(responses);
            if (success) {
                EventBus.getDefault().post(new GoBackHomeBean(true));
                ResponseHelper.getInstance().showMessage(CancelOrderActivity.this, responses);
                MyApplication.getApp().removeActivity(CancelOrderActivity.this);
            } else {
                ResponseHelper.getInstance().showMessage(CancelOrderActivity.this, responses);
            }
        }

        @Override
        public void onException(Exception e) {
            // An exception only dismisses the progress dialog; no message is shown and the screen
            // stays open.
            AppUtils2.dismissProgress();
        }
    };

    /**
     * Flips the chip's selected state and mirrors it in selectedReasons. Deselecting removes the
     * first equal string, so the list tracks chips by text, not by view.
     */
    private void toggleReason(String reason, View clickView) {
        clickView.setSelected(!clickView.isSelected());
        if (!clickView.isSelected()) {
            selectedReasons.remove(reason);
        } else {
            selectedReasons.add(reason);
        }
    }
}
