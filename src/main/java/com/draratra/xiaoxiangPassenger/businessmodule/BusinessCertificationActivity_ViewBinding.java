/*
 * Connects the views of a BusinessCertificationActivity layout to the activity's fields, sends
 * clicks on four of them to its onViewClicked, and undoes all of this in unbind. The constructor
 * looks up each view by resource id inside the source view and casts it to the field's type. A
 * required lookup throws an exception naming the field when the id is missing or the type does not
 * match. The four clickable views are also kept in private fields so that unbind can detach their
 * listeners, and unbind can run only once.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class BusinessCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that the bindings are gone, so a second unbind is
   * detected.
   */
  private BusinessCertificationActivity target;

  /**
   * This field and the next three hold the clickable views themselves, separate from the
   * activity's typed fields, so unbind can still reach them after those fields are nulled.
   */
  private View addressContentView;

  private View upLicenseView;

  private View certificationConfirmView;

  private View titleLeftView;

  @UiThread
  public BusinessCertificationActivity_ViewBinding(final BusinessCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etNameContent = Utils.findRequiredViewAsType(source, R.id.et_name_content, "field 'etNameContent'", EditText.class);
    // The view is fetched once and then cast because it both fills a field and gets a click
    // listener. The description string names both for the exception message.
    view = Utils.findRequiredView(source, R.id.tv_address_content, "field 'tvAddressContent' and method 'onViewClicked'");
    target.tvAddressContent = Utils.castView(view, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    addressContentView = view;
    // DebouncingOnClickListener drops clicks that come right after one another, so a quick double
    // tap does not call onViewClicked twice. All four listeners call the same handler, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhoneContent = Utils.findRequiredViewAsType(source, R.id.et_phone_content, "field 'etPhoneContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_up_license, "field 'tvUpLicense' and method 'onViewClicked'");
    target.tvUpLicense = Utils.castView(view, R.id.tv_up_license, "field 'tvUpLicense'", TextView.class);
    upLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certification_confirm, "field 'tvCertificationConfirm' and method 'onViewClicked'");
    target.tvCertificationConfirm = Utils.castView(view, R.id.tv_certification_confirm, "field 'tvCertificationConfirm'", TextView.class);
    certificationConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound without listeners, so only the four views above react to
    // clicks through this binding.
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tvAddressTitle'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCertificationActivity target = this.target;
    // A second call finds target already null and throws here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNameContent = null;
    target.tvAddressContent = null;
    target.etPhoneContent = null;
    target.tvUpLicense = null;
    target.tvCertificationConfirm = null;
    target.titleLeft = null;
    target.ivLicense = null;
    target.tvNameTitle = null;
    target.tvAddressTitle = null;
    target.tvPhoneTitle = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    addressContentView.setOnClickListener(null);
    addressContentView = null;
    upLicenseView.setOnClickListener(null);
    upLicenseView = null;
    certificationConfirmView.setOnClickListener(null);
    certificationConfirmView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
