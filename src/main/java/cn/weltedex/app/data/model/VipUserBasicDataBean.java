/*
 * Server response bean whose result nests member menu and welfare ids, card blocks with savings
 * and rights, and lists of rights, menus and welfare exchanges. A private static field keeps one
 * instance for the whole process: saveData replaces it and getData returns it, so the value read
 * is whatever was saved last, or null before any save.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.io.Serializable;
import java.util.List;

public class VipUserBasicDataBean extends AppServerResJO {

    public ResultBean result;

    /**
     * The same instance is returned on every call, so a change one caller makes through it is seen
     * by every later getData.
     */
    public static VipUserBasicDataBean getData() {
        return sData;
    }

    /**
     * Passing null empties the slot, and getData then returns null.
     */
    public static void saveData(VipUserBasicDataBean data) {
        sData = data;
    }
    private static VipUserBasicDataBean sData;

    public static class ResultBean implements Serializable {
        public MemberDataBean memberData;
        public List<HomeTasksBean> homeTasks;
        public List<RightsBean> rights;
        public List<GradeRewardsBean> gradeRewards;
        public List<MenusBeanXX> menus;
        public NmdBean nmd;
        public List<WelfareExchangesBean> welfareExchanges;

        /**
         * The black and green groups share one shape, a list of menu ids and a list of welfare
         * ids, yet they are distinct classes.
         */
        public static class MemberDataBean implements Serializable {
            public BlackBean black;
            public GreenBean green;

            public static class BlackBean implements Serializable {
                public List<MenusBean> menus;
                public List<WelfareBean> welfare;
            }

            public static class GreenBean implements Serializable {
                public List<MenusBean> menus;
                public List<WelfareBean> welfare;
            }

            public static class MenusBean implements Serializable{
                public int id;
            }

            public static class WelfareBean implements Serializable {
                public int id;
            }
        }

        /**
         * The three blocks declare identical fields but are separate classes, so one cannot be
         * assigned to another's field even though the shapes match.
         */
        public static class NmdBean implements Serializable{
            public BlackBindBean blackBind;
            public BlackUnBindBean blackUnBind;
            /**
             * This GreenBean resolves to NmdBean.GreenBean, not MemberDataBean.GreenBean, because
             * the member of the innermost enclosing class wins.
             */
            public GreenBean green;
            public List<IdsBeanXXX> ids;

            public static class BlackBindBean implements Serializable{
                public String openbtn;
                public String openbtnUrl;
                public String moreDetailUrl;
                public int rightsTotal;
                public int totalVal;
                public int makeMoney;
                public int saveMoney;
                public List<CardRightsBean> cardRights;
                public List<SavingsBean> savings;
            }

            public static class BlackUnBindBean implements Serializable{
                public String openbtn;
                public String openbtnUrl;
                public String moreDetailUrl;
                public int rightsTotal;
                public int totalVal;
                public int makeMoney;
                public int saveMoney;
                public List<CardRightsBean> cardRights;
                public List<SavingsBean> savings;
            }

            public static class GreenBean implements Serializable{
                public String openbtn;
                public String openbtnUrl;
                public String moreDetailUrl;
                public int rightsTotal;
                public int totalVal;
                public int makeMoney;
                public int saveMoney;
                public List<CardRightsBean> cardRights;
                public List<SavingsBean> savings;
            }

            /**
             * Groups rights under a groupName, and each entry in ids carries only an int id.
             */
            public static class CardRightsBean implements Serializable{
                public String groupName;
                public List<IdsBean> ids;

                public static class IdsBean implements Serializable{
                    public int id;
                }
            }

            public static class SavingsBean implements Serializable{
                public String name;
                public int val;
                public String content;
            }

            /**
             * A separate type from CardRightsBean.IdsBean, even though both hold a single int id.
             */
            public static class IdsBeanXXX implements Serializable{
                public int id;
            }
        }

        public static class WelfareExchangesBean implements Serializable{
            public int id;
            public String url;
            public String icon;
            public String name;
            /**
             * Starts at 0, the same as the int default, so a status that is never set reads as 0.
             */
            public int status=0;
            public String content;
            public String detail;
            public String tip;

        }

        public static class RightsBean implements Serializable {
            public int id;
            public String icon;
            public String name;
            public String content;
            public String tip;
        }

        /**
         * Unlike MemberDataBean.MenusBean, which holds only an id, these menu entries also carry
         * url, icon and name.
         */
        public static class MenusBeanXX implements Serializable {
            public int id;
            public String url;
            public String icon;
            public String name;
        }
    }
}
