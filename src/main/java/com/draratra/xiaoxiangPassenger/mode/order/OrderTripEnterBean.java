/*
 * Gathers the order record, its parsed info, price, payment options, vouchers and two int codes
 * into one Serializable object. The sender fills fields through setters in any order and unset
 * ones stay null or 0; accessors store and return the references they are given, so lists set here
 * are shared with whatever list the caller holds.
 */
package com.draratra.xiaoxiangPassenger.mode.order;

import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import java.io.Serializable;
import java.util.List;

/** How the ride screen is entered for an existing order (intent extra): the order, its state and what the pay screen needs. */
public class OrderTripEnterBean implements Serializable {
    /**
     * Java serialization writes every non-transient field, so each object stored in these fields,
     * list elements included, must be Serializable or writing the bean throws
     * NotSerializableException; OrderUpcarBean.DataBean and VouchersBean implement it.
     */
    private OrderDetailResponseBean.DataBean data;
    /**
     * Both int codes are 0 until set, so a receiver cannot tell an unset code from an explicit 0.
     */
    private int enterType;
    private OrderDetailResponseBean.DataBean.MatchPosition matchPosition;
    private OrderInfoResponseBean orderInfoResponseBean;
    private OrderUpcarBean.DataBean orderUpcarBean;
    /**
     * Stored by reference; a list parsed into OrderMatchBean can be set here directly since the
     * element types match.
     */
    private List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu;
    private int state;
    private List<VouchersBean> vouchers;

    public OrderDetailResponseBean.DataBean getData() {
        return data;
    }

    public void setData(OrderDetailResponseBean.DataBean data) {
        this.data = data;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setMatchPosition(OrderDetailResponseBean.DataBean.MatchPosition matchPosition) {
        this.matchPosition = matchPosition;
    }

    public OrderInfoResponseBean getOrderInfoResponseBean() {
        return orderInfoResponseBean;
    }

    public void setOrderInfoResponseBean(OrderInfoResponseBean orderInfoResponseBean) {
        this.orderInfoResponseBean = orderInfoResponseBean;
    }

    public OrderUpcarBean.DataBean getOrderUpcarBean() {
        return orderUpcarBean;
    }

    public void setOrderUpcarBean(OrderUpcarBean.DataBean orderUpcarBean) {
        this.orderUpcarBean = orderUpcarBean;
    }

    public List<OrderDetailResponseBean.DataBean.PayMenuBean> getPay_menu() {
        return pay_menu;
    }

    public void setPay_menu(List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu) {
        this.pay_menu = pay_menu;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<VouchersBean> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<VouchersBean> vouchers) {
        this.vouchers = vouchers;
    }
}
