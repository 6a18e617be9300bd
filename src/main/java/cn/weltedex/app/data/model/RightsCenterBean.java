package cn.weltedex.app.data.model;

import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.List;

/**
 * 会员权益类
 */

public class RightsCenterBean extends AppServerResJO {

    /**
     * Stays null until assigned; check it before reading any field.
     */
    public ResultBean result;

    public static class ResultBean {
        public List<RightsBean> vipRights; //vip权益管理列表
        public List<RightsBean> leaderRights;//车队大佬权益管理列表
        public List<ExchangesBean> exchanges;//权益兑换
        public List<PreconditionsBean> preconditions;//升级车队大佬页的必备前提
        public List<RightsTable> vipTable;//vs的列表
        public List<RightsTable> leaderTable;//车队大佬vs的列表
        /**
         * Any value outside 1–4 falls outside the documented states.
         */
        public int headLeaderApplyStatus;//司机队长申请状态：1-不需要提交资料  2-需要提交资料  3-审核中  4-已通过
        public int vipPrice;//升级车队大佬的价格（年费会员）（int）
        public String vipUrl;//EE会员权益介绍页
        public String exchangeUrl;//会员说明页
        public int vip;//使用权益时，判断是否是vip
        /**
         * Only 1 means expired; every other value means not expired.
         */
        public int invalid;//1 代表已达失效日期
        public long validTime;//车队大佬权益失去时间（有效时间）
        public int headLeader;//是否是车队大佬  1-是 0-否
        public int lastApplyId;//上一次申请车队大佬的id
        //vs表格
        public static class RightsTable{
            /**
             * Every column is a String, including the icon and card cells.
             */
            public String headLeader;//车队大佬ICON
            public String rightTitle;//权益标题
            public String blackCard;//黑卡
            public String greenCard;//绿卡
            public String vip;//年费会员
        }

        //vip权益管理列表,车队大佬权益管理列表
        public static class RightsBean{
            public int id;
            public String name;//名字
            public String icon;//图标
            public String content;//活动内容
            public String detail;//介绍
        }

        //车队大佬兑换
        public static class ExchangesBean{
            public String img;//图片
            /**
             * The points are held as a String, so parse them before doing arithmetic.
             */
            public String integral;//兑换的积分
            public String remark;//兑换原因
        }

        //车队大佬必备条件
        public static class PreconditionsBean{
            public int finish;//完成总数
            public String btnUrl;//跳转链接
            public String name;//名字

        }
    }
}
