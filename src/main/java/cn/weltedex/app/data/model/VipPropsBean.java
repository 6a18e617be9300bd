/*
 * Server response whose result holds a list of entries, each a text paired with a long time.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.List;

public class VipPropsBean extends AppServerResJO{

    public ResultBean result;

    public static class ResultBean {
        public List<ListBean> list;

        public static class ListBean {
            public String text;
            public long time;
        }
    }
}
