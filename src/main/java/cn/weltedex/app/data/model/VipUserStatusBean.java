/*
 * Server response whose result is a flat set of int status, grade, grow-value and profit figures.
 * It also holds nested beans for an upgrade popup and a four-task gift bag, plus lists of tips,
 * seven-day profit rows, grade rewards and home tasks. The nested types here are plain
 * Serializable data holders with no behaviour.
 */
package cn.weltedex.app.data.model;

import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.io.Serializable;
import java.util.List;

public class VipUserStatusBean extends AppServerResJO{

    public ResultBean result;

    /**
     * Every field is an int, a nested bean or a list; no amount here uses a floating type, so
     * figures are whole numbers.
     */
    public static class ResultBean implements Serializable{
        public int vipStatus;
        public UpgradePopBean upgradePop;
        public int currentGrade;
        public int nextGrade;
        public int nextGradeGrowVal;
        public int currentGrowVal;
        public int currentGradeGrowVal;
        public int safeBalance;
        public int todayEstimateIncome;
        public int driveCarProfit;
        public int extendProfit;
        public int otherProfit;
        public int taskProfit;
        public int groupProfit;
        public int bind;
        public NewGiftBagBean newGiftBag;
        public int openMutual;
        public int isBuff;
        public int buyCardType;
        public int userType;
        public List<MenuTipsBean> menuTips;
        public List<WelfareTipsBean> welfareTips;
        public List<LastSevenDaysProfitBean> lastSevenDaysProfit;
        public List<GradeRewardsBean> gradeRewards;
        public List<HomeTasksBean> homeTasks;

        public static class UpgradePopBean  implements Serializable{
            public String btn;
            public String btnUrl;
            public String des;
            public String upgradeTip;
        }

        /**
         * Holds four task beans: three carry title, desc and status, while DrivingExpTaskBean has
         * no desc.
         */
        public static class NewGiftBagBean implements Serializable{
            public ActiveSecurityTaskBean activeSecurityTask;
            public CompleteNoviceTaskBean completeNoviceTask;
            public ApplyHelpEachOtherTaskBean applyHelpEachOtherTask;
            public DrivingExpTaskBean drivingExpTask;

            public static class ActiveSecurityTaskBean implements Serializable{
                public String title;
                public String desc;
                public int status;
            }

            public static class CompleteNoviceTaskBean implements Serializable {
                public String title;
                public String desc;
                public int status;
            }

            public static class ApplyHelpEachOtherTaskBean  implements Serializable{
                public String title;
                public String desc;
                public int status;
            }

            public static class DrivingExpTaskBean implements Serializable {
                public String title;
                public int status;
            }
        }

        /**
         * Unlike MenuTipsBean, which has only id and tip, each welfare tip also carries an int
         * status.
         */
        public static class WelfareTipsBean implements Serializable{
            public int id;
            public String tip;
            public int status;
        }

        public static class MenuTipsBean implements Serializable{
            public int id;
            public String tip;
        }

        /**
         * Each row pairs a long time with per-source int amounts and a val; no code here ties val
         * to the other fields.
         */
        public static class LastSevenDaysProfitBean implements Serializable{
            public long time;
            public int group;
            public int task;
            public int other;
            public int driveCar;
            public int extend;
            public int val;
        }
    }
}
