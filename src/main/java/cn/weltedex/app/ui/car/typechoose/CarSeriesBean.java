/*
 * Mutable holder filled field by field through setters; of its three values, only the series name
 * can be read back.
 */
package cn.weltedex.app.ui.car.typechoose;

/**
 * 车系: id, name and picture path of a car series.
 */
public class CarSeriesBean {
    private String seriesId;
    private String seriesName;
    private String seriesImgPath;

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setSeriesImgPath(String seriesImgPath) {
        this.seriesImgPath = seriesImgPath;
    }
}
