/*
 * Serializable description of a popup prompt, ad or command, with a nested segmentor that groups
 * items by their type.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.app.utils.ListSortUtils;

import java.io.Serializable;

public class AlterData implements Serializable {
    public String name;//提示
    public long showTimeLength;//弹出窗时间
    public int popShowLocation;//弹窗位置
    public String imgUrl;//弹窗图标显示链接
    public String url;//跳转链接
    public String adId;//广告ID
    public int singleUserMaxClick;//旧版本：表示每个人最多显示次数
    public int singleUserMaxExposure;//表示每个人最多曝光量
    public String order;//旧版本字段：顺序

    public String statemplateId;//统计模板ID


    public int type;//1为广告2为指令。0老版本新增消息字段，1广告，2指令，3短信
    public static final int VALUE_TYPE_NOTICE = 0;
    public static final int VALUE_TYPE_ADVERT = 1;
    public static final int VALUE_TYPE_COMMAND = 2;


    public static final class AlertTypeSegmentor<T extends AlterData> implements ListSortUtils.Segmentor<T, Integer> {

        @Override
        public Integer[] getSegmentKeyValues() {
            // Segment order is command (2), notice (0), then ad (1). A type outside these, such as
            // 3, matches none of the listed keys.
            return new Integer[]{VALUE_TYPE_COMMAND, VALUE_TYPE_NOTICE, VALUE_TYPE_ADVERT};
        }

        @Override
        public Integer getSegmentKeyValue(T data) {
            return data.type;
        }
    }
}
