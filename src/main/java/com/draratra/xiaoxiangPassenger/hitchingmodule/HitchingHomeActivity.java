/*
 * Screen that inflates activity_hitching_home and binds its title TabLayout through ButterKnife;
 * no tabs or listeners are set up here.
 */
package com.draratra.xiaoxiangPassenger.hitchingmodule;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class HitchingHomeActivity extends BaseActivity {

    @BindView(R.id.tab_layout_title)
    TabLayout tabLayoutTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitching_home);
        // Binding must follow setContentView so the tab layout view already exists to be found.
        ButterKnife.bind(this);
        setupWindow(false);
    }

}
