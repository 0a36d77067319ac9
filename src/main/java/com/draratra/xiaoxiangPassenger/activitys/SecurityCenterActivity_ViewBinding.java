/*
 * Connects SecurityCenterActivity's annotated view fields to the inflated layout and later
 * releases them. The constructor, reached through ButterKnife.bind, finds each id under source and
 * casts it to its field's type. findRequiredViewAsType throws if a view is missing or has another
 * type, so the layout and this field list must stay in step. unbind clears every field and the
 * stored target.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the check in unbind relies on this.
   */
  private SecurityCenterActivity target;

  @UiThread
  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the lookup fails.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.rlContacts = Utils.findRequiredViewAsType(source, R.id.rl_contacts, "field 'rlContacts'", RelativeLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.rlRealName = Utils.findRequiredViewAsType(source, R.id.rl_real_name, "field 'rlRealName'", RelativeLayout.class);
    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    target.tvPrivacyTitle = Utils.findRequiredViewAsType(source, R.id.tv_Privacy_title, "field 'tvPrivacyTitle'", TextView.class);
    target.rlLocationSafe = Utils.findRequiredViewAsType(source, R.id.rl_location_safe, "field 'rlLocationSafe'", RelativeLayout.class);
    target.rlPrivacyTitle = Utils.findRequiredViewAsType(source, R.id.rl_privacy_title, "field 'rlPrivacyTitle'", RelativeLayout.class);
    target.tvSetContact = Utils.findRequiredViewAsType(source, R.id.tv_set_contact, "field 'tvSetContact'", TextView.class);
    target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityCenterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.tvContacts = null;
    target.rlContacts = null;
    target.tvRealName = null;
    target.rlRealName = null;
    target.tvLocationTitle = null;
    target.tvPrivacyTitle = null;
    target.rlLocationSafe = null;
    target.rlPrivacyTitle = null;
    target.tvSetContact = null;
    target.tvCertification = null;
  }
}
