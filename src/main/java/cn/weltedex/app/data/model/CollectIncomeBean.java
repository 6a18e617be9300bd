/*
 * Serializable profit totals per source as ints, with a last-seven-days list whose element type
 * comes from VipUserStatusBean.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;
import java.util.List;

public class CollectIncomeBean  implements Serializable{

    public int taskProfit;
    public int extendProfit;
    public int driveCarProfit;
    public int groupProfit;
    public int otherProfit;
    public List<VipUserStatusBean.ResultBean.LastSevenDaysProfitBean> lastSevenDaysProfit;

}
