/*
 * Mutable row model for one carpool list entry: the car, the driver, the route ends and time, the
 * prices, and who has joined. Every field has a getter and a setter and no constructor is
 * declared, so a row is made empty and filled field by field, or parsed reflectively.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.util.List;

/** Data bean of a carpool row. */
public class SpellListBean {
    private String care_plate;
    private String care_type;
    /**
     * Both prices are strings, not numbers, so any arithmetic or comparison on them needs parsing
     * first.
     */
    private String carpooling_price;
    /**
     * Text, like the two distances below, so no numeric check is applied when it is set.
     */
    private String difference_person;
    private String distance_end;
    private String distance_start;
    /**
     * An int, unlike the other driver fields; it stays 0 when never set.
     */
    private int driver_head;
    private String driver_name;
    /**
     * A float; a missing value stays 0.0f, which cannot be told apart from a real zero score.
     */
    private float driver_score;
    private String exclusive_price;
    /**
     * Stays null until set or parsed, so callers need a null check before iterating; the setter
     * stores the caller's list itself, so later changes to that list show through here.
     */
    private List<Integer> join_user;
    private String order_end;
    private String order_start;
    private String order_time;
    private String with_way;

    public String getCare_plate() {
        return care_plate;
    }

    public void setCare_plate(String care_plate) {
        this.care_plate = care_plate;
    }

    public String getCare_type() {
        return care_type;
    }

    public void setCare_type(String care_type) {
        this.care_type = care_type;
    }

    public String getCarpooling_price() {
        return carpooling_price;
    }

    public void setCarpooling_price(String carpooling_price) {
        this.carpooling_price = carpooling_price;
    }

    public String getDifference_person() {
        return difference_person;
    }

    public void setDifference_person(String difference_person) {
        this.difference_person = difference_person;
    }

    public String getDistance_end() {
        return distance_end;
    }

    public void setDistance_end(String distance_end) {
        this.distance_end = distance_end;
    }

    public String getDistance_start() {
        return distance_start;
    }

    public void setDistance_start(String distance_start) {
        this.distance_start = distance_start;
    }

    public int getDriver_head() {
        return driver_head;
    }

    public void setDriver_head(int driver_head) {
        this.driver_head = driver_head;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public float getDriver_score() {
        return driver_score;
    }

    public void setDriver_score(float driver_score) {
        this.driver_score = driver_score;
    }

    public String getExclusive_price() {
        return exclusive_price;
    }

    public void setExclusive_price(String exclusive_price) {
        this.exclusive_price = exclusive_price;
    }

    public List<Integer> getJoin_user() {
        return join_user;
    }

    public void setJoin_user(List<Integer> join_user) {
        this.join_user = join_user;
    }

    public String getOrder_end() {
        return order_end;
    }

    public void setOrder_end(String order_end) {
        this.order_end = order_end;
    }

    public String getOrder_start() {
        return order_start;
    }

    public void setOrder_start(String order_start) {
        this.order_start = order_start;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getWith_way() {
        return with_way;
    }

    public void setWith_way(String with_way) {
        this.with_way = with_way;
    }
}
