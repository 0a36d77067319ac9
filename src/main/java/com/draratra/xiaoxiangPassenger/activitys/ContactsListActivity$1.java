package com.draratra.xiaoxiangPassenger.activitys;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draratra.xiaoxiangPassenger.beans.request.AddContactRequestBean;
import com.draratra.xiaoxiangPassenger.http.ApiClient;
import com.draratra.xiaoxiangPassenger.utils.AppUtils2;

/**
 * Deletes the tapped contact. It sends the contact's phone and passenger id to the server, then
 * removes the row at once without waiting for the response.
 */
class ContactsListActivity$1 implements BaseQuickAdapter.OnItemChildClickListener {
   ContactsListActivity$1(ContactsListActivity activity){
		this.this$0 = activity;
   }
    public void onItemChildClick( BaseQuickAdapter adapter,  View view,  int position) {
        AppUtils2.showProgress(this.this$0);
        AddContactRequestBean contactRequestBean = new AddContactRequestBean();
        // Both fields are read before remove(position), because the index shifts after removal.
        contactRequestBean.setPhone(this.this$0.contacts.get(position).getPhone());
        contactRequestBean.setPassenger_id(this.this$0.contacts.get(position).getPassenger_id());
        ApiClient.getInstance().postJson(contactRequestBean.getMap(), 520, this.this$0.deleteCallback);
        this.this$0.contacts.remove(position);
        this.this$0.contactsAdapter.setNewData(this.this$0.contacts);
    }

    final ContactsListActivity this$0;
}
