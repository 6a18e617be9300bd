package cn.weltedex.app.ui.webview.data;

public class ViewH5QuestData {

    /**
     * quest_code : 问卷ID
     * time : 链接有效时长
     * url :链接
     */

    public String quest_code;
    public int time;
    public String url;

}
