package push;

import java.io.Serializable;

/**
 * 推送中的extra参数对应的bean
 */
public class PushExtraEntity implements Serializable {

    /**
     * id : 76dab50b-ed97-42e6-9cb0-d7c98bcf268f
     * title : BA0292
     * text : 云时代那边的金额 但是交流
     * sound : a.mp3
     * url : http://push.example/
     * car_id : 11111111-8888-9999-aaaa-bbbbbbbbb111
     * disturb : 1
     * badge : 10
     */

    /**
     * id	String	唯一标示符
     */
    public String id;
    /**
     * title	String	标题
     */
    public String title;
    /**
     * text	String	推送内容
     */
    public String text;
    /**
     * sound	声音文件名
     */
    public String sound;
    /**
     * url	URL	链接
     */
    public String url;
    /**
     * car_id	GUID	车Id
     */
    public String car_id;

    public String car_special;
    /**
     * badge	Number	未读消息数
     */
    public int badge;
    /**
     * disturb	Enum	勿扰
     */
    public String disturb;

    public String chat_id;

    /**
     * The default "0" parses to time 0 in NotifyManager, so a payload without send_time always
     * counts as older than five minutes.
     */
    public String send_time = "0";

    public int msg_type;

    /**
     * 推送测试区分用
     */
    public int is_test;

    /**
     * 处理不接收通知问题
     */
    public boolean isNoDisturb() {
        // Only the exact string "2" means do-not-disturb; null or any other value counts as not.
        return "2".equals(disturb);
    }

    public boolean isTest() {
        // Only 1 marks a test push; the default 0 does not.
        return is_test == 1;
    }

    public String sound_timeout = "-1";

    @Override
    public String toString() {
        return "(id=" + id + "; title=" + title + "; text=" + text + "; sound=" + sound + "; url=" + url + "; disturb=" + disturb + "; badge=" + badge + ")";
    }
}
