/*
 * Serializable pair of lists: grade rewards and home tasks.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;
import java.util.List;

public class CollectRewardTaskBean implements Serializable {

    public  List<GradeRewardsBean> gradeRewards;
    public List<HomeTasksBean> homeTasks;



}
