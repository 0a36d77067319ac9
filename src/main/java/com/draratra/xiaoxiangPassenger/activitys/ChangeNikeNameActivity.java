/*
 * Collects a new nickname and hands it back to the activity that started this one. The confirm
 * view returns RESULT_OK and finishes, attaching the text under "nickName" only when it is
 * non-empty. The back view removes the activity through the application object without setting any
 * result.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

public class ChangeNikeNameActivity extends BaseActivity {


    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.edit_input_name)
    EditText editInputName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_change_nickname);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.title_left, R.id.tv_change})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(ChangeNikeNameActivity.this);
                break;
            case R.id.tv_change:
                // This intent is not started; it only carries data back through setResult.
                Intent intent = new Intent(ChangeNikeNameActivity.this, MineDataActivity.class);
                // Empty input still returns RESULT_OK, just without the extra, so the caller has
                // to check for "nickName" itself.
                if (!TextUtils.isEmpty(editInputName.getText().toString())) {
                    intent.putExtra("nickName", editInputName.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
