/*
 * Shows the merchant's dashboard. onCreate reads an integer "state" extra to reveal an
 * under-review or rejected panel, then builds three tab pages. onResume fetches the merchant
 * record each time the screen comes to the foreground, and requestCallback stores the merchant id,
 * the free-fare settings and the open flag that onViewClicked later passes to sub-screens. The tab
 * pages report counts back through the three listener methods, and each method routes its count to
 * the badge on a fixed tab index. Clicks on all bound clickable views arrive at onViewClicked,
 * which picks the next screen from the view id and the stored state.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.draratra.xiaoxiangPassenger.GlideRequests;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.MyFragmentAdpter;
import com.draratra.xiaoxiangPassenger.beans.BusinessCenterBean;
import com.draratra.xiaoxiangPassenger.fragments.FragmentAudit;
import com.draratra.xiaoxiangPassenger.fragments.FragmentNoPass;
import com.draratra.xiaoxiangPassenger.fragments.FragmentPut;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

/**商家中心*/
public class BusinessCenterActivity extends BaseActivity implements FragmentAudit.FragmentListener, FragmentNoPass.NoPassListener,FragmentPut.PutListener {


    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.card_add_ad)
    LinearLayout cardAddAd;
    @BindView(R.id.rl_business_rebate)
    LinearLayout rlBusinessRebate;
    @BindView(R.id.rl_business_walking)
    LinearLayout rlBusinessWalking;
    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;

    @BindView(R.id.qmui_tabsegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.qmui_viewpager)
    QMUIViewPager mViewPager;
    @BindView(R.id.tv_editor_info)
    TextView tvEditorInfo;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_content_one)
    TextView tvContentOne;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_content_two)
    TextView tvContentTwo;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content_there)
    TextView tvContentThere;
    @BindView(R.id.tv_audit_now)
    LinearLayout tvAuditNow;
    @BindView(R.id.tv_check_reason)
    TextView tvCheckReason;
    @BindView(R.id.ll_audit_failure)
    LinearLayout llAuditFailure;
    @BindView(R.id.tv_shope_desc)
    TextView tvShopeDesc;
    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    /**
     * Filled by the wallet-info response and stays 0 until the first successful response, so a
     * click before that passes 0 as merchantId.
     */
    private int merchantId;
    private int freeType;
    /**
     * Decides which free-fare screen the rebate row opens: 1 opens FreeCarOpenActivity, and any
     * other value opens FreeCarBackActivity.
     */
    private int freeFareOpen=0;
    /**
     * Starts as an empty bean so the rebate row always has an "opened" extra to put, and is
     * replaced by the bean from the response.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean freeFare = new BusinessCenterBean.MerchantBean.FreeFareBean();
    /**
     * Taken from the "state" extra: 2 shows the under-review panel, 3 shows the rejected panel,
     * and both block the add-ad card. If the intent is null, it keeps the field default 0, not -1.
     */
    private int activityState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_business_center);
        // Binding must come after setContentView, because it looks up the annotated views in the
        // inflated layout; every later field access depends on it.
        ButterKnife.bind(this);
        FontManager.getInstance().setBoldFont(tvShopName);
        FontManager.getInstance().setBoldFont(tvLeft);
        FontManager.getInstance().setBoldFont(tvCenter);
        FontManager.getInstance().setBoldFont(tvRight);
        Intent intent = getIntent();
        if(intent!=null){
            activityState=intent.getIntExtra("state",-1);
        }
        // Values other than 2 and 3, including -1 for a missing extra, leave both panels at their
        // layout visibility.
        if(activityState!=-1){
            switch (activityState){
                case 2:
                    tvAuditNow.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    llAuditFailure.setVisibility(View.VISIBLE);
                    break;
            }
        }


        mTabSegment.setViewPagerSmoothScroll(true);
        // 设置背景色
        mTabSegment.setBackgroundColor(getResources().getColor(R.color.white));
        // 设置默认字体颜色
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.hint_to_choose));
        // 设置选中的字体颜色
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_title_color));
        // 是否显示底部的指示器
        mTabSegment.setHasIndicator(true);
        // 设置模式
        mTabSegment.setMode(1);
        // 填充数据
        List<Fragment> list=new ArrayList<>();
        // The adapter order fixes the tab indexes used by updateTabBadge: FragmentPut is 0,
        // FragmentAudit is 1 and FragmentNoPass is 2.
        list.add(new FragmentPut());
        list.add(new FragmentAudit());
        list.add(new FragmentNoPass());
       MyFragmentAdpter myFragmentAdpter=new MyFragmentAdpter(getSupportFragmentManager(),BusinessCenterActivity.this,list);
        mViewPager.setAdapter(myFragmentAdpter);
        // With three pages, a limit of 3 keeps every page alive once it is created, so no page is
        // destroyed while swiping between tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Tabs are taken from the pager's adapter, so the adapter must be set before this call.
        mTabSegment.setupWithViewPager(mViewPager);
        mTabSegment.refreshDrawableState();
        // Makes the tab titles bold; returning null supplies no custom typeface.
        mTabSegment.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Override
            public boolean isBold() {
                return true;
            }

            @Nullable
            @Override
            public Typeface getTypeface() {
                return null;
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any screen opened by onViewClicked reloads the
        // merchant data; both outcomes in requestCallback dismiss this progress dialog.
        AppUtils2.showProgress(this);
        ApiClient.getInstance().getWalletInfo(requestCallback);
    }

    /**
     * Shows number as a badge on the tab at position, or hides the badge when number is 0. Any
     * exception raised while updating the tab is caught and discarded, so it never reaches the
     * caller.
     */
    private void updateTabBadge(int number,int position) {
        try {
            if (number == 0) {
                mTabSegment.getTab(position).hideSignCountView();
            } else {
                mTabSegment.getTab(position).showSignCountView(this, number);
                // Only the show path asks the segment to redraw after changing the badge.
                mTabSegment.notifyDataChanged();
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();

        }
    }

    @OnClick({R.id.title_left, R.id.card_add_ad, R.id.rl_business_rebate, R.id.rl_business_walking, R.id.rl_shop, R.id.tv_audit_now, R.id.tv_editor_info,R.id.tv_check_reason})
    public void onViewClicked(View view) {
        // Each case except title_left starts a screen or shows a toast. Only the rebate and shop
        // cases pass extras, and they read them from fields set in requestCallback.
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getApp().removeActivity(this);
                break;
            case R.id.card_add_ad:
                // Both the under-review (2) and rejected (3) states block publishing and show the
                // no_audit toast instead.
                if (activityState == 2||activityState==3) {
                    AppUtils2.showToast(this,getString(R.string.no_audit));
                } else {
                    startActivity(new Intent(this, IssueBenefitsAcivity.class));
                }
                break;
            case R.id.rl_business_rebate:
                // Before the first response, freeFareOpen is 0, so this branch runs with the empty
                // freeFare bean and merchantId 0.
                if (freeFareOpen != 1) {
                    Intent intent = new Intent(this, FreeCarBackActivity.class);
                    intent.putExtra("opened", freeFare);
                    intent.putExtra("isOpen",freeFareOpen);
                    intent.putExtra("merchantId", merchantId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, FreeCarOpenActivity.class);
                    intent.putExtra("opened", freeFare);
                    intent.putExtra("freeType", freeType);
                    startActivity(intent);
                }
                break;
            case R.id.rl_business_walking:
                startActivity(new Intent(this,WalkingStampsActivity.class));
                break;
            case R.id.rl_shop:
                Intent intent = new Intent(this, StoreShowInfoActivity.class);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
                break;
            // The under-review panel and the check-reason link both open the same
            // BussinessNoPassActivity.
            case R.id.tv_audit_now:
                startActivity(new Intent(this,BussinessNoPassActivity.class));
                break;
            case R.id.tv_editor_info:
                startActivity(new Intent(this,StoreInfoActivity.class));
                break;
            case R.id.tv_check_reason:
                startActivity(new Intent(this,BussinessNoPassActivity.class));
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by every onResume request.
     */
    private BaseStringCallback requestCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
            AppUtils2.dismissProgress();
        }

        @Override
        public void onSuccess(String t) {
            AppUtils2.dismissProgress();
            // A response that reports failure shows the server message and leaves all stored
            // fields untouched.
            if (!ResponseHelper.getInstance().isSuccess(t)) {
                ResponseHelper.getInstance().showMessage(BusinessCenterActivity.this, t);
                return;
            }
            // The payload from getData is mapped to BusinessCenterBean; a null result leaves the
            // screen and the stored fields with their previous values.
            BusinessCenterBean businessCenterBean = ResponseHelper.getInstance().fromJson(ResponseHelper.getInstance().getData(t), BusinessCenterBean.class);
            if (businessCenterBean != null) {
                ((GlideRequests) Glide.with(BusinessCenterActivity.this)).load(businessCenterBean.getMerchant().getHead_img()).placeholder().error().into(ivShopHead);
                // These fields feed onViewClicked: merchantId goes to the rebate and shop screens,
                // and freeType and freeFare go to the free-fare screens.
                merchantId = businessCenterBean.getMerchant().getId();
                freeType = businessCenterBean.getMerchant().getFree_fare().getFree_type();
                freeFareOpen = businessCenterBean.getMerchant().getFree_fare().getIs_open();
                tvShopName.setText(businessCenterBean.getMerchant().getStore_name());
                tvShopeDesc.setText(businessCenterBean.getMerchant().getDesc());
                freeFare = businessCenterBean.getMerchant().getFree_fare();
            }
        }
    };

    /**
     * Count for tab 0, the FragmentPut page.
     */
    @Override
    public void onCountChanged(int count) {
        updateTabBadge(count,0);
    }

    /**
     * Count for tab 2, the FragmentNoPass page.
     */
    @Override
    public void onCountChanged2(int count) {
        updateTabBadge(count,2);
    }

    /**
     * Count for tab 1, the FragmentAudit page.
     */
    @Override
    public void onCountChanged3(int count) {
        updateTabBadge(count,1);
    }
}
