/*
 * A bottom list of plain strings whose rows are chosen by setType: one constant selects a
 * four-entry settings list, the other a four-entry blood type list. Each row shows its string in
 * the item_title view.
 */
package cn.weltedex.app.base.basePop;

import android.app.Activity;

import cn.weltedex.app.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;

public class BottomMenuListPopView extends BaseBottomListPopView<String> {

    private String[] menus_driving = {"高", "中", "低", "关"};
    private String[] menus_blood = {"AB", "A", "B", "O"};

    public BottomMenuListPopView(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public int initListItemLayoutID() {
        return R.layout.item_bottom_list_pop_;
    }

    @Override
    public void onBindData(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_title, item);
    }

    private int type;

    public static final int BOTTOM_MENU_CLOUD_SETTING = 0;//云镜设置
    public static final int BOTTOM_MENU_CLOUD_BLOOD = 1;//血型

    /**
     * Call this after construction, because setData needs the adapter made in init(). Example:
     * setType(BOTTOM_MENU_CLOUD_BLOOD) shows AB, A, B, O in that order, and a tap on "B" reports
     * position 2. Any other value throws IllegalStateException and leaves the rows unchanged.
     */
    public void setType(int type){
        this.type = type;
        String[] menus ;
        switch (type) {
            case BOTTOM_MENU_CLOUD_SETTING:
                menus = menus_driving;
                break;
            case BOTTOM_MENU_CLOUD_BLOOD:
                menus = menus_blood;
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + type);
        }
        setData(Arrays.asList(menus));
    }
}
