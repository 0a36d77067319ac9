/*
 * Click handler that opens DriverRegisterActivity from the host fragment's activity. HitchFragment
 * attaches it to the second authentication text on the car owner page.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.content.Intent;
import android.view.View;

import com.draratra.xiaoxiangPassenger.activitys.DriverRegisterActivity;

final class DriverRegisterSecondClickListener implements View.OnClickListener {

    final HitchFragment fragment;

    DriverRegisterSecondClickListener(HitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent1 = new Intent(fragment.getActivity(), DriverRegisterActivity.class);
        // It behaves the same as DriverRegisterClickListener, started through the fragment.
        fragment.startActivity(intent1);
    }
}
