/*
 * Binds the travel fragment's layout views to fields on the fragment and sends clicks on thirteen
 * of them to the fragment's single onViewClicked handler. The constructor does all lookups at once
 * against a root view, and each lookup fails at once if an id is missing or has the wrong type.
 * The clickable views are also kept in this object's own fields, so that unbind can later detach
 * their listeners. unbind clears every fragment field and listener, and it may run only once per
 * binding.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.INestedScrollView;
import com.liaoinstan.springview.widget.SpringView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.youth.banner.Banner;

/**
 * A binding for the fragment holds a reference to it from construction until unbind, so it must be
 * unbound when the fragment's view is torn down.
 */
public class TravelFragment_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while bound; unbind uses it being null to detect a second call.
     */
    private TravelFragment target;

    /**
     * Each of these views has a click listener that captures the fragment, and they are stored
     * only so that unbind can remove those listeners.
     */
    private View viewExpReimbursement;
    private View viewSearchBar;
    private View viewSignGift;
    private View viewLayoutSearch;
    private View viewEnterHome;
    private View viewTaxi;
    private View viewExpress;
    private View viewCustomerService;
    private View viewRebateBusiness;
    private View viewHomeInfo;
    private View viewHotChange;
    private View viewDestChange;
    private View viewMainCity;

    @UiThread
    public TravelFragment_ViewBinding(final TravelFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, because the found view is needed three times: cast into
        // the fragment field, stored for unbind, and given a listener.
        View view;
        //上方布局控件获取
        view = Utils.findRequiredView(source, R.id.tv_enter_home, "field 'tvEnterHome' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and throws if it is not, using the
        // description string in the message.
        target.tvEnterHome = Utils.castView(view, R.id.tv_enter_home, "field 'tvEnterHome'", TextView.class);
        // Kept here so unbind can still reach the view after the fragment's field has been nulled.
        viewEnterHome = view;
        // Every listener forwards the clicked view itself, so the shared onViewClicked handler can
        // tell the thirteen sources apart by id; the debouncing base class is meant to drop a
        // burst of repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_main_city, "field 'tvMainCity' and method 'onViewClicked'");
        target.tvMainCity = Utils.castView(view, R.id.tv_main_city, "field 'tvMainCity'", TextView.class);
        viewMainCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No listener is attached here, so one call both finds and type-checks the view, and
        // nothing beyond the fragment field needs keeping.
        target.llCarType = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
        target.iNestedScrollHome = Utils.findRequiredViewAsType(source, R.id.i_nested_scroll_home, "field 'iNestedScrollHome'", INestedScrollView.class);
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.include_top_title, "field 'topTitle'", ConstraintLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.include_top_bar, "field 'topBar'", ConstraintLayout.class);
        // Same find, cast, store, listen order as above; the only difference is the expected type,
        // ImageView here.
        view = Utils.findRequiredView(source, R.id.iv_home_search_bar, "field 'ivHomeSearchBar' and method 'onViewClicked'");
        target.ivHomeSearchBar = Utils.castView(view, R.id.iv_home_search_bar, "field 'ivHomeSearchBar'", ImageView.class);
        viewSearchBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_sign_gift, "field 'ivHomeSignGift' and method 'onViewClicked'");
        target.ivHomeSignGift = Utils.castView(view, R.id.iv_home_sign_gift, "field 'ivHomeSignGift'", ImageView.class);
        viewSignGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The whole search container is clickable, not just an icon, so the handler may receive
        // this id as well as the search bar's.
        view = Utils.findRequiredView(source, R.id.c_layout_search, "field 'cLayoutSearch' and method 'onViewClicked'");
        target.cLayoutSearch = Utils.castView(view, R.id.c_layout_search, "field 'cLayoutSearch'", ConstraintLayout.class);
        viewLayoutSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_taxi, "field 'ivHomeTaxi' and method 'onViewClicked'");
        target.ivHomeTaxi = Utils.castView(view, R.id.iv_home_taxi, "field 'ivHomeTaxi'", ImageView.class);
        viewTaxi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_express, "field 'ivHomeExpress' and method 'onViewClicked'");
        target.ivHomeExpress = Utils.castView(view, R.id.iv_home_express, "field 'ivHomeExpress'", ImageView.class);
        viewExpress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_customer_service, "field 'ivHomeCustomerService' and method 'onViewClicked'");
        target.ivHomeCustomerService = Utils.castView(view, R.id.iv_home_customer_service, "field 'ivHomeCustomerService'", ImageView.class);
        viewCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // From here through the refresh layout, views are only stored for the fragment to fill or
        // show and hide; none get a listener.
        target.ivMiddleBackground = Utils.findRequiredViewAsType(source, R.id.iv_middle_background, "field 'ivMiddleBackground'", ImageView.class);
        //轮播控件获取
        target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
        //服务区控件获取
        target.rvServiceData = Utils.findRequiredViewAsType(source, R.id.rv_service_data, "field 'rvServiceData'", RecyclerView.class);
        target.rvHomeOrder = Utils.findRequiredViewAsType(source, R.id.rv_home_order, "field 'rvHomeOrder'", RecyclerView.class);
        // Bound as a plain View without a type check, so any view type with this id is accepted.
        target.viewSoHot = Utils.findRequiredView(source, R.id.view_10_dp_so_hot, "field 'viewSoHot'");
        target.flexBoxHot = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBoxHot'", QMUIFloatLayout.class);

        target.flexBoxDestOwner = Utils.findRequiredViewAsType(source, R.id.flex_box_dest_owner, "field 'flexBoxDestOwner'", QMUIFloatLayout.class);

        // Include roots are bound as plain View, since the fragment only needs them as whole
        // blocks.
        target.includeHomeHot = Utils.findRequiredView(source, R.id.include_home_hot, "field 'includeHomeHot'");
        target.cLayHotAddr = Utils.findRequiredViewAsType(source, R.id.c_lay_hot_addr, "field 'cLayHotAddr'", ConstraintLayout.class);
        target.includeHomeDestOwner = Utils.findRequiredView(source, R.id.include_home_dest_owner, "field 'includeHomeDestOwner'");

        // The two change buttons for the hot and destination lists are clickable, while the float
        // layouts they belong to are not.
        view = Utils.findRequiredView(source, R.id.tv_home_hot_change, "field 'tvHomeHotChange' and method 'onViewClicked'");
        target.tvHomeHotChange = Utils.castView(view, R.id.tv_home_hot_change, "field 'tvHomeHotChange'", TextView.class);
        viewHotChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_dest_change, "field 'tvHomeDestChange' and method 'onViewClicked'");
        target.tvHomeDestChange = Utils.castView(view, R.id.tv_home_dest_change, "field 'tvHomeDestChange'", TextView.class);
        viewDestChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.spvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.spv_refresh_layout, "field 'spvRefreshLayout'", SpringView.class);
        //免费出行服务数据
        target.rvFreeBusiness = Utils.findRequiredViewAsType(source, R.id.rv_free_business, "field 'rvFreeBusiness'", RecyclerView.class);
        //返利出行服务数据
        target.rvRebateBusiness = Utils.findRequiredViewAsType(source, R.id.rv_rebate_business, "field 'rvRebateBusiness'", RecyclerView.class);

        // Like the other include roots, these two consumer business blocks are plain views with no
        // cast.
        target.includeFreeBusi = Utils.findRequiredView(source, R.id.include_consumer_free_busi, "field 'includeFreeBusi'");
        target.includeRebateBusi = Utils.findRequiredView(source, R.id.include_consumer_rebate_busi, "field 'includeRebateBusi'");

        // The last two text buttons follow the same pattern and share the same handler.
        view = Utils.findRequiredView(source, R.id.tv_travel_exp_reimbursement, "field 'tvTravelExpReimbursement' and method 'onViewClicked'");
        target.tvTravelExpReimbursement = Utils.castView(view, R.id.tv_travel_exp_reimbursement, "field 'tvTravelExpReimbursement'", TextView.class);
        viewExpReimbursement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_travel_rebate_business, "field 'tvTravelRebateBusiness' and method 'onViewClicked'");
        target.tvTravelRebateBusiness = Utils.castView(view, R.id.tv_travel_rebate_business, "field 'tvTravelRebateBusiness'", TextView.class);
        viewRebateBusiness = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view gets a listener but no fragment field, so its description names only the
        // method, and viewHomeInfo is the only reference kept to it.
        view = Utils.findRequiredView(source, R.id.iv_home_info, "method 'onViewClicked'");
        viewHomeInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the fields can still be cleared after this.target is set to
        // null.
        TravelFragment target = this.target;
        // A second unbind finds target already null and throws, rather than hitting the null view
        // fields below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so the binding counts as released even if a later step throws.
        this.target = null;

        // Nulling each fragment field stops the fragment holding the old view tree after unbind;
        // any fragment code that reads these fields afterwards will see null.
        target.tvEnterHome = null;
        target.tvMainCity = null;
        target.llCarType = null;
        target.iNestedScrollHome = null;
        target.topTitle = null;
        target.topBar = null;
        target.ivHomeSearchBar = null;
        target.ivHomeSignGift = null;
        target.cLayoutSearch = null;
        target.ivHomeTaxi = null;
        target.ivHomeExpress = null;
        target.ivHomeCustomerService = null;
        target.ivMiddleBackground = null;
        target.bannerHome = null;
        target.rvServiceData = null;
        target.rvHomeOrder = null;
        target.viewSoHot = null;
        target.flexBoxHot = null;
        target.flexBoxDestOwner = null;
        target.includeHomeHot = null;
        target.cLayHotAddr = null;
        target.includeHomeDestOwner = null;
        target.tvHomeHotChange = null;
        target.tvHomeDestChange = null;
        target.spvRefreshLayout = null;
        target.rvFreeBusiness = null;
        target.rvRebateBusiness = null;

        target.includeFreeBusi = null;
        target.includeRebateBusi = null;

        target.tvTravelExpReimbursement = null;
        target.tvTravelRebateBusiness = null;

        // Removing the listener breaks the link from the view back to the fragment, so a late
        // click cannot call onViewClicked on an unbound fragment; the stored view is then dropped.
        viewEnterHome.setOnClickListener(null);
        viewEnterHome = null;
        viewMainCity.setOnClickListener(null);
        viewMainCity = null;
        viewSearchBar.setOnClickListener(null);
        viewSearchBar = null;
        viewSignGift.setOnClickListener(null);
        viewSignGift = null;
        viewLayoutSearch.setOnClickListener(null);
        viewLayoutSearch = null;
        viewTaxi.setOnClickListener(null);
        viewTaxi = null;
        viewExpress.setOnClickListener(null);
        viewExpress = null;
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
        viewHotChange.setOnClickListener(null);
        viewHotChange = null;
        viewDestChange.setOnClickListener(null);
        viewDestChange = null;
        viewExpReimbursement.setOnClickListener(null);
        viewExpReimbursement = null;
        viewRebateBusiness.setOnClickListener(null);
        viewRebateBusiness = null;
        // The info icon must be handled here too, since no fragment field ever pointed to it.
        viewHomeInfo.setOnClickListener(null);
        viewHomeInfo = null;
    }
}
