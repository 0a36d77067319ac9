/*
 * Opens InputDestinationActivity to pick the passenger's start address. It passes an
 * AddrChooseBean marked as a passenger start pick, carrying the current inside-city choice.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.view.View;

import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;

final class PassengerStartClickListener implements View.OnClickListener {

   final HitchFragment fragment;

    PassengerStartClickListener(HitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AddrChooseBean bean = new AddrChooseBean();
        bean.setType(1002);
        bean.setPassenger(true);
        bean.setIsStartAddress(true);
        bean.setInsideCityl(fragment.passengerInsideCityRadio.isChecked());

        Intent intent = new Intent(fragment.getActivity(), InputDestinationActivity.class);
        intent.putExtra("Entry_parameter", bean);

        // Request code 1099 sends the result to the passenger branch of
        // HitchFragment.onActivityResult, which rewrites passengerStartAddress.
        fragment.startActivityForResult(intent, 1099);
    }
}
