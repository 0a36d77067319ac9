/*
 * Holds one order as decoded from JSON, covering departure and destination names with coordinates,
 * participant ids, money and count fields, timing values, type codes, state and a navigation
 * object. Every field except navigation has both a getter and a setter, so client code can build
 * or edit an instance as well as decode one. It implements Serializable and appears as
 * order_detail inside OrderDetailResponseBean.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.io.Serializable;

/** Gson bean of an order. */
public class OrderInfoResponseBean implements Serializable {
    /**
     * arrive_time and send_time are ints while order_time is a long; arithmetic that mixes them
     * promotes to long, and assigning the result back to an int truncates it.
     */
    private int arrive_time;
    private int city;
    /**
     * Coordinates are plain doubles that default to 0.0 when missing, so an absent point cannot be
     * told apart from one at latitude and longitude zero.
     */
    private double dep_latitude;
    private double dep_longitude;
    private String dep_name;
    private double dest_latitude;
    private double dest_longitude;
    private String destination;
    private int distance;
    /**
     * driver_id is a String while passenger_id is an int, so code that matches ids across the two
     * must convert one side first.
     */
    private String driver_id;
    private String driver_tid;
    /**
     * gratuity and sys_gratuity are kept apart and nothing here sums them, so any total must be
     * computed by the caller.
     */
    private int gratuity;
    /**
     * A boxed Long, so it stays null when the reply omits it; passing getId() to a long parameter
     * then throws NullPointerException on unboxing.
     */
    private Long id;
    /**
     * The only field without a setter, so it can be filled by decoding but not by client code.
     */
    private CallingDataBean.Navigation navigation;
    private int note_num;
    private int num;
    /**
     * A String kept apart from the numeric id; neither one is derived from the other here.
     */
    private String order_num;
    private long order_time;
    private int passenger_id;
    private String passenger_note;
    private String passenger_tid;
    private int publish_type;
    private int send_time;
    private int service_type;
    private int state;
    private int sys_gratuity;
    private int take_id;

    public int getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(int arrive_time) {
        this.arrive_time = arrive_time;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public double getDep_latitude() {
        return dep_latitude;
    }

    public void setDep_latitude(double dep_latitude) {
        this.dep_latitude = dep_latitude;
    }

    public double getDep_longitude() {
        return dep_longitude;
    }

    public void setDep_longitude(double dep_longitude) {
        this.dep_longitude = dep_longitude;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public double getDest_latitude() {
        return dest_latitude;
    }

    public void setDest_latitude(double dest_latitude) {
        this.dest_latitude = dest_latitude;
    }

    public double getDest_longitude() {
        return dest_longitude;
    }

    public void setDest_longitude(double dest_longitude) {
        this.dest_longitude = dest_longitude;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_tid() {
        return driver_tid;
    }

    public void setDriver_tid(String driver_tid) {
        this.driver_tid = driver_tid;
    }

    public int getGratuity() {
        return gratuity;
    }

    public void setGratuity(int gratuity) {
        this.gratuity = gratuity;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which puts the id back in the same state as an omitted key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public CallingDataBean.Navigation getNavigation() {
        return navigation;
    }

    public int getNote_num() {
        return note_num;
    }

    public void setNote_num(int note_num) {
        this.note_num = note_num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public int getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(int passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getPassenger_note() {
        return passenger_note;
    }

    public void setPassenger_note(String passenger_note) {
        this.passenger_note = passenger_note;
    }

    public String getPassenger_tid() {
        return passenger_tid;
    }

    public void setPassenger_tid(String passenger_tid) {
        this.passenger_tid = passenger_tid;
    }

    public int getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSys_gratuity() {
        return sys_gratuity;
    }

    public void setSys_gratuity(int sys_gratuity) {
        this.sys_gratuity = sys_gratuity;
    }

    public int getTake_id() {
        return take_id;
    }

    public void setTake_id(int take_id) {
        this.take_id = take_id;
    }
}
