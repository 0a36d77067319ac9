/*
 * Wires the four views of a history row into a HistoryViewHolder and releases them on unbind. The
 * constructor looks up each view by id under the given source view. unbind nulls its own target
 * reference first, so it succeeds only once, and then clears each field.
 */
package com.draratra.xiaoxiangPassenger.taxi.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class HistoryDestinationAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryDestinationAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryDestinationAdapter$HistoryViewHolder_ViewBinding(HistoryDestinationAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is absent from the row layout or
    // holds another view type.
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDestinationAdapter.HistoryViewHolder target = this.target;
    // A second unbind call is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.ivEnd = null;
  }
}
