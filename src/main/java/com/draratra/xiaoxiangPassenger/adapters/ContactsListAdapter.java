/*
 * Shows contacts with name and phone. Each row's delete icon is registered as a child click, so
 * taps reach the library's item-child click listener.
 */
package com.draratra.xiaoxiangPassenger.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.GetContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetContactBean.PeopleBean, BaseViewHolder> {


    private List<GetContactBean.PeopleBean> contacts = new ArrayList<>();

    public ContactsListAdapter(@Nullable List<GetContactBean.PeopleBean> data) {
        super(R.layout.layout_contacts_item, data);
        // Replaces the initial empty list with the same list object that was passed to the
        // library.
        this.contacts = data;
    }

    @Override
    public void convert(BaseViewHolder helper, GetContactBean.PeopleBean item) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.tv_name, item.getName());
        // Appending an empty string turns the phone value into text.
        helper.setText(R.id.tv_phone, item.getPhone() + "");
    }
}
