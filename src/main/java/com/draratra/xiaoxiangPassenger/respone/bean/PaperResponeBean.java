/*
 * Decodes a reply whose data holds one explain object with two lists, invoice and others, where
 * each entry pairs a name with a url. InvoiceBean and OthersBean have the same fields but are
 * separate types, so code handling both lists cannot share one element type. Entries are reached
 * through getData().getExplain().getInvoice() or getOthers(), with a null check at each level.
 */
package com.draratra.xiaoxiangPassenger.respone.bean;

import java.util.List;

/** Gson bean */
public class PaperResponeBean {
    private PaperResponeBean.DataBean data;

    public PaperResponeBean.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PaperResponeBean.DataBean.ExplainBean explain;

        public PaperResponeBean.DataBean.ExplainBean getExplain() {
            return explain;
        }

        public static class ExplainBean {
            /**
             * Either list is null when its own key is missing, whatever the other holds.
             */
            private List<PaperResponeBean.DataBean.ExplainBean.InvoiceBean> invoice;
            private List<PaperResponeBean.DataBean.ExplainBean.OthersBean> others;

            public List<PaperResponeBean.DataBean.ExplainBean.InvoiceBean> getInvoice() {
                return invoice;
            }

            public List<PaperResponeBean.DataBean.ExplainBean.OthersBean> getOthers() {
                return others;
            }

            public static class InvoiceBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class OthersBean {
                private String name;
                private String url;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
