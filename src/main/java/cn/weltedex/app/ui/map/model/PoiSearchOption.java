/*
 * Carries a place search request: the keyword and the city code that limits it; both stay null
 * until set.
 */
package cn.weltedex.app.ui.map.model;

/**
 * 地点检索条件
 */
public class PoiSearchOption {

    private String keyword;

    private String cityCode;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
