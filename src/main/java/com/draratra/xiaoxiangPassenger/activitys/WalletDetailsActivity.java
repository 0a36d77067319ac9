/*
 * Wallet details screen with a balance summary above a ViewPager of a balance fragment and a red
 * packet fragment, switched by a TabLayout. onCreate builds the pages, resizes each tab to its
 * text width by reflection once the layout has run, styles the selected tab bold and the others
 * regular, and requests the wallet summary over HTTP. balanceCallback writes the amount and
 * description into the header. isShareAllowed and onRequestPermissionsResult together gate sharing
 * from the red packet list on the storage permission.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.adapters.WalletDetailsAdapter;
import com.draratra.xiaoxiangPassenger.fragments.WalletRechangeFragment;
import com.draratra.xiaoxiangPassenger.fragments.WalletRedFragment;
import com.draratra.xiaoxiangPassenger.fragments.WalletWalkStampsFragment;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.respone.bean.WalletSummaryResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.map.NumberFormatUtils;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WalletDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_wallet_w_amount)
    TextView tvWalletWAmount;
    @BindView(R.id.tv_wallet_w_desc)
    TextView tvWalletWDesc;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index i titles page i in fragments, so both must stay in the same order.
     */
    private String[] tabTitles;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    private WalletDetailsAdapter adapter;
    /**
     * List order sets page positions: 0 is the balance page, 1 the red packet page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so the permission result can reach the red packet adapter.
     */
    private WalletRedFragment redFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_wallet_details);
        ButterKnife.bind(this);
        titleCenter.setText("钱包明细");
        titleLeft.setOnClickListener(this::onBackClicked);
        // Two titles, one for each fragment added below.
        tabTitles = new String[]{"余额","红包"};
        //添加Tab实体，TabItem的tabTitles数组控制TabItem的title
        fragments.add(new WalletRechangeFragment());
        redFragment = new WalletRedFragment();
        fragments.add(redFragment);
        walkStampsFragment = new WalletWalkStampsFragment();
        final TabLayout tabLayout = this.tabLayout;
        // Posting defers the work until the TabLayout has been laid out, so the tab views and
        // their text widths exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = null;
                        // Support library versions name the tab's text field differently, so
                        // "mTextView" is tried first and then "textView"; if both are absent, the
                        // NoSuchFieldException below ends the loop and the remaining tabs keep
                        // their width.
                        try {
                            mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        } catch (Exception e) {
                            mTextViewField = tabView.getClass().getDeclaredField("textView");
                        }
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is removed so the tab's width becomes exactly its text width.
                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();

                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, giving the text's natural
                            // size when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的宽度为TextView的宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, a title measuring 64px makes that tab 64px wide.
                        params.width = width;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

        });
        adapter = new WalletDetailsAdapter(getSupportFragmentManager(), tabTitles, fragments);
        // setupWithViewPager below also links the tabs and the pager and rebuilds the tabs from
        // the adapter.
        this. tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // This listener moves the pager to the tapped tab and restyles the tab texts.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                TextView Title = null;
                try {
                    //拿到tabLayout的mTabStrip属性
                    View tabView = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                    //拿到tabView的mTextView属性
                    Field mTextViewField = null;
                    try {
                        mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    } catch (Exception e) {
                        mTextViewField = tabView.getClass().getDeclaredField("textView");
                    }
                    mTextViewField.setAccessible(true);

                    Title =  (TextView) mTextViewField.get(tabView);

                } catch (Exception e) {
                }
                if (Title != null) {
                    Title.setTextColor(getResources().getColor(R.color.main_title_color));
                    FontManager.getInstance().setBoldFont(Title);
                    tabLayout.invalidate();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView Title = null;
                try {
                    //拿到tabLayout的mTabStrip属性
                    View tabView = ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(tab.getPosition());
                    //拿到tabView的mTextView属性
                    Field mTextViewField = null;
                    try {
                        mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    } catch (Exception e) {
                        mTextViewField = tabView.getClass().getDeclaredField("textView");
                    }
                    mTextViewField.setAccessible(true);

                    Title =  (TextView) mTextViewField.get(tabView);

                } catch (Exception e) {
                }
                if (Title != null) {
                    // Unselected tabs go back to the secondary color and regular font.
                    Title.setTextColor(getResources().getColor(R.color.second_level_color));
                    FontManager.getInstance().setRegularFont(Title);
                    tabLayout.invalidate();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.getTabAt(0).select();
        // Runs before the static getToken2 and urlFor calls below.
        ApiClient.getInstance();
        // GET request with the user's token in the "User-Token" header; the response goes to
        // balanceCallback.
        OkHttpUtils.get().addHeader("User-Token", ApiClient.getToken2()).url(ApiClient.urlFor(83)).build().execute(balanceCallback);
    }

    /**
     * Every check returns silently, so a failed or empty response leaves the layout's default
     * texts in place.
     */
    private BaseStringCallback balanceCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String response) {
            if (TextUtils.isEmpty(response)) return;
            if (!ResponseHelper.getInstance().isSuccess(response)) return;

            Gson gson = new Gson();
            WalletSummaryResponseBean responseBean =
                    gson.fromJson(response, new TypeToken<WalletSummaryResponseBean>() {
                    }.getType());
            if (responseBean == null) return;
            WalletSummaryResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) return;
            WalletSummaryResponseBean.DataBean.BalanceBean balance = dataBean.getBalance();
            dataBean.getTravel();
            if (balance == null) return;
            int amount = balance.getAmount();
            String summary = balance.getSummary();
            // The integer amount is shown through NumberFormatUtils.formatHundreds.
            tvWalletWAmount.setText(NumberFormatUtils.formatHundreds(amount));
            tvWalletWDesc.setText(summary);
        }

        @Override
        public void onException(Exception e) {
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This acts only when request 1893 comes back with WRITE_EXTERNAL_STORAGE granted as the
        // first permission. It then replays the red-packet adapter's share of the tapped row with no
        // view, if that fragment and its adapter exist.
        if (requestCode == 1893 && permissions.length > 0 && grantResults.length > 0
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Either the fragment or its adapter may be null, and then the grant changes nothing
            // on screen.
            if (redFragment!=null){
                if (redFragment.adapter!=null){
                    redFragment.adapter.shareFreezeItem(null);
                }
            }
        }

        // super is called for every result, including 1893.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sharing saves the share picture first, so it needs the storage permission. Without it the
     * permission is asked for with code 1893, whose grant replays the tap.
     */
    public boolean isShareAllowed() {
        // Below API 23 storage is granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1893);
            return false;
        }
        return true;
    }

    /**
     * Back goes through the application's removeActivity rather than finish.
     */
    private void onBackClicked(View view) {
        MyApplication.getApp().removeActivity(WalletDetailsActivity.this);
    }

    WalletWalkStampsFragment walkStampsFragment;
}
