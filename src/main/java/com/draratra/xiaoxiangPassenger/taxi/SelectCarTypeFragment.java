/*
 * Shows three car-type options (taxi, special, sf) in a full-width dialog anchored to the top of
 * the screen. A tap on an option dismisses the dialog and posts a "select_car_type" event whose
 * data is a string code. SelectCarTypeActivity posts the same event name with a CarMenuBean as
 * data, so a subscriber has to check the data's type.
 */
package com.draratra.xiaoxiangPassenger.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class SelectCarTypeFragment extends DialogFragment {
    @BindView(R.id.iv_taxi)
    ImageView ivTaxi;
    @BindView(R.id.tv_taxi_car)
    TextView tvTaxiCar;
    @BindView(R.id.iv_special)
    ImageView ivSpecial;
    @BindView(R.id.tv_special_car)
    TextView tvSpecialCar;
    @BindView(R.id.iv_sf_car)
    ImageView ivSfCar;
    @BindView(R.id.tv_sf_car)
    TextView tvSfCar;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_car_select, container, false);
        // Binding runs before the label fonts below are set, because those calls need the fields
        // filled.
        unbinder = ButterKnife.bind(this,view);
        // Full width, as tall as the content, at the top of the screen, with the top-dialog
        // animation.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        lp.windowAnimations = R.style.TopDialogAnimation;
        window.setAttributes(lp);
        // The three option labels are shown in bold.
        FontManager.setBoldFontStyle(tvTaxiCar);
        FontManager.setBoldFontStyle(tvSpecialCar);
        FontManager.setBoldFontStyle(tvSfCar);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The generated binding sends clicks on these three ids here through debouncing listeners, so
     * no other id reaches this switch.
     */
    @OnClick({R.id.ll_taxi, R.id.ll_special, R.id.ll_sf})
    public void onViewClicked(View view) {
        // One event is created up front; each case sets its code and posts it.
        MyMessageEvent event = new MyMessageEvent<>("select_car_type");
        switch (view.getId()) {
            case R.id.ll_taxi:
                dismiss();
                // The codes "1", "2" and "6" are the same values RemarksFragment compares
                // AppState.appType with.
                event.data="1";
                EventBus.getDefault().post(event);
                break;
            case R.id.ll_special:
                dismiss();
                event.data="2";
                EventBus.getDefault().post(event);
                break;
            case R.id.ll_sf:
                dismiss();
                event.data="6";
                EventBus.getDefault().post(event);
                break;
        }
    }
}
