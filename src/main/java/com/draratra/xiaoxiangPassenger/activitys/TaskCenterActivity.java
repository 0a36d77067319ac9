/*
 * Task center screen: onCreate only inflates activity_task_center on top of BaseActivity's setup,
 * binding no views and loading no data.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.os.Bundle;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

/**
 * 任务中心页面
 */
public class TaskCenterActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
    }
}
