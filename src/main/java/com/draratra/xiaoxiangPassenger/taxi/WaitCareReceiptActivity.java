/*
 * Shows the screen where a passenger waits for a driver to accept a trip. onCreate binds the
 * views, sets the title and fills a vertical RecyclerView with a single SpellListBean built in
 * code. The three sort radio buttons only change text colours: the checked one turns iconColor and
 * the other two turn hintColor. The top-left title view closes the screen through MyApplication.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.WaitCareReceiptAdapter;
import com.draratra.xiaoxiangPassenger.beans.SpellListBean;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 待车主接单
 */
public class WaitCareReceiptActivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_thanks_price)
    TextView tvThanksPrice;
    @BindView(R.id.recy_wait_receipt_care)
    RecyclerView recyWaitReceiptCare;
    @BindView(R.id.rg_rule)
    RadioGroup rgRule;
    @BindView(R.id.tv_wait_care)
    TextView tvWaitCare;
    @BindView(R.id.rb_lately)
    RadioButton rbLately;
    @BindView(R.id.rb_earliest)
    RadioButton rbEarliest;
    @BindView(R.id.rb_default)
    RadioButton rbDefault;
    /**
     * Both colours are read in onCreate before the radio listener is registered, so
     * onCheckedChanged never sees them unset.
     */
    private int hintColor;
    private int iconColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_wait_care_receipt);
        // Must follow setContentView, because binding searches the inflated layout, and any
        // required id missing from it throws.
        ButterKnife.bind(this);
        titleCenter.setText("待车主接单");

        hintColor = getResources().getColor(R.color.hint_to_choose);  //提示色
        iconColor = getResources().getColor(R.color.icon_color);      //图标色


        titleLeft.setOnClickListener(backClickListener);
        // Registering the listener does not fire it, so the buttons keep their layout-defined
        // colours until the first change.
        rgRule.setOnCheckedChangeListener(checkedListener);


        List<SpellListBean> spellListBeanList = new ArrayList<>();
        SpellListBean bean = new SpellListBean();
        bean.setDriver_head(R.mipmap.icon_defualt_head);
        bean.setDriver_name("周小姐");
        bean.setDriver_score(4.8f);
        bean.setCare_plate("渝**1107");
        bean.setCare_type("丰田凯美瑞");
        bean.setOrder_time("今天 23:00-23:20 ");
        bean.setWith_way("90%顺路");
        bean.setDistance_start("距终点0.6公里");
        bean.setOrder_end("石桥铺佰腾数码 ");
        bean.setOrder_start("帝州大酒店(洪湖西路) ");
        bean.setDistance_start("距起点2.3公里");
        bean.setDistance_end("距终点1.3公里");


        // Holds drawable resource ids, not user data; the adapter gets whatever this bean carries.
        List<Integer> join_user = new ArrayList<>();
        join_user.add(R.mipmap.head_one);
        join_user.add(R.mipmap.head_two);
        join_user.add(R.mipmap.head_three);
        bean.setJoin_user(join_user);
        bean.setDifference_person("还差1人成就四人行");
        bean.setCarpooling_price("92.28");
        bean.setExclusive_price("136.24");
        spellListBeanList.add(bean);

        // Vertical and not reversed, so the list's first bean is drawn at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyWaitReceiptCare.setLayoutManager(layoutManager);
        WaitCareReceiptAdapter waitCareReceiptAdapter = new WaitCareReceiptAdapter(spellListBeanList);
        recyWaitReceiptCare.setAdapter(waitCareReceiptAdapter);


    }

    //RadioGroup点击事件以及文本颜色改变
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // i is the id of the newly checked button. Any other value, such as the -1 the group
            // reports when cleared, matches no case and leaves all colours as they were.
            switch (i) {
                case R.id.rb_default:
                    rbDefault.setTextColor(iconColor);
                    rbLately.setTextColor(hintColor);
                    rbEarliest.setTextColor(hintColor);
                    break;
                case R.id.rb_lately:
                    rbDefault.setTextColor(hintColor);
                    rbLately.setTextColor(iconColor);
                    rbEarliest.setTextColor(hintColor);
                    break;
                case R.id.rb_earliest:
                    rbDefault.setTextColor(hintColor);
                    rbLately.setTextColor(hintColor);
                    rbEarliest.setTextColor(iconColor);
                    break;
            }
        }
    };

    //左上角返回
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener is attached only to titleLeft, so in practice only the title_left case
            // is reached.
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getApp().removeActivity(WaitCareReceiptActivity.this);
                    break;
            }
        }
    };
}
