/*
 * Shows a bottom dialog with day, hour and minute wheels for choosing a time, and reports the
 * confirmed choice through EventBus. The show helpers replace any picker already under the class
 * tag and pass in a start selection and a type string. onCreateView sets the title by type, builds
 * the day labels (about a year ahead for "over", three or four days otherwise) and the hour and
 * minute labels, then restores the start selection. Listeners on the day and hour wheels narrow
 * the later wheels so that on the first listed day nothing before now plus 30 minutes is offered.
 * onViewClicked posts an event chosen by type, and the pick-up type also writes AppState.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.beans.ChooseTimeBean;
import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;
import com.draratra.xiaoxiangPassenger.mode.event.FlightNoEvent;
import com.draratra.xiaoxiangPassenger.taxi.lightning.ItemTypeFragment;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.draratra.xiaoxiangPassenger.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明 ：预选时间
 */


public class ReserveTimePicker extends DialogFragment {

    /**
     * Every wheel holds label strings, and onViewClicked reads those labels back through
     * getSelectedItemData.
     */
    @BindView(R.id.wheel_view_day)
    WheelView wheelViewDay;
    @BindView(R.id.wheel_view_hour)
    WheelView wheelViewHour;
    @BindView(R.id.wheel_view_minute)
    WheelView wheelViewMinute;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Set by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    private String firstDay;

    /**
     * The selected* fields hold the start selection, taken from "day,hour,minute" or from the
     * defaults. They are used only while setup positions the wheels.
     */
    private String selectedDay;

    private String selectedHour;

    private String selectedMinute;

    /**
     * Chooses the title, the length of the day list and which event confirm posts.
     */
    private String fromType;

    /**
     * days holds the labels in wheel order. dateBeans maps each label to its year, month and day;
     * both are filled in the same loop, so every listed label has an entry.
     */
    private List<String> days;
    private Map<String, YearMonthBean> dateBeans;
    /**
     * Set to now plus 30 minutes in onCreateView, then advanced one day per step by setup.
     * Afterwards it points at the last listed day, not at the current time.
     */
    private Calendar calendar;

    /**
     * An empty or null currentTime makes setup fall back to the default selection; otherwise it
     * must be "day,hour,minute" using the labels built by setup.
     */
    public static ReserveTimePicker newInstance(String currentTime, String fromType) {
        Bundle bundle = new Bundle();
        bundle.putString("LAST_TIME", currentTime);
        bundle.putString("from_type", fromType);
        ReserveTimePicker frag = new ReserveTimePicker();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the frame so the layout and MyBottomDialogStyle decide the look.
        setStyle(STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is non-null only when the fragment is shown as a dialog, as the show helpers
        // do. The window is stretched to full width, pinned to the bottom and given the slide
        // animation.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(attributes);

        View rootView = inflater.inflate(R.layout.fragment_reserve_tiem_picker, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        String lastTime = getArguments().getString("LAST_TIME");
        fromType = getArguments().getString("from_type");
        // Types not matched here keep the title from the layout.
        if (fromType.equals("morning")) {
            tvTitle.setText("最早出发时间");
        }
        if (fromType.equals("last")) {
            tvTitle.setText("最晚出发时间");
        }
        if (fromType.equals("selectionFromPickUp")) {
            // An exception from getString is swallowed, leaving the layout's title.
            try {
                tvTitle.setText(getString(R.string.please_select_flight_time));
            } catch (Exception e) {
            }
        }
        if (fromType.equals("over")) {
            tvTitle.setText("活动结束时间");
        }

        // This is the earliest selectable time: at 13:50 the calendar becomes 14:20, giving
        // currentHour "14点" and currentMinute "20分".
        this.calendar = Calendar.getInstance();

        this.calendar.setTime(new Date());

        this.calendar.add(Calendar.MINUTE, 30);

        // No zero padding, matching the list entries "0点".."23点" and "0分".."59分", so indexOf finds
        // these labels.
        currentHour = calendar.get(Calendar.HOUR_OF_DAY) + "点";
        currentMinute = calendar.get(Calendar.MINUTE) + "分";
        dateBeans = new HashMap<>();

        days = new ArrayList<>();

        wheelViewDay.setNormalItemTextColorRes(R.color.main_title_color);
        wheelViewDay.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelViewDay.setDividerColorRes(R.color.cut_up_color);
        wheelViewDay.setShowDivider(true);
        wheelViewDay.setVisibleItems(5);
        wheelViewDay.setTextBoundaryMargin(ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelViewDay.setLineSpacing(2f * ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelViewDay.setTextSize(ResourceUtil.getDimension2(R.dimen.dp_18));

        wheelViewMinute.setNormalItemTextColorRes(R.color.main_title_color);
        wheelViewMinute.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelViewMinute.setDividerColorRes(R.color.cut_up_color);
        wheelViewMinute.setShowDivider(true);
        wheelViewMinute.setVisibleItems(5);
        wheelViewMinute.setTextBoundaryMargin(ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelViewMinute.setLineSpacing(2f * ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelViewMinute.setTextSize(ResourceUtil.getDimension2(R.dimen.dp_18));

        wheelViewHour.setNormalItemTextColorRes(R.color.main_title_color);
        wheelViewHour.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelViewHour.setDividerColorRes(R.color.cut_up_color);
        wheelViewHour.setShowDivider(true);
        wheelViewHour.setVisibleItems(5);
        wheelViewHour.setTextBoundaryMargin(ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelViewHour.setLineSpacing(2f * ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelViewHour.setTextSize(ResourceUtil.getDimension2(R.dimen.dp_18));

        // Both setups fill hours and minutes, which the listeners below depend on.
        if (fromType.equals("over")) {
            setupYearDays(lastTime);
        } else {
            setupShortDays(lastTime);
        }

        wheelViewDay.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int position) {
                // On the first day the hours begin at currentHour. With currentHour "14点" and
                // "10点" previously shown, "10点" is not in the trimmed list, so position 0 ("14点")
                // is chosen. Only the hour wheel is replaced on this branch.
                if (position == 0) {
                    String curHour = (String) wheelViewHour.getSelectedItemData();
                    List<String> restHours = hours.subList(hours.indexOf(currentHour), hours.size());
                    int selectedIndex = restHours.indexOf(curHour);
                    wheelViewHour.setData(restHours);
                    wheelViewHour.setSelectedItemPosition(selectedIndex == -1 ? 0 : selectedIndex);
                } else {
                    // The full lists contain every label, so the previous hour and minute are
                    // found again.
                    String curHour = (String) wheelViewHour.getSelectedItemData();
                    int selectedHour = hours.indexOf(curHour);
                    wheelViewHour.setData(hours);
                    wheelViewHour.setSelectedItemPosition(selectedHour);
                    String curMinute = (String) wheelViewMinute.getSelectedItemData();
                    wheelViewMinute.setData(minutes);
                    int selectedMinute = minutes.indexOf(curMinute);
                    wheelViewMinute.setSelectedItemPosition(selectedMinute);
                }
            }
        });
        wheelViewHour.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelSelected(int position) {
                int selectedDateIndex = wheelViewDay.getSelectedItemPosition();
                String curMinute = (String) wheelViewMinute.getSelectedItemData();
                // On day 0 the hour list begins at currentHour, so position 0 means the current
                // hour, and minutes before currentMinute are removed.
                if (selectedDateIndex == 0 && position == 0) {
                    //currtenDay
                    List<String> restMinutes = minutes.subList(minutes.indexOf(currentMinute), minutes.size());
                    int selectedIndex = restMinutes.indexOf(curMinute);
                    wheelViewMinute.setData(restMinutes);
                    wheelViewMinute.setSelectedItemPosition(selectedIndex == -1 ? 0 : selectedIndex);

                } else {
                    int selectedMinute = minutes.indexOf(curMinute);
                    wheelViewMinute.setData(minutes);
                    wheelViewMinute.setSelectedItemPosition(selectedMinute);

                }
            }
        });
        return rootView;
    }

    /**
     * hours and minutes are the full label lists built by setup; currentHour and currentMinute
     * hold the earliest allowed time.
     */
    List<String> hours;
    List<String> minutes;
    String currentHour;
    String currentMinute;

    /**
     * Builds the long day list for the "over" type, then positions the wheels.
     */
    private void setupYearDays(String lastTime) {
        int year = this.calendar.get(Calendar.YEAR);

        // 364 days, or 365 when the current year is a leap year by the Gregorian rule.
        int range = 364;
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            range = 365;
        }

        for (int i = 0; i < range; i++) {
            // The calendar advances before the label is formatted, so the list starts on the day
            // after the calendar's day. Setting DAY_OF_YEAR past the year's end rolls into the
            // next year because Calendar is lenient by default.
            this.calendar.set(Calendar.DAY_OF_YEAR, this.calendar.get(Calendar.DAY_OF_YEAR) + 1);
            String dateDisplayStr = dateFormat.format(this.calendar.getTime());
            int y = this.calendar.get(Calendar.YEAR);
            int m = this.calendar.get(Calendar.MONTH) + 1;
            int d = this.calendar.get(Calendar.DAY_OF_MONTH);
            YearMonthBean ymd = new YearMonthBean(String.valueOf(y), String.valueOf(m), String.valueOf(d));
            dateBeans.put(dateDisplayStr, ymd);
            days.add(dateDisplayStr);
        }
        firstDay = days.get(0);
        if (TextUtils.isEmpty(lastTime)) {
            selectedDay = firstDay;
            selectedHour = currentHour;
            selectedMinute = currentMinute;
        } else {
            // splits[0] must equal one of the day labels for indexOf to find it.
            String[] splits = lastTime.split(",");
            selectedDay = splits[0];
            selectedHour = splits[1];
            selectedMinute = splits[2];
        }
        wheelViewDay.setData(days);
        int curDayIndex = days.indexOf(selectedDay);
        wheelViewDay.setSelectedItemPosition(curDayIndex);

        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i + "点");
        }
        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(i + "分");
        }
        // The hour list starts at currentHour, so its first entry is the current hour and the
        // minute list is cut at currentMinute.
        if (curDayIndex == 0) {
            int curHourIndex = hours.indexOf(currentHour);
            int curMinuteIndex = minutes.indexOf(currentMinute);
            List<String> restHours = hours.subList(curHourIndex, hours.size());
            wheelViewHour.setData(restHours);
            String subFirst = restHours.get(0);
            if (currentHour.equals(subFirst)) {
                List<String> restMinutes = minutes.subList(curMinuteIndex, minutes.size());
                wheelViewMinute.setData(restMinutes);
            } else {
                wheelViewMinute.setData(minutes);
                wheelViewMinute.setSelectedItemPosition(curMinuteIndex);
            }
        } else {
            wheelViewHour.setData(hours);
            int curHourIndex = hours.indexOf(selectedHour);
            wheelViewHour.setSelectedItemPosition(curHourIndex);

            wheelViewMinute.setData(minutes);
            int curMinuteIndex = minutes.indexOf(selectedMinute);
            wheelViewMinute.setSelectedItemPosition(curMinuteIndex);
        }
        ChooseTimeBean chooseTimeBean = new ChooseTimeBean();
        chooseTimeBean.setTime(lastTime);
        // Posts the raw lastTime string itself, not the ChooseTimeBean built above it.
        EventBus.getDefault().post(lastTime);
    }

    /**
     * EEE depends on the default locale, so the weekday text follows the device language.
     * dateFormat carries no year.
     */
    SimpleDateFormat weekdayFormat = new SimpleDateFormat("MM月dd日 EEE");
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Only setupShortDays fills this map, so it stays null in "over" mode. The pick-up branch of
     * onViewClicked checks for that.
     */
    Map<String, Long> timestamps = null;

    /**
     * The first day is the calendar's day as it stands, then one day per step. Most types get 3
     * days with weekday labels. "selectionFromPickUp" gets 4 days without weekday, and only those
     * labels have the form used by AppState.flightInfo.
     */
    private void setupShortDays(String lastTime) {
        SimpleDateFormat format = weekdayFormat;
        int range = 3;
        if ("selectionFromPickUp".equals(fromType)) {
            format = dateFormat;
            range = 4;
        }
        timestamps = new HashMap<>();
        // Formatting to a day-only string and parsing it back drops the time of day. For example,
        // 14:20 becomes 00:00 of the same day in the local time zone, and dividing by 1000 gives
        // seconds.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy年MM月dd日");
        for (int i = 0; i < range; i++) {
            // No advance on the first pass, so the first label is the calendar's own day.
            if (i != 0) {
                this.calendar.set(Calendar.DAY_OF_YEAR, this.calendar.get(Calendar.DAY_OF_YEAR) + 1);
            }
            String dateDisplayStr = format.format(this.calendar.getTime());
            int y = this.calendar.get(Calendar.YEAR);
            int m = this.calendar.get(Calendar.MONTH) + 1;
            int d = this.calendar.get(Calendar.DAY_OF_MONTH);
            YearMonthBean ymd = new YearMonthBean(String.valueOf(y), String.valueOf(m), String.valueOf(d));
            dateBeans.put(dateDisplayStr, ymd);
            long timestamp = 0;
            try {
                // 当天零点的秒级时间戳
                String temp = timeStampFormat.format(this.calendar.getTime());
                Date date = timeStampFormat.parse(temp);
                timestamp = date.getTime() / 1000;
                // If parsing fails, no timestamp is stored for this label.
                timestamps.put(dateDisplayStr, timestamp);
            } catch (Exception e) {

            }
            days.add(dateDisplayStr);
        }
        firstDay = days.get(0);
        if (TextUtils.isEmpty(lastTime)) {
            selectedDay = firstDay;
            selectedHour = currentHour;
            selectedMinute = currentMinute;
        } else {
            String[] splits = lastTime.split(",");
            selectedDay = splits[0];
            selectedHour = splits[1];
            selectedMinute = splits[2];
        }
        wheelViewDay.setData(days);
        int curDayIndex = days.indexOf(selectedDay);
        wheelViewDay.setSelectedItemPosition(curDayIndex);

        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i + "点");
        }
        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(i + "分");
        }
        // Example with earliest time 14:20 and saved hour and minute "16点,5分". restHours runs
        // "14点".."23点" and "16点" sits at index 2. Since that is not currentHour, the full minute
        // list is used with "5分" at index 5. With no saved time, "14点" is chosen and the minutes
        // start at "20分".
        if (curDayIndex == 0) {
            int curHourIndex = hours.indexOf(currentHour);
            int curMinuteIndex = minutes.indexOf(currentMinute);
            List<String> restHours = hours.subList(curHourIndex, hours.size());
            wheelViewHour.setData(restHours);
            int selHourIndex = restHours.indexOf(selectedHour);
            // A saved hour earlier than currentHour is not in restHours and falls back to the
            // first entry.
            if (selHourIndex == -1) {
                selHourIndex = 0;
            }
            wheelViewHour.setSelectedItemPosition(selHourIndex);
            String subFirst = restHours.get(selHourIndex);
            if (currentHour.equals(subFirst)) {
                List<String> restMinutes = minutes.subList(curMinuteIndex, minutes.size());
                wheelViewMinute.setData(restMinutes);
                int selMinuteIndex = restMinutes.indexOf(selectedMinute);
                wheelViewMinute.setSelectedItemPosition(selMinuteIndex == -1 ? 0 : selMinuteIndex);
            } else {
                wheelViewMinute.setData(minutes);
                int selMinuteIndex = minutes.indexOf(selectedMinute);
                // A saved minute that isn't found falls back to currentMinute's index in the full
                // list.
                wheelViewMinute.setSelectedItemPosition(selMinuteIndex == -1 ? curMinuteIndex : selMinuteIndex);
            }
        } else {
            // Also reached when the saved day label is no longer listed, since indexOf then gives
            // -1.
            wheelViewHour.setData(hours);
            int curHourIndex = hours.indexOf(selectedHour);
            wheelViewHour.setSelectedItemPosition(curHourIndex);

            wheelViewMinute.setData(minutes);
            int curMinuteIndex = minutes.indexOf(selectedMinute);
            wheelViewMinute.setSelectedItemPosition(curMinuteIndex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // These types post "day,hour,minute". When the day label is in dateBeans, that
                // label's YearMonthBean is also sent, with the hour and minute set on that same
                // map entry.
                if ("selection_period".equals(fromType) || "select_time_from_lightning".equals(fromType)
                        || "selection_period_taxi_release".equals(fromType) || "selection_period_special_release".equals(fromType)
                        || "selection_period_generation_release".equals(fromType)) {
                    String data = wheelViewDay.getSelectedItemData().toString() + "," +
                            wheelViewHour.getSelectedItemData().toString() + "," +
                            wheelViewMinute.getSelectedItemData().toString();
                    String dayText = wheelViewDay.getSelectedItemData().toString();
                    String hourText = wheelViewHour.getSelectedItemData().toString();
                    String minuteText = wheelViewMinute.getSelectedItemData().toString();
                    if (!dateBeans.containsKey(dayText)) {
                        EventBus.getDefault().post(new MyMessageEvent<>(fromType, data));
                    } else {
                        YearMonthBean ymd = dateBeans.get(dayText);
                        if (ymd != null) {
                            ymd.setHourAndMinute(hourText, minuteText);
                            EventBus.getDefault().post(new MyMessageEvent<>(fromType, data, ymd));
                        }
                    }
                } else if ("selectionFromPickUp".equals(fromType)) {
                    String data = wheelViewDay.getSelectedItemData().toString() + "," +
                            wheelViewHour.getSelectedItemData().toString() + "," +
                            wheelViewMinute.getSelectedItemData().toString();
                    String dayText = wheelViewDay.getSelectedItemData().toString();
                    String hourText = wheelViewHour.getSelectedItemData().toString();
                    String minuteText = wheelViewMinute.getSelectedItemData().toString();
                    if (!dateBeans.containsKey(dayText)) {
                        EventBus.getDefault().post(new MyMessageEvent<>(fromType, data));
                    } else {
                        if (timestamps != null && timestamps.size() > 0) {
                            Long timestamp1 = timestamps.get(dayText);
                            AppState.flightInfo = dayText;
                            AppState.lastTime = timestamp1 == null ? 0 : timestamp1;
                            Calendar calendar1 = Calendar.getInstance();
                            // AppState.lastTime is in seconds, hence the multiplication by 1000
                            // for Date.
                            calendar1.setTime(new Date(AppState.lastTime * 1000));
                            YearMonthBean ymd = new YearMonthBean(String.valueOf(calendar1.get(Calendar.YEAR)), String.valueOf(calendar1.get(Calendar.MONTH) + 1), String.valueOf(calendar1.get(Calendar.DAY_OF_MONTH)));
                            ymd.setHourAndMinute(hourText, minuteText);
                            FlightNoEvent flightNoEvent = new FlightNoEvent(true, ymd);
                            EventBus.getDefault().post(flightNoEvent);
                        }

                    }


                } else {
                    // Other types get the three labels joined with no separator, such as a day
                    // label followed by "14点20分".
                    String data = wheelViewDay.getSelectedItemData().toString() + wheelViewHour.getSelectedItemData().toString()
                            + wheelViewMinute.getSelectedItemData().toString();
                    ChooseTimeBean chooseTimeBean = new ChooseTimeBean();
                    chooseTimeBean.setTime(data);
                    EventBus.getDefault().post(chooseTimeBean);

                }
                // Every confirm path closes the dialog, even when a branch posted nothing.
                dismiss();

                break;
        }
    }

    /**
     * 显示选择时间的窗口，初始时间取 AppState.payload
     *
     * @param fragmentManager 管理
     * @param fromType        来源类型
     */
    public static void showOverPicker(FragmentManager fragmentManager, String fromType) {
        // Removing any picker under the same tag before showing a new one keeps at most one picker
        // from these helpers attached.
        ReserveTimePicker lastTimePickerFragment = (ReserveTimePicker) fragmentManager.findFragmentByTag(ReserveTimePicker.class.getSimpleName());
        if (lastTimePickerFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(lastTimePickerFragment).commit();
        }
        // The initial selection comes from AppState.payload: empty means defaults, otherwise
        // "day,hour,minute".
        lastTimePickerFragment = newInstance(AppState.payload, fromType);
        lastTimePickerFragment.show(fragmentManager, ReserveTimePicker.class.getSimpleName());
    }

    /**
     * 显示出发时间的窗口
     *
     * @param fragmentManager 管理
     * @param fromType        来源类型
     */
    public static void showPickUpPicker(FragmentManager fragmentManager, String fromType) {
        ReserveTimePicker lastTimePickerFragment = (ReserveTimePicker) fragmentManager
                .findFragmentByTag(ReserveTimePicker.class.getSimpleName());
        if (lastTimePickerFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(lastTimePickerFragment).commit();
        }
        // == compares references, so newInstance(null, ...) is used only when the caller passes
        // the same interned "selectionFromPickUp" string. Any other fromType starts from
        // AppState.payload.
        lastTimePickerFragment = (fromType == "selectionFromPickUp") ? newInstance(null, fromType) : newInstance(AppState.payload, fromType);

        lastTimePickerFragment.show(fragmentManager, ReserveTimePicker.class.getSimpleName());
    }
}
