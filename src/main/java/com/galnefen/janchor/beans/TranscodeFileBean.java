package com.galnefen.janchor.beans;

import java.io.Serializable;

public class TranscodeFileBean {

    /**
     * A file made from a media file: type "transcodefile" or "thumb", and its url.
     */
    public static class SubFile implements Serializable {
        private String type;
        private String fileurl;

        public String getType() {
            return type;
        }

        public String getFileurl() {
            return fileurl;
        }
    }
}
