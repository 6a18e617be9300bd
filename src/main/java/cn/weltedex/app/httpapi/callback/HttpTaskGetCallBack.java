/*
 * Base for callbacks of requests without a body, so the post-parameter type is Void. An invalid
 * timestamp is logged and thrown as a RuntimeException. An invalid checksum first notifies the
 * network manager, then throws the same way. Responses are accepted unless a subclass overrides
 * acceptResp.
 */
package cn.weltedex.app.httpapi.callback;

import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.util.Log;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;

public abstract class HttpTaskGetCallBack<QueryParams, ResponseJO> implements ITaskCallBack<QueryParams, Void,
        ResponseJO> {

    @Override
    public void onTimestampInvalid(String serverTimestamp) {

        Log.e(getClass().getSimpleName(), "onTimestampInvalid");
        throw new RuntimeException("onTimestampInvalid");
    }

    @Override
    public void onChecksumInvalid() {

        Log.e(getClass().getSimpleName(), "onChecksumInvalid");
        // 服务器校验和不对，说明数据可能被更改，或者错误的计算
        AppHelper.getInstance().getNetworkManager().onChecksumInvalid();

        throw new RuntimeException("onChecksumInvalid");
    }

    @Override
    public boolean acceptResp() {
        return true;
    }
}
