/*
 * Style settings for drawing a line on the map: points, fill color, width, dotted flag and stroke
 * color. Each setter returns the same instance so calls chain.
 */
package cn.weltedex.app.ui.map.model;

import cn.weltedex.app.IOVApplication;
import cn.weltedex.app.utils.ViewUtils;

import java.util.List;

public class MapLineOptions {

    public List<MapLatLng> points;

    /**
     * The leading ff byte of each ARGB color makes it fully opaque.
     */
    public int color = 0xff2dccce;

    /**
     * Converted from 6 dp to pixels when each instance is built, so the application instance must
     * already exist.
     */
    public int with = ViewUtils.dip2px(IOVApplication.getInstance().getApplicationContext(), 6);

    public boolean isDottedLine;

    public int strokeColor = 0xff4ed7f5;

    public MapLineOptions points(List<MapLatLng> points) {
        // Keeps the caller's list reference rather than a copy.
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

    public MapLineOptions isDottedLine(boolean isDottedLine) {
        this.isDottedLine = isDottedLine;
        return this;
    }

    public MapLineOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }
}
