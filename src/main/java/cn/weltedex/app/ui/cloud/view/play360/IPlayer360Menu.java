/*
 * Lets a menu switch the 360 view's display mode; Player360View maps the constants in declared
 * order to modes 0 to 5.
 */
package cn.weltedex.app.ui.cloud.view.play360;

public interface IPlayer360Menu {

    void onChangeShowType(MenuType type);

    enum MenuType {
        TYPE_SRC,
        TYPE_CIRCLE,
        TYPE_2_SCREEN,
        TYPE_4_SCREEN,
        TYPE_HEMISPHERE,
        TYPE_CYLINDER,
    }
}
