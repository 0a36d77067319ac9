/*
 * Shows a screen titled 'Password-free payment', with a 'Payment instructions' label made visible
 * on the right of the title bar. onCreate sets the layout, binds the three title views through
 * ButterKnife and attaches clickListener to titleLeft. That listener's only case passes this
 * activity to the application's removeActivity.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class NoPasswordPayActivity extends BaseActivity {


    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_no_password_pay);
        ButterKnife.bind(this);
        titleLeft.setOnClickListener(clickListener);
        titleCenter.setText("免密支付");
        titleRight.setText("支付说明");
        titleRight.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * onCreate gives this listener only to titleLeft, and only the title_left id has a case; any
     * other id passes through the switch with no effect.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_left: {
                    MyApplication.getApp().removeActivity(NoPasswordPayActivity.this);
                    break;
                }
            }
        }
    };
}
