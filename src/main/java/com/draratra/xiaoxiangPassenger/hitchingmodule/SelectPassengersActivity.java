/*
 * Shows a screen with a title bar, a list backed by PassengerCarpoolAdapter and a radio group that
 * reports check changes to this activity. onCreate inflates the layout, binds the views, sets up
 * the status bar, builds the adapter from items and attaches it to the list. The right title view
 * is given text and made visible. The only click handled is on title_left, which passes this
 * activity to removeActivity.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.PassengerCarpoolAdapter;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择拼车乘客
 */
public class SelectPassengersActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.lv_select_passengers)
    ListView lvSelectPassengers;
    @BindView(R.id.rgp_right_arrangement)
    RadioGroup rgpRightArrangement;

    private PassengerCarpoolAdapter adapter;
    private List<String> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding finds each annotated
        // view in it and throws if one is missing.
        setContentView(R.layout.activity_select_passengers);
        //绑定布局文件与当前类
        ButterKnife.bind(this);
        setupWindow(false);//设置当前状态栏颜色
        // The list is built before the adapter is constructed with it, and the adapter is then
        // attached to lvSelectPassengers.
        items = new ArrayList<>();

        items.add("1");
        items.add("2");
        adapter = new PassengerCarpoolAdapter(this, items);
        titleCenter.setText(getString(R.string.passenger_carpooling));
        titleRight.setText(getString(R.string.cancel_right));
        titleRight.setVisibility(View.VISIBLE);
        lvSelectPassengers.setAdapter(adapter);
        rgpRightArrangement.setOnCheckedChangeListener(this);
    }

    @OnClick({R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                //返回键
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
