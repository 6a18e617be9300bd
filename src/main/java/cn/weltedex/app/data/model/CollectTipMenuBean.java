/*
 * Pairs one menu tip from VipUserStatusBean with one menu entry from VipUserBasicDataBean.
 */
package cn.weltedex.app.data.model;

public class CollectTipMenuBean {

    public VipUserStatusBean.ResultBean.MenuTipsBean tipBean;
    public VipUserBasicDataBean.ResultBean.MenusBeanXX menuBean;
}
