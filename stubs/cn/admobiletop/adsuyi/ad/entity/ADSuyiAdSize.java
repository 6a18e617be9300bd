// Stands in for the ADSuyi ad SDK's ad size (pixels; 0 height = adapt to the width).
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiAdSize {

    private final int width;
    private final int height;

    public ADSuyiAdSize(int width) {
        this(width, 0);
    }

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
