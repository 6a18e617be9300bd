package cn.weltedex.app.data.model;

import java.io.Serializable;

/**
 * 首页—任务bean
 **/
public class HomeTasksBean implements Serializable{
    /**
     * Plain data holder with no checks; a taskType outside 1–9 is kept as-is.
     */
    public int taskType;//任务类型，1-绑车，2-新手小白，3-安全体检，4-让好友免费领安全体检，5-驾驶礼仪个人，6-人车合一，7-谁是马路英豪，8-终身免费保险，9-遥遥领跑赛
    public String title;//任务描述
    public String des;//任务说明
    public String btn;// 任务按钮上的字
    public String name;// 任务名字
    public String btnUrl;//按钮跳转链接
    public String icon;//任务icon
}
