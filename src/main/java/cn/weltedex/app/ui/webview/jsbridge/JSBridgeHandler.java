package cn.weltedex.app.ui.webview.jsbridge;

import org.json.JSONObject;

/**
 * js bridge 处理器
 * */
public interface JSBridgeHandler {

    /**
     * js bridge 处理
     * @param data webview 数据
     * @param callback 回调接口
     * */
    void hanlder(final JSONObject data, JSBridgeCallback callback);
}
