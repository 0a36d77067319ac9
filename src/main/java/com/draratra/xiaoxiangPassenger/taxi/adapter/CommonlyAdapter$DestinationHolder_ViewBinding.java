/*
 * Binds the tv_destination text view into a DestinationHolder and clears it again. The constructor
 * performs the lookup and unbind releases it.
 */
package com.draratra.xiaoxiangPassenger.taxi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class CommonlyAdapter$DestinationHolder_ViewBinding implements Unbinder {
  private CommonlyAdapter.DestinationHolder target;

  @UiThread
  public CommonlyAdapter$DestinationHolder_ViewBinding(CommonlyAdapter.DestinationHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or holds another view
    // type.
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonlyAdapter.DestinationHolder target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestination = null;
  }
}
