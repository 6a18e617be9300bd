/*
 * Converts message bodies between JSON strings and small bean classes for text, image, news-card
 * and instruct messages. Most parsers go through parseMsgBody, which falls back to an empty bean
 * when MyJsonUtils throws. Several public wrappers then replace a null with a new bean, so their
 * callers always get an object. Instruct messages keep their cnt object as raw JSON text in
 * ReceivedInstruct.cntString, which parseReceivedInstruct fills and ReceivedInstruct.toString
 * writes back, so any cnt layout survives a round trip.
 */
package cn.weltedex.app.message;

import cn.weltedex.httpclient.util.MyJsonUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONObject;

public final class MessageBody {

    public static ReceivedInstruct parseReceivedInstruct(String body) {
        ReceivedInstruct instruct = parseMsgBody(body, ReceivedInstruct.class);
        if (instruct == null) {
            instruct = new ReceivedInstruct();
        }

        // The cnt text defaults to an empty object and stays that way when the body is not JSON or
        // cnt is missing or not an object; for example, body {"txt":"hi"} gives cntString "{}".
        String cnt = "{}";
        try {
            JSONObject jobj = new JSONObject(body);
            cnt = jobj.getJSONObject(InstructConstants.INSTRUCT_CNT_FIELD_NAME).toString();
        } catch (Exception e) {
        }
        instruct.cntString = cnt;
        return instruct;
    }

    /**
     * 获取指令类型字段
     *
     * @param body Json字符串
     */
    public static String getInstructCode(String body) {
        String code = "";
        // 创建代表消息内容的JSONObject
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(body);
            // A missing instruct field leaves the empty string, and so does a body that is not
            // JSON; the result is therefore never null.
            if (jsonObject.has(InstructConstants.INSTRUCT_CODE_FIELD_NAME)) {
                code = jsonObject.getString(InstructConstants.INSTRUCT_CODE_FIELD_NAME);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 获取消息文本字段
     *
     * @param body Json字符串
     */
    public static String getInstructText(String body) {
        JSONObject jsonObject;
        String txt = "";
        try {
            jsonObject = new JSONObject(body);
            // Unlike getInstructCode, a missing txt field throws here and is swallowed, so both
            // absence and bad JSON give the empty string.
            txt = jsonObject.getString(InstructConstants.INSTRUCT_TXT_FIELD_NAME);
        } catch (Exception e) {
        }
        return txt;
    }

    public static String getValueFromMsgBody(String json, String key) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any key is read as a string; a missing key or bad JSON gives the empty string.
            result = jsonObject.getString(key);
        } catch (Exception e) {
        }
        return result;
    }

    /* 普通消息 */
    public static final class Text {
        public String txt; // 文本内容字段

        public static String toString(Text bean) {
            return MyJsonUtils.beanToJson(bean);
        }
    }

    public static Text parseTextMsgBody(String json) {
        Text text = parseMsgBody(json, Text.class);
        // Never null: a failed parse is replaced by a Text whose txt is null.
        return text == null ? new Text() : text;
    }

    /* 图片消息 */
    public static final class Image {
        public Cnt cnt;

        public static final class Cnt {
            public String path;
            public int w;
            public int h;
        }

        public static Image parse(String json) {
            // May return null, unlike the Text and NewsCard parsers, because no fallback bean is
            // created here.
            return parseMsgBody(json, Image.class);
        }

        public static String toString(Image value) {
            return MyJsonUtils.beanToJson(value);
        }
    }

    /* 新闻链接消息 */
    public static class NewsCard implements Serializable {
        public String url;
        public String title;
        public String img;
        public int w;
        public int h;
        public String summary;
    }

    public static NewsCard parseNewsCardBody(String json) {
        NewsCard bean = parseMsgBody(json, NewsCard.class);
        return bean == null ? new NewsCard() : bean;
    }

    /* 车联的各种指令的消息类型 */

    public static final class CommonButton {
        public String title; // 按钮显示时的文字
        public String instruct; // 本地客户端处理确定用的指令类型
        public Param param; // 按钮附带参数

        public static class Param {
            public String url;
        }
    }

    public static class InstructImg {
        public String path;
        public int w;
        public int h;
    }

    /**
     * Generic envelope for instruct messages whose cnt is typed by CNT; instruct starts as
     * "default" until a value is assigned.
     */
    public static class InstructBase<CNT> {
        public String instruct = "default"; // 默认指令
        public String spare;
        public String txt;
        public CNT cnt;
        public String msg_url; // 消息推送网页链接
        public InstructImg img; // 指令的图片数据
        public ArrayList<CommonButton> button; // 按钮列表
    }

    public static class ReceivedInstruct {
        public String instruct;
        public String spare;
        public String txt;
        public String cntString; // 消息中cnt对象的字符串
        public InstructImg img;
        public ArrayList<CommonButton> button;

        /**
         * Serialises the bean, drops any cntString key and puts a real cnt object parsed from
         * cntString in its place; for example, cntString {"a":1} becomes "cnt":{"a":1}. An
         * unparsable or null cntString becomes an empty object, and any other failure yields "{}".
         */
        public static String toString(ReceivedInstruct instruct) {
            String value = MyJsonUtils.beanToJson(instruct);
            try {
                JSONObject jsonObject = new JSONObject(value);
                JSONObject cntObject = null;

                try {
                    cntObject = new JSONObject(instruct.cntString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (cntObject == null) {
                    cntObject = new JSONObject();
                }

                jsonObject.put(InstructConstants.INSTRUCT_CNT_FIELD_NAME, cntObject);
                jsonObject.remove("cntString");

                value = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
                value = "{}";
            }

            return value;
        }
    }

    /**
     * If MyJsonUtils.jsonToBean throws, a bean from the public no-arg constructor is returned
     * instead, and null only when that reflection also fails; whatever jsonToBean itself returns
     * is passed through.
     */
    private static <T> T parseMsgBody(String json, Class<T> bodyClass) {
        try {
            return MyJsonUtils.jsonToBean(json, bodyClass);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                return bodyClass.getConstructor().newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    private static <T> T parseReceivedInstructCnt(String json, Class<T> bodyClass) {
        try {
            return MyJsonUtils.jsonToBean(json, bodyClass);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                return bodyClass.getConstructor().newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }
}
