/*
 * Looks up the views of a StoreInfoActivity's layout under a given root view, stores them in the
 * activity's fields, and sends clicks on ten of them to the activity's single onViewClicked(View)
 * method. The constructor does all the lookups and listener wiring at once, so the layout has to
 * be attached to the source view before it runs. The binding keeps its own references to the ten
 * clickable views so that unbind() can detach their listeners after it has cleared the activity's
 * fields. The two calls pair up: construct once, then unbind once.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which makes it the marker that this binding has already been
   * released.
   */
  private StoreInfoActivity target;

  /**
   * This field and the nine like it below keep a reference to each view that got a click listener,
   * so that unbind() can remove that listener.
   */
  private View rlStoreHeadView;

  private View rlStoreNameView;

  private View rlCarBackView;

  private View rlStoreDescribeView;

  private View rlStoreOpenTimeView;

  private View rlStorePhoneView;

  private View rlStoreAddressView;

  private View titleLeftView;

  private View tvStroeSaveView;

  private View cardAddAdImgView;

  @UiThread
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when R.id.rl_store_head is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.rl_store_head, "field 'rlStoreHead' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout before assigning it, so a layout
    // change to another widget type fails here and not later in the activity.
    target.rlStoreHead = Utils.castView(view, R.id.rl_store_head, "field 'rlStoreHead'", RelativeLayout.class);
    rlStoreHeadView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once. Every clickable view passes itself
    // as v, and the activity tells them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store_name, "field 'rlStoreName' and method 'onViewClicked'");
    target.rlStoreName = Utils.castView(view, R.id.rl_store_name, "field 'rlStoreName'", RelativeLayout.class);
    rlStoreNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_back, "field 'rlCarBack' and method 'onViewClicked'");
    target.rlCarBack = Utils.castView(view, R.id.rl_car_back, "field 'rlCarBack'", RelativeLayout.class);
    rlCarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no click are looked up and cast in one call, and no reference to them is
    // kept in this binding.
    target.evDescribeContent = Utils.findRequiredViewAsType(source, R.id.et_describe_content, "field 'evDescribeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_store_describe, "field 'rlStoreDescribe' and method 'onViewClicked'");
    target.rlStoreDescribe = Utils.castView(view, R.id.rl_store_describe, "field 'rlStoreDescribe'", RelativeLayout.class);
    rlStoreDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.evTimeContent = Utils.findRequiredViewAsType(source, R.id.et_time_content, "field 'evTimeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_store_open_time, "field 'rlStoreOpenTime' and method 'onViewClicked'");
    target.rlStoreOpenTime = Utils.castView(view, R.id.rl_store_open_time, "field 'rlStoreOpenTime'", RelativeLayout.class);
    rlStoreOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.evPhoneContent = Utils.findRequiredViewAsType(source, R.id.et_phone_content, "field 'evPhoneContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_store_phone, "field 'rlStorePhone' and method 'onViewClicked'");
    target.rlStorePhone = Utils.castView(view, R.id.rl_store_phone, "field 'rlStorePhone'", RelativeLayout.class);
    rlStorePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_store_address, "field 'rlStoreAddress' and method 'onViewClicked'");
    target.rlStoreAddress = Utils.castView(view, R.id.rl_store_address, "field 'rlStoreAddress'", RelativeLayout.class);
    rlStoreAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroe_save, "field 'tvStroeSave' and method 'onViewClicked'");
    target.tvStroeSave = Utils.castView(view, R.id.tv_stroe_save, "field 'tvStroeSave'", TextView.class);
    tvStroeSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivStoreHead = Utils.findRequiredViewAsType(source, R.id.iv_store_head, "field 'ivStoreHead'", ImageView.class);
    target.ivAdBackground = Utils.findRequiredViewAsType(source, R.id.iv_ad_background, "field 'ivAdBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_add_ad_img, "field 'cardAddAdImg' and method 'onViewClicked'");
    target.cardAddAdImg = Utils.castView(view, R.id.card_add_ad_img, "field 'cardAddAdImg'", CardView.class);
    cardAddAdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // view8 is stored as a plain View with no cast, so any widget type with this id is accepted.
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The view behind R.id.tv_shope_name must be an EditText here, not a TextView as with tvDelete
    // and tvStoreClose.
    target.tvShopeName = Utils.findRequiredViewAsType(source, R.id.tv_shope_name, "field 'tvShopeName'", EditText.class);
    target.tvStoreClose = Utils.findRequiredViewAsType(source, R.id.tv_store_close, "field 'tvStoreClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoActivity target = this.target;
    // A second call to unbind() throws here instead of failing on the already cleared view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means a partly finished unbind still counts as done
    // for the check above.
    this.target = null;

    // Each view field that the constructor set on the activity is reset, 21 in total, so the
    // activity holds no view references after unbind.
    target.rlStoreHead = null;
    target.rlStoreName = null;
    target.rlCarBack = null;
    target.evDescribeContent = null;
    target.rlStoreDescribe = null;
    target.evTimeContent = null;
    target.rlStoreOpenTime = null;
    target.evPhoneContent = null;
    target.rlStorePhone = null;
    target.tvAddressContent = null;
    target.rlStoreAddress = null;
    target.titleLeft = null;
    target.tvStroeSave = null;
    target.ivStoreHead = null;
    target.ivAdBackground = null;
    target.cardAddAdImg = null;
    target.recyclerView = null;
    target.view8 = null;
    target.tvDelete = null;
    target.tvShopeName = null;
    target.tvStoreClose = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener, which holds the final target parameter.
    rlStoreHeadView.setOnClickListener(null);
    rlStoreHeadView = null;
    rlStoreNameView.setOnClickListener(null);
    rlStoreNameView = null;
    rlCarBackView.setOnClickListener(null);
    rlCarBackView = null;
    rlStoreDescribeView.setOnClickListener(null);
    rlStoreDescribeView = null;
    rlStoreOpenTimeView.setOnClickListener(null);
    rlStoreOpenTimeView = null;
    rlStorePhoneView.setOnClickListener(null);
    rlStorePhoneView = null;
    rlStoreAddressView.setOnClickListener(null);
    rlStoreAddressView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvStroeSaveView.setOnClickListener(null);
    tvStroeSaveView = null;
    // The last of the ten listener-holding views; the order of these release steps does not matter
    // as long as each view is released once.
    cardAddAdImgView.setOnClickListener(null);
    cardAddAdImgView = null;
  }
}
