/*
 * Fills the contacts activity's four view fields from its layout, throwing if an id is missing or
 * a view has the wrong type. No click handlers are attached here, since the activity sets its own
 * in onCreate. unbind clears the fields and can run only once.
 */
package com.draratra.xiaoxiangPassenger.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratra.xiaoxiangPassenger.R;

public class ContactsListActivity_ViewBinding implements Unbinder {
    private ContactsListActivity target;

    @UiThread
    public ContactsListActivity_ViewBinding(ContactsListActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyContacts = Utils.findRequiredViewAsType(source, R.id.recy_contacts, "field 'recyContacts'", RecyclerView.class);
        target.rlAddContacts = Utils.findRequiredViewAsType(source, R.id.rl_add_contacts, "field 'rlAddContacts'", RelativeLayout.class);
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsListActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyContacts = null;
        target.rlAddContacts = null;
        target.ivTitleLeft = null;
    }
}
