/*
 * Holds a response with an error code, a message and a result carrying a state and a URL.
 */
package com.garsavex.medialib.auth.bean;

public class GetLiveUrlBean {

    public int error;
    public String msg;
    public DataBean result;

    public static class DataBean {

        public String state;
        public String url;

    }
}
