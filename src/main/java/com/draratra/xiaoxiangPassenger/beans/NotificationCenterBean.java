/*
 * One notification record: title, msg_type and insert_time sit at the top level, and the nested
 * ContentBean carries the body text, an image and a uri. Every field has a getter and a setter, so
 * a record can be parsed from JSON or assembled by hand before it is handed on.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean of a notification-centre push; also posted on the EventBus. */
public class NotificationCenterBean {
    private NotificationCenterBean.ContentBean content;
    /**
     * Kept as a long, so it holds values beyond the int range without overflow; nothing here
     * converts it.
     */
    private long insert_time;
    private int msg_type;
    private String title;

    public NotificationCenterBean.ContentBean getContent() {
        return content;
    }

    public void setContent(NotificationCenterBean.ContentBean content) {
        this.content = content;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ContentBean {
        /**
         * Shares its name with the outer content field, so bean.getContent().getContent() yields
         * the text.
         */
        private String content;
        private String image;
        private String uri;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
