/*
 * Form for publishing a ride. The user picks start and end addresses, earliest and latest
 * departure times, rider count, remarks and a tip, then submits. Addresses come back through
 * onActivityResult under request codes 459 and 460. Times, rider count and tip arrive as EventBus
 * events handled on the main thread, so the activity registers in onCreate and unregisters in
 * onDestroy. The lastTimeChosen flag ties a time-picker tap to the field its result fills, and
 * picking one time opens the next picker still unset. Submitting checks the fields against their
 * placeholder text before opening the waiting screen.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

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
import com.draratra.xiaoxiangPassenger.beans.GratuityBean;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.fragments.SingleItemPicker;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;
import com.draratra.xiaoxiangPassenger.taxi.RemarksFragment;
import com.draratra.xiaoxiangPassenger.taxi.WaitCareReceiptActivity;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HitchingPaReleaseActivity extends BaseActivity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_earliest_go)
    TextView tvEarliestGo;
    @BindView(R.id.tv_last_go)
    TextView tvLastGo;
    @BindView(R.id.tv_ride_number)
    TextView tvRideNumber;
    @BindView(R.id.cb_carpooling)
    CheckBox cbCarpooling;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;
    @BindView(R.id.ll_release_bottom)
    LinearLayout llReleaseBottom;
    @BindView(R.id.tv_remakes)
    TextView tvRemakes;
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    @BindView(R.id.tv_release_the_order)
    TextView tvReleaseOrder;
    @BindView(R.id.tv_people_look_cars)
    TextView tvPeopleLookCars;
    /**
     * Tells the ChooseTimeBean handler which field to fill: false for the earliest time, true for
     * the latest; each time-picker tap sets it first.
     */
    private Boolean lastTimeChosen=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitching_pa_release);
        ButterKnife.bind(this);
        setupWindow(false);
        // Registration lets the three onEventMainThred handlers receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
          // The address screens send the chosen place as a PoiItem, the map screen its title.
          PoiItem endPoi = intent.getParcelableExtra("end_address");
          String endAdr = endPoi != null ? endPoi.getTitle() : intent.getStringExtra("end_address");
        // A missing or empty extra leaves the field with the text set by the layout.
        if(endAdr!=null&&!TextUtils.isEmpty(endAdr)){
            tvEndAddress.setText(endAdr);
        }

        String startAdr=intent.getStringExtra("start_address");
        if(startAdr!=null&&!TextUtils.isEmpty(startAdr)){
            tvStartAddress.setText(startAdr);
        }

        titleCenter.setText(getString(R.string.release_schedule));

        FontManager.getInstance().setBoldFont(tvPeopleLookCars);
        FontManager.getInstance().setBoldFont(tvReleaseOrder);

    }

    @OnClick({R.id.ll_start_address, R.id.ll_end_address, R.id.tv_earliest_go,
            R.id.tv_last_go, R.id.tv_ride_number, R.id.tv_remakes, R.id.tv_gratuity,
            R.id.tv_release_the_order, R.id.tv_people_look_cars, R.id.title_left})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Request code 459 here, and 460 for the end address, tell onActivityResult which
            // field the returned place fills.
            case R.id.ll_start_address:
                intent=new Intent(this, InputDestinationActivity.class);
                AddrChooseBean bean = new AddrChooseBean();
                boolean isStartAddress=true;
                bean.setPassenger(false);
                bean.setIsStartAddress(isStartAddress);
                bean.setType(1003);
                bean.setInsideCityl(true);
                intent.putExtra("Entry_parameter",bean);
                startActivityForResult(intent, 459);

                break;
            case R.id.ll_end_address:
                intent=new Intent(this, InputDestinationActivity.class);
                AddrChooseBean bean1=new AddrChooseBean();
                boolean isStartAddress1=false;
                bean1.setPassenger(false);
                bean1.setIsStartAddress(isStartAddress1);
                bean1.setInsideCityl(true);
                bean1.setType(1003);
                intent.putExtra("Entry_parameter",bean1);
                startActivityForResult(intent, 460);

                break;
            case R.id.tv_earliest_go:
            {
                // Set before the picker opens so the next ChooseTimeBean fills the earliest field.
                lastTimeChosen=false;
                ReserveTimePicker mTimePicker = ReserveTimePicker.newInstance("","morning");
                mTimePicker.show(getSupportFragmentManager(), mTimePicker.getClass().getSimpleName());
            }
                break;
            case R.id.tv_last_go:
            {
                // True routes the next picked time to the latest field.
                lastTimeChosen=true;
                ReserveTimePicker mTimePicker = ReserveTimePicker.newInstance("","last");
                mTimePicker.show(getSupportFragmentManager(), mTimePicker.getClass().getSimpleName());

            }
                break;
            case R.id.tv_ride_number:
            {
                SingleItemPicker itemPicker = SingleItemPicker.newInstance(0);
                itemPicker.callingData = SerializableObjManager.getInstance().readCallingData();
                itemPicker.show(getSupportFragmentManager(), itemPicker.getClass().getSimpleName());
            }
                 break;

            case R.id.tv_remakes:
            {
                // A RemarksFragment already found under its tag is shown again rather than
                // creating a new one.
                RemarksFragment fragment = (RemarksFragment) getSupportFragmentManager().findFragmentByTag(RemarksFragment.class.getSimpleName());
                if (fragment == null) {
                    fragment = RemarksFragment.newInstance();
                }
                fragment.show(getSupportFragmentManager(), RemarksFragment.class.getSimpleName());
            }
                break;
            case R.id.tv_gratuity:
            {
                SingleItemPicker itemPicker = SingleItemPicker.newInstance(6);
                itemPicker.show(getSupportFragmentManager(), itemPicker.getClass().getSimpleName());
            }
                break;
            case R.id.tv_release_the_order:
            {
                // Checks run in order and the first unmet one shows its toast and returns, so one
                // message appears per tap; an address still showing its placeholder string counts
                // as not chosen.
                if(tvStartAddress.getText().toString().equals(getString(R.string.where_to_start))){
                    AppUtils2.showToast(this,"请选择行程起点");
                    return;
                }

                if(tvEndAddress.getText().toString().equals(getString(R.string.where_you_go))){
                    AppUtils2.showToast(this,"请选择行程终点");
                    return;
                }

                if(tvEarliestGo.getText().equals(getString(R.string.earliest_departure_time))){
                    AppUtils2.showToast(this,"请选择行程最早出发时间");
                    return;
                }

                if(tvLastGo.getText().equals(getString(R.string.latest_departure_time))){
                    AppUtils2.showToast(this,"请选择行程最晚出发时间");
                    return;
                }

                if(tvRideNumber.getText().equals(getString(R.string.number_of_bus))){
                    AppUtils2.showToast(this,"请选择乘车人数");
                    return;
                }
                // The agreement checkbox must be ticked before the order goes out.
                if(!cbUseRule.isChecked()){
                    AppUtils2.showToast(this,"请勾选"+getString(R.string.please_carefully_agreement_1));
                    return;
                }

                // Reached only when every check above passed; this screen is then passed to
                // MyApplication.removeActivity.
                startActivity(new Intent(this,WaitCareReceiptActivity.class));

                MyApplication.getApp().removeActivity(this);
            }
              break;
            case R.id.tv_people_look_cars:
                // Only sets intent; the null check after the switch starts it.
                intent=new Intent(this,SelectOwnerActivity.class);
                break;

            case R.id.title_left:

                MyApplication.getApp().removeActivity(this);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean bean){
        String time=bean.getTime();
        if(time==null||time.equals("")){
            return;
        }

        if(!lastTimeChosen){
            //早出发时间
            tvEarliestGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvEarliestGo.setText(time);
            // Flipping here sends the time from the picker opened just below to the latest field.
            lastTimeChosen=true;
            String lastTime=tvLastGo.getText().toString();
            if(lastTime.equals(getString(R.string.latest_departure_time))){
                ReserveTimePicker mTimePicker = ReserveTimePicker.newInstance("","last");
                mTimePicker.show(getSupportFragmentManager(), mTimePicker.getClass().getSimpleName());
            }

        }else{
            //晚出发时间
            tvLastGo.setTextColor(getResources().getColor(R.color.main_title_color));
            tvLastGo.setText(time);

            CharSequence hitchingNumberText=tvRideNumber.getText();
            if(hitchingNumberText.equals("乘车人数")){
                SingleItemPicker itemPicker = SingleItemPicker.newInstance(0);
                itemPicker.callingData = SerializableObjManager.getInstance().readCallingData();
                itemPicker.show(getSupportFragmentManager(), itemPicker.getClass().getSimpleName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean bean){
        // A count of 0 is ignored; a count of 2 is shown as 2人.
        int rideNumber=bean.getRideNumber();
        if(rideNumber==0) return;
        tvRideNumber.setText(rideNumber+"人");
        tvRideNumber.setTextColor(getResources().getColor(R.color.main_title_color));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GratuityBean bean){

        String gratuityText=bean.getGratuity();
        // A null or empty tip is ignored; unlike the other handlers, this one leaves the text
        // color unchanged.
        if(gratuityText==null||TextUtils.isEmpty(gratuityText)) return;
        tvGratuity.setText(gratuityText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Results without data are skipped; otherwise the returned PoiItem's title fills the field
        // matching the request code.
        if (requestCode == 459 && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            tvStartAddress.setText(poiItem.getTitle());
        } else if (requestCode == 460 && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            tvEndAddress.setText(poiItem.getTitle());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
