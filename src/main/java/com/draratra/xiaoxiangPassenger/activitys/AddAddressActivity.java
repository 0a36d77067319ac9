/*
 * Adds a saved address. The user gets an area from a place-search screen, a tag from a picker
 * dialog, and a typed detail line, then confirms and posts the address to the server. onCreate
 * reads the caller's extras and may prefill the form. onActivityResult takes the picked place and
 * fills the area and coordinates. The tag picker answers through an EventBus event, which is why
 * registration in onCreate must pair with unregistration in onDestroy. When the activity was
 * opened with the lightning-ready caller type, save skips the server and just hands back the
 * picked place. Otherwise addCallback finishes the activity with the address text once the server
 * reports success.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.request.AddAddressRequestBean;
import com.draratra.xiaoxiangPassenger.fragments.SingleItemPicker;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_address_tag)
    TextView tvAddressTag;
    @BindView(R.id.rl_address_tag)
    RelativeLayout rlAddressTag;
    @BindView(R.id.et_detail)
    EditText etDetail;
    private TextView dialogTitle;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Set only in onActivityResult from the place returned by the search screen, and null until
     * then.
     */
    PoiItem selectedPoi;
    int addressType;
    /**
     * Filled only from a picked place; if the area came only from the starting extras, both stay
     * 0.0 when the request is built.
     */
    double latitude, longitude;
    /**
     * detailAddress mirrors the detail field, regionName is the area title sent as the alias, and
     * snippet is the picked place's snippet sent as the region; snippet stays null until a place
     * is picked.
     */
    String detailAddress, regionName, snippet;
    /**
     * Read from the extras; the value TYPE_FROM_LIGHTNING_READY_FRAGMENT makes save return the
     * picked place to the caller instead of posting to the server.
     */
    private String fromType = "";
    /**
     * These three ids come from the extras, with -1 when the extra is absent.
     */
    private int workId;
    private int homeId;
    private int commonId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titleLeft.setOnClickListener(clickListener);
        titleRight.setOnClickListener(clickListener);
        rlCity.setOnClickListener(clickListener);
        rlAddressTag.setOnClickListener(clickListener);
        Intent intent = getIntent();
        if (intent != null) {
            workId = intent.getIntExtra("workid", -1);
            homeId = intent.getIntExtra("homeid", -1);
            commonId = intent.getIntExtra("commonid", -1);
            addressTag = intent.getStringExtra("minedata_addaddr");
            fromType = intent.getStringExtra("add_address_from_type");
            // Prefilling happens only when a tag was passed in; without one, the details and
            // region extras are ignored.
            if (!TextUtils.isEmpty(addressTag)) {
                tvAddressTag.setText(addressTag);
                // Assigned directly because the text watcher is attached only after this setText,
                // so it would not record the prefilled text.
                detailAddress = intent.getStringExtra("details");
                etDetail.setText(detailAddress);

                tvArea.setTextColor(getResources().getColor(R.color.main_title_color));
                String region = intent.getStringExtra("region");
                // regionName is replaced only by a non-empty region, but the area label below
                // shows the extra as is, even when it is empty.
                if (!TextUtils.isEmpty(region)) {
                    regionName = region;
                }
                tvArea.setText(region);
                tvAddressCity.setVisibility(View.GONE);
            }
        }
        new StringBuilder("--------- id=").append(workId).append("-").append(homeId).append("-").append(commonId);
        // Keeps detailAddress equal to the field's current text after every edit, so the request
        // uses what is on screen.
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                detailAddress = String.valueOf(editable);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering tag events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 275 is checked, not the request code 1098 used to launch the search
        // screen; the returned data carries the place under goToAddressStart.
        if (resultCode == 275 && data != null) {
            selectedPoi = data.getParcelableExtra("goToAddressStart");
            if (selectedPoi != null) {
                snippet = selectedPoi.getSnippet();
                regionName = selectedPoi.getTitle();

                tvArea.setTextColor(getResources().getColor(R.color.main_title_color));
                tvArea.setText(regionName);
                tvAddressCity.setVisibility(View.GONE);
                latitude = selectedPoi.getLatLonPoint().getLatitude();
                longitude = selectedPoi.getLatLonPoint().getLongitude();
                // The picked place is what the errand's save hands back as its "end_tip".
                endTip = new Tip();
                endTip.setName(regionName);
                endTip.setPostion(selectedPoi.getLatLonPoint());
            }
            new StringBuilder("info------").append(selectedPoi.getTitle()).append("\n").append(regionName)
                    .append("\n").append(latitude).append("\n").append(longitude);
        }
    }

    private String addressTag;
    /**
     * Field initializers run in declaration order while addressTag is still null, so this starts
     * null; only the tag event assigns it.
     */
    private String chosenTag = addressTag;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(AddAddressActivity.this);
                    break;
                case R.id.rl_city://选择地址
                    Intent intent = new Intent(AddAddressActivity.this, SelecteAddressActivity.class);
                    // One shared bean is refilled on each tap with type 2004 and the app's current
                    // adcode and citycode before it is passed to the search screen.
                    chooseBean.setType(2004);
                    chooseBean.setHot_type("热门位置|广告");
                    chooseBean.setAdcode(MyApplication.getApp().adCode);
                    chooseBean.setCitycode(MyApplication.getApp().cityCode);
                    new StringBuilder("onViewClicked: ").append(MyApplication.getApp().cityCode);
                    intent.putExtra("Entry_parameter", chooseBean);
                    startActivityForResult(intent, 1098);
                    break;
                case R.id.title_right://保存
                    // For this caller the save sends RESULT_OK with end_tip only if a place was
                    // picked; with no pick the result carries no extra.
                    if ("TYPE_FROM_LIGHTNING_READY_FRAGMENT".equals(fromType)) {
                        Intent pageParams = new Intent();
                        if (endTip != null) {
                            pageParams.putExtra("end_tip", endTip);
                        }
                        setResult(RESULT_OK, pageParams);
                        finish();
                        break;
                    }
                    // The area label must be non-empty, whether it was picked or prefilled from
                    // extras; otherwise a toast asks the user to choose an area.
                    if (!TextUtils.isEmpty(tvArea.getText())) {
                        View dialogView = View.inflate(AddAddressActivity.this, R.layout.dialog_freecarback_activity, null);
                        dialogTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
                        dialogBuilder = new AlertDialog.Builder(AddAddressActivity.this);
                        TextView continueBtn = (TextView) dialogView.findViewById(R.id.tv_continue);
                        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                        TextView dialogContent = (TextView) dialogView.findViewById(R.id.tv_dialog_content);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(true);
                        final AlertDialog dialog = dialogBuilder.create();

                        dialogTitle.setText("确认保存当前地址");
                        // The confirmation shows the tag, the area and the detail on three lines,
                        // for example "Home", "Park Plaza" and "Room 3".
                        dialogContent.setText(addressTag + "\n" + tvArea.getText() + "\n" + etDetail.getText());
                        continueBtn.setText("取消");
                        confirm.setText("保存");
                        dialog.show();
                        continueBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancel();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Recomputed here so the type matches the tag even when the tag
                                // came from the extras and no picker event arrived.
                                updateAddressType();
                                AddAddressRequestBean addAddressRequestBean = new AddAddressRequestBean();
                                addAddressRequestBean.setType(addressType);
                                // The place snippet goes in as the region and the place title as
                                // the alias, while the typed detail goes in as details.
                                addAddressRequestBean.setRegion(snippet);
                                addAddressRequestBean.setDetails(detailAddress);
                                addAddressRequestBean.setAlias(regionName);
                                addAddressRequestBean.setLatitude(latitude);
                                addAddressRequestBean.setLongitude(longitude);
                                // The dialog closes right after posting; the outcome is handled
                                // later in addCallback.
                                ApiClient.getInstance().postJson(addAddressRequestBean.getMap(), 516, addCallback);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(AddAddressActivity.this, "请选择所在区域", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.rl_address_tag://选择地址标签
                    // The picker's choice comes back as a MyMessageEvent of type address_choose,
                    // handled in onEventMainThred.
                    SingleItemPicker instance = SingleItemPicker.newInstance(10);
                    instance.show(getSupportFragmentManager(), instance.getClass().getSimpleName());
                    break;
            }
        }
    };

    BaseStringCallback addCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            // A null result does nothing. On a failure flag the server message is shown as a toast
            // and the activity stays open.
            if (result != null) {
                boolean successed = ResponseHelper.getInstance().isSuccess(result);
                String msg = ResponseHelper.getInstance().getMsg(result);
                if (successed) {
                    Intent intent_data = new Intent(AddAddressActivity.this, MineDataActivity.class);
                    // The caller receives the area and the detail joined by a newline (e.g. "Park
                    // Plaza\nRoom 3") together with the tag.
                    intent_data.putExtra("minedata_addaddr", tvArea.getText() + "\n" + etDetail.getText());
                    intent_data.putExtra("AddressTag", addressTag);
                    setResult(RESULT_OK, intent_data);
                    finish();
                } else {
                    AppUtils2.showToast(AddAddressActivity.this, msg);
                }
            }
        }

        @Override
        public void onException(Exception error) {
            new StringBuilder("add-onFailure: ").append(error);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MyMessageEvent event) {
        // Only address_choose events are handled, and their data must be a String tag.
        if ("address_choose".equals(event.type)) {
            chosenTag = (String) event.data;
            addressTag = chosenTag;
            tvAddressTag.setText(chosenTag);
            updateAddressType();
        }
    }

    /**
     * Maps the tag text to a type code by comparing it with string resources: work gives 1, home
     * gives 2 and common gives 3; any other text leaves addressType as it was, which is 0 before
     * any match.
     */
    final void updateAddressType() {
        if (addressTag.equals(ResourceUtil.getString2(R.string.work_addr))) {
            addressType = 1;
        } else if (addressTag.equals(ResourceUtil.getString2(R.string.home_addr))) {
            addressType = 2;
        } else if (addressTag.equals(ResourceUtil.getString2(R.string.common_addr))) {
            addressType = 3;
        }
    }

    /**
     * Stays null until a place is picked; it is what the lightning-ready save returns.
     */
    private Tip endTip;
    private AddrChooseBean chooseBean = new AddrChooseBean();

    /**
     * Follows the same success path as addCallback, but it also toasts the message on success and
     * dismisses the progress indicator after either outcome.
     */
    private BaseStringCallback changeCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String result) {
            if (result != null) {
                new StringBuilder("change-onResponse=").append(result.toString());
            }
            boolean successed = ResponseHelper.getInstance().isSuccess(result);
            String msg = ResponseHelper.getInstance().getMsg(result);
            if (successed) {
                AppUtils2.showToast(AddAddressActivity.this, msg);
                Intent intent_data = new Intent(AddAddressActivity.this, MineDataActivity.class);
                intent_data.putExtra("minedata_addaddr", tvArea.getText() + "\n" + etDetail.getText());
                intent_data.putExtra("AddressTag", addressTag);
                setResult(RESULT_OK, intent_data);
                finish();
            } else {
                AppUtils2.showToast(AddAddressActivity.this, msg);
            }
            AppUtils2.dismissProgress();
        }

        @Override
        public void onException(Exception error) {

        }
    };
}
