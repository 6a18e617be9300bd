/*
 * Builds the province picker grid for vehicle plates as TableLayouts of nine columns, one per
 * TableType, each filled from a fixed list of province abbreviations. Tapping a cell reports the
 * chosen text to the TableCallback, dismisses the dialog and unchecks the checkbox. setCheckBox
 * must therefore have been called before any cell is tapped, while the callback and dialog may be
 * absent. The full list and the Q-to-Z list also end with a two-column special cell, which reports
 * a separate special string rather than its label.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.dialog.EditCarSelectPlateDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

public class TableProducer {
    private static String[] provNameListAll = {"川", "鄂", "甘", "赣", "贵", "桂", "黑",
            "沪", "吉", "冀", "津", "晋", "京", "辽", "鲁", "蒙",
            "闽", "宁", "青", "琼", "陕", "苏", "皖", "湘", "新", "渝",
            "豫", "粤", "云", "浙", "藏"};
    private static String[] nameListAToH = {"川", "鄂", "赣", "桂", "贵", "甘", "沪", "黑"};
    private static String[] nameListToP = {"京", "津", "冀", "晋", "吉", "苏", "辽", "鲁", "蒙", "闽", "宁"};
    private static String[] nameListQToZ = {"琼", "青", "陕", "皖", "湘", "新", "渝", "豫", "粤", "云", "浙", "藏"};
    /**
     * Every row holds at most this many cells, and the special cell takes two of them.
     */
    private static int COLUMN = 9;//列数
    private TableCallback callBack;
    EditCarSelectPlateDialog mDialog;
    CheckBox mCheckBox;

    /**
     * The result uses Arrays.toString's format: bracketed and comma-separated, in
     * provNameListAll's order.
     */
    public static String getCarNumCityStr() {
        return Arrays.toString(provNameListAll);
    }

    public void setCallBack(TableCallback callBack) {
        this.callBack = callBack;
    }

    public void setDialog(EditCarSelectPlateDialog dialog) {
        this.mDialog = dialog;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.mCheckBox = checkBox;
    }

    private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * A TableType with no case here yields an empty table that still has its layout params set.
     */
    public TableLayout MakeOneTable(Activity context, TableType tableType) {
        TableLayout table = new TableLayout(context);
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        ViewGroup.LayoutParams tableLP = new ViewGroup.LayoutParams(MP, WC);
        table.setLayoutParams(tableLP);
        switch (tableType) {
            case ALL://All
                addTableRow(table, provNameListAll);
                break;
            case AToH://A-H
                addTableRow(table, nameListAToH);
                break;
            case IToP://I-P
                addTableRow(table, nameListToP);
                break;
            case QToZ://Q-Z
                addTableRow(table, nameListQToZ);
                break;
        }
        return table;
    }

    /**
     * Fills whole rows of COLUMN names first, then one partial row. With the 31 names of the full
     * list, that is 3 full rows of 9 (27 names) and a last row of 4, which then gets the special
     * cell. The Q-to-Z list of 12 gives 1 full row and a row of 3 plus the special cell. A-to-H
     * (8) gives a single row of 8, and I-to-P (11) gives a row of 9 and a row of 2, both without
     * the special cell.
     */
    public void addTableRow(TableLayout tableLayout, String[] strListAll) {
        if (tableLayout == null) return;
        int idx = 0;
        Context context = tableLayout.getContext();
        int columnCount = COLUMN;
        List<String> list = Arrays.asList(strListAll);
        int size = list.size();
        int alreadyAdded = size / columnCount;
        int lastLineNeedAdd = size % columnCount;
        //已经填充满的行
        for (idx = 0; idx < alreadyAdded; ++idx) {
            TableRow tableRow = new TableRow(context);
            List<String> subList = list.subList(idx * columnCount, (idx + 1) * columnCount);
            addItemsToTableRow(context, tableRow, subList);
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(MP, WC));
        }
        // When the names fill rows exactly, no last row is made, so the special cell is never
        // added in that case.
        if (lastLineNeedAdd == 0) {
            return;
        }
        //剩余需要填充的列
        TableRow tableRow = new TableRow(context);
        List<String> lastSubList = list.subList(alreadyAdded * columnCount, size);
        addItemsToTableRow(context, tableRow, lastSubList);
        //最后一行添加其他
        if (size == provNameListAll.length || size == nameListQToZ.length) {
            addItemsToTableRow(context, tableRow, context.getString(R.string.mycar_info_item_car_num_special));
        }
        tableLayout.addView(tableRow, new TableLayout.LayoutParams(MP, WC));
    }

    /**
     * Each cell is a fresh inflation of the item layout; its click handler captures the name it
     * shows.
     */
    private void addItemsToTableRow(final Context context, TableRow tableRow, List<String> list) {
        if (tableRow == null) return;
        int size = list.size();
        //根据数据创建TextView、需要动态add TextView 数量
        for (int i = 0; i < size; ++i) {
            View view = View.inflate(context, R.layout.plate_select_item, null);
            TextView tv = (TextView) view.findViewById(R.id.province_name);
            final String name = list.get(i);
            tv.setText(list.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null)
                        callBack.setPlateProvince(name);
                    if (mDialog != null)
                        mDialog.dismiss();
                    mCheckBox.setChecked(false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            tableRow.addView(view);
        }
    }

    /**
     * Unlike the name cells, this cell reports R.string.special instead of its displayed text. Its
     * layout params span two columns, so a last row of 4 names plus this cell takes 6 of the 9
     * columns.
     */
    private void addItemsToTableRow(final Context context, TableRow tableRow, String s) {
        if (tableRow == null) return;
        View view = View.inflate(context, R.layout.plate_select_item, null);
        final TextView tv = (TextView) view.findViewById(R.id.province_name);
        tv.setText(s);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null)
                    callBack.setPlateProvince(context.getString(R.string.special));
                if (mDialog != null)
                    mDialog.dismiss();
                mCheckBox.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
        layoutParams.span = 2;
        tableRow.addView(view, layoutParams);
    }

    public interface TableCallback {
        void setPlateProvince(String provinceName);
    }
}
