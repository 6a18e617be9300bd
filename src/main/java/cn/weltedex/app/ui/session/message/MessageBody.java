/*
 * Parses and rebuilds the JSON bodies of chat messages: text, images, news cards and instructs.
 * Typed parsing goes through MyJsonUtils.jsonToBean; when that throws, a fresh instance from the
 * public no-arg constructor is returned instead. parseTextMsgBody, parseNewsCardBody and
 * parseReceivedInstruct also replace null with a new object, so callers can read fields directly.
 * Single-field helpers return "" instead of failing. For received instructs, the "cnt" object
 * travels as raw JSON text and ReceivedInstruct.toString merges it back in.
 */
package cn.weltedex.app.ui.session.message;

import cn.weltedex.httpclient.util.MyJsonUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class MessageBody {

    public static ReceivedInstruct parseReceivedInstruct(String msgBody) {
        ReceivedInstruct receivedInstruct = parseMsgBody(msgBody, ReceivedInstruct.class);
        if (receivedInstruct == null) receivedInstruct = new ReceivedInstruct();

        // Kept when "cnt" is missing, is not an object, or msgBody is not JSON, so cntString is
        // JSON text in every case.
        String cntString = "{}";

        try {
            // cnt is kept as raw JSON text, which ReceivedCntCarPosition.parse or
            // ReceivedCntTxtCmdList.parse can read into a typed object.
            cntString = new JSONObject(msgBody).getJSONObject(InstructConstants.INSTRUCT_CNT_FIELD_NAME).toString();
        } catch (Exception e) {
            // do nothing
        }

        receivedInstruct.cntString = cntString;

        return receivedInstruct;
    }

    /**
     * Returns "" when msgBody is not JSON or has no "type" key; otherwise returns the key's string
     * value.
     */
    public static String getInstructCode(String msgBody) {
        String code = "";
        try {
            JSONObject instructObj = new JSONObject(msgBody);
            if (instructObj.has(InstructConstants.INSTRUCT_CODE_FIELD_NAME)) {
                code = instructObj.getString(InstructConstants.INSTRUCT_CODE_FIELD_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Returns "" for invalid JSON or a missing "txt" key, and swallows the error without logging
     * it.
     */
    public static String getInstructText(String msgBody) {
        String text = "";
        try {
            text = new JSONObject(msgBody).getString(InstructConstants.INSTRUCT_TXT_FIELD_NAME);
        } catch (Exception e) {
            // do nothing
        }

        return text;
    }

    /**
     * Same rule as getInstructText, but for any key the caller names.
     */
    public static String getValueFromMsgBody(String msgBody, String key) {
        String value = "";

        try {
            value = new JSONObject(msgBody).getString(key);
        } catch (Exception e) {
            // do nothing
        }

        return value;
    }

    public static Text parseTextMsgBody(String msgBody) {
        Text text = parseMsgBody(msgBody, Text.class);

        if (text == null) text = new Text();
        return text;
    }

    public static NewsCard parseNewsCardBody(String msgBody) {
        NewsCard newsCard = parseMsgBody(msgBody, NewsCard.class);
        if (newsCard == null) newsCard = new NewsCard();

        return newsCard;
    }

    /**
     * Falls back to createFromClass only when jsonToBean throws; a null returned by jsonToBean is
     * passed straight through, which is why the public helpers test for null.
     */
    private static <T> T parseMsgBody(String msgBody, Class<T> aClass) {
        try {
            return MyJsonUtils.jsonToBean(msgBody, aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createFromClass(aClass);
    }

    /**
     * Behaves exactly like parseMsgBody and serves the parse methods of the cnt classes.
     */
    private static <T> T parseReceivedInstructCnt(String msgBody, Class<T> aClass) {
        try {
            return MyJsonUtils.jsonToBean(msgBody, aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createFromClass(aClass);
    }

    /**
     * Needs a public no-arg constructor. The static nested classes here get one implicitly, and
     * any reflection failure returns null.
     */
    private static <T> T createFromClass(Class<T> aClass) {
        try {
            final Constructor<T> constructor = aClass.getConstructor();
            return constructor.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Generic form of an instruct body where CNT is the type of the "cnt" object; type starts as
     * "default" until it is set.
     */
    public static class InstructBase<CNT> {
        public String txt;
        public String msg_url;
        public String type = "default";
        public String spare;
        public CNT cnt;

        public ArrayList<CommonButton> button;
    }

    /**收到的指令对应的实体类
     * 注：如果新增属性，需要修改toString()
     */
    public static class ReceivedInstruct {
        public String type; //指令类型
        public ArrayList<CommonButton> button;
        public String txt; //不为空时在对话框中显示
        /**
         * Raw JSON text of the "cnt" object; parseReceivedInstruct fills it, and toString writes
         * it back as "cnt".
         */
        public String cntString;
        public String spare; //备用

        /**把cntString作为cnt对象写回JSON
         * 注：如果新增属性，需要修改toString()
         */
        public static String toString(ReceivedInstruct instruct) {
            // Serialises all public fields, including cntString as a plain string that is then
            // swapped for a real "cnt" object.
            String jsonString = MyJsonUtils.beanToJson(instruct);

            String textString = "{}";
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONObject cntJsonObject = null;

                try {
                    cntJsonObject = new JSONObject(instruct.cntString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null or unparsable cntString becomes {}, so a cnt object is still written.
                if (cntJsonObject == null) cntJsonObject = new JSONObject();
                jsonObject.put("cnt", cntJsonObject);

                // Dropping the string copy means cntString {"a":1} comes out as "cnt":{"a":1} with
                // no cntString key.
                jsonObject.remove("cntString");
                textString = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns "{}" if the bean JSON itself cannot be parsed.
            return textString;
        }
    }

    public static final class CommonButton {
        public String title;
        public String instruct; // "open_url",
        public Param param;
        public String statemplate_id;

        public static class Param {
            public String url;
        }
    }

    public static final class ReceivedCntCarPosition {
        public Gps car_gps;

        public static ReceivedCntCarPosition parse(String msgBody) {
            return parseReceivedInstructCnt(msgBody, ReceivedCntCarPosition.class);
        }

        public static class Gps {
            public double lat;
            public double lng;
        }
    }

    public static final class ReceivedCntTxtCmdList {
        public String des;
        public List<Cmd> cmds;

        public static ReceivedCntTxtCmdList parse(String msgBody) {
            return parseReceivedInstructCnt(msgBody, ReceivedCntTxtCmdList.class);
        }

        public static class Cmd {
            public String text;
        }
    }

    public static class InstructImg {
        public int w;
        public int h;
        public String path;
    }

    /**
     * Body of a text message (msgType "1" in MessageBuilder), whose text sits under "txt".
     */
    public static final class Text {
        public String txt;

        public static String toString(Text txtMsgBody) {
            return MyJsonUtils.beanToJson(txtMsgBody);
        }
    }

    /**
     * Image body whose width, height and path sit inside a "cnt" object.
     */
    public static final class Image {
        public Cnt cnt;

        public static Image parse(String msgBody) {
            return parseMsgBody(msgBody, MessageBody.Image.class);
        }

        public static String toString(MessageBody.Image imgMsgBody) {
            return MyJsonUtils.beanToJson(imgMsgBody);
        }

        public static final class Cnt {
            public int w;
            public int h;
            public String path;
        }
    }

    /**
     * 新闻卡片的msgBody
     */
    public static class NewsCard implements Serializable {
        public String title;
        public String statemplate_id;
        public String url; //点击后跳转到的页面链接地址
        public int w; //图片的宽度
        public int h; //图片的高度
        public String img; //图片的地址
        /** 内容摘要 */
        public String summary; //当title字段为空时，显示summary的内容
    }
}
