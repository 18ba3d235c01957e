package com.galnefen.janchor.beans;

import java.util.List;

/**
 * Topic message as delivered by the topic client: {"msgs":[{"content":..}]}.
 */
public class TopicMsg {
    private List<MsgsBean> msgs;

    public List<MsgsBean> getMsgs() {
        return msgs;
    }

    public static class MsgsBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
