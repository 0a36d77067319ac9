/*
 * Decides what the launch screen shows and where the app goes next. When this activity is not the
 * task root, it forwards the incoming link data on EventBus and closes without showing anything.
 * Otherwise the stored "app_info" decides between a first-run guide and a timed screen. The guide
 * is a pager whose cards ask for location and phone permission. The timed screen shows either an
 * ad banner built from the stored "ad_info" or a default image. The skip label, the end of the
 * countdown and the phone-permission result each open MainActivity with the incoming intent's data
 * copied onto it. On a normal launch, a background thread also builds a sorted city list from a
 * bundled asset and caches it as "city_info" if no list is stored yet.
 */
package com.draratra.xiaoxiangPassenger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.adapters.SplashAdatper;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.DurationScroller;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.GlideImageNoRadiusLoader;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.event.HelpActivateEvent;
import com.draratra.xiaoxiangPassenger.mode.json.CityInfoBean;
import com.draratra.xiaoxiangPassenger.mode.laucher.AdDateBean;
import com.draratra.xiaoxiangPassenger.mode.laucher.AppInfoBean;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.DateUtil;
import com.draratra.xiaoxiangPassenger.utils.DebouncedClickListener;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.PinyinUtils;
import com.draratra.xiaoxiangPassenger.widget.ControlScrollViewPager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LaunchActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView topImage;
    private Banner banner;
    private RelativeLayout guidanceLayout;
    private ControlScrollViewPager viewPager;
    private List<View> pageViews;
    private LinearLayout dotLayout;
    private RadioButton dotOneButton, dotTwoButton, dotThreeButton;

    TextView skipTextView;
    private RelativeLayout bottomLayout;
    private RelativeLayout backgroundLayout;
    private AppInfoBean appInfo;
    /**
     * Default countdown length in seconds, used when no ad data is stored; otherwise it is
     * replaced by the first ad entry's display time.
     */
    private int displaySeconds = 5; // 广告展示的时间
    /**
     * Holds only the ad images whose end time passed the DateUtil.isNotBefore check against the
     * current time.
     */
    private List<String> imageUrls;  //展示Banner 下的图片链接
    /**
     * Created only on non-first launches, so it stays null while the guide pager is shown; that is
     * why every use checks it for null.
     */
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch that is not the task root comes into an existing task. Instead of drawing UI,
        // it hands the link to subscribers and closes.
        if (!isTaskRoot()) {
            // Stays null unless the link is a message link and a token is present.
            String redId = null;
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                // An intent whose data, host or path is missing closes silently and posts no
                // events.
                if (data == null) {
                    finish();
                    return;
                }
                String host = data.getHost();
                if (host == null) {
                    finish();
                    return;
                }
                String path = data.getPath();
                if (path == null) {
                    finish();
                    return;
                }
                // Message links need a logged-in user. Without a token the login screen opens
                // instead, and neither EventBus event is posted.
                if (host.equals("deeplink.app.example") && !TextUtils.isEmpty(path) && path.startsWith("/message")) {
                    if (!ApiClient.getInstance().hasToken()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                        return;
                    }
                   String query = data.getQuery();
                    redId = data.getQueryParameter("redId");
                }
                // The Uri is posted first, then HelpActivateEvent carries redId, which is null for
                // links that are not message links.
                EventBus.getDefault().post(data);
            }
            EventBus.getDefault().post(new HelpActivateEvent(true,redId));
            finish();
            return;
        }
        // Registers with the application's activity list; the exits below leave through the
        // matching removeActivity call instead of finish().
        MyApplication.getApp().addActivity(this);
        setContentView(R.layout.activity_launch);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_launch_background);
        skipTextView = (TextView) findViewById(R.id.tv_launch_skip);
        topImage = (ImageView) findViewById(R.id.iv_launch_top);
        banner = (Banner) findViewById(R.id.banner);
        guidanceLayout = (RelativeLayout) findViewById(R.id.rl_guidance);
        viewPager = (ControlScrollViewPager) findViewById(R.id.splash_viewpager);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot_view);
        dotOneButton = (RadioButton) findViewById(R.id.rb_dot_one);
        dotTwoButton = (RadioButton) findViewById(R.id.rb_dot_two);
        dotThreeButton = (RadioButton) findViewById(R.id.rb_dot_three);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_view);
        // Only the skip label uses this listener; the guide cards use the debounced clickListener
        // instead.
        skipTextView.setOnClickListener(this);
        initLaunchView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_launch_skip:
                // Cancelling first stops onFinish from opening MainActivity a second time after
                // the skip.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                Intent intent1 = getIntent();
                Intent intent2 = new Intent(this, MainActivity.class);
                if (intent1 != null) {
                    Uri data = intent1.getData();
                    if (data != null){
                        intent2.setData(data);
                    }
                }
                startActivity(intent2);
                MyApplication.getApp().removeActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * UI 控制
     */
    private void initLaunchView() {
        // The skip label's top margin is the status bar height, and its right margin is dp_16.
        int measuredHeight = QMUIStatusBarHelper.getStatusbarHeight((Context) this);
        // The cast requires the skip label's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = ( RelativeLayout.LayoutParams) skipTextView.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.dp_16);
        layoutParams.setMargins(0,  measuredHeight, margin, 0);
        skipTextView.setLayoutParams(layoutParams);


        // When no "app_info" is stored, the launch counts as a first launch.
        Object object = FileStorage.readFromFile("app_info");
        boolean first = true;  //是否第一次启动
        if (object != null) {
            appInfo = (AppInfoBean) object;
            first = appInfo.getFirst();
        }

        //首次
        if (first) {
            QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.guide_page_background));
            backgroundLayout.setBackgroundResource(R.color.guide_page_background);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            topImage.setVisibility(View.GONE);
            banner.setVisibility(View.GONE);
            skipTextView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            guidanceLayout.setVisibility(View.VISIBLE);
            viewPager.setScanScroll(true);

            dotOneButton = (RadioButton) findViewById(R.id.rb_dot_one);
            dotTwoButton = (RadioButton) findViewById(R.id.rb_dot_two);
            dotThreeButton = (RadioButton) findViewById(R.id.rb_dot_three);

            // Only two guide pages are added below, so the third progress dot is hidden.
            dotThreeButton.setVisibility(View.GONE);

            // Page 0 holds the location card and page 1 holds the phone card; the permission
            // results below move between these indices.
            pageViews = new ArrayList<View>();
            LayoutInflater inflater = getLayoutInflater();
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view1 = layoutInflater.inflate(R.layout.layout_splash_one, null);
            View view3 = layoutInflater.inflate(R.layout.layout_splash_three, null);
            pageViews.add(view1);
            pageViews.add(view3);

            viewPager.addOnPageChangeListener(pageChangeListener);
            SplashAdatper splashAdatper = new SplashAdatper(pageViews);
            viewPager.setAdapter(splashAdatper);
            // 通过反射替换 ViewPager 的 Scroller，控制翻页动画时长
            try {
                // Replaces ViewPager's private mScroller field. If the reflection fails, the stack
                // trace is printed and the default page animation stays.
                Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
                scrollerField.setAccessible(true);
                DurationScroller scroller = new DurationScroller(this, new AccelerateInterpolator());
                // Sets each programmatic page change, such as setCurrentItem, to animate for 300
                // ms.
                scroller.duration = 300;
                scrollerField.set(viewPager, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }


            view1.findViewById(R.id.card_open_location).setOnClickListener(clickListener);
            view3.findViewById(R.id.card_open_phone).setOnClickListener(clickListener);
        } else {
            //不是第一次启动
            Object object2 = FileStorage.readFromFile("ad_info");
            if (object2 != null) {
                AdDateBean adDateBean = (AdDateBean) object2;
                // Anything short of a non-empty start list falls through to the default image.
                if (adDateBean != null && adDateBean.getData() != null
                        && adDateBean.getData().getStart() != null && adDateBean.getData().getStart().size() > 0) {

                    List<AdDateBean.DataBean.StartBean> startBeanList = adDateBean.getData().getStart();
                    // Both the current time and each end time are formatted with this one pattern
                    // before DateUtil compares them.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentTime = dateFormat.format(new Date(System.currentTimeMillis()));   //当前时间
                    imageUrls = new ArrayList<>();
                    DateUtil dateUtil = new DateUtil();
                    for (int i = 0; i < startBeanList.size(); i++) {
                        if (DateUtil.isNotBefore(currentTime, dateFormat.format(new Date(startBeanList.get(i).getEndTime()))))
                        {
                            imageUrls.add(startBeanList.get(i).getImg());
                        }
                        // The countdown length always comes from entry 0, even when that entry's
                        // image was filtered out. For example, entries with display times 3 and 6
                        // give a 3 second countdown.
                        if (i == 0)
                        {
                            displaySeconds = startBeanList.get(i).getDisplaytime();
                        }
                    }

                    // If every ad was filtered out, the default image is shown, but the countdown
                    // still uses the display time taken above.
                    if (imageUrls.size() != 0) {
                        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
                        backgroundLayout.setBackgroundResource(R.color.white);
                        QMUIStatusBarHelper.setStatusBarLightMode(this);
                        topImage.setVisibility(View.GONE);
                        guidanceLayout.setVisibility(View.GONE);
                        banner.setVisibility(View.VISIBLE);

                        //Banner 初始化
                        banner = (Banner) findViewById(R.id.banner);
                        banner.setImages(imageUrls);
                        banner.setImageLoader(new GlideImageNoRadiusLoader());
                        // Rotates banner images every 3000 ms, independent of the countdown
                        // length.
                        banner.setDelayTime(3000);
                        banner.setBannerAnimation(Transformer.Stack);
                        banner.start();
                    } else {
                        //url集合为空
                        // 加载默认图片
                        showDefaultBackground();
                    }
                } else {

                    // 数据错误，加载默认资源
                    showDefaultBackground();
                }
            } else {
                // 本地无广告数据
                // 加载默认资源
                showDefaultBackground();
            }
            //倒数计时
            countDownTimer = new CountDownTimer(displaySeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4300 ms remaining shows as 4.
                    skipTextView.setText(getString(R.string.launch_skip) + " " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Same hand-off as the skip label: MainActivity receives the launch intent's
                    // data, if there is any.
                    Intent intent1 = getIntent();
                    Intent intent2 = new Intent(LaunchActivity.this, MainActivity.class);
                    if (intent1 != null) {
                        Uri data = intent1.getData();
                        if (data != null) {
                            intent2.setData(data);
                        }
                    }
                    startActivity(intent2);
                    MyApplication.getApp().removeActivity(LaunchActivity.this);
                }
            };
            countDownTimer.start();
        }

        // Runs on a new thread in both modes, so the asset and file reads in loadCityInfo stay off
        // the main thread.
        Observable.just("city")
                .subscribeOn(Schedulers.newThread())
                .subscribe((Consumer<String>) cityName -> loadCityInfo(cityName));

    }

    /**
     * 不是首次启动
     * 控制页面显示默认资源
     */
    private void showDefaultBackground() {
        // Default mode shows the top image with dark status-bar icons and hides both the banner
        // and the guide.
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        backgroundLayout.setBackgroundResource(R.color.white);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        topImage.setVisibility(View.VISIBLE);
        banner.setVisibility(View.GONE);
        guidanceLayout.setVisibility(View.GONE);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int obj) {
            // The dots fill up cumulatively: page 1 checks dots one and two, and page 2 checks all
            // three.
            switch (obj) {
                case 0:
                    dotOneButton.setChecked(true);
                    dotTwoButton.setChecked(false);
                    dotThreeButton.setChecked(false);
                    break;
                case 1:
                    dotOneButton.setChecked(true);
                    dotTwoButton.setChecked(true);
                    dotThreeButton.setChecked(false);
                    break;
                case 2:
                    dotOneButton.setChecked(true);
                    dotTwoButton.setChecked(true);
                    dotThreeButton.setChecked(true);
                    break;
            }
        }
    };

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public final void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.card_open_location:
                    // Request codes 456, 460 and 459 are matched in onRequestPermissionsResult.
                    AppUtils2.requestPermissions(LaunchActivity.this, 456, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                    break;
                case R.id.card_open_phone:
                    AppUtils2.requestPermissions(LaunchActivity.this, 460, new String[]{Manifest.permission.READ_PHONE_STATE});
                    break;
                case R.id.card_open_file:
                    AppUtils2.requestPermissions(LaunchActivity.this, 459, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 456: {
                // Only the permission name is checked, not grantResults, so the pager advances
                // whether the user granted or denied.
                if (permissions.length > 0 && (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])
                        || Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]))) {
                    // Moves to the phone card at index 1.
                    if (pageViews.size() > 1)
                        viewPager.setCurrentItem(1);
                }
                break;
            }
            case 460: {
                if (permissions.length > 0 &&  Manifest.permission.READ_PHONE_STATE.equals(permissions[0])) {
                    // With the two pages added above, this index check fails, so the phone result
                    // goes straight on to MainActivity.
                    if (pageViews.size() > 2) {
                        viewPager.setCurrentItem(2);
                    }
                    // Same hand-off to MainActivity with the launch data as the countdown end and
                    // the skip label.
                    Intent intent1 = getIntent();
                    Intent intent2 = new Intent(LaunchActivity.this, MainActivity.class);
                    if (intent1 != null) {
                        Uri data = intent1.getData();
                        if (data != null) {
                            intent2.setData(data);
                        }
                    }
                    startActivity(intent2);
                    MyApplication.getApp().removeActivity(LaunchActivity.this);
                }
                break;
            }
            case 459: {
                if (permissions.length > 0 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    // The return skips the break only when a fourth page exists.
                    if (pageViews.size() > 3) {
                        viewPager.setCurrentItem(3);
                        return;
                    }
                }
                break;
            }
        }

    }


    /**
     * 读取城市信息
     * @param city
     */
    private void loadCityInfo(String city) {
        Object cityObj = FileStorage.readFromFile("city_info");
        // The city list is rebuilt only when nothing stored under "city_info" is a List.
        if (!(cityObj instanceof List)){
            List<City> cityInfoList = new ArrayList<>();
            String result = null;
            try {
                InputStream is;
                is = getAssets().open("AMapCityCodeList.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder text = new StringBuilder();
                String line = null;
                // Lines are joined without separators, which changes nothing when the content is
                // JSON.
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
                is.close();
                result = text.toString();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                List<CityInfoBean> cityInfoBeans = gson.fromJson(result, new TypeToken<List<CityInfoBean>>() {
                }.getType());
                if (cityInfoBeans != null && cityInfoBeans.size() > 0) {
                    for (CityInfoBean item : cityInfoBeans) {
                        List<CityInfoBean.DistrictsBean> districtsBeans = item.getDistricts();
                        String province = item.getName();
                        // Each district of each top-level entry becomes one City, with the
                        // top-level entry's name as its province.
                        for (CityInfoBean.DistrictsBean dis : districtsBeans) {
                            String cityName = dis.getName();
                            String adcode = dis.getAdcode();
                            // Splits center at the comma and passes the second part before the
                            // first. For example, "113.0,28.2" gives City(..., "28.2", "113.0").
                            String[] coordString = dis.getCenter().split(",");
                            String pinyin;
                            // Names that start with the city_cq string get the fixed pinyin
                            // "chongqing" instead of PinyinUtils.toPinyin.
                            if (cityName.startsWith(getString(R.string.city_cq))){
                                pinyin = "chongqing";
                            }else {
                                pinyin = PinyinUtils.toPinyin(cityName);
                            }
                            City cityInfo = new City(cityName, province, pinyin, adcode, coordString[1], coordString[0]);
                            cityInfoList.add(cityInfo);
                        }
                    }

                    // Sorts only by the first pinyin letter. Collections.sort is stable, so cities
                    // that share a letter keep their asset order.
                    Collections.sort(cityInfoList, new CityComparator());
                    // Written only when the JSON parsed into at least one entry; otherwise nothing
                    // is stored and the next launch rebuilds.
                    FileStorage.writeToFile("city_info", cityInfoList);
                }
            }

        }
    }

    /**
     * 城市信息的排序
     */
    public final class CityComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            City l = (City) lhs;
            City r = (City) rhs;
            // Compares only the first character, so "beijing" and "baoding" compare equal (0); the
            // pinyin must be non-empty.
            return l.getPinyin().substring(0, 1).compareTo(
                    r.getPinyin().substring(0, 1));
        }
    }
}
