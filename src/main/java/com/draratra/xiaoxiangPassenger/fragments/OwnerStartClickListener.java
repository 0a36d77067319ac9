/*
 * Opens InputDestinationActivity to pick the car owner's start address. It passes an
 * AddrChooseBean marked as an owner start pick, carrying the current inside-city choice.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.view.View;

import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;

final class OwnerStartClickListener implements View.OnClickListener {

    final HitchFragment fragment;

    OwnerStartClickListener(HitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AddrChooseBean bean = new AddrChooseBean();
        bean.setType(1002);
        bean.setPassenger(false);
        bean.setIsStartAddress(true);
        bean.setInsideCityl(fragment.ownerInsideCityRadio.isChecked());

        Intent intent = new Intent(fragment.getActivity(), InputDestinationActivity.class);
        intent.putExtra("Entry_parameter", bean);

        // Request code 1100 sends the result to the owner branch of
        // HitchFragment.onActivityResult, which rewrites ownerStartAddress.
        fragment.startActivityForResult(intent, 1100);
    }
}
