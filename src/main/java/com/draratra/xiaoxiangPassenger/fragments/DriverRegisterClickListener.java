/*
 * Click handler that opens DriverRegisterActivity from the host fragment's activity. HitchFragment
 * attaches it to the first authentication text on the car owner page.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.view.View;

import com.draratra.xiaoxiangPassenger.activitys.DriverRegisterActivity;

final class DriverRegisterClickListener implements View.OnClickListener {

    final HitchFragment fragment;

    DriverRegisterClickListener(HitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent1 = new Intent(fragment.getActivity(), DriverRegisterActivity.class);
        // The activity is started through the fragment, so the fragment is the caller.
        fragment. startActivity(intent1);
    }
}
