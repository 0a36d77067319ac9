/*
 * Shows the item type and appointment time held in AppState and places the order from the
 * tv_call_lightning button. onCreateView reads the texts once and onHiddenChanged reads them again
 * each time the fragment becomes visible, so changes made elsewhere while it was hidden appear.
 * placeOrder hands control to the host TaxiActivity's countdown fragment, creating it on first use
 * and reusing it afterwards.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.fragments.CountDownCarFragment;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;

/**
 * The lightning errand once its destination is set: what is sent and when, and the button that
 * places it. Placing it shows the waiting countdown.
 */
public class LightningCarFragment extends BaseFragment {
    private TextView tvItemType;
    private TextView tvAppointment;

    public static LightningCarFragment newInstance() {
        Bundle args = new Bundle();
        LightningCarFragment fragment = new LightningCarFragment();
        // The bundle is empty and nothing reads it.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lightning_car, container, false);
        tvItemType = view.findViewById(R.id.tv_item_type);
        tvAppointment = view.findViewById(R.id.tv_appointment);
        view.findViewById(R.id.tv_call_lightning).setOnClickListener(v -> placeOrder());
        // onHiddenChanged only fires when the hidden state changes, not on first display, so the
        // texts are filled here as well.
        showErrand();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes only on becoming visible; hiding leaves the texts untouched.
        if (!hidden) {
            showErrand();
        }
    }

    /** The item type and the time picked in LightReadyFragment. */
    private void showErrand() {
        tvItemType.setText(AppState.itemType);
        // A null or empty payload means no time was picked and shows the taxi_lightning_now
        // string; any other payload is shown as it is.
        tvAppointment.setText(TextUtils.isEmpty(AppState.payload) ? getString(R.string.taxi_lightning_now) : AppState.payload);
    }

    private void placeOrder() {
        // instanceof is false for null, so a detached fragment or one hosted by another activity
        // does nothing on click.
        if (!(getActivity() instanceof TaxiActivity)) {
            return;
        }
        TaxiActivity activity = (TaxiActivity) getActivity();
        // Stored on the activity, so every later order from any fragment reuses this one countdown
        // instance.
        if (activity.countDownCarFragment == null) {
            activity.countDownCarFragment = CountDownCarFragment.newInstance();
        }
        activity.countDownCarFragment.showOrderInfo(null);
        activity.showFragment(activity.countDownCarFragment);
    }
}
