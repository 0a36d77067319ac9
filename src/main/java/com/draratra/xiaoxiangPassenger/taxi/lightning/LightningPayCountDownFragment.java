/*
 * Shows a payment screen with a car image and a two-minute countdown on the pay button.
 * onCreateView binds the views, loads the image and starts a once-per-second timer whose ticks
 * rewrite the button text. The timer stops itself when it reaches zero, and onDestroyView stops it
 * when the views go away. Clicks on the four clickable views all go through onViewClicked.
 */
package com.draratra.xiaoxiangPassenger.taxi.lightning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseFragment;
import com.draratra.xiaoxiangPassenger.utils.FontManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 支付倒计时页面
 */
public class LightningPayCountDownFragment extends BaseFragment {
  @BindView(R.id.iv_car)
  ImageView ivCar;
  @BindView(R.id.tv_driver_name)
  TextView tvDriverName;
  @BindView(R.id.tv_sum_order)
  TextView tvSumOrder;
  @BindView(R.id.tv_car_description)
  TextView tvCarDescription;
  @BindView(R.id.ll_phone)
  LinearLayout llPhone;
  @BindView(R.id.cb_have_read)
  CheckBox cbHaveRead;
  @BindView(R.id.tv_protocol)
  TextView tvProtocol;
  @BindView(R.id.tv_pay)
  TextView tvPay;
  Unbinder unbinder;
  /**
   * Holds the running timer so both the tick handler (at the end of the count) and onDestroyView
   * can stop it.
   */
  private Disposable countDownDisposable;

  public LightningPayCountDownFragment() {

  }

  /**
   * Creates the fragment with an empty argument bundle; the shown code reads no arguments from it.
   */
  public static LightningPayCountDownFragment newInstance() {
    Bundle args = new Bundle();

    LightningPayCountDownFragment fragment = new LightningPayCountDownFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_down_count_pay_lignt, container, false);
    // Binding must happen before the Glide load and the timer start, because both touch bound
    // views (ivCar and tvPay).
    unbinder = ButterKnife.bind(this, view);
    Glide.with(MyApplication.getApp().getApplicationContext()).load(R.drawable.icon_business_car).apply(RequestOptions.fitCenterTransform()).into(ivCar);
    // interval(0, 1, SECONDS) emits tick 0 at once and then one tick per second; observeOn
    // delivers the ticks on the main thread, so tvPay can be updated.
    countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<Long>() {
        @Override
        public void accept(Long aLong) throws Exception {
          // Tick 120 disposes the timer but still falls through to render 00:00, so the label ends
          // at zero rather than at 00:01.
          if (aLong >= 120) {
            countDownDisposable.dispose();
          }
          // Remaining seconds: tick 0 shows "02:00", and tick 5 gives 115, so minute 1 and second
          // 55, shown as "01:55". The fixed leading "0" fits because minute is never above 2.
          Long i = 120 - aLong;
          int minute = (int) (i / 60);
          int second = (int) (i % 60);
          String secondStr = String.valueOf(second);
          String content = "0" + minute + ":" + (second < 10 ? "0" + secondStr : secondStr);
          tvPay.setText("立即支付 " + content);
        }
      });
    FontManager.setBoldFontStyle(tvPay);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After unbind, tvPay and the other bound fields are null, so a later tick would have no view
    // to write to.
    unbinder.unbind();
    // 视图已解绑，停止倒计时以免继续更新已释放的控件
    if (countDownDisposable != null) {
      countDownDisposable.dispose();
    }
  }

  /**
   * All four clickable views share this handler and are told apart by view id.
   */
  @OnClick({R.id.ll_phone, R.id.cb_have_read, R.id.tv_protocol, R.id.tv_pay})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_phone:
        break;
      case R.id.cb_have_read:
        boolean checked = cbHaveRead.isChecked();
        cbHaveRead.setChecked(checked);
        break;
      case R.id.tv_protocol:
        break;
      case R.id.tv_pay:
        break;
    }
  }
}
