/*
 * Read-only balance plus a list of charge options; each option has recharge and travel ints, a
 * default value, and a selected flag the caller sets.
 */
package com.draratra.xiaoxiangPassenger.beans;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Gson bean */
public class WalkingRechargeBean {
    private int balance;
    private List<WalkingRechargeBean.ChargesBean> charges;

    public int getBalance() {
        return balance;
    }

    public List<WalkingRechargeBean.ChargesBean> getCharges() {
        return charges;
    }

    public static class ChargesBean {
        @SerializedName("default")
        private int defaultX;
        private int recharge;
        private int travel;
        private boolean selected;

        public int getDefaultX() {
            return defaultX;
        }

        public int getRecharge() {
            return recharge;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getTravel() {
            return travel;
        }
    }
}
