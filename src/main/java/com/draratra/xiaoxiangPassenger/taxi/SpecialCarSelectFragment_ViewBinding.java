/*
 * Connects the special-car selection fragment to its inflated layout and undoes that connection in
 * unbind. The constructor looks up 21 ids under the source view and writes each one into a
 * fragment field. Eight of them (ll_cosy, ll_business, ll_costly, ll_number, ll_tip, ll_remarks,
 * tv_call_special_car and tv_load_anew) also get a debounced listener that forwards the tapped
 * view to the fragment's onViewClicked(View). Those eight views are kept in this object as well,
 * so unbind can detach their listeners after nulling the fragment's fields. Build it once on the
 * UI thread; unbind may then be called only once.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.widget.gallery.FlingRecycleView;

public class SpecialCarSelectFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind; a null here means the bindings are gone and makes a later unbind
   * throw.
   */
  private SpecialCarSelectFragment target;

  /**
   * Every clickable view here is also a fragment field. These copies are still needed, because
   * unbind nulls the fragment fields first and then needs the views to remove their listeners.
   */
  private View cosyView;

  private View businessView;

  private View costlyView;

  private View numberView;

  private View tipView;

  private View remarksView;

  private View callSpecialCarView;

  private View loadAnewView;

  @UiThread
  public SpecialCarSelectFragment_ViewBinding(final SpecialCarSelectFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with its description text if the id is absent from source, so
    // the layout must contain every id bound below; the cast step throws if ll_cosy is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_cosy, "field 'llCosy' and method 'onViewClicked'");
    target.llCosy = Utils.castView(view, R.id.ll_cosy, "field 'llCosy'", LinearLayout.class);
    cosyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_business, "field 'llBusiness' and method 'onViewClicked'");
    target.llBusiness = Utils.castView(view, R.id.ll_business, "field 'llBusiness'", LinearLayout.class);
    businessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_costly, "field 'llCostly' and method 'onViewClicked'");
    target.llCostly = Utils.castView(view, R.id.ll_costly, "field 'llCostly'", LinearLayout.class);
    costlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'onViewClicked'");
    target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_carpool is bound as a field only, with no click listener, unlike the ll_number row just
    // above it.
    target.tvCarPool = Utils.findRequiredViewAsType(source, R.id.tv_carpool, "field 'tvCarPool'", TextView.class);
    // viewCarpoolLine, lineAide and bottom are stored as plain View, so any widget type with those
    // ids is accepted.
    target.viewCarpoolLine = Utils.findRequiredView(source, R.id.view_carpool_line, "field 'viewCarpoolLine'");
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClicked'");
    target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
    target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    remarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All eight listeners call the same onViewClicked with the tapped view as argument, and that
    // argument is the only thing that tells the taps apart.
    view = Utils.findRequiredView(source, R.id.tv_call_special_car, "field 'tvCallSpecialCar' and method 'onViewClicked'");
    target.tvCallSpecialCar = Utils.castView(view, R.id.tv_call_special_car, "field 'tvCallSpecialCar'", TextView.class);
    callSpecialCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineAide = Utils.findRequiredView(source, R.id.line_aide, "field 'lineAide'");
    target.tvCosyCash = Utils.findRequiredViewAsType(source, R.id.tv_cosy_cash, "field 'tvCosyCash'", TextView.class);
    target.tvBusinessCash = Utils.findRequiredViewAsType(source, R.id.tv_business_cash, "field 'tvBusinessCash'", TextView.class);
    target.tvCostlyCash = Utils.findRequiredViewAsType(source, R.id.tv_costly_cash, "field 'tvCostlyCash'", TextView.class);
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSelCarNote = Utils.findRequiredViewAsType(source, R.id.tv_sel_car_note, "field 'tvSelCarNote'", TextView.class);
    // The pager is cast to FlingRecycleView, so the layout must declare that class for
    // pager_recycle_view or the cast throws.
    target.mPagerRecycleView = Utils.findRequiredViewAsType(source, R.id.pager_recycle_view, "field 'mPagerRecycleView'", FlingRecycleView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadANew' and method 'onViewClicked'");
    target.tvLoadANew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadANew'", TextView.class);
    loadAnewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llSpinKit is cast to RelativeLayout while llSpecialSelect is cast to LinearLayout; changing
    // either container's type in the layout makes its cast throw.
    target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", RelativeLayout.class);
    target.llSpecialSelect = Utils.findRequiredViewAsType(source, R.id.ll_special_select, "field 'llSpecialSelect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes the guard fail on any second
    // call.
    SpecialCarSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 21 fields set by the constructor is nulled here; a field added to the
    // constructor needs a matching line here, or the fragment keeps pointing at a detached view.
    target.llCosy = null;
    target.llBusiness = null;
    target.llCostly = null;
    target.llNumber = null;
    target.tvCarPool = null;
    target.viewCarpoolLine = null;
    target.llTip = null;
    target.llRemarks = null;
    target.tvCallSpecialCar = null;
    target.lineAide = null;
    target.tvCosyCash = null;
    target.tvBusinessCash = null;
    target.tvCostlyCash = null;
    target.bottom = null;
    target.tvTip = null;
    target.tvSelCarNote = null;
    target.mPagerRecycleView = null;
    target.spinKitView = null;
    target.tvLoadANew = null;
    target.llSpinKit = null;
    target.llSpecialSelect = null;

    // Listeners are detached last, using the views kept in this object, because the matching
    // fragment fields were nulled just above.
    cosyView.setOnClickListener(null);
    cosyView = null;
    businessView.setOnClickListener(null);
    businessView = null;
    costlyView.setOnClickListener(null);
    costlyView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
    callSpecialCarView.setOnClickListener(null);
    callSpecialCarView = null;
    loadAnewView.setOnClickListener(null);
    loadAnewView = null;
  }
}
