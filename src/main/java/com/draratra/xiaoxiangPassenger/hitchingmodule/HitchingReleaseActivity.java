/*
 * Screen for publishing a hitching trip, where the user fills in start and end address, earliest
 * and latest departure time and rider count, then ticks a rule box. Addresses can arrive as launch
 * extras, and the address rows open InputDestinationActivity. Time and rider-count pickers are
 * dialog fragments whose choices come back as EventBus events handled on the main thread. Each
 * handler updates the matching text and then decides whether the confirm button is enabled. Events
 * are received only between the register call in onCreate and the unregister call in onDestroy,
 * and the lastTimeSelected flag carries over from a click to the next time event.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.ChooseRideNumberBean;
import com.draratra.xiaoxiangPassenger.beans.ChooseTimeBean;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.fragments.SingleItemPicker;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;
import com.draratra.xiaoxiangPassenger.taxi.WaitCareReceiptActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HitchingReleaseActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_earliest_go)
    TextView tvEarliestGo;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_last_go)
    TextView tvLastGo;
    @BindView(R.id.tv_ride_number)
    TextView tvRideNumber;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;
    @BindView(R.id.tv_confirm_release)
    TextView tvConfirmRelease;
    /**
     * A ChooseTimeBean does not say which field it is for, so this flag, set just before a time
     * picker opens, sends the next time to the latest-time text when true and to the earliest-time
     * text when false.
     */
    private Boolean lastTimeSelected = false;

    public static void start(Activity aty) {
        // The intent has no extras, so onCreate leaves both address texts at their layout values.
        aty.startActivity(new Intent(aty, HitchingReleaseActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitching_release);
        ButterKnife.bind(this);
        setupWindow(false);
        // Registration comes before any picker can be shown, so no choice posted by a picker is
        // missed.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // The address screens send the chosen place as a PoiItem, the map screen its title.
        PoiItem endPoi = intent.getParcelableExtra("end_address");
        String endLocation = endPoi != null ? endPoi.getTitle() : intent.getStringExtra("end_address");
        // An empty or absent extra leaves the layout's prompt text in place, and the enable checks
        // below then treat the field as not chosen.
        if (endLocation != null && !TextUtils.isEmpty(endLocation)) {
            tvEndAddress.setText(endLocation);
        }
        String startLocation = intent.getStringExtra("start_address");
        if (startLocation != null && !TextUtils.isEmpty(startLocation)) {
            tvStartAddress.setText(startLocation);
        }

        // Each toggle of the rule box re-evaluates the confirm button. It is disabled first, and
        // only the final branch enables it, so any single unmet condition leaves it grey and
        // disabled.
        cbUseRule.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvConfirmRelease.setEnabled(false);
            // A field counts as chosen once its text differs from its prompt string; for example,
            // a start address still showing the where_to_start text fails here before the other
            // fields are checked.
            if (tvStartAddress.getText().toString().equals(getString(R.string.where_to_start))) {
                // 未选择起步地址
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else if (tvEndAddress.getText().toString().equals(getString(R.string.where_you_go))) {
                // 未选择目的地址
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else if (tvEarliestGo.getText().toString().equals(getString(R.string.earliest_departure_time))) {
                // 未选择起步时间
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else if (tvLastGo.getText().toString().equals(getString(R.string.latest_departure_time))) {
                // 未选择最后出发时间
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else if (tvRideNumber.getText().toString().equals(getString(R.string.number_of_bus))) {
                // 未选择乘车人数
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else if (!cbUseRule.isChecked()) {
                // All five fields are filled but the box was just unticked, so the button stays
                // grey and disabled.
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);

            } else {
                tvConfirmRelease.setEnabled(true);
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_aide_3dp);
            }
        });


        titleCenter.setText(getString(R.string.release_schedule));
        // The bold font is applied once here, not in the enable or disable branches.
        FontManager.getInstance().setBoldFont(tvConfirmRelease);
    }

    /**
     * One handler serves every listed id and picks its action with the switch on the clicked
     * view's id.
     */
    @OnClick({R.id.title_left, R.id.tv_confirm_release, R.id.tv_start_time, R.id.tv_last_time,  R.id.tv_ride_number, R.id.ll_start_address, R.id.ll_end_address})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;

            case R.id.tv_confirm_release:
                // A tap is delivered only while the button is enabled, and it starts the waiting
                // screen with no trip data attached.
                startActivity(new Intent(this, WaitCareReceiptActivity.class));
                break;

            case R.id.ll_start_address:
                intent = new Intent(this, InputDestinationActivity.class);
                // Start and end requests carry the same settings except the start/end flag, and
                // request codes 459 and 460 keep the two apart.
                AddrChooseBean startLaLo = new AddrChooseBean();
                startLaLo.setPassenger(false);
                startLaLo.setIsStartAddress(true);
                startLaLo.setType(1004);
                startLaLo.setInsideCityl(true);
                intent.putExtra("Entry_parameter", startLaLo);
                startActivityForResult(intent, 459);
                break;
            case R.id.ll_end_address:
                intent = new Intent(this, InputDestinationActivity.class);
                AddrChooseBean mDist = new AddrChooseBean();
                mDist.setPassenger(false);
                mDist.setIsStartAddress(false);
                mDist.setInsideCityl(true);
                mDist.setType(1004);
                intent.putExtra("Entry_parameter", mDist);
                startActivityForResult(intent, 460);
                break;
            case R.id.tv_earliest_go:
                // The flag is set before the picker is shown so that the resulting ChooseTimeBean
                // fills the earliest-time text.
                lastTimeSelected = false;
                ReserveTimePicker mReserveTimePicker = ReserveTimePicker.newInstance("", "morning");
                mReserveTimePicker.show(getSupportFragmentManager(), mReserveTimePicker.getClass().getSimpleName());
                break;
            case R.id.tv_last_go:
                lastTimeSelected = true;
                ReserveTimePicker mReserveTimePicker1 = ReserveTimePicker.newInstance("", "last");
                mReserveTimePicker1.show(getSupportFragmentManager(), mReserveTimePicker1.getClass().getSimpleName());
                break;
            case R.id.tv_ride_number:
                // The rider-count picker reads its data through SerializableObjManager when it is
                // opened; its choice comes back as a ChooseRideNumberBean.
                SingleItemPicker mTallPicker = SingleItemPicker.newInstance(0);
                mTallPicker.callingData = SerializableObjManager.getInstance().readCallingData();
                mTallPicker.show(getSupportFragmentManager(), mTallPicker.getClass().getSimpleName());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean bean) {
        String time = bean.getTime();
        if (time != null && !time.equals("")) {
            if (!lastTimeSelected)//非末次时间
            {
                tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
                tvEarliestGo.setText(time);

            } else {
                tvLastGo.setTextColor(getResources().getColor(R.color.main_title_color));
                tvLastGo.setText(time);
            }

            // While the rider-count text still equals this fixed literal, choosing a time opens
            // the rider-count picker right away, so the user moves on to the next field.
            if (tvRideNumber.getText().equals("\u4e58\u8f66\u4eba\u6570")) {
                SingleItemPicker mTallPicker = SingleItemPicker.newInstance(0);
                mTallPicker.callingData = SerializableObjManager.getInstance().readCallingData();
                mTallPicker.show(getSupportFragmentManager(), mTallPicker.getClass().getSimpleName());
            }
            // Each text is read null-safely and trimmed, so text made only of spaces counts as
            // empty in the test below.
            String start_address = tvStartAddress.getText() == null ? null : tvStartAddress.getText().toString().trim();
            String end_address = tvEndAddress.getText() == null ? null : tvEndAddress.getText().toString().trim();
            String time_earliest = tvEarliestGo.getText() == null ? null : tvEarliestGo.getText().toString().trim();
            String time_last = tvLastGo.getText() == null ? null : tvLastGo.getText().toString().trim();
            String ride_number = tvRideNumber.getText() == null ? null : tvRideNumber.getText().toString().trim();
            boolean isCar = cbUseRule.isChecked();

            // Confirm is enabled only when all five texts are non-empty after trimming, none still
            // shows its prompt, and the rule box is checked. Otherwise it gets the grey background.
            if (TextUtils.isEmpty(end_address) || TextUtils.isEmpty(start_address) || TextUtils.isEmpty(time_earliest) || TextUtils.isEmpty(time_last) || TextUtils.isEmpty(ride_number) || !isCar
                    || start_address.equals(getString(R.string.where_to_start)) || end_address.equals(getString(R.string.where_you_go)) || time_earliest.equals(getString(R.string.earliest_departure_time)) || time_last.equals(getString(R.string.latest_departure_time)) || ride_number.equals(getString(R.string.number_of_bus))) {
                tvConfirmRelease.setEnabled(false);
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
            } else {
                tvConfirmRelease.setEnabled(true);
                tvConfirmRelease.setBackgroundResource(R.drawable.shape_aide_3dp);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean bean) {
        int number = bean.getRideNumber();

        if (number == 0) {
            return;
        }
        // Shows the count followed by a fixed suffix, and switches to the normal title colour to
        // replace the prompt styling.
        tvRideNumber.setText(number + "\u4eba");
        tvRideNumber.setTextColor(getResources().getColor(R.color.main_title_color));
        String start_address = tvStartAddress.getText() == null ? null : tvStartAddress.getText().toString().trim();
        String end_address = tvEndAddress.getText() == null ? null : tvEndAddress.getText().toString().trim();
        String time_earliest = tvEarliestGo.getText() == null ? null : tvEarliestGo.getText().toString().trim();
        String time_last = tvLastGo.getText() == null ? null : tvLastGo.getText().toString().trim();
        // The count is taken from the event rather than from the text set above; for example, 2
        // gives "2", which is never empty.
        String ride_number = String.valueOf(number);
        boolean isCar = cbUseRule.isChecked();

        // Same test as in the time handler, except that the rider-count prompt check is left out,
        // because ride_number is a plain number here.
        if (TextUtils.isEmpty(end_address) || TextUtils.isEmpty(start_address) || TextUtils.isEmpty(time_earliest) || TextUtils.isEmpty(time_last) || TextUtils.isEmpty(ride_number) || !isCar
                || start_address.equals(getString(R.string.where_to_start)) || end_address.equals(getString(R.string.where_you_go)) || time_earliest.equals(getString(R.string.earliest_departure_time)) || time_last.equals(getString(R.string.latest_departure_time))) {
            tvConfirmRelease.setEnabled(false);
            tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
        } else {
            tvConfirmRelease.setEnabled(true);
            tvConfirmRelease.setBackgroundResource(R.drawable.shape_aide_3dp);
        }

    }


    @Override
    public void onDestroy() {
        // Unregistering before super stops events from reaching this activity once its views are
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
