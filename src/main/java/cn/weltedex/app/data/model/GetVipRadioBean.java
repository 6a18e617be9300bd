/*
 * Server response whose result is a list of entries, each holding a phone string and a goldNum
 * string.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.List;

public class GetVipRadioBean extends AppServerResJO {

    public List<ResultBean> result;

    public static class ResultBean {

        public String phone;
        public String goldNum;
    }
}
