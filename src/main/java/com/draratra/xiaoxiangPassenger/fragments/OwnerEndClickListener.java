/*
 * Opens InputDestinationActivity to pick the car owner's end address. It passes an AddrChooseBean
 * marked as an owner pick and not a start pick, carrying the current inside-city choice and the
 * current start address text.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.view.View;

import com.draratra.xiaoxiangPassenger.beans.AddrChooseBean;
import com.draratra.xiaoxiangPassenger.taxi.InputDestinationActivity;

final class OwnerEndClickListener implements View.OnClickListener {

   final HitchFragment fragment;

    OwnerEndClickListener(HitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AddrChooseBean bean = new AddrChooseBean();
        bean.setType(1002);
        bean.setPassenger(false);
        bean.setIsStartAddress(false);
        bean.setInsideCityl(fragment.ownerInsideCityRadio.isChecked());
        bean.setStrStartAddress(fragment.ownerStartAddress.getText().toString());

        Intent intent = new Intent(fragment.getActivity(), InputDestinationActivity.class);
        intent.putExtra("Entry_parameter",bean);
        // Request code 1100 sends the result to the owner branch of
        // HitchFragment.onActivityResult.
        fragment.startActivityForResult(intent,1100);
    }
}
