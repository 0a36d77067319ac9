/*
 * Opens InputDestinationActivity to pick the passenger's end address. It passes an AddrChooseBean
 * marked as a passenger pick and not a start pick, carrying the inside-city choice and the current
 * start address text.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.view.View;

import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;

final class PassengerEndClickListener implements View.OnClickListener {

    final HitchFragment fragment;

    PassengerEndClickListener(HitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AddrChooseBean bean = new AddrChooseBean();
        bean.setType(1002);
        bean.setPassenger(true);
        bean.setIsStartAddress(false);
        bean.setInsideCityl(fragment.passengerInsideCityRadio.isChecked());
        bean.setStrStartAddress(fragment.passengerStartAddress.getText().toString());
        bean.setHot_type("热门位置|广告");
        bean.setAdcode("");
        // The city code comes from the application object, and the adcode is sent empty.
        bean.setCitycode(MyApplication.getApp().cityCode);

        Intent intent = new Intent(fragment.getActivity(), InputDestinationActivity.class);
        intent.putExtra("Entry_parameter",bean);
        // Request code 1099 sends the result to the passenger branch of
        // HitchFragment.onActivityResult.
        fragment.startActivityForResult(intent,1099);
    }
}
