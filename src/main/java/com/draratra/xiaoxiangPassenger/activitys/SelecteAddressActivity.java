/*
 * Lets the user pick an address for the screen that opened it, by typing a query for an AMap POI
 * search, by tapping a row built from the server's address list or the local history cache, or by
 * opening a map picker. Every row lives in the single shared list behind the adapter, and each row
 * carries a type tag that handleItemClick reads to build a PoiItem. The server callback fills that
 * list and keeps copies of the ad and hot rows. Clearing the search text rebuilds the default list
 * from those copies after search results have replaced it. A picked item goes to returnPoiResult,
 * whose result key or next screen depends on the entry parameter's type, and new picks are saved
 * to a history cache kept at no more than three entries.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.beans.HostAddressBean;
import com.draratra.xiaoxiangPassenger.beans.SearchBean;
import com.draratra.xiaoxiangPassenger.cache.model.CachedAddress;
import com.draratra.xiaoxiangPassenger.city.model.City;
import com.draratra.xiaoxiangPassenger.fragments.AllCityFragment;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingPaReleaseActivity;
import com.draratra.xiaoxiangPassenger.hitchingmodule.HitchingReleaseActivity;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.http.BaseStringCallback;
import com.draratra.xiaoxiangPassenger.map_choose_address.MapChooseActivity;
import com.draratra.xiaoxiangPassenger.map_choose_address.SerachAdapter;
import com.draratra.xiaoxiangPassenger.respone.parser.ResponseHelper;
import com.draratra.xiaoxiangPassenger.taxi.adapter.HistoryDestinationAdapter;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The history-item callback (onItemClick) returns a null PoiItem through returnPoiResult, so the
 * caller gets its usual result key with no address in it.
 */
public class SelecteAddressActivity extends BaseActivity implements HistoryDestinationAdapter.HistoryItemClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static SelecteAddressActivity currentInstance;
    @BindView(R.id.et_destination)
    AutoCompleteTextView etDestination;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_map_location)
    TextView tvMapLocation;
    /**
     * Entry parameter read from the launching intent under "Entry_parameter". Its type selects the
     * result key or next screen in returnPoiResult and onActivityResult. When it is null, no
     * server request is made and returnPoiResult does nothing.
     */
    private AddrChooseBean addrChoose;
    /**
     * Backing list of the adapter. After onCreate it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list and notifyDataSetChanged is enough to
     * redraw it.
     */
    List<SearchBean.SearchList> searchLists;
    SerachAdapter searchAdapter;
    /**
     * POI type filter passed to every query. It stays empty unless the entry is not type 1002 and
     * isAirport() is true, in which case onCreate sets it to the literal there.
     */
    String category = "";
    /**
     * Rebuilt on each non-empty text change. The keyboard search action reruns the last built
     * poiSearch and does not build a new one.
     */
    PoiSearch.Query poiQuery;//查询的对象
    PoiSearch poiSearch; //POI搜索
    /**
     * Overwritten in handleItemClick, first from an ad or hot row and then from the final
     * PoiItem's title; the history duplicate check compares against it.
     */
    private String selectedTitle;
    /**
     * Second address line of the last ad or hot row tapped. It is sent as "alias" for a type 2004
     * entry that is not for an airport.
     */
    private String selectedAddress2;
    /**
     * Filled only from the map picker's result data when it returns code 275 for a type 2004
     * entry.
     */
    private String alias;
    private PoiItem selectedPoi;
    /**
     * Copies of the ad (type 0) and hot (type 2) rows from each successful server response. They
     * are appended, not replaced, so a second response would add to them.
     */
    private final List<HostAddressBean.DataBean.HostAddrsBean> loadedAdRows = new ArrayList<>();
    private final List<HostAddressBean.DataBean.HostAddrsBean> loadedHotRows = new ArrayList<>();
    /**
     * Set once the server answers with ret 200 or 422. Until then, clearing the text leaves an
     * empty list as it is.
     */
    private boolean defaultRowsLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is touched below; every view field is
        // null until then.
        super.onCreate(savedInstanceState);
        setupWindow(false);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        currentInstance = this;
        //初始化数据
        addrChoose = getIntent().getParcelableExtra("Entry_parameter");
        // A vertical list, not reversed, so rows show in the order the list is built: ad rows,
        // then history, then hot rows.
        rcvHistory.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        searchLists = new SearchBean().getSearchLists();
        searchAdapter = new SerachAdapter(searchLists);
        rcvHistory.setAdapter(searchAdapter);
        // Taps are routed by position into handleItemClick, which reads the row type from
        // searchLists at that index.
        searchAdapter.setOnItemClickListener((adapter,v,position) ->{
            handleItemClick(adapter,v,position);
        });
        rlLocation.setOnClickListener(mapClickListener);

        if (addrChoose != null ) {
            new StringBuilder("initData: ").append(addrChoose.getCitycode());
            // Asks the server for addresses by the entry's adcode and hot type. The reply arrives
            // in addressCallback and is appended to searchLists.
            ApiClient.getInstance().getAreaInfo(addressCallback, addrChoose.getAdcode(), addrChoose.getHot_type());
        }
        // The application's current city is the default city for POI queries and for the map
        // picker.
        if (MyApplication.getApp().city != null && !TextUtils.isEmpty(MyApplication.getApp().city)){
            tvCurrentCity.setText(MyApplication.getApp().city);
        }


        etDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit, including the setText("") in onResume. Trimming means
                // spaces alone count as empty and rebuild the default list.
                String New_text = s.toString().trim();
                // Any new input hides the "no results" label; a failed or empty search shows it
                // again.
                if(tvEmpty.getVisibility() == View.VISIBLE )tvEmpty.setVisibility(View.GONE);

                // A non-empty query starts a new search. An empty city label passes an empty city
                // string, and the city limit is still on.
                if (New_text.length() > 0 ){
                    String tvString = tvCurrentCity.getText().toString();
                    if (tvString.equals("") || tvString == null){
                        poiQuery = new PoiSearch.Query(New_text, category, "" );
                    }else {
                        poiQuery = new PoiSearch.Query(New_text, category,tvString );
                    }
                    poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
                    poiQuery.setCityLimit(true);//当查询“中国银行”时，会出现北京、天津、上海等中国银行。
                    // 如果设置为true，仅出现和所查询热词相关城市的中国银行， 查询名称包含城市
                    poiSearch = new PoiSearch(SelecteAddressActivity.this, poiQuery);
                    poiSearch.setOnPoiSearchListener(poiSearchListener);
                    poiSearch.searchPOIAsyn();

                } else {
                    // Ad (0) and hot (2) rows are recovered from the list itself, or from the rows
                    // kept from the server response when a search has replaced them. If the list is
                    // empty and no response has been loaded, nothing is rebuilt.
                    if (searchLists == null || (searchLists.size() == 0 && !defaultRowsLoaded)) return;
                    // Ad and hot rows are first taken from the rows on screen, so the default list
                    // survives a clear that happens without a search in between.
                    List<HostAddressBean.DataBean.HostAddrsBean> adList = new ArrayList<>();
                    List<HostAddressBean.DataBean.HostAddrsBean> hostList = new ArrayList<>();
                    for (int i=0;i<searchLists.size();i++){
                        int type = searchLists.get(i).getSerach_type();
                        if (type == 0){
                            adList.add(searchLists.get(i).getAdList());
                        }
                        if (type == 2){
                            hostList.add(searchLists.get(i).getHostList());
                        }
                    }
                    if (adList.isEmpty()) adList.addAll(loadedAdRows);
                    if (hostList.isEmpty()) hostList.addAll(loadedHotRows);
                    // Rebuild order is ad rows, then history, then hot rows. Example: after a
                    // search shows 5 POI rows, with 1 stored ad row, 2 cached addresses and 3
                    // stored hot rows, the list becomes 1 + 2 + 3 = 6 rows.
                    searchLists.clear();
                    new StringBuilder("searchLists=").append(searchLists);
                    new StringBuilder("adList=").append(adList.size());
                    new StringBuilder("hostList=").append(hostList.size());
                    for (int i=0;i<adList.size();i++){
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setAdList(adList.get(i));
                        searchList.setSerach_type(0);
                        searchLists.add(searchList);
                    }
                    // Unlike addressCallback, history rows here are added without being compared
                    // to the ad or hot rows.
                    List<CachedAddress> cached2 = MyApplication.getDaoSession().adrSearchHistoryDao.loadAll();
                    for (CachedAddress cachedAddress : cached2) {
                        LatLonPoint latLonPoint_ = new LatLonPoint(cachedAddress.latitude, cachedAddress.longitude);
                        // The POI id is the current time in milliseconds as a string; title and
                        // snippet come from the cache entry.
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint_, cachedAddress.title, cachedAddress.snippet);
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setPoiItem(poiItem);
                        searchList.setSerach_type(1);
                        searchLists.add(searchList);
                    }
                    for (int i=0;i<hostList.size();i++){
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setHostList(hostList.get(i));
                        searchList.setSerach_type(2);
                        searchLists.add(searchList);
                    }


                    for (int i=0;i<searchLists.size();i++){
                        int type = searchLists.get(i).getSerach_type();
                        if (type == 0 && searchLists.get(i) != null && searchLists.get(i).getAdList() != null){
                            HostAddressBean.DataBean.HostAddrsBean poitem = searchLists.get(i).getAdList();
                            new StringBuilder("adList1=").append(poitem.getAddress());
                        }
                        if (type == 1 && searchLists.get(i) != null && searchLists.get(i).getPoiItem() != null){
                            PoiItem poitem2 = searchLists.get(i).getPoiItem();
                            new StringBuilder("poitem=").append(poitem2.getTitle());
                        }
                        if (type == 2 && searchLists.get(i) != null && searchLists.get(i).getHostList() != null){
                            HostAddressBean.DataBean.HostAddrsBean poitem3 = searchLists.get(i).getHostList();
                            new StringBuilder("hostList1=").append(poitem3.getAddress());
                        }
                    }
                    new StringBuilder("searchLists=").append(searchLists.size());
                    // The list was changed in place, so the adapter only needs to be told to
                    // redraw.
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's search action reruns the last built search and hides the keyboard.
        // Returning false lets the widget go on with its default handling.
        etDestination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String addtress = etDestination.getText().toString().trim();
                    if (addtress.equals("")) {
                    } else {
                        // poiSearch stays null until the first non-empty text change, so searching
                        // before typing does nothing.
                        if (poiSearch != null){
                            poiSearch.searchPOIAsyn();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etDestination.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                return false;
            }
        });

        // The city chooser fragment is added once into the frame; after that, only the frame's
        // visibility is switched by showSelectCity and onCitySelected.
        AllCityFragment fragment = AllCityFragment.newInstance() ;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trx = fm.beginTransaction();
        trx.add(R.id.fl_select_city, fragment);
        trx.show(fragment);
        trx.commit();

        // Type 1002 entries not limited to the city open the chooser at once. Other types may
        // switch to airport search, which also hides the divider view.
        if (addrChoose != null){
            if (addrChoose.getType() == 1002){
                if (!addrChoose.getInsideCityl()){
                    showSelectCity();
                }
            }else {
                if (addrChoose.isAirport()) {
                    category = "机场";
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Tapping the city label or the arrow opens the chooser. Cancel hands this activity to the
     * application's removeActivity. Tapping the text box closes the chooser without changing the
     * city.
     */
    @OnClick({R.id.tv_current_city, R.id.iv_down,R.id.tv_cancel,R.id.et_destination})
        public void onViewClicked(View view) {

            switch (view.getId()) {
                case R.id.tv_current_city:
                case R.id.iv_down:
                    showSelectCity(); //选择城市...
                    break;
                case R.id.tv_cancel:
                    MyApplication application = MyApplication.getApp();
                    application.removeActivity(SelecteAddressActivity.this);
                    break;
                case R.id.et_destination://点击搜索...
                    onCitySelected(null);
                    break;
            }
        }
    //地图界面...
    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SelecteAddressActivity.this, MapChooseActivity.class);
            intent.putExtra("CITY", tvCurrentCity.getText().toString());
            intent.putExtra("Entry_parameter", addrChoose);
            startActivityForResult(intent, 458);
        }
    };

    /**
     * The early return keeps a second tap from hiding the list again. The chooser replaces both
     * the list and the divider view.
     */
    private void showSelectCity() {
        if (flSelectCity.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.GONE);
        rcvHistory.setVisibility(View.GONE);
        flSelectCity.setVisibility(View.VISIBLE);
    }
    /**
     * The divider view's visibility stands for "chooser closed": if it is already visible, nothing
     * changes. A null city only closes the chooser and keeps the label.
     */
    public void onCitySelected(City city) {
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        rcvHistory.setVisibility(View.VISIBLE);
        flSelectCity.setVisibility(View.GONE);
        if (city != null) {
            tvCurrentCity.setText(city.getName());
        }
    }
    /**
     * On success, the list is replaced by POI rows of type 1, and the empty label shows if no POI
     * came back. On any other code, the old rows stay and the empty label shows.
     */
    private PoiSearch.OnPoiSearchListener poiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int resultCode) {
            if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                searchLists.clear();
                List<PoiItem> poiItems = poiResult.getPois();
                for (PoiItem poiItem :poiItems) {
                    SearchBean.SearchList searchList = new SearchBean.SearchList();
                    searchList.setPoiItem(poiItem);
                    searchList.setSerach_type(1);
                    searchLists.add(searchList);
                }
                if(searchLists.isEmpty())tvEmpty.setVisibility(View.VISIBLE);
            } else {// 如果没有搜索到
                tvEmpty.setVisibility(View.VISIBLE);
            }
            searchAdapter.notifyDataSetChanged();
        }
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };


    /**
     * Handles the address-list response. Ret 200 gives ad rows, history and hot rows; 422 gives
     * history only; any other ret, or an unparsable body, shows a toast and leaves the list
     * unchanged.
     */
    private BaseStringCallback addressCallback = new BaseStringCallback() {

        @Override
        public void onException(Exception e) {
            AppUtils2.showToast(SelecteAddressActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onSuccess(String response) {
            // A response the helper marks as failed shows its message and returns, so
            // defaultRowsLoaded stays false.
            if (!ResponseHelper.getInstance().isSuccess(response)) {
                ResponseHelper.getInstance().showMessage(SelecteAddressActivity.this, response);
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<HostAddressBean>() {
            }.getType();
            HostAddressBean bean = gson.fromJson(response, type);
            if (bean != null) {
                // The cache is loaded once and shared by the 200 and 422 branches.
                List<CachedAddress> cached2 = MyApplication.getDaoSession().adrSearchHistoryDao.loadAll();
                if (bean.getRet() == 200) {
                    List<HostAddressBean.DataBean.HostAddrsBean> hotAddress = bean.getData().getHost_addrs();
                    List<HostAddressBean.DataBean.HostAddrsBean> allhotAddress = new ArrayList<>();
                    List<HostAddressBean.DataBean.HostAddrsBean> adHotAddress = new ArrayList<>();
                    for (int i=0;i<hotAddress.size();i++){
                        // Rows with this type string become ad rows and are appended at once. All
                        // others are held back and added after the history, so hot rows come last.
                        if(hotAddress.get(i).getType().equals("广告")){
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setAdList(hotAddress.get(i));
                            searchList.setSerach_type(0);
                            searchLists.add(searchList);
                            adHotAddress.add(hotAddress.get(i));
                        }else {
                            allhotAddress.add(hotAddress.get(i));
                        }
                    }

                    // Stored so that an empty text field can restore these rows after a search has
                    // replaced them.
                    loadedAdRows.addAll(adHotAddress);
                    loadedHotRows.addAll(allhotAddress);
                    defaultRowsLoaded = true;
                    // A cached address is skipped if it matches any ad or hot row. Two checks come
                    // first: the title against the row's address, then a non-empty snippet against
                    // address2. Only when the snippet is empty is the coordinate string used.
                    for (CachedAddress cachedAddress : cached2) {
                        LatLonPoint latLonPoint_ = new LatLonPoint(cachedAddress.latitude, cachedAddress.longitude);
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint_, cachedAddress.title, cachedAddress.snippet);
                        Boolean isExit = false;
                        String title = poiItem.getTitle();
                        String snippet = poiItem.getSnippet();
                        for (int i = 0; i < adHotAddress.size(); i++) {
                            if (title != null && title.equals(adHotAddress.get(i).getAddress())) {
                                isExit = true;
                                break;
                            }
                            // A non-empty snippet decides the second check by itself; the
                            // coordinate comparison in the else branch runs only for empty or null
                            // snippets.
                            if (snippet != null && !TextUtils.isEmpty(snippet)) {
                                if (snippet.equals(adHotAddress.get(i).getAddress2())) {
                                    isExit = true;
                                    break;
                                }
                            } else if (adHotAddress.get(i).getLongitude() != null) {
                                double cachedAddresslatitude = latLonPoint_.getLatitude();
                                double cachedAddresslongitude = latLonPoint_.getLongitude();
                                // This compares text, not numbers: longitude + "," + latitude in
                                // Java's double formatting. So latitude 23.13 and longitude 113.26
                                // give "113.26,23.13", and only that exact string matches;
                                // "113.260,23.13" does not.
                                if (adHotAddress.get(i).getLongitude().equals(cachedAddresslongitude + "," + cachedAddresslatitude)) {
                                    isExit = true;
                                    break;
                                }
                            }
                        }
                        // Same checks against the hot rows. This loop runs even when an ad row
                        // already matched, and it can only set isExit, never clear it.
                        for (int i = 0; i < allhotAddress.size(); i++) {
                            if (title != null && title.equals(allhotAddress.get(i).getAddress())) {
                                isExit = true;
                                break;
                            }
                            if (snippet != null && !TextUtils.isEmpty(snippet)) {
                                if (snippet.equals(allhotAddress.get(i).getAddress2())) {
                                    isExit = true;
                                    break;
                                }
                            } else if (allhotAddress.get(i).getLongitude() != null) {
                                double cachedAddresslatitude = latLonPoint_.getLatitude();
                                double cachedAddresslongitude = latLonPoint_.getLongitude();
                                if (allhotAddress.get(i).getLongitude().equals(cachedAddresslongitude + "," + cachedAddresslatitude)) {
                                    isExit = true;
                                    break;
                                }
                            }
                        }
                        // Only unmatched history entries become type 1 rows, placed between the ad
                        // rows and the hot rows.
                        if (!isExit) {
                            SearchBean.SearchList searchList = new SearchBean.SearchList();
                            searchList.setPoiItem(poiItem);
                            searchList.setSerach_type(1);
                            searchLists.add(searchList);
                        }
                    }
                    for (int i=0;i<allhotAddress.size();i++){
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setHostList(allhotAddress.get(i));
                        searchList.setSerach_type(2);
                        searchLists.add(searchList);
                    }
                    searchAdapter.notifyDataSetChanged();
                } else if (bean.getRet() == 422) {
                    defaultRowsLoaded = true;
                    for (CachedAddress cachedAddress : cached2) {
                        LatLonPoint latLonPoint_ = new LatLonPoint(cachedAddress.latitude, cachedAddress.longitude);
                        PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint_, cachedAddress.title, cachedAddress.snippet);
                        SearchBean.SearchList searchList = new SearchBean.SearchList();
                        searchList.setPoiItem(poiItem);
                        searchList.setSerach_type(1);
                        searchLists.add(searchList);
                    }
                    searchAdapter.notifyDataSetChanged();
                } else {
                    AppUtils2.showToast(SelecteAddressActivity.this, bean.getMsg() == null ? getString(R.string.abnormal_data_error) : bean.getMsg());
                }
            } else {
                AppUtils2.showToast(SelecteAddressActivity.this, getString(R.string.abnormal_data_error));
            }
        }
    };


    /**
     * Called from the history adapter's item listener; it passes null to the return path, which
     * still sets the result and removes the activity for most entry types.
     */
    @Override
    public void onItemClick() {
        returnPoiResult(null);
    }

    /**
     * Turns the tapped row into a PoiItem, returns it to the caller, then saves it to the history
     * cache unless it is already shown or cached.
     */
    private void handleItemClick(BaseQuickAdapter a, View v, int p){
        // Out-of-range positions, for example from a click after the list shrank, are ignored.
        if (searchLists == null || searchLists.size() <= p ) return;
        PoiItem poiItem = null;
        int type = searchLists.get(p).getSerach_type();
            // Ad rows keep their coordinates as "longitude,latitude" in one string. For example,
            // "113.26,23.13" gives latitude 23.13 and longitude 113.26. Without a comma, the point
            // stays null.
            if (type == 0){
                HostAddressBean.DataBean.HostAddrsBean adList = searchLists.get(p).getAdList();
                selectedTitle = adList.getAddress();
                selectedAddress2 = adList.getAddress2();
                String adCode = adList.getAdcode();
                String cityCode = adList.getCitycode();
                String longitude = adList.getLongitude();
                LatLonPoint latLonPoint = null;
                if (longitude != null && longitude.contains(",")){
                    String[] location = longitude.split(",");
                    latLonPoint = new LatLonPoint(Double.parseDouble(location[1]),Double.parseDouble(location[0]));
                }
                poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, selectedTitle, selectedAddress2);
                poiItem.setAdCode(adCode);
                poiItem.setCityCode(cityCode);
                // The direction field records which row type the item came from, as the strings
                // "0" to "3".
                poiItem.setDirection("0");
            }
            // History and search rows already hold a PoiItem. It is used directly, so setting its
            // direction changes the object stored in the list.
            if (type == 1){
                poiItem = searchLists.get(p).getPoiItem();
                poiItem.setDirection("1");
            }
            if (type == 2){
                HostAddressBean.DataBean.HostAddrsBean adList = searchLists.get(p).getHostList();
                selectedTitle = adList.getAddress();
                selectedAddress2 = adList.getAddress2();
                String adCode = adList.getAdcode();
                String cityCode = adList.getCitycode();
                String longitude = adList.getLongitude();
                LatLonPoint latLonPoint = null;
                if (longitude != null && longitude.contains(",")){
                    String[] location = longitude.split(",");
                    latLonPoint = new LatLonPoint(Double.parseDouble(location[1]),Double.parseDouble(location[0]));
                }
                poiItem = new PoiItem(System.currentTimeMillis() + "", latLonPoint, selectedTitle, selectedAddress2);
                poiItem.setAdCode(adCode);
                poiItem.setCityCode(cityCode);
                poiItem.setDirection("2");
            }
            if (type == 3){
                poiItem = searchLists.get(p).getPoiItem();
                poiItem.setDirection("3");
            }
            // A row type other than 0 to 3 builds nothing, so the tap is ignored.
            if(poiItem == null) return;
            selectedTitle = poiItem.getTitle();
            String snippet = poiItem.getSnippet();
            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
            // The result is handed back before the cache is updated; the save below still runs
            // afterwards.
            returnPoiResult(poiItem);



            List<CachedAddress> cached2 = MyApplication.getDaoSession().adrSearchHistoryDao.loadAll();
            Boolean isExit = false;
            List<HostAddressBean.DataBean.HostAddrsBean> allhotAddress = new ArrayList<>();
            List<HostAddressBean.DataBean.HostAddrsBean> adHotAddress = new ArrayList<>();
            // Ad and hot rows are collected from what is on screen now. After a search, only POI
            // rows remain, so the duplicate check falls back to the cached titles below.
            for (int i=0;i<searchLists.size();i++){
                int typex = searchLists.get(i).getSerach_type();
                if (typex == 0){
                    adHotAddress.add(searchLists.get(i).getAdList());
                }
                if (typex == 2){
                    allhotAddress.add(searchLists.get(i).getHostList());
                }
            }
            for (int i = 0; i < adHotAddress.size(); i++) {
                if (selectedTitle != null && adHotAddress.get(i) != null && selectedTitle.equals(adHotAddress.get(i).getAddress())) {
                    isExit = true;
                    break;
                }
                if (snippet != null && adHotAddress.get(i) != null && !TextUtils.isEmpty(snippet)) {
                    if (snippet.equals(adHotAddress.get(i).getAddress2())) {
                        isExit = true;
                        break;
                    }
                } else if (latLonPoint != null  && adHotAddress.get(i) != null && adHotAddress.get(i).getLongitude() != null) {
                    double cachedAddresslatitude = latLonPoint.getLatitude();
                    double cachedAddresslongitude = latLonPoint.getLongitude();
                    if (adHotAddress.get(i).getLongitude().equals(cachedAddresslongitude + "," + cachedAddresslatitude)) {
                        isExit = true;
                        break;
                    }
                }
            }
            for (int i = 0; i < allhotAddress.size(); i++) {
                if (selectedTitle != null && selectedTitle.equals(allhotAddress.get(i).getAddress())) {
                    isExit = true;
                    break;
                }
                if (snippet != null && !TextUtils.isEmpty(snippet)) {
                    if (snippet.equals(allhotAddress.get(i).getAddress2())) {
                        isExit = true;
                        break;
                    }
                } else if (latLonPoint != null && allhotAddress.get(i).getLongitude() != null) {
                    double cachedAddresslatitude = latLonPoint.getLatitude();
                    double cachedAddresslongitude = latLonPoint.getLongitude();
                    if (allhotAddress.get(i).getLongitude().equals(cachedAddresslongitude + "," + cachedAddresslatitude)) {
                        isExit = true;
                        break;
                    }
                }
            }
            // A title already in the cache counts as a duplicate, so the same place is never
            // cached twice by title.
            for (int i = 0; i < cached2.size(); i++) {
                if (cached2.get(i).title.equals(selectedTitle)) {
                    isExit = true;
                    break;
                }
            }

            if (!isExit) {
                // Holds the cache to three entries. The last two items of loadAll() are kept and
                // saved back, last one first, then the new pick is saved. With [A, B, C, D] the
                // saves are D, C, then the new address, and A and B are dropped. Despite their
                // names, the two variables here are the entries kept.
                if (cached2 != null && cached2.size() >= 3) {
                    CachedAddress deletCachedAddress = cached2.get(cached2.size() - 1);
                    CachedAddress deletWorking_Address = cached2.get(cached2.size() - 2);
                    MyApplication.getDaoSession().adrSearchHistoryDao.deleteAll();
                    MyApplication.getDaoSession().adrSearchHistoryDao.insert(deletCachedAddress);
                    MyApplication.getDaoSession().adrSearchHistoryDao.insert(deletWorking_Address);
                    // A saved entry takes both its snippet and its address from the PoiItem's
                    // snippet.
                    CachedAddress c = new CachedAddress();
                    c.title = poiItem.getTitle();
                    c.snippet = poiItem.getSnippet();
                    c.address = poiItem.getSnippet();
                    c.latitude = poiItem.getLatLonPoint().getLatitude();
                    c.longitude = poiItem.getLatLonPoint().getLongitude();
                    MyApplication.getDaoSession().adrSearchHistoryDao.insert(c);
                } else {
                    // With fewer than three entries cached, the new pick is simply added.
                    CachedAddress cachedaddress = new CachedAddress();
                    cachedaddress.title = poiItem.getTitle();
                    cachedaddress.snippet = poiItem.getSnippet();
                    cachedaddress.address = poiItem.getSnippet();
                    cachedaddress.latitude = poiItem.getLatLonPoint().getLatitude();
                    cachedaddress.longitude = poiItem.getLatLonPoint().getLongitude();
                    MyApplication.getDaoSession().adrSearchHistoryDao.insert(cachedaddress);
                }

            }
    }
    /**
     * Picks the extra key or next screen from the entry type. Types 1001 and 2002 return
     * "go_to_address", 2003 returns "set_end_address", and 1003 and 1004 return
     * "location_address". Type 1002 returns "start_address" for a start point, or else opens a
     * release screen. Any other type does nothing.
     */
    private void returnPoiResult(PoiItem poiItem){
        if (addrChoose == null) return;
        if (addrChoose.getType() == 1001 || addrChoose.getType() == 2002) {
            Intent intent = new Intent();
            intent.putExtra("go_to_address", poiItem);
            setResult(RESULT_OK, intent);
            MyApplication application = MyApplication.getApp();
            application.removeActivity(SelecteAddressActivity.this);
        }else if (addrChoose != null && addrChoose.getType() == 2003){
            Intent intent = new Intent();
            intent.putExtra("set_end_address", poiItem);
            setResult(RESULT_OK, intent);
            MyApplication application = MyApplication.getApp();
            application.removeActivity(SelecteAddressActivity.this);
        }else if (addrChoose.getType() == 2004){
            // An airport entry returns the item as "go_to_address". Otherwise it returns the
            // custom result code 275, with selectedAddress2 as "alias" and the item as
            // "goToAddressStart".
            if (addrChoose.isAirport()){//去往
                Intent intent = new Intent();
                intent.putExtra("go_to_address", poiItem);
                setResult(RESULT_OK, intent);
                MyApplication application = MyApplication.getApp();
                application.removeActivity(SelecteAddressActivity.this);
            }else {//起点
                Intent intent = new Intent();
                intent.putExtra("alias", selectedAddress2);
                intent.putExtra("goToAddressStart", poiItem);
                setResult(275, intent);
            }
            // Both 2004 branches reach this call. The non-airport branch sets its 275 result and
            // relies on it for removal.
            MyApplication application = MyApplication.getApp();
            application.removeActivity(SelecteAddressActivity.this);

        }
        else if (addrChoose != null && addrChoose.getType() == 1002 && addrChoose.getIsStartAddress()) {
            Intent intent = new Intent();
            intent.putExtra("start_address", poiItem);
            setResult(RESULT_OK, intent);
            MyApplication application = MyApplication.getApp();
            application.removeActivity(SelecteAddressActivity.this);
        }
        else if (addrChoose != null && addrChoose.getType() == 1002 && !addrChoose.getIsStartAddress()) {
            // For a type 1002 destination, the next screen is started directly, carrying the
            // entry's start address string, and this activity is not removed.
            if (addrChoose.getPassenger()) {//乘客
                Intent intent = new Intent(this, HitchingPaReleaseActivity.class);
                intent.putExtra("end_address", poiItem);//终点
                intent.putExtra("start_address", addrChoose.getStrStartAddress());//起点
                startActivity(intent);
            }else {//车主去这里...
                Intent intent = new Intent(this, HitchingReleaseActivity.class);
                intent.putExtra("end_address", poiItem);//终点
                intent.putExtra("start_address", addrChoose.getStrStartAddress());//起点
                startActivity(intent);
            }

        } else if (addrChoose != null && addrChoose.getType() == 1003) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            MyApplication application = MyApplication.getApp();
            application.removeActivity(SelecteAddressActivity.this);
        } else if (addrChoose != null && addrChoose.getType() == 1004) {
            Intent intent = new Intent();
            intent.putExtra("location_address", poiItem);
            setResult(RESULT_OK, intent);
            MyApplication application = MyApplication.getApp();
            application.removeActivity(SelecteAddressActivity.this);
        }
    }


    /**
     * Only answers from the map picker (458) are handled. A picked "go_to_address" item is passed
     * on under the key this screen's own caller expects for types 1001 and 2003. Code 275 passes
     * on a start point with its alias for 2004.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 458){
            if (resultCode == RESULT_OK && addrChoose.getType() == 1001) {

                PoiItem poiItem = (PoiItem) data.getParcelableExtra("go_to_address");
                if (poiItem == null) return;
                Intent intent = new Intent();
                intent.putExtra("go_to_address", poiItem);
                setResult(RESULT_OK, intent);
                MyApplication application = MyApplication.getApp();
                application.removeActivity(SelecteAddressActivity.this);
            } else if (resultCode == RESULT_OK && addrChoose.getType() == 2003) {

                PoiItem poiItem = (PoiItem) data.getParcelableExtra("go_to_address");
                if (poiItem == null) return;
                Intent intent = new Intent();
                intent.putExtra("set_end_address", poiItem);
                setResult(RESULT_OK, intent);
                MyApplication application = MyApplication.getApp();
                application.removeActivity(SelecteAddressActivity.this);
            }
            else if (resultCode == 275 && addrChoose.getType() == 2004) {//在地图界面 起点位置

                // The picked start point comes back under "goToAddressStart", and the alias is
                // read from the same data before both are passed on with code 275.
                PoiItem poiItem = (PoiItem) data.getParcelableExtra("goToAddressStart");
                if (poiItem == null) return;
                if(data!=null){
                    alias = data.getStringExtra("alias");
                }

                Intent intent = new Intent();
                intent.putExtra("alias", alias);
                intent.putExtra("goToAddressStart", poiItem);
                setResult(275, intent);
                MyApplication application = MyApplication.getApp();
                application.removeActivity(SelecteAddressActivity.this);

            }
            else {
                // Any other result code, cancel included, falls through to here. Nothing happens
                // unless a "location_bundle" with a parcel under "loation" is present.
                if (data == null) return;
                if (data.getBundleExtra("location_bundle") == null) return;
                selectedPoi = data.getBundleExtra("location_bundle").getParcelable("loation");
                if (selectedPoi != null) {
                    String address = selectedPoi.getTitle();
                        // Type 1002 entries start a release screen with only the place's title
                        // string, not the PoiItem that returnPoiResult sends.
                        if (addrChoose != null && addrChoose.getType() == 1002) {
                            if (addrChoose.getPassenger()){
                                Intent intent = new Intent(this, HitchingPaReleaseActivity.class);
                                intent.putExtra("end_address", address);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(this, HitchingReleaseActivity.class);
                                intent.putExtra("end_address", address);
                                startActivity(intent);
                            }

                        }
                }
            }
        }
    }

    /**
     * Clearing the text runs onTextChanged with empty input, so the default list is rebuilt each
     * time the screen returns to the front. On first show, before any response, that rebuild
     * returns early if the list is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        etDestination.setText("");
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that set
        // it is left alone.
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }
}
