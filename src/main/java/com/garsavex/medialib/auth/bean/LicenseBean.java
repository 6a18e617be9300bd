/*
 * Carries the license response; the inherited ret and message fields plus statusCode are what
 * AuthManager reads.
 */
package com.garsavex.medialib.auth.bean;

import com.garsavex.medialib.net.bean.BasePageBean;

public class LicenseBean extends BasePageBean {
    private static final long serialVersionUID = 1L;
    public DataBean data;

    public static class DataBean {
        public String statusCode;
    }
}
