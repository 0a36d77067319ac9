/*
 * Shows the rewards screen: onCreate prepares the window, inflates the layout, binds views and
 * titles the header, and tapping the left title view passes this activity to the application's
 * removeActivity.
 */
package com.draratra.xiaoxiangPassenger.award;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class RewardsActivity extends BaseActivity {

    @BindView(R.id.title_center)
    TextView tvTitle;

    @BindView(R.id.title_left)
    TextView tvTitleLeft;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_rewards);
        // Must run after setContentView, because binding looks up views in the inflated layout;
        // tvTitle stays null until then.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.get_the_rewards));
    }


    @OnClick(R.id.title_left)
    public void onViewClicked() {
        MyApplication.getApp().removeActivity(this);
    }
}
