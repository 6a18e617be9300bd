package cn.weltedex.app.ui.webview.jsbridge;

import org.json.JSONObject;

/**
 * js bridge 监听者
 * */
public interface JSBridgeListener {
    /**
     * 当 js bridge call api 时调用
     * @param module 模块名
     * @param method 方法名
     * @param data 参数
     * */
    JSONObject onApiCall(String module, String method, JSONObject data);

    /**
     * 当 js bridge register event 时调用
     * @param module 模块名
     * @param event 事件
     * @param data 参数
     * @param callback 回调
     * */
    void onEvent(String module, String event, JSONObject data, JSBridgeCallback callback);
}
