/*
 * Holds an insurance company's ID, name and policy-detail link as serializable strings.
 */
package cn.weltedex.app.data.model;

import java.io.Serializable;

public class InsuranceCompanyInfo implements Serializable {
    public String id;//公司ID
    public String name;//保险公司信息
    public String path;//保险公司保单详情链接
}
