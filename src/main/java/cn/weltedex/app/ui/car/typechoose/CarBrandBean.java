package cn.weltedex.app.ui.car.typechoose;

/**
 * 车品牌: id, name and logo path, with the index letter it is listed under, the size of that
 * letter's group and its 1-based position in the group.
 */
public class CarBrandBean {
    private String bid;
    private String bna;
    private String brandCarPath;
    private String brandNameSC;
    private int count;
    private int position;

    public CarBrandBean(int count, String brandNameSC) {
        this.count = count;
        this.brandNameSC = brandNameSC;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBna() {
        return bna;
    }

    public void setBna(String bna) {
        this.bna = bna;
    }

    public String getBrandCarPath() {
        return brandCarPath;
    }

    public void setBrandCarPath(String brandCarPath) {
        this.brandCarPath = brandCarPath;
    }

    /**
     * 索引字母
     */
    public String getBrandNameSC() {
        return brandNameSC;
    }

    public void setBrandNameSC(String brandNameSC) {
        this.brandNameSC = brandNameSC;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
