/*
 * Pairs an integer type code with an isOption flag that defaults to false.
 */
package cn.weltedex.app.ui.cloud.model;

public class ItemUpdate {

    public int type;
    public boolean isOption;        //是否是选择

    public ItemUpdate(int type) {
        this.type = type;
    }
}
