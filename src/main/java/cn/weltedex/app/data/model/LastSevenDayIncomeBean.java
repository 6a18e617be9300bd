/*
 * Wraps the last seven days' profit entries, reusing the entry type nested in
 * VipUserStatusBean.ResultBean.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * lastSevenDaysProfit7天内的收益情况
 **/
public class LastSevenDayIncomeBean  implements Serializable {
    public List<VipUserStatusBean.ResultBean.LastSevenDaysProfitBean> lastSevenDaysProfit;
}
