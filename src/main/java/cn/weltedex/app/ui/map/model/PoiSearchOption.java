package cn.weltedex.app.ui.map.model;

/**
 * 关键字搜索条件: the keyword and the city (code) to search in.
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
