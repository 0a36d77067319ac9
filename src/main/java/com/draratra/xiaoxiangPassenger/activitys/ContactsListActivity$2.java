package com.draratra.xiaoxiangPassenger.activitys;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;

/**
 * Opens the tapped contact for editing. "hasExist" marks it as an existing entry and "updata"
 * carries the contact. Request code 998 makes onActivityResult reload the full list.
 */
class ContactsListActivity$2 implements BaseQuickAdapter.OnItemClickListener {
   ContactsListActivity$2(ContactsListActivity activity){
		this.this$0 = activity;
   }
    public void onItemClick( BaseQuickAdapter adapter,  View view,  int position) {
        Intent intent = new Intent(this.this$0, AddContactsActivity.class);
        intent.putExtra("hasExist", true);
        intent.putExtra("updata", (Serializable)this.this$0.contacts.get(position));
        this.this$0.startActivityForResult(intent, 998);
    }

    final ContactsListActivity this$0;
}
