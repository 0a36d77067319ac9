/*
 * Shows a screen with a title bar, a list filled through OwnerInfoAdapter and a radio group whose
 * check changes go to this activity. It uses the same layout and title string as
 * SelectPassengersActivity and differs only in its adapter class. onCreate sets the content view,
 * binds the views and then wires up the list. The only click it handles is on title_left, which
 * passes this activity to removeActivity.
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
import com.draratra.xiaoxiangPassenger.adapters.OwnerInfoAdapter;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectOwnerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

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

    private OwnerInfoAdapter adapter;
    private List<String> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because binding looks the annotated
        // views up in this layout and throws if any is absent.
        setContentView(R.layout.activity_select_passengers);
        //绑定布局文件与当前类
        ButterKnife.bind(this);
        setupWindow(false);//设置当前状态栏颜色
        // items is created here, filled with the two strings shown and handed to the adapter
        // before the adapter is set on the list.
        items = new ArrayList<>();

        items.add("1");
        items.add("2");
        adapter = new OwnerInfoAdapter(this, items);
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
