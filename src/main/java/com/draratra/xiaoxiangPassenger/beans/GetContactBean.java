/*
 * Holds the user's contacts list as Gson parses it. Both levels implement Serializable so the list
 * can be passed in an intent extra.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.io.Serializable;
import java.util.List;

/** Gson bean */
public class GetContactBean implements Serializable {
    private List<GetContactBean.PeopleBean> people;

    public List<GetContactBean.PeopleBean> getPeople() {
        return people;
    }

    public static class PeopleBean implements Serializable {
        private int id;
        private String name;
        private int passenger_id;
        private String phone;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * The name and phone setters let a contact be edited locally; id and passenger_id have no
         * setters and keep their parsed values.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getPassenger_id() {
            return passenger_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
