/*
 * Holds the reply to a merchant claim as Gson parses it: the ret code, the msg text, and
 * data.approve.status nested two levels down. Check that data and approve are not null before
 * reading status.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean: the merchant claim reply (ret, msg and the approval state). */
public class BusinessClaimBean {
    private DataBean data;
    private String msg;
    private int ret;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public static class DataBean {
        private ApproveBean approve;

        public ApproveBean getApprove() {
            return approve;
        }

        public static class ApproveBean {
            /**
             * Left as a raw int; this class gives its values no meaning.
             */
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
