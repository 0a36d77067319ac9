/*
 * Holds the taxi screen's two states: before and after an address is chosen.
 */
package com.draratra.xiaoxiangPassenger.taxi.constant;

public final class TaxiStatus {

    public enum TakeTaxiStatus {

        /** 选择出发地之前的界面状态 */
        BEFORE_SELECT_ADDR,

        /** 选择地址成功之后的界面状态 */
        AFTER_SELECT_ADDR
    }
}
