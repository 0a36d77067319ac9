/*
 * Connects InvoiceActivity's fourteen @BindView fields to the views of an inflated layout and
 * later releases them. The constructor looks up each id under source and stores the view in the
 * activity, and unbind reverses this once. ButterKnife.bind(this) in InvoiceActivity.onCreate
 * constructs it with the activity's window decor view as source, so the content view must already
 * be set.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null means the bindings are already gone.
   */
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when an
    // id is missing under source or the view is not of the given class. A layout change therefore
    // shows up at bind time instead of as a later NullPointerException.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvElectronInvoice = Utils.findRequiredViewAsType(source, R.id.tv_electron_invoice, "field 'tvElectronInvoice'", TextView.class);
    target.rlElectronInvoice = Utils.findRequiredViewAsType(source, R.id.rl_electron_invoice, "field 'rlElectronInvoice'", RelativeLayout.class);
    target.tvPaperInvoice = Utils.findRequiredViewAsType(source, R.id.tv_paper_invoice, "field 'tvPaperInvoice'", TextView.class);
    target.rlPaperInvoice = Utils.findRequiredViewAsType(source, R.id.rl_paper_invoice, "field 'rlPaperInvoice'", RelativeLayout.class);
    target.ivElectron = Utils.findRequiredViewAsType(source, R.id.iv_electron, "field 'ivElectron'", ImageView.class);
    target.ivPaper = Utils.findRequiredViewAsType(source, R.id.iv_paper, "field 'ivPaper'", ImageView.class);
    target.tvElectronDescribe = Utils.findRequiredViewAsType(source, R.id.tv_electron_describe, "field 'tvElectronDescribe'", TextView.class);
    target.tvPaperDescribe = Utils.findRequiredViewAsType(source, R.id.tv_paper_describe, "field 'tvPaperDescribe'", TextView.class);
    target.invoiceType = Utils.findRequiredViewAsType(source, R.id.invoice_type, "field 'invoiceType'", TextView.class);
    target.rbBusiness = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
    target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind hits this check and
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code that uses them after
    // unbind gets a NullPointerException.
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvElectronInvoice = null;
    target.rlElectronInvoice = null;
    target.tvPaperInvoice = null;
    target.rlPaperInvoice = null;
    target.ivElectron = null;
    target.ivPaper = null;
    target.tvElectronDescribe = null;
    target.tvPaperDescribe = null;
    target.invoiceType = null;
    target.rbBusiness = null;
    target.rbPersonal = null;
  }
}
