package cn.weltedex.app.ui.webview.jsbridge;

import org.json.JSONObject;

/**
 * js bridge 回调
 * */
public interface JSBridgeCallback {

    /**
     * js bridge 回调
     * @param data webview 回调数据
     * */
    void callBack(JSONObject data);
}
