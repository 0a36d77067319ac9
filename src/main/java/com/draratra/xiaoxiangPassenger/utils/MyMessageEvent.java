/*
 * Carries a string event type with an optional typed payload and year-month value, and lists the
 * event names in an enum.
 */
package com.draratra.xiaoxiangPassenger.utils;

import com.draratra.xiaoxiangPassenger.beans.YearMonthBean;

public final class MyMessageEvent<T> {

  public enum EventType {
    SELECT_PERSON_SUM, TAXI_TIP, SPECIAL_TIP, MOTORCYLER_TIP, OTHER_DRIVING_TIP, LIGHTNING_TIP, APPOINTMENT, GRATUITY,
    SELECT_CAR_TYPE,
    GO_TO_SF_CAR,
  }
  /**
   * Plain text: no constructor takes EventType, so callers pass the type as a string.
   */
  public String type;
  /**
   * sticky and handled start false; no constructor sets them.
   */
  public boolean sticky;
  public T data;
  public boolean handled;
  public YearMonthBean yearMonth;

  public MyMessageEvent(String type) {
    this.type = type;
  }

  public MyMessageEvent(String type, T data) {
    this.type = type;
    this.data = data;
  }

  public MyMessageEvent(String type, T data, YearMonthBean yearMonth) {
    this.type = type;
    this.data = data;
    this.yearMonth = yearMonth;
  }
}
