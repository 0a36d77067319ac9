/*
 * Shows a dialog anchored to the bottom of the screen, holding one WheelView whose items, title
 * and result depend on an integer type passed through newInstance. onCreateView binds the views,
 * styles the window, reads the type and fills the wheel through buildItems, which reads the public
 * callingData for person counts and tips. Pressing confirm reads the selected string and,
 * depending on the type, posts either a MyMessageEvent with a string key or a specific bean on the
 * default EventBus. For the flight-date type, buildItems also fills dateTimestamps so that confirm
 * can map the chosen label back to a midnight timestamp.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.beans.ChooseRangeBean;
import com.draratra.xiaoxiangPassenger.beans.ChooseRideNumberBean;
import com.draratra.xiaoxiangPassenger.beans.GratuityBean;
import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;
import com.draratra.xiaoxiangPassenger.mode.event.FlightNoEvent;
import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;
import com.draratra.xiaoxiangPassenger.utils.MyMessageEvent;
import com.draratra.xiaoxiangPassenger.utils.ResourceUtil;
import com.draratra.xiaoxiangPassenger.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用的单列Picker
 */
public class SingleItemPicker extends DialogFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are valid only between those two calls.
     */
    Unbinder binder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
@BindView(R.id.wheel_view)
WheelView wheelView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Read from the TYPE argument in onCreateView and used again at click time to pick the posted
     * event.
     */
    private int pickerType;
    /**
     * Filled only for type 9. It maps each shown label in MM月dd日 form to that day's local midnight
     * in seconds, and it is rebuilt from empty on each buildItems call.
     */
    Map<String, Long> dateTimestamps = null;//用于保存日期和时间戳的map,时间戳转换方法 Date date = new Date(timeStamp);

    /**
     * Must be set by the caller before the view is created, because buildItems reads it then; if
     * it is null, the person-count and tip types show an empty wheel.
     */
    public CallingDataBean.DataBean callingData;

    /**
     * Stores the type in the arguments bundle, so it is restored with the fragment rather than
     * held only in a field.
     */
    public static SingleItemPicker newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        SingleItemPicker singleItemPicker = new SingleItemPicker();
        singleItemPicker.setArguments(bundle);
        return singleItemPicker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless style with the given theme; the window size and position are adjusted
        // again in onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_single, container, false);
        binder = ButterKnife.bind(this, view);

        //Window matching parent
        Window window = getDialog().getWindow();
        // Removes the decor padding, stretches the window to full width, wraps its height and pins
        // it to the bottom so the sheet reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.BottomDialogAnimation;//添加动画
        window.setAttributes(params);

        //get type
        pickerType = getArguments().getInt("TYPE");

        // buildItems also sets tvTitle, so it must run after ButterKnife.bind above.
        List<String> items = buildItems(pickerType);
        wheelView.setNormalItemTextColorRes(R.color.main_title_color);
        wheelView.setSelectedItemTextColorRes(R.color.main_title_color);
        wheelView.setDividerColorRes(R.color.cut_up_color);//设置分割线颜色
        wheelView.setShowDivider(true);//是否绘制上下分割线
        // Five rows are visible at once; the line spacing is twice the 10dp dimension used for the
        // text margin.
        wheelView.setVisibleItems(5);
        wheelView.setTextBoundaryMargin(ResourceUtil.getDimension2(R.dimen.dp_10));
        wheelView.setLineSpacing(ResourceUtil.getDimension2(R.dimen.dp_10) * 2);
        wheelView.setTextSize(ResourceUtil.getDimension2(R.dimen.dp_18));
        wheelView.setData(items);

        return view;
    }

    /**
     * Builds the wheel labels for a type and sets the title as a side effect. Types 0 and 20 list
     * carpool counts, types 1 to 5 list tips, types 6 to 8 list nine fixed steps, type 9 lists
     * four dates and type 10 lists three address tags. Any other type yields an empty list and
     * leaves the title as the layout sets it.
     */
    private List<String> buildItems(int type) {
        List<Integer> tips = null;
        List<Integer> carpool = null;
        if (callingData != null) {
            tips = callingData.getTips();
            carpool = callingData.getCarpool();
            callingData.getNotes();
        }
        List<String> text = new ArrayList<>();
        dateTimestamps = new HashMap<>();//初始化map
        // Each count from callingData becomes a label such as 3人, which the confirm handler parses
        // back to 3.
        if (type == 0 || 20 == type) {
            tvTitle.setText(R.string.please_select_person);
            if (carpool != null && carpool.size() > 0) {
                for (int carpoolNum : carpool) {
                    text.add(carpoolNum + "人");
                }
            }
        } else if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
            tvTitle.setText(R.string.tip);
            if (tips != null && tips.size() > 0) {
                for (int tip : tips) {
                    // Each tip is divided by 100 with integer division before display, so 500
                    // shows as 5元 and 250 shows as 2元.
                    text.add(tip / 100 + "元");
                }
            }
        } else if (type == 6) {
            tvTitle.setText("感谢费");
            // i runs from 1 through 9, giving labels from 5元 up to 45元; the next two branches give
            // 1天 to 9天 and 1公里 to 9公里 in the same way.
            for (int i = 1; i < 10; i++) {
                text.add(5 * i + "元");
            }
        } else if (type == 7) {
            tvTitle.setText("投放时长");
            for (int i = 1; i < 10; i++) {
                text.add(i + "天");
            }
        } else if (type == 8) {
            tvTitle.setText("投放范围");
            for (int i = 1; i < 10; i++) {
                text.add(i + "公里");
            }
        } else if (type == 9) {
            tvTitle.setText(getString(R.string.please_select_flight_date));
            //今天起4天的日期，及各日零点的时间戳（秒）
            long curTimestamp = System.currentTimeMillis();//拿到当前时间,以UTC时间，从1970年1月1日0点（中间时区）到当前系统时间的总毫秒数
            Date curDate = new Date(curTimestamp);//当前时间戳转时间
            SimpleDateFormat formatterDay = new SimpleDateFormat("MM月dd日");//格式化
            SimpleDateFormat formatterTimestamp = new SimpleDateFormat("yyyy年MM月dd日");//格式化
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);//在这里设置当前时间
            // The pass with i = 0 is today, and each later pass advances the calendar by one day,
            // giving today and the next three days.
            for (int i = 0; i < 4; i++) {
                try {
                    if (i != 0) {
                        calendar.add(Calendar.DATE, 1);//给日期加1天
                    }
                    String curDateTheTimeStr1 = formatterDay.format(calendar.getTime());
                    text.add(curDateTheTimeStr1);
                    // Formatting to year, month and day and then parsing back drops the time of
                    // day, so date2 is that day's midnight in the default time zone.
                    String curDateTheTimeStr2 = formatterTimestamp.format(calendar.getTime());
                    Date date2 = formatterTimestamp.parse(curDateTheTimeStr2);
                    long tsTmp2 = date2.getTime();//返回此 Date 对象表示的自 1970 年 1 月 1 日 00:00:00 GMT 以来的毫秒数。
                    // The key is the same label shown on the wheel, so confirm can look it up from
                    // the selected text; four consecutive days give four distinct keys.
                    dateTimestamps.put(curDateTheTimeStr1, tsTmp2 / 1000);//精确到秒
                } catch (Exception e) {
                }
            }
        } else if (type == 10) {
            tvTitle.setText("请选择地址标签");
            Collections.addAll(text, "工作地址", "家庭地址", "常用地址");
        }
        return text;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners once the view is gone.
        binder.unbind();
    }

    /**
     * Both buttons dismiss the dialog first. Cancel posts an event only for type 8, while confirm
     * posts according to pickerType.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                // Cancelling the range picker posts a ChooseRangeBean whose distance is null.
                if (pickerType == 8) {//投放范围
                    ChooseRangeBean chooseRangeBean = new ChooseRangeBean();
                    chooseRangeBean.setDistance(null);
                    EventBus.getDefault().post(chooseRangeBean);
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                // The wheel holds the String labels built by buildItems, so this cast matches
                // them.
                String selectedItemData = (String) wheelView.getSelectedItemData();
                if (pickerType == 0) {
                    EventBus.getDefault().post(new MyMessageEvent<>("select_person_sum", selectedItemData));
                    ChooseRideNumberBean chooseRideNumberBean = new ChooseRideNumberBean();
                    // Only a label containing 人 is parsed: removing the character from 3人 leaves
                    // 3, which becomes the ride number. The string event above is posted either
                    // way.
                    if(selectedItemData != null && selectedItemData.contains("人")){
                        int rideNumber = Integer.parseInt(selectedItemData.replace("人",""));
                        chooseRideNumberBean.setRideNumber(rideNumber);
                        EventBus.getDefault().post(chooseRideNumberBean);
                    }
                } else if (pickerType == 20) {
                    // This branch matches type 0 except for the key of the string event, so both
                    // person pickers post the same ChooseRideNumberBean.
                    EventBus.getDefault().post(new MyMessageEvent<>("select_person_sum_special", selectedItemData));
                    ChooseRideNumberBean chooseRideNumberBean = new ChooseRideNumberBean();
                    if(selectedItemData != null && selectedItemData.contains("人")){
                        int rideNumber = Integer.parseInt(selectedItemData.replace("人",""));
                        chooseRideNumberBean.setRideNumber(rideNumber);
                        EventBus.getDefault().post(chooseRideNumberBean);
                    }
                } else if (pickerType == 1) {
                    // Types 1 to 5 differ only in the key of the posted event; the value is the
                    // displayed label, such as 5元.
                    EventBus.getDefault().post(new MyMessageEvent<>("Taxi_Tip", selectedItemData));
                } else if (pickerType == 2) {
                    EventBus.getDefault().post(new MyMessageEvent<>("special_tip", selectedItemData));
                } else if (pickerType == 3) {
                    EventBus.getDefault().post(new MyMessageEvent<>("motorcyler_tip", selectedItemData));
                } else if (pickerType == 4) {
                    EventBus.getDefault().post(new MyMessageEvent<>("other_driving_tip", selectedItemData));
                } else if (pickerType == 5) {
                    EventBus.getDefault().post(new MyMessageEvent<>("lightning_tip", selectedItemData));
                } else if (pickerType == 6) {//感谢费
                    GratuityBean gratuityBean = new GratuityBean();
                    gratuityBean.setGratuity(selectedItemData);
                    EventBus.getDefault().post(gratuityBean);
                } else if (pickerType == 7) {//投放时长
                    GratuityBean gratuityBean = new GratuityBean();
                    gratuityBean.setGratuity(selectedItemData);
                    EventBus.getDefault().post(gratuityBean);
                } else if (pickerType == 8) {//投放范围
                    ChooseRangeBean chooseRangeBean = new ChooseRangeBean();
                    chooseRangeBean.setDistance(selectedItemData);
                    EventBus.getDefault().post(chooseRangeBean);
                } else if (pickerType == 9) {//航班日期
                    // Only a label found in dateTimestamps has any effect; otherwise nothing is
                    // stored or posted.
                    if (dateTimestamps != null && dateTimestamps.size() > 0) {//判断该map是否有值
                        if (dateTimestamps.containsKey(selectedItemData)) {//判断该map是否包含该key
                            long dateTimestamp = dateTimestamps.get(selectedItemData);
                            // Stores the label and its midnight timestamp, in seconds, in the
                            // shared AppState before the event is posted.
                            AppState.flightInfo = selectedItemData;//month+date转化成的字符串，2月17日
                            AppState.lastTime = dateTimestamp;//存储的时间戳，单位秒
                            // Seconds are turned back into milliseconds. Calendar.MONTH counts
                            // from zero, so 1 is added to the month below.
                            Date date = new Date(dateTimestamp * 1000);
                            Calendar c = Calendar.getInstance();
                            c.setTime(date);
                            YearMonthBean yearMonthBean = new YearMonthBean(
                                    String.valueOf(c.get(Calendar.YEAR)),//c日历对象的年
                                    String.valueOf(c.get(Calendar.MONTH) + 1),//c日历对象的月
                                    String.valueOf(c.get(Calendar.DATE)));//c日历对象的日期
                            FlightNoEvent flightNoEvent = new FlightNoEvent(true, yearMonthBean);
                            EventBus.getDefault().post(flightNoEvent);
                        }
                    }
                } else if (pickerType == 10) {
                    EventBus.getDefault().post(new MyMessageEvent<>("address_choose", selectedItemData));
                }
                break;
        }
    }

    /**
     * Removes any fragment already registered under the class-name tag, then shows a new type 5
     * picker under the same tag.
     */
    public static void showPicker(FragmentManager activity) {
        String mTag = SingleItemPicker.class.getSimpleName();
        //get fragment to make sure don't make duplicate
        Fragment alreadyDialog = activity.findFragmentByTag(mTag);
        if (alreadyDialog != null) {
            activity.beginTransaction().remove(alreadyDialog).commit();
        }
        SingleItemPicker.newInstance(5).show(activity, mTag);
    }

}
