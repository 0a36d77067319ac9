package com.draratra.xiaoxiangPassenger.cache.helper;

import com.draratra.xiaoxiangPassenger.AppTestBase;
import com.draratra.xiaoxiangPassenger.MyApplication;
import com.draratra.xiaoxiangPassenger.chatmodule.bean.MsgHistoryBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderDetailResponseBean.DataBean.DriverDetailBean;
import com.draratra.xiaoxiangPassenger.respone.bean.OrderInfoResponseBean;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CacheManagerTest extends AppTestBase {

    /**
     * The cached order's state only moves forward, and only for its own id; the driver cache
     * keeps one row per order, and a new order's driver replaces the old order's.
     */
    @Test
    public void cachedOrderAndDriverRules() {
        OrderInfoResponseBean order = new OrderInfoResponseBean();
        order.setId(42L);
        order.setState(2);
        CacheManager.insertOrder(order);
        CacheManager.updateOrderState("42", 4);
        CacheManager.updateOrderState("42", 3);
        CacheManager.updateOrderState("43", 8);
        assertEquals(4, CacheManager.getLatestOrderBean().getState());

        CacheManager.saveDriverInfo(42, driver("王师傅"));
        CacheManager.saveDriverInfo(42, driver("王师傅 (改)"));
        assertEquals(1, MyApplication.getDaoSession().driverInfoDao.count());
        assertEquals("王师傅 (改)", CacheManager.getLatestDriverInfo().realName);
        CacheManager.saveDriverInfo(43, driver("李师傅"));
        assertEquals(1, MyApplication.getDaoSession().driverInfoDao.count());
        assertEquals(43, CacheManager.getLatestDriverInfo().dId);
    }

    private static DriverDetailBean driver(String name) {
        return new Gson().fromJson("{\"real_name\":\"" + name + "\"}", DriverDetailBean.class);
    }

    /**
     * A driver's message counts as a repeat for 60 s after the same text for the same order;
     * the unread count of an order counts its unread messages only.
     */
    @Test
    public void driverMessageRepeatsAndUnreadCount() {
        CacheManager.insertMsgHistory(new MsgHistoryBean(null, 7L, 1, 1000, "我到了", 0, "司机消息"));
        CacheManager.insertMsgHistory(new MsgHistoryBean(null, 7L, 1, 900, "马上到", 1, "司机消息"));
        CacheManager.insertMsgHistory(new MsgHistoryBean(null, 8L, 1, 1000, "我到了", 0, "司机消息"));
        assertTrue(CacheManager.isMessageRecent(7, "我到了", 1060));
        assertFalse(CacheManager.isMessageRecent(7, "我到了", 1061));
        assertFalse(CacheManager.isMessageRecent(7, "在路上", 1001));
        assertEquals(1, CacheManager.countUnreadMessages(7));
    }
}
