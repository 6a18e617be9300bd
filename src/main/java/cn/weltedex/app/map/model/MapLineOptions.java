/*
 * Mutable settings for one line drawn on the map, passed whole to MapManager.drawLine. Fields are
 * public, and each setter stores its value and returns this so calls can be chained, as in new
 * MapLineOptions().points(list).color(c).isDottedLine(true). Defaults give a solid line whose
 * width is 6 converted by dip2px, so building an instance needs IOVApplication.getInstance() to be
 * available.
 */
package cn.weltedex.app.map.model;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.utils.ViewUtils;

import java.util.List;

/**
 * 地图上面绘制线的参数
 * 
 */
public class MapLineOptions {

    /**
     * 航迹的点数据
     */
    public List<MapLatLng> points;

    /**
     * 航迹颜色
     */
	public int color = 0xFF3BA2FE;

    /**
     * 航迹宽度
     */
    public int with = ViewUtils.dip2px(IOVApplication.getInstance().getApplicationContext(), 6);

    /**
     * 航迹描边颜色
     */
    public int strokeColor = 0xFF4ED7F5;

    /**
     * 是否绘制虚线 默认为实线
     */
    public boolean isDottedLine;

    public MapLineOptions points(List<MapLatLng> points) {
        // Keeps the caller's list reference; later changes to that list show through these
        // options.
        this.points = points;
        return this;
    }

    public MapLineOptions with(int with) {
        this.with = with;
        return this;
    }

    public MapLineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * 是否绘制虚线 默认为实线
     */
    public MapLineOptions isDottedLine(boolean isDottedLine) {
        this.isDottedLine = isDottedLine;
        return this;
    }

    public MapLineOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

}
