/*
 * Builds the order-entry panel for a delivery request: a send or pick-up mode tab, the other
 * party's phone, an item type, an arrival location and an optional reservation time. The item type
 * and reservation time come back as MyMessageEvent posts, handled in onMessageEvent only between
 * onStart and onStop. Choosing an arrival location opens AddAddressActivity for result 2008, and a
 * returned "end_tip" switches the host TaxiActivity to LightningCarFragment. Toggling the
 * reservation text shows or hides the appointment row and animates the container height by
 * reservationOffset.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.help.Tip;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.activitys.AddAddressActivity;
import com.draratra.xiaoxiangPassenger.fragments.ReserveTimePicker;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FontManager;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightReadyFragment extends BaseFragment {

    @BindView(R.id.tv_help_send)
    TextView tvHelpSend;
    @BindView(R.id.tv_help_pick)
    TextView tvHelpPick;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_start_location)
    public TextView tvStartLocation;
    @BindView(R.id.ll_arrive_location)
    LinearLayout llArriveLocation;
    @BindView(R.id.tv_arrive_location)
    TextView tvArriveLocation;
    @BindView(R.id.ll_other_call)
    LinearLayout llOtherCall;
    @BindView(R.id.et_other_phone)
    EditText etOtherPhone;
    @BindView(R.id.v_other_call)
    View vOtherCall;
    @BindView(R.id.ll_item_type)
    LinearLayout llItemType;
    @BindView(R.id.tv_item_type)
    TextView tvItemType;
    @BindView(R.id.v_flight)
    View vFlight;
    @BindView(R.id.tv_item_type_hint)
    TextView tvItemTypeHint;
    @BindView(R.id.ll_commonly)
    RelativeLayout llCommonly;
    @BindView(R.id.rcv_commonly)
    RecyclerView rcvCommonly;
    @BindView(R.id.v_commonly)
    View vCommonly;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.v_time)
    View vTime;
    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    Unbinder unbinder;
    /**
     * The four text sizes and colors are cached in onCreateView and read by selectHelpMode to
     * style the two mode tabs.
     */
    private float smallTextSize;
    private float largeTextSize;
    private int iconColor;
    private int unselectedColor;

    public LightReadyFragment() {
    }

    /**
     * Field initializer, so it runs at construction. Adding 0.5 before the int cast rounds to the
     * nearest pixel, e.g. 97.6 + 0.5 = 98.1 gives 98.
     */
    private int reservationOffset = (int) (ResourceUtil.getDimension2(R.dimen.dp_49) + 0.5);

    /**
     * Arguments are empty. The fragment reads no arguments.
     */
    public static LightReadyFragment newInstance() {
        Bundle args = new Bundle();
        LightReadyFragment fragment = new LightReadyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ready_light, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The appointment row and its divider start hidden. The reservation toggle shows them and
        // adds reservationOffset to the container height.
        vTime.setVisibility(View.GONE);
        llAppointment.setVisibility(View.GONE);

        smallTextSize = ResourceUtil.getDimension2(R.dimen.dp_14);
        largeTextSize = ResourceUtil.getDimension2(R.dimen.dp_16);
        iconColor = ResourceUtil.getColor2(R.color.icon_color);
        unselectedColor = ResourceUtil.getColor2(R.color.no_selected_color);
        // Must run after the sizes and colors above are set, since selectHelpMode reads them. It
        // starts the panel in send mode.
        onViewClicked(tvHelpSend);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2008 matches the request code used when starting AddAddressActivity from the
        // arrival-location click. Results without data are ignored.
        if (2008 == requestCode && null != data) {
            Tip endTip = data.getParcelableExtra("end_tip");
            if (null != endTip) {
                // The cast assumes the host is TaxiActivity. The fragment is created once, stored
                // on the activity and reused by later returns.
                TaxiActivity activity = (TaxiActivity) getActivity();
                if (activity.lightningCarFragment == null) {
                    activity.lightningCarFragment = LightningCarFragment.newInstance();

                }
                activity.showFragment(activity.lightningCarFragment);
            }
        }
    }

    @OnClick({R.id.ll_item_type, R.id.tv_help_send, R.id.tv_help_pick, R.id.ll_appointment, R.id.ll_arrive_location, R.id.tv_reservation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_help_send:
                selectHelpMode(1);
                break;
            case R.id.tv_help_pick:
                selectHelpMode(2);
                break;
            case R.id.ll_item_type:
                // The current label is passed so the dialog can preselect the matching chip. An
                // empty label preselects none.
                String itemType = tvItemType.getText().toString();
                ItemTypeFragment.showItemTypeDialog(getActivity().getSupportFragmentManager(), itemType);
                break;
            case R.id.ll_appointment:
                // The same string is matched in onMessageEvent to handle the picked time.
                ReserveTimePicker.showOverPicker(getActivity().getSupportFragmentManager(), "select_time_from_lightning");
                break;
            case R.id.ll_arrive_location: {
                // The address screen opens only when an item type is shown and the phone field has
                // exactly 11 characters. Otherwise the click does nothing.
                boolean b = !TextUtils.isEmpty(tvItemType.getText().toString()) && etOtherPhone.getText().toString().length() == 11;
                if (b) {
                    Intent i = new Intent(getActivity(), AddAddressActivity.class);
                    i.putExtra("add_address_from_type", "TYPE_FROM_LIGHTNING_READY_FRAGMENT");
                    startActivityForResult(i, 2008);
                }
                break;
            }
            case R.id.tv_reservation:
                // Height is read before the toggle and adjusted by reservationOffset. For example,
                // 300 px with an offset of 98 animates 300 to 398 on select and 398 to 300 on
                // deselect.
                int height = llContainer.getHeight();
                tvReservation.setSelected(!tvReservation.isSelected());
                if (tvReservation.isSelected()) {
                    llAppointment.setVisibility(View.VISIBLE);
                    vTime.setVisibility(View.VISIBLE);
                    height = height + reservationOffset;
                } else {
                    llAppointment.setVisibility(View.GONE);
                    vTime.setVisibility(View.GONE);
                    height = height - reservationOffset;
                }
                // Skips the animation while the container is 100 px or less, e.g. height 0 before
                // layout. Only the visibility changes then.
                if (llContainer.getHeight() > 100) {
                    ValueAnimator va = ValueAnimator.ofInt(llContainer.getHeight(), height);
                    va.setDuration(50);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Current container height during the animation
                            int currentValue = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
                            // Each frame writes a fixed height into the layout params, so after
                            // the animation the container keeps that exact height rather than a
                            // content-based size.
                            layoutParams.height = currentValue;
                            llContainer.requestLayout();
                        }
                    });
                    va.start();
                }
                break;
        }
    }

    /**
     * Mode 1 is send. Any other value is treated as pick-up. The chosen tab is drawn large, bold
     * and in the icon color, and the other small, regular and in the unselected color.
     */
    private void selectHelpMode(int mode) {
        // Hints are only swapped while the field is empty. Text the user has already entered is
        // left untouched.
        if (TextUtils.isEmpty(etOtherPhone.getText().toString())) {
            if (1 == mode) {
                etOtherPhone.setHint("收件人号码");
            } else {
                etOtherPhone.setHint("发货人号码");
            }
        }
        if (TextUtils.isEmpty(tvArriveLocation.getText().toString())) {
            if (1 == mode) {
                tvArriveLocation.setHint("要送往哪儿");
            } else {
                tvArriveLocation.setHint("在哪儿取货");
            }

        }
        if (1 == mode) {
            tvHelpSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            tvHelpPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            tvHelpSend.setTextColor(iconColor);
            tvHelpPick.setTextColor(unselectedColor);
            FontManager.setBoldFontStyle(tvHelpSend);
            FontManager.setRegularFontStyle(tvHelpPick);
        } else {
            tvHelpSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            tvHelpPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
            tvHelpSend.setTextColor(unselectedColor);
            tvHelpPick.setTextColor(iconColor);
            FontManager.setBoldFontStyle(tvHelpPick);
            FontManager.setRegularFontStyle(tvHelpSend);
        }
    }

    /**
     * MAIN delivers on the UI thread, so the view updates below are safe to run whatever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String type = event.type;
        if ("item_type".equals(type)) {
            tvItemTypeHint.setText("已选择物品类型");
            // The chosen type is stored in the shared AppState as well as shown. The hint text
            // switches to the selected wording.
            AppState.itemType = (String) event.data;
            tvItemType.setText((String) event.data);
        } else if ("select_time_from_lightning".equals(type)) {
            // Expects at least three comma-separated parts and drops the last character of the
            // second and third. For example, "A,BC,DE" is shown as "A B:D". Fewer parts would
            // throw.
            AppState.payload = (String) event.data;
            String[] split = AppState.payload.split(",");
            StringBuilder sb = new StringBuilder(split[0]).append(" ");
            sb.append(split[1].substring(0, split[1].length() - 1));
            sb.append(":");
            sb.append(split[2].substring(0, split[2].length() - 1));
            tvAppointment.setText(sb.toString());
        }
    }
}
