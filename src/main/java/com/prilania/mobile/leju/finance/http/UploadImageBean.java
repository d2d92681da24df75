package com.prilania.mobile.leju.finance.http;

/**
 * The answer of the file server to one uploaded image.
 */
public class UploadImageBean {

    public Msg msg;

    public static class Msg {
        public String fname;
        /**
         * ImageUpload takes an empty or null furl as a failed upload.
         */
        public String furl;
    }
}
