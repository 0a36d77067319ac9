/*
 * Lets the passenger pick a destination or other address, then hands the chosen PoiItem on
 * according to the type code in the AddrChooseBean passed as "Entry_parameter". onCreate reads the
 * entry, requests the area's addresses into addrCallback and, for type 1001, a hot store lookup
 * into hotStoreCallback. It then listens to the input box: non-empty text starts an AMap POI
 * keyword search whose results replace the list, and empty text rebuilds the list from the cached
 * reply and the history table. searchLists is the one list behind searchAdapter, and each entry
 * carries a source tag: ads, history, common address or search result. cachedAdList and
 * cachedHostList keep the last address reply for rebuilding the list and for deciding whether a
 * tapped item is saved to history. Every pick goes through finishWithPoi, which returns a result,
 * opens the next screen or does nothing, depending on the entry type.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.AddAddressActivity;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.GetAddressBean;
import com.draratra.xiaoxiangPassenger.beans.HostAddressBean;
import com.draratra.xiaoxiangPassenger.beans.SearchBean;
import com.draratra.xiaoxiangPassenger.beans.request.HotAddressRequestBean;
import com.draratra.xiaoxiangPassenger.businessmodule.NearHotBusinessActivity;
import com.draratra.xiaoxiangPassenger.businessmodule.StoreShowInfoActivity;
import com.draratra.xiaoxiangPassenger.cache.model.CachedAddress;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.fragments.AllCityFragment;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingPaReleaseActivity;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingReleaseActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.map_choose_address.MapChooseActivity;
import com.draratra.xiaoxiangPassenger.map_choose_address.SerachAdapter;
import com.draratra.xiaoxiangPassenger.mode.merchants.MerchantParaBean;
import com.draratra.xiaoxiangPassenger.mode.poi.PoiSearchBean;
import com.draratra.xiaoxiangPassenger.respone.bean.HotStoreResponseBean;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.resource.IconCache;
import com.draratra.xiaoxiangPassenger.taxi.adapter.HistoryDestinationAdapter;
import com.draratra.xiaoxiangPassenger.taxi.dialog.HotStoreHelper;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.draratra.xiaoxiangPassenger.widget.gallery.FlingRecycleView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入目的地页面
 * 包含城市选择功能
 */
public class InputDestinationActivity extends BaseActivity implements HistoryDestinationAdapter.HistoryItemClickListener, HotStoreHelper.OnStoreSelectListener {

    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this screen.
     */
    public static InputDestinationActivity instance ;

    //输入框
    @BindView(R.id.et_destination)
    AutoCompleteTextView etDestination;

    //当前城市
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;

    //历史服务点列表
    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;

    /**
     * The AllCityFragment is added into this container. Its visibility is the switch between
     * city-picker mode and list mode, which showCitySelector and the current-city click both
     * check.
     */
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;

    /**
     * Shown when a POI search fails or returns no rows. Any change to the input text hides it
     * again.
     */
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * The icon is loaded in onCreate through IconCache rather than taken from the layout.
     */
    @BindView(R.id.iv_map_location)
    ImageView ivMapLocation;

    /**
     * Opens MapChooseActivity with request code 458; onActivityResult handles the pick that comes
     * back.
     */
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;

    @BindView(R.id.tv_map_location)
    TextView tvMapLocation;

    /**
     * onCitySelected reads this divider's visibility as its flag that list mode is already
     * showing. It is also hidden for airport entries.
     */
    @BindView(R.id.view)
    View view;

    /**
     * Hidden and shown together with view and the list whenever the city picker opens or closes.
     */
    @BindView(R.id.view_list_on)
    View viewListOn;

    /**
     * Tapping this row asks the server for the saved address of type 2.
     */
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;

    @BindView(R.id.iv_home)
    ImageView ivHome;

    @BindView(R.id.iv_down)
    ImageView ivDown;

    @BindView(R.id.tv_home)
    TextView tvHome;

    @BindView(R.id.tv_home_value)
    TextView tvHomeValue;

    /**
     * Tapping this row asks the server for the saved address of type 1.
     */
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;

    @BindView(R.id.iv_company)
    ImageView ivCompany;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_company_value)
    TextView tvCompanyValue;

    /**
     * The home, company and map rows. They are hidden for airport entries and while the city
     * picker is open.
     */
    @BindView(R.id.ll_default_layout)
    LinearLayout llDefaultLayout;

    /**
     * Made visible only when a hot store reply has a positive total and a non-empty list.
     * onCitySelected restores it from hotStores.
     */
    @BindView(R.id.ll_advert_lay)
    LinearLayout llAdvertLay;

    /**
     * Shows the formatted store total. A click opens NearHotBusinessActivity for the current
     * latitude and longitude.
     */
    @BindView(R.id.tv_store_total)
    TextView tvStoreTotal;

    /**
     * Filled by HotStoreHelper.setupCarousel, which receives the screen width measured in
     * onCreate.
     */
    @BindView(R.id.pager_recycle_view_advert)
    FlingRecycleView pagerRecycleAdvert;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Created and added once in onCreate. It is also used to turn an adcode into a city name.
     */
    private AllCityFragment cityFragment;
    /**
     * The caller's entry parameters. When this is null, no address request is made and
     * finishWithPoi returns without doing anything.
     */
    private AddrChooseBean addrChoose;

    /**
     * Also the OnStoreSelectListener target. Its hotStores field is replaced on each successful
     * hot store reply before the carousel is rebuilt.
     */
    private HotStoreHelper advertAdapter;

    /**
     * The list from the last hot store reply. It stays null until one arrives.
     */
    private List<HotStoreResponseBean.DataBean.ListBean> hotStores;
    /**
     * 地图选点返回的位置
     */
    private PoiItem locationPoi;

    /**
     * Screen width in pixels, read once in onCreate and passed to the carousel setup.
     */
    private int screenWidth;
    /**
     * 进入当前界面的时候带来的出发地的poi
     */
    private PoiItem startPoi;

    /**
     * Every change to searchLists is followed by notifyDataSetChanged on this adapter, because the
     * adapter holds the same list object.
     */
    SerachAdapter searchAdapter;
    /**
     * Never reassigned after onCreate: it is cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    List<SearchBean.SearchList> searchLists;
    /**
     * Ad entries from the last address reply with ret 200 or 422. It is null before any such
     * reply, which the empty-text rebuild uses as a guard.
     */
    private List<HostAddressBean.DataBean.HostAddrsBean> cachedAdList;
    /**
     * Non-ad entries from that same reply. They are listed after the history rows, and history
     * items that match them are not saved again.
     */
    private List<HostAddressBean.DataBean.HostAddrsBean> cachedHostList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before any of the bound fields below are
        // touched.
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_input_destination);
        ButterKnife.bind(this);
        instance = this;
        if (null == cityFragment) {
            cityFragment = AllCityFragment.newInstance();
            // The fragment goes into fl_select_city. That container's visibility alone decides
            // whether the picker is shown.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_select_city, cityFragment);
            transaction.commit();
        }

        // Each icon is fetched through IconCache under the "business" group and its own key, with
        // a bundled mipmap given in both image arguments.
        IconCache.getInstance().loadViewIcon(ivMapLocation,"business","address_common",R.mipmap.icon_dtxd,R.mipmap.icon_dtxd);
        IconCache.getInstance().loadViewIcon(ivHome,"business","address_home",R.mipmap.icon_jtdz,R.mipmap.icon_jtdz);
        IconCache.getInstance().loadViewIcon(ivCompany,"business","address_company",R.mipmap.icon_gsdz,R.mipmap.icon_gsdz);
        advertAdapter = new HotStoreHelper(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        Intent intent = getIntent();
        // addrChoose may be absent; startPoi is read only by the type 2005 branch of
        // finishWithPoi.
        addrChoose = intent.getParcelableExtra("Entry_parameter");
        startPoi = intent.getParcelableExtra("poiStart");
        // City resolution order is the entry's city, then the fragment's name for the entry's
        // adcode, then the application-wide city. For example, an entry with an empty city and a
        // known adcode shows the fragment's name for that code.
        String currentCity = "";
        if (addrChoose != null) {
            //拿到搜索类别
            selectType = addrChoose.getType();
            //拿到搜索城市
                currentCity=addrChoose.getCity();
                String adcode=addrChoose.getAdcode();
                if(TextUtils.isEmpty(currentCity)){
                    if(cityFragment!=null){
                        currentCity=cityFragment.getCityNameByCode(adcode);
                    }
                }
        }
        // The label text set here is the city that later POI queries and the map chooser receive.
        if (TextUtils.isEmpty(currentCity)) {
            tvCurrentCity.setText(MyApplication.getApp().city);
        } else {
            tvCurrentCity.setText(currentCity);
        }


        rcvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The list comes from a fresh SearchBean and goes straight to the adapter, so the in-place
        // edits below appear after each notify.
        SearchBean searchBean = new SearchBean();
        searchLists = searchBean.getSearchLists();

        searchAdapter = new SerachAdapter(searchLists);
        rcvHistory.setAdapter(searchAdapter);
        // Item taps are routed to onSearchItemClick with the adapter position.
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));

        // 我的地址
        rlLocation.setOnClickListener(clickListener);
        // 家
        rlHome.setOnClickListener(clickListener);
        // 公司
        rlCompany.setOnClickListener(clickListener);

        if (addrChoose != null) {
            // 获取常用地址
            AppUtils2.showProgress(this);
            // The reply appends ads, history and common addresses to searchLists in addrCallback.
            ApiClient.getInstance().getAreaInfo(addrCallback, addrChoose.getAdcode(),addrChoose.getHot_type());

            double lat = addrChoose.getLat();
            double lng = addrChoose.getLng();
            // The lookup runs only for entry type 1001 when both coordinates are non-zero, so a
            // latitude of 0 skips it. The coordinates are kept in fields so the store-total click
            // can pass them on.
            if (lat != 0 && lng != 0 && selectType == 1001) {
                latitude = lat;
                longitude = lng;

                HotAddressRequestBean bean = new HotAddressRequestBean();
                bean.setLatitude(String.valueOf(lat));
                bean.setLongitude(String.valueOf(lng));
                ApiClient.getInstance().getHotAddress(bean, hotStoreCallback);

            }
        }

        etDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text chooses the mode: any characters start a POI search, and empty
                // text rebuilds the default list.
                String newStr = s.toString().trim();

                if (tvEmpty.getVisibility() == View.VISIBLE) {
                    tvEmpty.setVisibility(View.GONE);
                }

                if (newStr.length()>0){

                    String key = etDestination.getText().toString();
                    String city = tvCurrentCity.getText().toString();
                    // With an empty city label the query is built without a city. Otherwise it
                    // uses the city shown in tvCurrentCity and the current poiCategory.
                    if (city.equals("") || city == null) {
                        query = new PoiSearch.Query(newStr
                                ,
                                poiCategory, "");
                    } else {
                        query = new PoiSearch.Query(newStr
                                ,
                                poiCategory, city);
                    }

                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                    // City limiting keeps results inside the city given to the query.
                    query.setCityLimit(true);

                    // A new PoiSearch is built for every change. It is kept in a field so the
                    // keyboard's search action can run the latest one again.
                    poiSearch = new PoiSearch(InputDestinationActivity.this, query);
                    poiSearch.setOnPoiSearchListener(poiSearchListener);
                    poiSearch.searchPOIAsyn();// 异步poi查询
                    // Returning here skips the default-list rebuild while there is search text.
                    return;
                }

                // The rebuild is skipped when there is nothing to restore: no address reply has
                // arrived yet and the list is already empty.
                if (null==searchLists||(null==cachedAdList&&searchLists.size()==0))
                {
                    return;
                }

                // Copies of the cached lists are taken so the loops below run over fixed
                // snapshots.
                List<HostAddressBean.DataBean.HostAddrsBean> adList = cachedAdList == null
                        ? new ArrayList<HostAddressBean.DataBean.HostAddrsBean>() : new ArrayList<>(cachedAdList);
                List<HostAddressBean.DataBean.HostAddrsBean> hostList = cachedHostList == null
                        ? new ArrayList<HostAddressBean.DataBean.HostAddrsBean>() : new ArrayList<>(cachedHostList);
                // The rebuild order is ads, then history read from the database, then common
                // addresses. Unlike addrCallback, history rows are added here without checking
                // them against the ads and common addresses.
                searchLists.clear();

                for (int i = 0; i < adList.size(); i++) {
                    SearchBean.SearchList search = new SearchBean.SearchList();
                    search.setAdList(adList.get(i));
                    search.setSerach_type(0);
                    searchLists.add(search);
                }
                //历史地址
                List<CachedAddress> list = MyApplication.getDaoSession().adrSearchHistoryDao.loadAll();
                for (CachedAddress histroy: list) {
                    LatLonPoint latLonPoint = new LatLonPoint(histroy.latitude, histroy.longitude);
                    // Each history row becomes a PoiItem whose id is the current time in
                    // milliseconds.
                    PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "",
                            latLonPoint, histroy.title,
                            histroy.snippet);

                    SearchBean.SearchList search = new SearchBean.SearchList();
                    search.setPoiItem(poiItem);
                    search.setSerach_type(1);
                    searchLists.add(search);
                }

                for (int i = 0; i < hostList.size(); i++) {
                    SearchBean.SearchList search = new SearchBean.SearchList();
                    search.setHostList(hostList.get(i));
                    search.setSerach_type(2);
                    searchLists.add(search);
                }

                searchAdapter.notifyDataSetChanged();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The search key runs the last built query again only when the trimmed text is non-empty
        // and a query exists, and then hides the keyboard.
        etDestination.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 去发起搜索操作
                String serachStr = etDestination.getText().toString().trim();
                if (!serachStr.equals("")) {
                    if (poiSearch != null) {
                        poiSearch.searchPOIAsyn();// 异步poi查询
                        //输入法的收起
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etDestination.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
            // Returning false leaves the editor action to the default handling as well.
            return false;
        });

        // The entry type sets the starting mode. Type 1002 outside the city opens the city picker
        // first. Other types hide the default rows and search only the airport category when the
        // entry is an airport.
        if (addrChoose != null) {
            if (addrChoose.getType() == 1002) {
                // 不在同城则先选择城市
                if (!addrChoose.getInsideCityl()) {
                    showCitySelector();
                }
            }else {
                if (addrChoose.isAirport()) {
                    // This is set before any typing, so every keyword query built afterwards
                    // carries this category.
                    poiCategory="机场";
                    llDefaultLayout.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }else {
                    llDefaultLayout.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * 地址搜索item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Builds a PoiItem from the tapped entry, tags it with its source through setDirection,
        // and hands it to finishWithPoi. It then saves the item to history unless it matches an
        // ad, a common address or an existing history title.
        PoiItem cachedAddress = null;
        // A position past the end of the list is ignored, for example a tap that arrives after the
        // list was cleared.
        if (null == searchLists || searchLists.size() <= position) {
            return;
        }
        int adapterType = searchLists.get(position).getSerach_type();
        // adapterType: 0广告地址，1历史记录，2常用地址，3搜索结果
        if (adapterType == 0) {
            // 广告等其他
            HostAddressBean.DataBean.HostAddrsBean adList = searchLists.get(position).getAdList();
            String title = adList.getAddress();
            String strAddress = adList.getAddress2();
            String adcode = adList.getAdcode();
            String citycode = adList.getCitycode();
            // 经纬度
            LatLonPoint latlon = null;
            // The longitude field holds a "lng,lat" pair. For "120.1,30.2", str[0] is the
            // longitude and str[1] the latitude, giving LatLonPoint(30.2, 120.1). Without a comma
            // latlon stays null, and the item is then not saved to history.
            String longitude = adList.getLongitude();

            if (longitude != null && longitude.contains(",")) {
                String[] str = longitude.split(",");
                latlon = new LatLonPoint(Double.parseDouble(str[1]), Double.parseDouble(str[0]));
            }

            //0是广告地址
            cachedAddress = new PoiItem(System.currentTimeMillis() + "",
                    latlon, title, strAddress);
            cachedAddress.setAdCode(adcode);
            cachedAddress.setCityCode(citycode);
            // The direction field carries the source tag: "0" for ads, "1" history, "2" common,
            // "3" search result.
            cachedAddress.setDirection("0");
        }

        if (adapterType == 1) {
            // 历史记录
            PoiItem histroyAddress = searchLists.get(position).getPoiItem();

            // The list's own PoiItem is passed on, so setting its tag changes the object the list
            // holds.
            cachedAddress = histroyAddress;
            cachedAddress.setDirection("1");
        }

        if (adapterType == 2) {
            //常用地址
            HostAddressBean.DataBean.HostAddrsBean hostList = searchLists.get(position).getHostList();
            String title = hostList.getAddress();
            String strAddress = hostList.getAddress2();
            String adcode = hostList.getAdcode();
            String citycode = hostList.getCitycode();
            // 经纬度
            LatLonPoint latlon = null;
            String longitude = hostList.getLongitude();

            if (longitude != null && longitude.contains(",")) {
                String[] str = longitude.split(",");
                // The same "lng,lat" split as for ads applies to common addresses.
                latlon = new LatLonPoint(Double.parseDouble(str[1]), Double.parseDouble(str[0]));
            }

            //2是常规地址
            cachedAddress = new PoiItem(System.currentTimeMillis() + "",
                    latlon, title, strAddress);
            cachedAddress.setAdCode(adcode);
            cachedAddress.setCityCode(citycode);

            cachedAddress.setDirection("2");
        }

        if (adapterType == 3) {
            PoiItem poiItem = searchLists.get(position).getPoiItem();
            //地址搜索结果地址
            cachedAddress = poiItem;
            // Search results keep the coordinates AMap returned; only the tag is added.
            cachedAddress.setDirection("3");
        }

        // An unknown source tag leaves cachedAddress null, so nothing is returned and nothing is
        // saved.
        if (null == cachedAddress) {
            return;
        }

        // Title, snippet and point are read before finishing because the duplicate checks below
        // compare against them.
        String sAddress = cachedAddress.getTitle();
        String strAddress2 = cachedAddress.getSnippet();
        LatLonPoint latLon = cachedAddress.getLatLonPoint();

        // finishWithPoi only sets a result or starts a screen. The history write below still runs
        // in this same call.
        finishWithPoi(cachedAddress);

        //地址记录
        List<CachedAddress> list = MyApplication.getDaoSession().adrSearchHistoryDao.loadAll();
        // hasSame set to true means the item is already known and is not stored.
        Boolean hasSame = false;
        // The ads and common addresses come from the last address reply, since search results may
        // have replaced them in the list.
        List<HostAddressBean.DataBean.HostAddrsBean> adList = cachedAdList == null
                ? new ArrayList<HostAddressBean.DataBean.HostAddrsBean>() : cachedAdList;
        List<HostAddressBean.DataBean.HostAddrsBean> hostList = cachedHostList == null
                ? new ArrayList<HostAddressBean.DataBean.HostAddrsBean>() : cachedHostList;
        // For each ad, the title is compared with its address first. If the snippet is non-empty,
        // it is compared with address2. Only when the snippet is empty is the rebuilt "lng,lat"
        // text compared.
        for (int i = 0; i < adList.size(); i++) {
            if (sAddress != null && adList.get(i) != null && sAddress.equals(adList.get(i).getAddress())) {
                // 说明点了的是广告数据
                hasSame = true;
                break;
            } else if (strAddress2 != null && adList.get(i) != null && !TextUtils.isEmpty(strAddress2)) {
                // 查看该数据里面的address2是否在广告返回的地址里面 设置hasSame
                if (strAddress2.equals(adList.get(i).getAddress2())) {
                    hasSame = true;
                    break;
                }
            } else {
                if (latLon != null && adList.get(i) != null && adList.get(i).getLongitude() != null) {
                    double latitude = latLon.getLatitude();
                    double longitude = latLon.getLongitude();
                    // Built as longitude, comma, latitude from the doubles' default text: 30.2 and
                    // 120.1 give "120.1,30.2". This is compared character for character with the
                    // entry's longitude field.
                    String laltlon = longitude + "," + latitude;
                    if (adList.get(i).getLongitude().equals(laltlon)) {
                        hasSame = true;
                        break;
                    }
                }
            }
        }
        // Same three-step match against common addresses. The first match stops the loop.
        for (int i = 0; i < hostList.size(); i++) {
            if (sAddress != null && sAddress.equals(hostList.get(i).getAddress())) {
                // 说明点了的是常用地址数据
                hasSame = true;
                break;
            } else if (strAddress2 != null && !TextUtils.isEmpty(strAddress2)) {
                if (strAddress2.equals(hostList.get(i).getAddress2())) {
                    hasSame = true;
                    break;
                }
            } else {
                if (latLon != null && hostList.get(i).getLongitude() != null) {
                    double latitude = latLon.getLatitude();
                    double longitude = latLon.getLongitude();
                    String laltlon = longitude + "," + latitude;
                    if (hostList.get(i).getLongitude().equals(laltlon)) {
                        hasSame = true;
                        break;
                    }
                }
            }
        }

        // History rows match on title alone.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).title.equals(sAddress)) {
                //历史地址包含该地址
                hasSame = true;
                break;
            }
        }
        // 没有经纬度的地址不存入历史记录
        if (!hasSame && latLon != null) {
            /* 历史地址里面存在的就不再添加进数据库 */
            if (list != null && list.size() >= 3) {
                // 只保留最后两条历史记录，再存入新地址
                CachedAddress addr1 = list.get(list.size() - 1);
                CachedAddress addr2 = list.get(list.size() - 2);
                // Wipes the history table and re-inserts the last two rows loadAll returned, last
                // one first, before adding the new address. With A, B, C returned, the table
                // becomes C, B, then the new entry, so a save leaves exactly three rows whenever
                // three or more existed.
                MyApplication.getDaoSession().adrSearchHistoryDao.deleteAll();
                MyApplication.getDaoSession().adrSearchHistoryDao.insert(addr1);
                MyApplication.getDaoSession().adrSearchHistoryDao.insert(addr2);


                // The new row stores the snippet in both snippet and address, plus the point's
                // latitude and longitude.
                CachedAddress addr = new CachedAddress();
                addr.title=cachedAddress.getTitle();
                addr.snippet=cachedAddress.getSnippet();
                addr.address=cachedAddress.getSnippet();
                addr.latitude=cachedAddress.getLatLonPoint().getLatitude();
                addr.longitude=cachedAddress.getLatLonPoint().getLongitude();

                MyApplication.getDaoSession().adrSearchHistoryDao.insert(addr);
            }else{

                // With fewer than three rows the item is simply appended, so the table grows 0, 1,
                // 2, 3 and is held at three after that.
                CachedAddress addr1 = new CachedAddress();
                addr1.title=cachedAddress.getTitle();
                addr1.snippet=cachedAddress.getSnippet();
                addr1.address=cachedAddress.getSnippet();
                addr1.latitude=cachedAddress.getLatLonPoint().getLatitude();
                addr1.longitude=cachedAddress.getLatLonPoint().getLongitude();
                MyApplication.getDaoSession().adrSearchHistoryDao.insert(addr1);

            }

        }
    }

    /**
     * 当点击待选项之后，结束选择
     *
     * @param poiItem
     */
    private void finishWithPoi(PoiItem poiItem) {
        // Without entry parameters there is no branch to take, so the pick is dropped.
        if (addrChoose == null) {
            return;
        }
        // Type 2005 opens TaxiActivity with the entry's start POI and this pick under request code
        // 6363, then removes this screen.
        if (addrChoose.getType() == 2005) {
            Intent intentMain = new Intent(this, TaxiActivity.class);
            PoiSearchBean bean = new PoiSearchBean(startPoi, poiItem);
            intentMain.putExtra("orderMainEnterHome", bean);
            startActivityForResult(intentMain, 6363);
            MyApplication.getApp().removeActivity(this);
            return;
        }

        // Types 1001 and 2002 return the pick under "go_to_address" with RESULT_OK.
        if (addrChoose.getType() == 1001 || addrChoose.getType() == 2002) {
            PoiItem returnObj = poiItem;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("go_to_address", returnObj);
            setResult(RESULT_OK, returnIntent);
            MyApplication.getApp().removeActivity(this);
            return;
        }

        // Type 2003 returns the pick under "set_end_address".
        if (addrChoose != null && addrChoose.getType() == 2003) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("set_end_address", poiItem);
            setResult(RESULT_OK, returnIntent);
            MyApplication.getApp().removeActivity(this);
            return;
        }

        // For type 2004, airport entries return "go_to_address" with RESULT_OK. Others return
        // "goToAddressStart" with result code 275, and onActivityResult forwards a map-chooser
        // pick the same way.
        if (addrChoose.getType() == 2004) {
            if (addrChoose.isAirport()) {
                Intent returnIntentair = new Intent();
                returnIntentair.putExtra("go_to_address", poiItem);
                setResult(RESULT_OK, returnIntentair);
                MyApplication.getApp().removeActivity(this);
            }else {
                Intent returnIntentair = new Intent();
                returnIntentair.putExtra("goToAddressStart", poiItem);
                setResult(275, returnIntentair);
            }

            MyApplication.getApp().removeActivity(this);
            return;
        }

        /* 拼车 */
        if (addrChoose != null && addrChoose.getType() == 1002) {
            if (addrChoose.getIsStartAddress()) {
                Intent returnIntentair = new Intent();
                returnIntentair.putExtra("start_address", poiItem);
                setResult(RESULT_OK, returnIntentair);
                MyApplication.getApp().removeActivity(this);
                return;
            }
            // getPassenger picks the passenger release screen. Both screens also receive the
            // entry's start address string.
            if (addrChoose.getPassenger()) {
                /* 乘客发布 */
                Intent hitching = new Intent(this, HitchingPaReleaseActivity.class);
                hitching.putExtra("end_address", poiItem);
                hitching.putExtra("start_address", addrChoose.getStrStartAddress());
                startActivity(hitching);
            } else {
                Intent hitching = new Intent(this, HitchingReleaseActivity.class);
                hitching.putExtra("end_address", poiItem);
                hitching.putExtra("start_address", addrChoose.getStrStartAddress());
                startActivity(hitching);
            }
            return;
        }
        // Types 1003 and 1004 both return the pick under "location_address". Any other type falls
        // through with no action.
        if (addrChoose != null && addrChoose.getType() == 1003) {
            Intent returnIntentair = new Intent();
            returnIntentair.putExtra("location_address", poiItem);
            setResult(RESULT_OK, returnIntentair);
            MyApplication.getApp().removeActivity(this);
            return;
        }
        if (addrChoose != null && addrChoose.getType() == 1004) {
            Intent returnIntentair = new Intent();
            returnIntentair.putExtra("location_address", poiItem);
            setResult(RESULT_OK, returnIntentair);
            MyApplication.getApp().removeActivity(this);
            return;
        }

    }

    /**
     * 打开选择城市
     */
    private void showCitySelector() {
        // The default rows are hidden even when the picker is already open.
        llDefaultLayout.setVisibility(View.GONE);


        // An open picker needs no further change, so a repeat call does nothing more.
        if (flSelectCity.getVisibility() == View.VISIBLE) {
            return;
        }

        // The list, dividers and advert row are hidden so only the city picker is shown.
        view.setVisibility(View.GONE);
        viewListOn.setVisibility(View.GONE);
        rcvHistory.setVisibility(View.GONE);
        llAdvertLay.setVisibility(View.GONE);


        flSelectCity.setVisibility(View.VISIBLE);
    }

    /**
     * 选择城市之后
     *
     * @param city
     */
    public final void onCitySelected(City city) {

        // The default rows are shown before the check. When view is already visible the method
        // ends there, so the city label changes only when leaving picker mode.
        llDefaultLayout.setVisibility(View.VISIBLE);
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        viewListOn.setVisibility(View.VISIBLE);

        rcvHistory.setVisibility(View.VISIBLE);

        // The advert row comes back only if the last hot store reply had stores.
        if (hotStores != null && hotStores.size() > 0) {
            llAdvertLay.setVisibility(View.VISIBLE);
        }else {
            llAdvertLay.setVisibility(View.GONE);

        }

        flSelectCity.setVisibility(View.GONE);
        // A null city only closes the picker; the label keeps its text.
        if (city != null) {
            tvCurrentCity.setText(city.getName());
        }
    }

    /**
     * The last keyword query and its search object. They stay null until the user types.
     */
    PoiSearch.Query query;
    PoiSearch poiSearch;

    /**
     * An empty category searches all kinds of places; airport entries replace it.
     */
    String poiCategory = "";

    /**
     * Bound through ButterKnife for the ids listed. Taps on ids with no case below do nothing.
     */
    @OnClick({R.id.tv_current_city, 2131296721, R.id.tv_cancel, R.id.et_destination, R.id.tv_store_total})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_store_total:
                // The stored coordinates are still 0.00 unless an entry point or a first search
                // result set them. Request code 565 makes a 565 result close this screen.
                Intent intent = new Intent(this, NearHotBusinessActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivityForResult(intent, 565);
                break;
            case R.id.tv_current_city:
                // The label toggles the picker: it opens when closed and closes without a city
                // when open.
                if (flSelectCity.getVisibility() == View.GONE) {
                    showCitySelector();
                } else {
                    onCitySelected(null);
                }
                break;
            case R.id.et_destination:
                // Tapping the input box closes the picker so the list can show results.
                onCitySelected(null);
                break;
            case R.id.tv_cancel:
                MyApplication.getApp().removeActivity(this);
                break;
        }
    }

    /**
     * On code 1000 the list is replaced by the results tagged as search results. Any other code
     * shows the empty label and leaves the old rows in place.
     */
    PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {

            if (i == 1000) {
                searchLists.clear();
                int index = 0;
                for (PoiItem poiItem : poiResult.getPois()) {

                    SearchBean.SearchList search = new SearchBean.SearchList();
                    search.setPoiItem(poiItem);
                    search.setSerach_type(3);
                    searchLists.add(search);
                    // For type 1001, only the first result moves the stored coordinates and
                    // triggers a new hot store lookup.
                    if (index == 0 && selectType == 1001) {
                        LatLonPoint point = poiItem.getLatLonPoint();
                        latitude = point.getLatitude();
                        longitude = point.getLongitude();

                        HotAddressRequestBean bean = new HotAddressRequestBean();
                        bean.setLatitude(String.valueOf(latitude));
                        bean.setLongitude(String.valueOf(longitude));
                        ApiClient.getInstance().getHotAddress(bean, hotStoreCallback);
                        //第一个地址上 查找商家
                    }
                    index++;
                }

                // A successful search with no rows shows the empty label.
                if (searchLists.isEmpty()){
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }

            // The adapter is notified in both branches.
            searchAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    @Override
    public final void onItemClick() {
        // The history adapter's callback carries no item, so finishWithPoi receives null and
        // passes that on in whatever it returns or starts.
        finishWithPoi(null);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The map chooser receives the city label and the entry parameters; its answer
                // arrives under request code 458.
                case R.id.rl_location: // 我的地址
                    Intent intent = new Intent(InputDestinationActivity.this, MapChooseActivity.class);
                    intent.putExtra("CITY", tvCurrentCity.getText().toString());
                    intent.putExtra("Entry_parameter", addrChoose);
                    startActivityForResult(intent, 458);
                    break;

                case R.id.rl_home: // 家目的地
                    // The number passed is the server's address type: 2 for home and 1 for
                    // company.
                    requestCommonAddress(2);
                    break;

                case R.id.rl_company: // 公司目的地
                    requestCommonAddress(1);
                    break;
            }
        }
    };

    /**
     * 获取家或公司的地址，没有则跳转去添加
     *
     * @param addressType 1公司，2家
     */
    private void requestCommonAddress(final int addressType) {
        // Takes the first saved address of the requested type that has an alias and non-zero
        // coordinates and passes it to finishWithPoi. With no such address it opens
        // AddAddressActivity labelled for work or home.
        AppUtils2.showProgress(this);
        ApiClient.getInstance().getHomeBanners(new BaseStringCallback() {
            @Override
            public void onException(Exception ex) {
                // 关闭加载对话框
                AppUtils2.dismissProgress();
                // Any exception from building or showing the toast is swallowed.
                try {
                    AppUtils2.showToast(InputDestinationActivity.this, getString(R.string.request_error));
                } catch (Exception e) {
                    // 忽略
                }
            }

            @Override
            public void onSuccess(String data) {
                // 关闭加载对话框
                AppUtils2.dismissProgress();
                if (data != null) {
                    // The data part is parsed before the success check, but the parsed bean is
                    // used only on success.
                    String dataObj = ResponseHelper.getInstance().getData(data);
                    GetAddressBean bean = ResponseHelper.getInstance().fromJson(dataObj, GetAddressBean.class);

                    if (ResponseHelper.getInstance().isSuccess(data)) {
                        //type:1公司，2家

                        if (bean != null && bean.getAddresses() != null) {
                            // 正常获取到了 地址列表
                            boolean hasFound = false;// 是否在获取到的地址列表中获取到了
                            for (int i = 0; i < bean.getAddresses().size(); i++) {
                                if (addressType == bean.getAddresses().get(i).getType()) {
                                    String alias = bean.getAddresses().get(i).getAlias();
                                    String more_address = bean.getAddresses().get(i).getDetails();
                                    GetAddressBean.AddressesBean.PointBean point = bean.getAddresses().get(i).getPoint();
                                    // An entry with an empty alias, no point, or a latitude or
                                    // longitude of 0 counts as not set, and the loop moves on.
                                    if (!TextUtils.isEmpty(alias) && point != null &&
                                            point.getLatitude() != 0 && point.getLongitude() != 0) {
                                        hasFound = true;
                                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "",
                                                new LatLonPoint(point.getLatitude(), point.getLongitude()),
                                                alias, more_address);
                                        finishWithPoi(poiItem);
                                        break;
                                    }
                                }
                            }

                            // Nothing usable was found, so the user is sent to add the address
                            // with the matching label.
                            if (!hasFound) {
                                // 地址无效，跳转去添加地址
                                if (addressType == 1) {
                                    Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                    intent.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.work_addr));
                                    startActivity(intent);
                                } else if (addressType == 2) {
                                    Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                    intent.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.home_addr));
                                    startActivity(intent);
                                }

                            }
                        } else {
                            // 没有任何数据，跳转去添加地址
                            if (addressType == 1) {
                                Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                intent.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.work_addr));
                                startActivity(intent);
                            } else if (addressType == 2) {
                                Intent intent = new Intent(InputDestinationActivity.this, AddAddressActivity.class);
                                intent.putExtra("minedata_addaddr", ResourceUtil.getString2(R.string.home_addr));
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A reply that is not a success shows a data error and leaves the screen
                        // open.
                        AppUtils2.showToast(InputDestinationActivity.this, getString(R.string.data_error));
                    }
                } else {
                    AppUtils2.showToast(InputDestinationActivity.this, getString(R.string.data_error));
                }
            }
        });
    }

    /**
     * Copied from the entry type in onCreate and 0 without an entry. Only the value 1001 enables
     * hot store lookups.
     */
    private int selectType = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 458 answers from the map chooser. Each type's result is forwarded under the same
        // key and code that finishWithPoi uses for that type.
        if (requestCode == 458) {
            if (resultCode == RESULT_OK && addrChoose != null && addrChoose.getType() == 1001) {
                PoiItem poiItem = data.getParcelableExtra("go_to_address");
                if (poiItem == null) {
                    return;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("go_to_address", poiItem);
                setResult(RESULT_OK, returnIntent);
                MyApplication.getApp().removeActivity(this);
            } else if (resultCode == RESULT_OK && addrChoose != null && addrChoose.getType() == 2003) {
                PoiItem returnObj = data.getParcelableExtra("set_end_address");
                if (returnObj == null) {
                    return;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("set_end_address", returnObj);
                setResult(RESULT_OK, returnIntent);

                MyApplication.getApp().removeActivity(this);
            } else if (resultCode == 275 && addrChoose != null && addrChoose.getType() == 2004) {
                PoiItem poiItem = data.getParcelableExtra("goToAddressStart");
                if (poiItem == null) {
                    return;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("goToAddressStart", poiItem);
                setResult(275, returnIntent);
                MyApplication.getApp().removeActivity(this);
            }

            /* 地图选择地址 */
            if (null != data && null != data.getBundleExtra("location_bundle")) {
                Bundle bundle = data.getBundleExtra("location_bundle");
                locationPoi = bundle.getParcelable("loation");
                if (locationPoi != null) {
                    String address = locationPoi.getTitle();

                    if (null != addrChoose && addrChoose.getType() == 1002) {
                        // 直接跳转到拼车那边去
                        if (addrChoose.getPassenger()) {
                            // 乘客
                            Intent hitching = new Intent(this, HitchingPaReleaseActivity.class);
                            hitching.putExtra("end_address", address);
                            startActivity(hitching);
                        } else {
                            Intent hitching = new Intent(this, HitchingReleaseActivity.class);
                            hitching.putExtra("end_address", address);
                            startActivity(hitching);
                        }
                    }
                }
            }
        } else if (requestCode == 565 && resultCode == 565) {
            MyApplication.getApp().removeActivity(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the text fires the watcher with empty input, which rebuilds the default list
        // and picks up history written before returning. On the first resume, before any address
        // reply, the guard skips that rebuild.
        etDestination.setText("");
    }

    /**
     * 地址回调
     */
    private BaseStringCallback addrCallback = new BaseStringCallback() {
        @Override
        public void onException(Exception ex) {
            AppUtils2.dismissProgress();
            AppUtils2.showToast(InputDestinationActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String data) {

            // Progress is dismissed before parsing. The whole reply is then parsed with Gson into
            // HostAddressBean.
            AppUtils2.dismissProgress();
            if (!ResponseHelper.getInstance().isSuccess(data)) {
                return;
            }

            Gson gson = new Gson();
            Type objectType = new TypeToken<HostAddressBean>() {
            }.getType();
            HostAddressBean bean = gson.fromJson(data, objectType);

            //常用地址数据
            if (bean != null) {
                //历史地址记录
                List<CachedAddress> list = MyApplication.getDaoSession().adrSearchHistoryDao.loadAll();
                List<HostAddressBean.DataBean.HostAddrsBean> adList = new ArrayList<HostAddressBean.DataBean.HostAddrsBean>();
                List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<HostAddressBean.DataBean.HostAddrsBean>();
                // On ret 200, entries typed "广告" are appended at once as ads. All others are
                // collected as common addresses and appended after the history rows, so the order
                // is ads, history, common. The list is not cleared first.
                if (bean.getRet() == 200) {
                    List<HostAddressBean.DataBean.HostAddrsBean> host_addrs = bean.getData().getHost_addrs();
                    for (int i = 0; i < host_addrs.size(); i++) {
                        if (host_addrs.get(i).getType().equals("广告")) {
                            SearchBean.SearchList search = new SearchBean.SearchList();
                            search.setAdList(host_addrs.get(i));
                            search.setSerach_type(0);
                            searchLists.add(search);
                            adList.add(host_addrs.get(i));
                        } else {
                            hostList.add(host_addrs.get(i));
                        }

                    }
                    // These caches feed the empty-text rebuild and the duplicate checks in
                    // onSearchItemClick.
                    cachedAdList = adList;
                    cachedHostList = hostList;

                    // A history row is listed only if it matches no ad and no common address,
                    // using the same title, address2 and "lng,lat" rules as onSearchItemClick.
                    for (CachedAddress histroy : list) {
                        LatLonPoint latLonPoint = new LatLonPoint(histroy.latitude, histroy.longitude);
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "",
                                latLonPoint, histroy.title,
                                histroy.snippet);


                        String sAddress = poiItem.getTitle();
                        String strAddress2 = poiItem.getSnippet();

                        Boolean hasSame = false;
                        for (int i = 0; i < adList.size(); i++) {
                            if (sAddress != null && sAddress.equals(adList.get(i).getAddress())) {
                                // 与广告数据相同
                                hasSame = true;
                                break;
                            } else if (strAddress2 != null && !TextUtils.isEmpty(strAddress2)) {
                                // 查看该数据里面的address2是否在广告返回的地址里面 设置hasSame
                                if (strAddress2.equals(adList.get(i).getAddress2())) {
                                    hasSame = true;
                                    break;
                                }
                            } else {
                                if (adList.get(i).getLongitude() != null) {
                                    double latitude = latLonPoint.getLatitude();
                                    double longitude = latLonPoint.getLongitude();
                                    String laltlon = longitude + "," + latitude;
                                    if (adList.get(i).getLongitude().equals(laltlon)) {
                                        hasSame = true;
                                        break;
                                    }
                                }
                            }
                        }

                        for (int i = 0; i < hostList.size(); i++) {
                            if (sAddress != null && sAddress.equals(hostList.get(i).getAddress())) {
                                // 与常用地址数据相同
                                hasSame = true;
                                break;
                            } else if (strAddress2 != null && !TextUtils.isEmpty(strAddress2)) {
                                if (strAddress2.equals(hostList.get(i).getAddress2())) {
                                    hasSame = true;
                                    break;
                                }
                            } else {
                                if (hostList.get(i).getLongitude() != null) {
                                    double latitude = latLonPoint.getLatitude();
                                    double longitude = latLonPoint.getLongitude();
                                    String laltlon = longitude + "," + latitude;
                                    if (hostList.get(i).getLongitude().equals(laltlon)) {
                                        hasSame = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!hasSame) {
                            SearchBean.SearchList search = new SearchBean.SearchList();
                            search.setPoiItem(poiItem);
                            search.setSerach_type(1);
                            searchLists.add(search);
                        }

                    }

                    for (int i = 0; i < hostList.size(); i++) {
                        SearchBean.SearchList search = new SearchBean.SearchList();
                        search.setHostList(hostList.get(i));
                        search.setSerach_type(2);
                        searchLists.add(search);
                    }


                    searchAdapter.notifyDataSetChanged();

                } else if (bean.getRet() == 422) {
                    // Ret 422 stores empty caches, so later empty-text rebuilds are no longer
                    // skipped. It lists history rows only, without duplicate checks.
                    cachedAdList = adList;
                    cachedHostList = hostList;
                    //历史地址记录
                    for (CachedAddress histroy : list) {
                        LatLonPoint latLonPoint = new LatLonPoint(histroy.latitude, histroy.longitude);
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "",
                                latLonPoint, histroy.title,
                                histroy.snippet);
                        SearchBean.SearchList search = new SearchBean.SearchList();
                        search.setPoiItem(poiItem);
                        search.setSerach_type(1);
                        searchLists.add(search);
                    }

                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Any other ret shows the server message, or a generic error when the message
                    // is null.
                    String messageobj = bean.getMsg();
                    AppUtils2.showToast(InputDestinationActivity.this,
                            (messageobj == null ? getString(R.string.abnormal_data_error) : messageobj));
                }
            } else {
                AppUtils2.showToast(InputDestinationActivity.this, getString(R.string.abnormal_data_error));
            }
        }
    };

    /**
     * The point for hot store lookups and the nearby-business screen. It is set from a 1001 entry
     * or the first search result and stays 0.00 otherwise.
     */
    private double latitude = 0.00;

    private double longitude = 0.00;

    private BaseStringCallback hotStoreCallback = new BaseStringCallback() {
        @Override
        public void onSuccess(String data) {
            // Empty or unsuccessful replies are ignored and leave the advert row as it was.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (!ResponseHelper.getInstance().isSuccess(data)) {
                return;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<HotStoreResponseBean>() {
            }.getType();
            HotStoreResponseBean responseBean = gson.fromJson(data, type);
            if (responseBean == null) {
                return;
            }
            HotStoreResponseBean.DataBean dataBean = responseBean.getData();
            if (dataBean == null) {
                return;
            }
            int total = dataBean.getTotal();
            // hotStores is replaced even by an empty list, so onCitySelected then keeps the advert
            // row hidden.
            hotStores = dataBean.getList();
            if (total > 0 && hotStores != null&&hotStores.size()>0) {
                // 则显示商家
                String str= String.format(getString(R.string.advert_total_count),total);
                tvStoreTotal.setText(str);
                if (advertAdapter != null) {
                    advertAdapter.hotStores = hotStores;
                    advertAdapter.setupCarousel(pagerRecycleAdvert, screenWidth);
                }
                llAdvertLay.setVisibility(View.VISIBLE);
            } else {
                llAdvertLay.setVisibility(View.GONE);
            }
        }

        @Override
        public void onException(Exception ex) {

        }
    };


    @Override
    public final void onStoreSelected(HotStoreResponseBean.DataBean.ListBean storeBean) {
        // 商家被选中
        MerchantParaBean merchantParaBean = new MerchantParaBean();
        // The store screen is opened with both flags set and the tapped store attached. Request
        // code 565 means a 565 result closes this screen too.
        merchantParaBean.setTakeEnter(true);
        merchantParaBean.setRealSture(true);
        merchantParaBean.setListBean(storeBean);

        Intent intent = new Intent(this, StoreShowInfoActivity.class);
        intent.putExtra("merchantPara", merchantParaBean);
        startActivityForResult(intent, 565);
    }
}
