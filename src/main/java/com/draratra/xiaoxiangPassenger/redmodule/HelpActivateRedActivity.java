/*
 * Shows a result screen in one of two states chosen by the boolean extra "helpActivateRed". When
 * it is true, the screen gets the success background, the power_success text and the
 * aide_second_color_d5 text color. When it is false or missing, it gets the failure background,
 * the power_utilization text and second_level_color. initData is empty, so all setup happens in
 * setupViews.
 */
package com.draratra.xiaoxiangPassenger.redmodule;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.base.activity.BasePrimeActivity;

public class HelpActivateRedActivity extends BasePrimeActivity {

    @BindView(R.id.rl_power_successful)
    RelativeLayout rlPowerSuccessful;
    @BindView(R.id.tv_help_activate)
    TextView tvHelpActivate;

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // The views must be bound before the branch below writes to them.
        ButterKnife.bind(this);
        // A missing extra defaults to false, so a caller that leaves it out gets the failure
        // state.
        boolean isHelpActivateRed = getIntent().getBooleanExtra("helpActivateRed", false);

        if (isHelpActivateRed) {
            rlPowerSuccessful.setBackgroundResource(R.mipmap.background_power_success);
            tvHelpActivate.setText(getString(R.string.power_success));
            tvHelpActivate.setTextColor(ContextCompat.getColor(HelpActivateRedActivity.this,R.color.aide_second_color_d5));
        } else {
            rlPowerSuccessful.setBackgroundResource(R.mipmap.background_power_failure);
            tvHelpActivate.setText(getString(R.string.power_utilization));
            tvHelpActivate.setTextColor(ContextCompat.getColor(HelpActivateRedActivity.this,R.color.second_level_color));
        }
    }

    @Override
    public final void initData() {

    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_help_activate_red;
    }
}
