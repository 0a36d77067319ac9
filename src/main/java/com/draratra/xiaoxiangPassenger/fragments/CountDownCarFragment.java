/*
 * Shows the order's date and time and an mm:ss countdown toward the end of a waiting period, 10
 * minutes by default. showOrderInfo stores the order and fills the day and time labels from the
 * order, from AppState.payload, or from now plus 10 minutes, then restarts the timer. An RxJava
 * interval ticks once a second on the main thread into updateCountDown, which renders the
 * remaining time. At the sixtieth tick with app type "7", it shows the lightning pay fragment on
 * the TaxiActivity host. Views are bound with ButterKnife, and onDestroyView stops the timer
 * before unbinding.
 */
package com.draratra.xiaoxiangPassenger.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draratra.xiaoxiangPassenger.AppState;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.lightning.LightningPayCountDownFragment;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 等待接单倒计时的显示
 *
 */
public class CountDownCarFragment extends BaseFragment {
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_count)
    TextView tvCount;
    Unbinder unbinder;
    private Disposable timer;
    /**
     * Set only by onHiddenChanged; true while the fragment is shown.
     */
    public boolean visible = false;
    /**
     * Default-locale formatters used for order times; the payload branches create their own
     * formatters.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日 EEE ");
    SimpleDateFormat timeFormat = new SimpleDateFormat("aa hh:mm");

    /**
     * Kept so that onCreateView can render an order that was passed in before the view existed.
     */
    OrderInfoResponseBean orderInfo;

    public static CountDownCarFragment newInstance() {
        Bundle args = new Bundle();
        CountDownCarFragment fragment = new CountDownCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_down_count, container, false);
        unbinder = ButterKnife.bind(this, view);
        String publishText = AppState.payload;
        tvDay.setText("");
        tvHour.setText("");
        // Renders an order passed in earlier, or the payload or default text when orderInfo is
        // null, and starts the timer.
        showOrderInfo(orderInfo);
        return view;
    }


    public final void showOrderInfo(OrderInfoResponseBean orderInfo) {
        this.orderInfo = orderInfo;
        // Before the views are bound, only the order is stored and no timer starts.
        if (tvDay == null || tvHour == null) {
            return;
        }
        tvDay.setText("");
        tvHour.setText("");
        String date, time;
        // Seconds left to wait; starts at 600 and is reduced by the time elapsed since the order's
        // send time.
        long waitSecond = 10 * 60;
        if (orderInfo != null) {
            int publishType = orderInfo.getPublish_type();
            if (AppState.isAvailable("") && AppState.isAvailable(String.valueOf(publishType))) {
                //按订单的下单时间显示，倒计时扣除已等待的时间
                long orderTime = orderInfo.getOrder_time();
                long postTime = orderInfo.getSend_time();
                // Order times are in seconds, hence the multiplication by 1000 for Date.
                date = dayFormat.format(new Date(orderTime * 1000));
                time = timeFormat.format(new Date(orderTime * 1000));
                long nowSecond = System.currentTimeMillis() / 1000;
                long passTimeSecond = nowSecond - postTime;
                // Example: a send time 150 s ago gives waitSecond 450, shown first as 07:30; a
                // send time in the future leaves 600.
                if (passTimeSecond >= 0) {
                    waitSecond = waitSecond - passTimeSecond;
                }
            } else {
                String publishText = AppState.payload;
                if (TextUtils.isEmpty(publishText)) {
                    //没有预约数据
                    long sendTime = new Date().getTime() + 10 * 60 * 1000;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEE");
                    date = dateFormat.format(new Date(sendTime));
                    SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm");
                    time = timeFormat.format(new Date(sendTime));
                } else {
                    // The date label is the payload text before the first comma, or empty if there
                    // is no comma; the time comes from DateUtils.parseMonthDayTime, where -1 means
                    // no parse and leaves the label empty.
                    int spaceIndex = publishText.indexOf(",");
                    if (spaceIndex != -1) {
                        date = publishText.substring(0, spaceIndex);
                    } else {
                        date = "";
                    }
                    SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("a hh:mm");
                    long dateTime = DateUtils.parseMonthDayTime("  " + publishText);
                    if (dateTime != -1) {
                        time = monthDayTimeFormat.format(new Date(dateTime));
                    } else {
                        time = "";
                    }
                }
            }
        } else {
            // Same payload handling as in the branch above, used when no order is given.
            String publishText = AppState.payload;
            if (TextUtils.isEmpty(publishText)) {
                //没有预约数据
                long sendTime = new Date().getTime() + 10 * 60 * 1000;
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 EEE");
                date = dateFormat.format(new Date(sendTime));
                SimpleDateFormat timeFormat = new SimpleDateFormat("a hh:mm");
                time = timeFormat.format(new Date(sendTime));
            } else {
                int spaceIndex = publishText.indexOf(",");
                if (spaceIndex != -1) {
                    date = publishText.substring(0, spaceIndex);
                } else {
                    date = "";
                }
                SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("a hh:mm");
                long dateTime = DateUtils.parseMonthDayTime("  " + publishText);
                if (dateTime != -1) {
                    time = monthDayTimeFormat.format(new Date(dateTime));
                } else {
                    time = "";
                }
            }
        }
        if (tvDay != null) {
            tvDay.setText(date);
        }
        if (tvHour != null) {
            tvHour.setText(time);
        }
        // Each call disposes the previous timer (startCountDown) and subscribes a new one.
        startCountDown(waitSecond);


    }

    /**
     * 启动倒计时，单位是秒
     */
    private void startCountDown(long waitSecond) {
        // Disposes any running timer first, so only one interval updates tvCount.
        stopCountDown();
        // The interval emits 0 at once, then 1, 2 and so on each second, so the tick value equals
        // the elapsed seconds.
        timer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {//onNext
                    CountDownCarFragment.this.updateCountDown(waitSecond, aLong);
                });
    }

    private void updateCountDown(long waitSecond, Long aLong) {
        // Disposes once the elapsed time reaches waitSecond, but this tick still renders; a
        // negative waitSecond, meaning more than 600 s since sending, disposes on tick 0 and shows
        // 00:00.
        if (aLong >= waitSecond) {
            timer.dispose();
        }
        if (aLong.longValue() == 60) {
            // At 60 s elapsed with app type "7", the host is cast to TaxiActivity, its lightning
            // pay fragment is created once and then shown.
            if (AppState.appType.equals("7")) {
                TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                if (taxiActivity.lightningPayCountdownFragment == null) {
                    taxiActivity.lightningPayCountdownFragment = LightningPayCountDownFragment.newInstance();
                }
                taxiActivity.showFragment(taxiActivity.lightningPayCountdownFragment);
            }
        }
        String countdown;
        // Clamped at zero; example: 125 s left gives minute 2 and second 5, rendered as 02:05.
        long leftSecond = waitSecond - aLong;
        if (leftSecond < 0) {
            leftSecond = 0;
        }
        int minute = Integer.valueOf(String.valueOf(leftSecond)) / 60;
        if (minute < 10) {
            countdown = String.valueOf(minute);
            countdown = "0" + countdown;
        } else {
            countdown = String.valueOf(minute);
        }
        int second = Integer.valueOf(String.valueOf(leftSecond)) % 60;
        String secondString;
        if (second < 10) {
            secondString = String.valueOf(second);
            secondString = "0" + secondString;
        } else {
            secondString = String.valueOf(second);
        }
        String textShow = countdown + ":" + secondString;
        tvCount.setText(textShow);

    }

    public final void stopCountDown() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer before unbinding keeps ticks from writing to tvCount after the
        // binding has cleared it.
        stopCountDown();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding clears all three labels; showing again does not refill the date and time, and
        // only the next tick rewrites tvCount.
        visible = !hidden;
        if (hidden) {
            tvDay.setText("");
            tvHour.setText("");
            tvCount.setText("");
        }
    }
}
