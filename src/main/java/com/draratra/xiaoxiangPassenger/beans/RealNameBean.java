/*
 * Read-only identity record under a single data object. Both classes are Serializable, so the
 * whole record can go into an Intent extra or through Java serialization; neither has setters, so
 * fields are filled reflectively or stay at their defaults.
 */
package com.draratra.xiaoxiangPassenger.beans;

import java.io.Serializable;

/** Gson bean */
public class RealNameBean implements Serializable {
    private RealNameBean.DataBean data;

    public RealNameBean.DataBean getData() {
        return data;
    }

    /**
     * Must itself be Serializable: the outer bean holds it in a field, and Java serialization
     * throws NotSerializableException on a non-null field whose class is not.
     */
    public static class DataBean implements Serializable {
        private String address;
        private String birthday;
        private String census;
        private String grender;
        private String idCardBackPic;
        private String idCardFrontPic;
        private String id_census_begin;
        private String id_census_end;
        private String id_name;
        private String id_number;
        /**
         * The only int field; every other value, including birthday and both census dates, is kept
         * as text.
         */
        private int isRealName;
        private String nation;
        private String ticketId;
        private String token;

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCensus() {
            return census;
        }

        public String getGrender() {
            return grender;
        }

        public String getIdCardBackPic() {
            return idCardBackPic;
        }

        public String getIdCardFrontPic() {
            return idCardFrontPic;
        }

        public String getId_census_begin() {
            return id_census_begin;
        }

        public String getId_census_end() {
            return id_census_end;
        }

        public String getId_name() {
            return id_name;
        }

        public String getId_number() {
            return id_number;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public String getNation() {
            return nation;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getToken() {
            return token;
        }
    }
}
