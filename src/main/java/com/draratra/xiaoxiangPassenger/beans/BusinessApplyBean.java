package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean: the data of the merchant application reply. */
public class BusinessApplyBean {
    private ApproveBean approve;

    public ApproveBean getApprove() {
        return approve;
    }

    public static class ApproveBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
