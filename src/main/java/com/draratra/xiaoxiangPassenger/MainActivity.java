/*
 * Runs the app's main screen: a bottom tab bar swaps tab fragments inside one container, while a
 * map fragment and a city-picker fragment sit in their own frames and are shown by toggling frame
 * visibility. onCreate either recovers fragments by tag after recreation or creates them, then
 * starts a settings fetch, version and ad checks, six icon downloads, deep-link handling and the
 * sound setting. Tab clicks build one FragmentTransaction that switchFragment finishes by hiding
 * every other listed fragment and committing, so the `fragments` list and `currentFragment` must
 * match what the FragmentManager holds. EventBus handlers start the push service, refresh tab
 * icons and send the help-activate request, and the back key closes overlays before a double-press
 * exit.
 */
package com.draratra.xiaoxiangPassenger;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draratra.xiaoxiangPassenger.config.EnvironmentConfig;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.beans.HttpUrlBean;
import com.draratra.xiaoxiangPassenger.beans.VoiceBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.fragments.AllCityFragment;
import com.draratra.xiaoxiangPassenger.fragments.HitchFragment;
import com.draratra.xiaoxiangPassenger.fragments.MapDialogFragment;
import com.draratra.xiaoxiangPassenger.fragments.MineFragment;
import com.draratra.xiaoxiangPassenger.fragments.TravelFragment;
import com.draratra.xiaoxiangPassenger.fragments.WalletFragment;
import com.draratra.xiaoxiangPassenger.login_moudle.LoginActivity;
import com.draratra.xiaoxiangPassenger.mode.event.HelpActivateEvent;
import com.draratra.xiaoxiangPassenger.mode.event.HomeIconUpdateEvent;
import com.draratra.xiaoxiangPassenger.mode.laucher.AppInfoBean;
import com.draratra.xiaoxiangPassenger.mode.push.StartMqttBean;
import com.draratra.xiaoxiangPassenger.launchmodule.tools.UpdateHelper;
import com.draratra.xiaoxiangPassenger.redmodule.HelpActivateRedActivity;
import com.draratra.xiaoxiangPassenger.respone.bean.HomeDataResponeBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.service.MyMqttService;
import com.draratra.xiaoxiangPassenger.service.MqttServiceManager;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.FileStorage;
import com.draratra.xiaoxiangPassenger.utils.UrlConfigManager;
import com.draratra.xiaoxiangPassenger.utils.LoginChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_travel)
    LinearLayout llTravel;
    @BindView(R.id.ll_windmill)
    LinearLayout llWindmill;
    @BindView(R.id.ll_get_cash)
    LinearLayout llGetCash;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.fl_select_city)
    public FrameLayout flSelectCity;
    @BindView(R.id.fl_main_map)
    FrameLayout flMainMap;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.iv_mine)
    ImageView ivMine;

    /**
     * Every tab fragment that has been added or recovered, in the order that happened.
     * switchFragment hides each entry except its target, so a tab fragment left out of this list
     * would stay visible under the new tab.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Null until the first switch. It is compared by reference to skip switching to the tab
     * already showing.
     */
    private BaseFragment currentFragment;

    private TravelFragment travelFragment;
    private HitchFragment hitchFragment;
    private WalletFragment walletFragment;
    private MineFragment mineFragment;
    private MapDialogFragment mapFragment;
    public AllCityFragment allCityFragment;
    private EnvironmentConfig menuHelper;
    public UpdateHelper launchHelper;
    /**
     * Set only by onCitySelected with a non-null city.
     */
    public City selectedCity;

    private String tag = MainActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // A non-null bundle means the FragmentManager has already re-attached the old fragments,
        // so they are looked up by the tags used when they were added instead of being added a
        // second time.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment savedTravel = fm.findFragmentByTag("home");
            Fragment savedWallet = fm.findFragmentByTag("wallet");
            Fragment savedMine = fm.findFragmentByTag("mine");
            Fragment savedMap = fm.findFragmentByTag("map");
            Fragment savedCity = fm.findFragmentByTag("city");

            // The instanceof test rejects a fragment of another class under the same tag. Such a
            // fragment is removed and the field stays null, so the tab's first click creates a
            // fresh one.
            if (savedWallet != null && savedWallet instanceof WalletFragment) {
                walletFragment = (WalletFragment) fm.findFragmentByTag("wallet");
                fragments.add(walletFragment);
            } else if (savedWallet != null) {
                try {
                    fm.beginTransaction().remove(savedWallet).commitAllowingStateLoss();
                } catch (Exception ignored) {}
                walletFragment = null;
            }

            if (savedMine != null && savedMine instanceof MineFragment) {
                mineFragment = (MineFragment) fm.findFragmentByTag("mine");
                fragments.add(mineFragment);
            } else if (savedMine != null) {
                try {
                    fm.beginTransaction().remove(savedMine).commitAllowingStateLoss();
                } catch (Exception ignored) {}
                mineFragment = null;
            }

            // The travel tab is selected in both branches. When a TravelFragment was recovered,
            // onViewClicked takes its show path instead of adding a new one, and it hides the
            // wallet and mine fragments recovered above.
            if (savedTravel != null && savedTravel instanceof TravelFragment) {
                travelFragment = (TravelFragment) fm.findFragmentByTag("home");
                fragments.add(travelFragment);
                onViewClicked(llTravel);
            } else {
                if (savedTravel != null) {
                    try {
                        fm.beginTransaction().remove(savedTravel).commitAllowingStateLoss();
                    } catch (Exception ignored) {}
                    travelFragment = null;
                }
                onViewClicked(llTravel);
            }

            // showMapFragment adds a new map only while mapFragment is null, so assigning the
            // recovered one first keeps a single map fragment.
            if (savedMap instanceof MapDialogFragment) {
                mapFragment = (MapDialogFragment) fm.findFragmentByTag("map");
                showMapFragment();
            } else {
                if (savedMap != null) {
                    try {
                        fm.beginTransaction().remove(savedTravel).commitAllowingStateLoss();
                    } catch (Exception ignored) {}
                    mapFragment = null;
                }
                showMapFragment();
            }

            // As with the map, a recovered picker is reused, and initCityFragment only hides its
            // frame.
            if (savedCity instanceof AllCityFragment) {
                allCityFragment = (AllCityFragment) savedCity;
                initCityFragment();
            } else {
                if (savedCity != null) {
                    try {
                        fm.beginTransaction().remove(savedCity).commitAllowingStateLoss();
                    } catch (Exception ignored) {}
                    allCityFragment = null;
                }
                initCityFragment();
            }
        } else {
            // On a fresh start all three are created: the home tab first, then the city picker and
            // the map, each in a hidden frame.
            onViewClicked(llTravel);
            initCityFragment();
            showMapFragment();
        }

        // Records in the stored app info that this is no longer the first launch.
        AppInfoBean bean = new AppInfoBean();
        bean.setFirst(false);
        FileStorage.writeToFile("app_info", bean);
        setupWindow(true);


        // Request code 456 is the one checked in onRequestPermissionsResult.
        if (!AppUtils2.checkPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            AppUtils2.requestPermissions(this, 456, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        }
        EventBus.getDefault().register(this);
        menuHelper = new EnvironmentConfig();
        // 获取说明书信息
        requestExplainData(0, false);
        launchHelper = new UpdateHelper();
        launchHelper.checkVersion(this);
        launchHelper.loadAdInfo();

        IconCache iconCache = IconCache.getInstance();
        // Six icon groups are requested with the same request id 119 and a different path each.
        // Every callback writes into the shared IconCache singleton.
        ApiClient.getInstance().getWithPath(119, "global", new IconCache.GlobalIconsCallback(iconCache, this));
        ApiClient.getInstance().getWithPath(119, "business", new IconCache.BusinessIconsCallback(iconCache, this));
        ApiClient.getInstance().getWithPath(119, "menu", new IconCache.MenuIconsCallback(iconCache, this));
        ApiClient.getInstance().getWithPath(119, "payment", new IconCache.PaymentIconsCallback(iconCache, this));
        ApiClient.getInstance().getWithPath(119, "user", new IconCache.UserIconsCallback(iconCache, this));
        ApiClient.getInstance().getWithPath(119, "wallet", new IconCache.WalletIconsCallback(iconCache, this));

        // The view list and the two name lists are matched by index, so view 0 (travel) uses
        // "iocn_cx_h" when selected and "iocn_cx_n" otherwise. The three lists must keep the same
        // order and length.
        List<View> viewList = new ArrayList<>();//首页三个icon视图列表
        viewList.add(ivTravel);
        viewList.add(ivWallet);
        viewList.add(ivMine);

        List<String> selectedIconList = new ArrayList<>();//选中图标列表名称
        selectedIconList.add("iocn_cx_h");//出行选中icon
        selectedIconList.add("iocn_qb_h");//钱包选中icon
        selectedIconList.add("iocn_wd_h");//我的选中icon
        List<String> normalIconList = new ArrayList<>();//未选中图标列表名称
        normalIconList.add("iocn_cx_n");//出行未选中icon
        normalIconList.add("iocn_qb_n");//钱包未选中icon
        normalIconList.add("iocn_wd_n");//我的未选中icon
        IconCache.getInstance().loadViewIconSelected(this, viewList, "menu", selectedIconList, normalIconList);//首页三个icon赋值图片

        //处理从瀏覽器傳過來的intent
        Intent intent = getIntent();
        // Handles a link that opened the app. Only host "open.app.example" with a path starting
        // with "/message" is acted on. A user with no token is sent to LoginActivity. Otherwise a
        // HelpActivateEvent carrying the link's redId is posted, and onHelpActivateEvent receives
        // it because the activity registered with EventBus further up.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    String path = uri.getPath();
                    if (path != null) {
                        if (host.equals("open.app.example")) {
                            if (!TextUtils.isEmpty(path) && path.startsWith("/message")) {
                                if (!ApiClient.getInstance().hasToken()) {
                                    startActivity(new Intent(this, LoginActivity.class));
                                } else {
                                    String redId = uri.getQueryParameter("redId");
                                    EventBus.getDefault().post(new HelpActivateEvent(true, redId));
                                    AppUtils2.showToast(this, "Web浏览器中进来");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sound is on only when a stored VoiceBean has a nonzero isOpenVoice. A missing file or a
        // value of 0 turns it off. The stored object must be a VoiceBean, or the cast throws.
        Object object = FileStorage.readFromFile("VOICE_SET");
        if (object != null) {
            VoiceBean voiceBean = ((VoiceBean) object);
            if (voiceBean.getIsOpenVoice() != 0) {
                AppState.soundEnabled = true;
            } else {
                AppState.soundEnabled = false;
            }
        } else {
            AppState.soundEnabled = false;
        }
    }

    /**
     * Each tab case creates its fragment on first use and adds it under the tag that onCreate
     * looks up ("home", "wallet", "mine"), or shows the existing one, then hands the open
     * transaction to switchFragment to commit. The travel tab sets setupWindow(true) and a
     * transparent status bar, and the other tabs pass false.
     */
    @OnClick({R.id.ll_travel, R.id.ll_windmill, R.id.ll_get_cash, R.id.ll_wallet, R.id.ll_mine})
    public void onViewClicked(View view) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.ll_travel:
                if (travelFragment == null) {
                    travelFragment = TravelFragment.newInstance();
                    fragments.add(travelFragment);
                    transaction.add(R.id.main_container, travelFragment, "home");
                } else {
                    transaction.show(travelFragment);
                }
                switchFragment(travelFragment, transaction);
                llTravel.setSelected(true);
                llWindmill.setSelected(false);
                llWallet.setSelected(false);
                llMine.setSelected(false);
                setupWindow(true);
                setStatusBarColorRes(R.color.transparent);
                break;
            case R.id.ll_windmill:
                if (hitchFragment == null) {
                    hitchFragment = HitchFragment.newInstance();
                    fragments.add(hitchFragment);
                    transaction.add(R.id.main_container, hitchFragment, "Hitching");
                } else {
                    transaction.show(hitchFragment);
                }
                switchFragment(hitchFragment, transaction);
                llTravel.setSelected(false);
                llWindmill.setSelected(true);
                llWallet.setSelected(false);
                llMine.setSelected(false);
                setupWindow(false);
                setStatusBarColorRes(R.color.white);
                break;
            case R.id.ll_get_cash:
                // Get-cash changes no fragment, so the transaction begun above is not committed.
                // After the login check it opens the invite flow straight away if the settings
                // bean is cached. Otherwise it fetches the settings with entrance 1, and that
                // fetch opens the flow on success.
                if (LoginChecker.getInstance().ensureLoggedIn(this)) {
                    if (UrlConfigManager.getInstance().loadStaticBean() == null) {
                        requestExplainData(1, true);
                    } else {
                        UrlConfigManager.getInstance().openInviteActivate(this, 1);
                    }
                }
                break;
            case R.id.ll_wallet:
                if (walletFragment == null) {
                    walletFragment = WalletFragment.newInstance();
                    fragments.add(walletFragment);
                    transaction.add(R.id.main_container, walletFragment, "wallet");
                } else {
                    transaction.show(walletFragment);
                    // A wallet fragment that is shown again reloads its data. A new one is only
                    // added.
                    walletFragment.loadData();
                }
                switchFragment(walletFragment, transaction);
                llTravel.setSelected(false);
                llWindmill.setSelected(false);
                llWallet.setSelected(true);
                llMine.setSelected(false);
                setStatusBarColorRes(R.color.white);
                setupWindow(false);
                break;
            case R.id.ll_mine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    fragments.add(mineFragment);
                    transaction.add(R.id.main_container, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
                switchFragment(mineFragment, transaction);
                llTravel.setSelected(false);
                llWindmill.setSelected(false);
                llWallet.setSelected(false);
                llMine.setSelected(true);
                setStatusBarColorRes(R.color.transparent);
                setupWindow(false);
                break;
        }
    }

    /**
     * When the target is already current, the method returns before committing, so a second tap on
     * the same tab drops its show() call, which has no visible effect. Otherwise it hides every
     * other listed fragment, including ones never shown, and commits allowing state loss so a
     * switch after onSaveInstanceState does not throw.
     */
    private void switchFragment(BaseFragment toFragment, FragmentTransaction fmTransaction) {
        if (toFragment == currentFragment)
            return;
        for (BaseFragment fragment : fragments) {
            if (toFragment != fragment) {
                fmTransaction.hide(fragment);
            }
        }
        fmTransaction.commitAllowingStateLoss();
        currentFragment = toFragment;
    }

    /**
     * The map fragment is attached and shown, but its frame is set to GONE. It stays loaded and
     * hidden until showMapForEntrance makes the frame visible.
     */
    private void showMapFragment() {
        FragmentManager mapFm = getSupportFragmentManager();
        FragmentTransaction mapTransaction = mapFm.beginTransaction();
        if (mapFragment == null) {
            mapFragment = new MapDialogFragment();
            mapTransaction.add(R.id.fl_main_map, mapFragment, "map");
        }
        mapTransaction.show(mapFragment);
        mapTransaction.commitAllowingStateLoss();
        flMainMap.setVisibility(View.GONE);
    }

    /**
     * Creates and adds the picker once, calling refreshLocation before the transaction is
     * committed. It uses plain commit(), which throws if state is already saved, so it must run
     * from onCreate or before onSaveInstanceState. The frame is hidden either way until something
     * else shows it.
     */
    private void initCityFragment() {
        if (allCityFragment == null) {
            allCityFragment = AllCityFragment.newInstance();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_select_city, allCityFragment, "city");
            allCityFragment.refreshLocation();
            transaction.show(allCityFragment);
            transaction.commit();
        }
        if (flSelectCity != null)
            flSelectCity.setVisibility(View.GONE);
    }

    /**
     * Requires mapFragment to be non-null, as onCreate guarantees. It stores the entrance, clears
     * any earlier picked POI, shows the waiting text when the view is attached, and only then
     * reveals the frame.
     */
    public final void showMapForEntrance(HomeDataResponeBean.DataBean.EntranceBean data) {
        MapDialogFragment f = mapFragment;
        f.entranceBean = data;
        f.moveToCurrentLocation();
        f.poiItem = null;
        if (f.tvAddressContent != null && f.getActivity() != null) {
            f.tvAddressContent.setText(f.getActivity().getString(R.string.start_point_get_wait));
        }
        f.waitingForLocation = false;
        flMainMap.setVisibility(View.VISIBLE);
    }

    public final void hideMap() {
        flMainMap.setVisibility(View.GONE);
    }

    /**
     * Starting at 0 means the first back press is always outside the 2000 ms window and only shows
     * the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * A null city means the picker was dismissed, as the back key does, so only the frame is
     * hidden. A real city is stored, copied into the travel fragment along with its label, and
     * then the home data is reloaded for it.
     */
    public final void onCitySelected(City city) {
        setupWindow(true);
        if (city == null) {
            flSelectCity.setVisibility(View.GONE);
        } else {
            selectedCity = city;
            String cityName = city.getName();

            if (travelFragment != null) {
                TravelFragment travel = travelFragment;
                travel.city = city;
                TextView tvCity = travel.tvMainCity;
                if(tvCity!=null) tvCity.setText(cityName);
            }
            flSelectCity.setVisibility(View.GONE);

            if (travelFragment != null) {
                travelFragment.loadHomeData();
            }
        }
    }

    /**
     * Back closes a visible map first, then a visible city picker. Only after that does it use the
     * two-press exit. Example: a press at 10000 ms with lastBackPressTime 0 gives a gap of 10000,
     * over 2000, so the toast shows and 10000 is stored. A press at 11500 gives a gap of 1500, so
     * the home launcher is started and the activity is not finished.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mapFragment != null && flMainMap != null && flMainMap.getVisibility() == View.VISIBLE) {
                hideMap();
                return true;
            } else if (allCityFragment != null && flSelectCity != null && flSelectCity.getVisibility() == View.VISIBLE) {
                onCitySelected(null);
                return true;
            } else if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                AppUtils2.showToast(this, "再按一次退出程序!");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the code used by the location request in onCreate.
            case 456:
                boolean access_coarse_location = AppUtils2.checkPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                break;
        }
    }

    // ***********重连机制一**************
    @Override
    public void onResume() {
        // Runs on every return to the foreground. It calls the MQTT service control with mode 0
        // and reloads any outstanding order on the home tab if that tab exists.
        super.onResume();
        MqttServiceManager.getInstance().controlService(this, 0);
        if (travelFragment != null) {
            travelFragment.loadOutstandingOrder();
        }
    }

    @Override
    public void onDestroy() {
        // Each teardown step has its own try, so a failure while clearing views cannot skip the
        // EventBus unregister or super.onDestroy.
        try {
            if (mainContainer != null) {
                mainContainer.removeAllViews();
            }
        } catch (Exception ignored) {
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    // **************初始化mqtt服务器（PUSH）*****************//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttStart(StartMqttBean event) {
        // The connection starts at once. The local-time step follows 1000 ms later on this
        // thread's Handler, which is the main looper because the subscription is ThreadMode.MAIN.
        // Events with isStart false are ignored.
        if (event == null) {
            return;
        }
        if (event.isStart()) {
            MyMqttService.startConnect(this);
            new Handler().postDelayed(() -> initMqttService(), 1000);
        }
    }

    private void initMqttService() {
        MyMqttService.startLocalTime(this);
    }

    // **********设置MainActivity中的Intent***********
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setIntentDataEvent(Uri uri) {
        // Replaces the data of the launching intent with any posted Uri, so a later
        // HelpActivateEvent without a redId reads the redId from this Uri.
        this.getIntent().setData(uri);
    }

    // *******助力激活**********
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpActivateEvent(HelpActivateEvent event) {
        // The redId comes from the event. When that is empty, it is parsed from the intent Uri
        // using the same host and path rules as onCreate. Any null Uri part returns from the whole
        // handler. With no token, LoginActivity opens and redId stays empty, so no request is
        // sent. Example: redId "abc" sends request 105 with path "?redId=abc".
        if (event == null) {
            return;
        }
        if (event.isHelpActivate()) {
            // Switches the MQTT service control to mode 1 before the request, on every activating
            // event, whether or not a redId is found.
            MqttServiceManager.getInstance().controlService(this, 1);
            //这里收到推送是redId已经拿到，如果直接从WEB浏览器进来，需要从Intent拿到
            String redId = event.getRedId();
            if (TextUtils.isEmpty(redId)) {
                //兼容IntentFilter方法跳转
                Intent intent = getIntent();
                if (intent != null) {
                    Uri uri = intent.getData();

                    if (uri == null) {
                        return;
                    }

                    String host = uri.getHost();

                    if (host == null) {
                        return;
                    }

                    String path = uri.getPath();

                    if (path == null) {
                        return;
                    }

                    if (host.equals("open.app.example")) {
                        if (!TextUtils.isEmpty(path) && path.startsWith("/message")) {
                            if (!ApiClient.getInstance().hasToken()) {
                                startActivity(new Intent(this, LoginActivity.class));
                            } else {
                                String query = uri.getQuery();
                                redId = uri.getQueryParameter("redId");
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(redId)) {
                ApiClient.getInstance().getWithPath(105, "?redId=".concat(String.valueOf(redId)), helpActivateCallback);
            }
        }
    }

    // *******查询是否多优惠券红包**********
    private BaseStringCallback helpActivateCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception e) {
        }

        @Override
        public void onSuccess(String result) {
            boolean success = ResponseHelper.getInstance().isSuccess(result);
            String msg = ResponseHelper.getInstance().getMsg(result);
            Intent intent = new Intent(MainActivity.this, HelpActivateRedActivity.class);
            intent.putExtra("helpActivateRed", success);
            startActivity(intent);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconUpdateEvent(HomeIconUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (event.isIconUpdate()) {
            List<View> viewList = new ArrayList<>();//首页三个icon视图列表
            viewList.add(ivTravel);
            viewList.add(ivWallet);
            viewList.add(ivMine);

            List<String> selectedIconList = new ArrayList<>();//选中图标列表名称
            selectedIconList.add("iocn_cx_h");//出行选中icon
            selectedIconList.add("iocn_qb_h");//钱包选中icon
            selectedIconList.add("iocn_wd_h");//我的选中icon
            List<String> normalIconList = new ArrayList<>();//未选中图标列表名称
            normalIconList.add("iocn_cx_n");//出行未选中icon
            normalIconList.add("iocn_qb_n");//钱包未选中icon
            normalIconList.add("iocn_wd_n");//我的未选中icon
            IconCache.getInstance().loadViewIconSelected(this, viewList, "menu", selectedIconList, normalIconList);//首页三个icon赋值图片
        }
    }

    //*************** 获取说明书信息 ***************//
    private void requestExplainData(int entrance, boolean showProgressDialog) {
        if (showProgressDialog) AppUtils2.showProgress(this);
        ApiClient.getInstance().getSettings(new BaseStringCallback() {

            @Override
            public void onException(Exception e) {
                AppUtils2.dismissProgress();
            }

            @Override
            public void onSuccess(String responseString) {
                AppUtils2.dismissProgress();
                if (responseString != null) {
                    boolean success = ResponseHelper.getInstance().isSuccess(responseString);
                    String msg = ResponseHelper.getInstance().getMsg(responseString);
                    if (success) {
                        String data = ResponseHelper.getInstance().getData(responseString);
                        HttpUrlBean explainDataBean = ResponseHelper.getInstance().fromJson(data, HttpUrlBean.class);
                        if (explainDataBean != null) {
                            FileStorage.writeToFile("explainDataPara", explainDataBean);
                            if (1 == entrance) {
                                UrlConfigManager.getInstance().openInviteActivate(MainActivity.this, entrance);
                            }
                        }
                    } else {
                        AppUtils2.showToast(MainActivity.this, msg);
                    }
                }
            }
        });
    }
}
