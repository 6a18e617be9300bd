/*
 * Server response type that adds one string result to the fields inherited from AppServerResJO.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.httpclient.appserver.AppServerResJO;

public class CommonBean extends AppServerResJO {

    public String result;
}
