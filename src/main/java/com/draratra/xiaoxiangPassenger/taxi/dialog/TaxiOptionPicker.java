/*
 * Opens one of three option pickers on a TaxiActivity using calling data read from
 * SerializableObjManager: msgWhat 1 opens the carpool picker, 2 the tip picker and 3 the remarks
 * sheet. When that data, or the list the chosen picker needs, is missing or empty, it asks
 * TaxiOrderPresenter to request calling data and returns without showing anything. Once data is
 * present, non-TaxiActivity hosts and other msgWhat values show nothing.
 */
package com.draratra.xiaoxiangPassenger.taxi.dialog;

import android.app.Activity;

import com.draratra.xiaoxiangPassenger.fragments.SingleItemPicker;
import com.draratra.xiaoxiangPassenger.mode.data.SerializableObjManager;
import com.draratra.xiaoxiangPassenger.respone.bean.CallingDataBean;
import com.draratra.xiaoxiangPassenger.taxi.RemarksFragment;
import com.draratra.xiaoxiangPassenger.taxi.TaxiActivity;
import com.draratra.xiaoxiangPassenger.taxi.presenter.TaxiOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面选项弹框集
 */

public final class TaxiOptionPicker {
    TaxiOrderPresenter taxiPicker;

    public TaxiOptionPicker(TaxiActivity target) {
        // This presenter is used only to request calling data when it is missing.
        taxiPicker = new TaxiOrderPresenter(target);
    }

    //选择选项卡片--预留弹框
    public final void showOptionPicker(int msgWhat, Activity activity, String price, int pickerType) {
        CallingDataBean.DataBean callingData = SerializableObjManager.getInstance().readCallingData();
        if (null == callingData) {
            taxiPicker.requestCallingData(activity, true, "");
            return;
        }

        List<Integer> carpool = callingData.getCarpool();
        List<Integer> tipPrices = callingData.getTips();
        List<String> notes = callingData.getNotes();

        if (activity instanceof TaxiActivity) {
            TaxiActivity target = (TaxiActivity) activity;
            if (msgWhat == 1) {
                if (null == carpool || carpool.size() <= 0) {
                    taxiPicker.requestCallingData(activity, true, "");
                    return;
                }
                SingleItemPicker itemPicker = SingleItemPicker.newInstance(pickerType);
                itemPicker.callingData = callingData;
                itemPicker.show(target.getSupportFragmentManager(), itemPicker.getClass().getSimpleName());
            } else if (msgWhat == 2) {
                if (null == tipPrices || tipPrices.size() <= 0) {
                    taxiPicker.requestCallingData(activity, true, "");
                    return;
                }
                // With orderStatus 2 and a non-null price, only tips above price times 100 are
                // kept, e.g. price "5" gives 500 and tips [300, 500, 800] become [800]. The price
                // must parse as an integer, or valueOf throws.
                if (target.orderStatus == 2 && price != null) {
                    //确保小费选择类型时金额显示正确 如果原价>=小费 去掉小费
                    int proPrice = Integer.valueOf(price.trim());
                    List<Integer> tips = new ArrayList<>();
                    for (Integer integer : tipPrices) {
                        if (integer > proPrice * 100) {
                            tips.add(integer);
                        }
                    }
                    // The filtered list replaces the tips on callingData before the picker
                    // receives it, and if nothing is left, no picker opens.
                    callingData.setTips(tips);
                    if (tips.size() <= 0) return;
                }
                SingleItemPicker tipPicker = SingleItemPicker.newInstance(pickerType);
                tipPicker.callingData = callingData;
                tipPicker.show(target.getSupportFragmentManager(), tipPicker.getClass().getSimpleName());
            } else if (msgWhat == 3) {
                if (null == notes || notes.size() <= 0) {
                    taxiPicker.requestCallingData(activity, true, "");
                    return;
                }

                // The remarks fragment already registered under its class-name tag is reused;
                // otherwise a new one is created.
                remarksFragment = (RemarksFragment) target.getSupportFragmentManager().findFragmentByTag(RemarksFragment.class.getSimpleName());
                if (null == remarksFragment) {
                    remarksFragment = RemarksFragment.newInstance();
                }
                // Here the price argument is passed, trimmed, to setTagData as the second value
                // alongside the notes, and null stays null.
                String opt = null;
                if (null != price) {
                    opt = price.trim();
                }
                remarksFragment.setTagData(notes, opt);
                remarksFragment.show(target.getSupportFragmentManager(), RemarksFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Holds the last remarks fragment that was shown or created.
     */
    RemarksFragment remarksFragment;

}
