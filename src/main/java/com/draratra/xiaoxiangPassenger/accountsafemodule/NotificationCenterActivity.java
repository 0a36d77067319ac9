/*
 * Notification list screen that loads saved notifications from the greenDAO table, ordered by the
 * Sort column, and adds pushed ones that arrive through EventBus on the main thread. Both sources
 * feed notificationList, which the adapter shows, so every change is a list edit followed by
 * notifyDataSetChanged. Tapping an item child opens ProvisionsRuleActivity with the item's title
 * and content URI. The clear button deletes every row in the table and empties the list.
 * Registration with EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.draratra.xiaoxiangPassenger.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.NotificationAdapter;
import com.draratra.xiaoxiangPassenger.beans.NotificationCenterBean;
import com.draratra.xiaoxiangPassenger.cache.helper.CacheManager;
import com.draratra.xiaoxiangPassenger.cache.model.NotificationCenterInfo;
import com.draratra.xiaoxiangPassenger.cache.model.NotificationCenterInfoDao;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.setcentermodule.ProvisionsRuleActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class NotificationCenterActivity extends BaseActivity {

    @BindView(R.id.ry_center)
    RecyclerView ryCenter;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_qk)
    TextView tvQk;
    /**
     * Backing list shared with the adapter, so indexes here match adapter positions.
     */
    List<NotificationCenterBean> notificationList = new ArrayList<>();


    private NotificationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_notification_center);
        ButterKnife.bind(this);
        // Without the unregister in onDestroy, the default bus would keep delivering to, and
        // referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        MyMqttService.checkMqttConnected(this);
        ryCenter.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(notificationList, this);
        ryCenter.setAdapter(adapter);
        ryCenter.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // which is set to 5 and the URI is passed as notification_center; position indexes
                // notificationList, matching what the adapter shows.
                Intent intent = new Intent(NotificationCenterActivity.this, ProvisionsRuleActivity.class);
                intent.putExtra("which", 5);
                intent.putExtra("title", notificationList.get(position).getTitle());
                intent.putExtra("notification_center", notificationList.get(position).getContent().getUri());
                startActivity(intent);
            }
        });
        //展示信息
        CacheManager.getInstance();
        List<NotificationCenterBean> notification = getNotification();
        // getNotification returns null for an empty table, hence the null check.
        if (notification != null && !notification.isEmpty()) {
            notificationList.addAll(notification);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads every row ordered ascending by Sort and copies title, content, image, URI, insert time
     * and message type into NotificationCenterBean objects; returns null, not an empty list, when
     * there are no rows.
     */
    private List<NotificationCenterBean> getNotification() {
        List<NotificationCenterInfo> list = QueryBuilder.internalCreate(MyApplication.getDaoSession().notificationCenterInfoDao).orderAsc(new Property[]{NotificationCenterInfoDao.Properties.Sort}).build().list();
        List<NotificationCenterBean> cacheList = null;
        if (list != null && !list.isEmpty()) {
            cacheList = new ArrayList<>();
            for (int i = 0; i< list.size(); i++){
                NotificationCenterBean.ContentBean contentBean = new NotificationCenterBean.ContentBean();
                NotificationCenterBean notificationCenterBean = new NotificationCenterBean();
                NotificationCenterInfo infoBean = list.get(i);

                notificationCenterBean.setTitle(infoBean.title);
                contentBean.setContent(infoBean.content);
                contentBean.setImage(infoBean.image);
                contentBean.setUri(infoBean.uri);
                notificationCenterBean.setContent(contentBean);
                notificationCenterBean.setInsert_time(infoBean.insertTime);
                notificationCenterBean.setMsg_type(infoBean.msgType);
                cacheList.add(notificationCenterBean);
            }

        }
        return cacheList;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfomation(NotificationCenterBean bean) {
        if (bean != null) {
            // Newest pushes go to index 0, above the rows loaded from the table; the bean is only
            // added in memory and is not written to the table here.
            notificationList.add(0, bean);
            adapter.notifyDataSetChanged();

        }
    }

    @OnClick({R.id.title_left, R.id.tv_qk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                notificationList.clear();
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.tv_qk://清空  删除此表内的所有数据
                CacheManager.getInstance();
                // Deletes all rows, so a later visit also starts with an empty list.
                MyApplication.getDaoSession().notificationCenterInfoDao.deleteAll();
                // The adapter's own list is emptied, so the visible list empties at once.
                notificationList.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
