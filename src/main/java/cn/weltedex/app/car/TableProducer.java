/*
 * Builds grids of clickable province abbreviations used to choose the first character of a licence
 * plate. MakeOneTable picks one of four fixed arrays by TableType, and addTableRow splits that
 * array into rows of COLUMN cells. If an array has a leftover partial row and the same length as
 * the full list or the Q-Z list, a two-column "special" cell is appended to that row. A cell click
 * reports its value through the optional callback, dismisses the optional dialog and unchecks
 * mCheckBox, so setCheckBox must be called before any cell can be tapped.
 */
package cn.weltedex.app.car;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.dialog.EditCarSelectPlateDialog;

import java.util.Arrays;
import java.util.List;

public class TableProducer {


    public interface TableCallback {
        void setPlateProvince(String province);
    }

    /**
     * These are shorthand for the layout size constants used in the row and table params.
     */
    private static final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private static final int MP = LinearLayout.LayoutParams.MATCH_PARENT;
    /**
     * Holds all 31 abbreviations; getCarNumCityStr exposes it, and its length also decides which
     * grids get the special cell.
     */
    private static String[] provNameListAll = new String[]
            {"川", "鄂", "甘", "赣", "贵", "桂", "黑", "沪",
                    "吉", "冀", "津", "晋", "京", "辽", "鲁", "蒙", "闽", "宁", "青", "琼",
                    "陕", "苏", "皖", "湘", "新", "渝", "豫", "粤", "云", "浙", "藏"};
    /**
     * The three partial lists hold 8, 11 and 12 entries, and together they cover the 31 in the
     * full list.
     */
    private static String[] nameListAToH = new String[]
            {"川", "鄂", "赣", "桂", "贵", "甘", "沪", "黑"};
    private static String[] nameListToP = new String[]
            {"京", "津", "冀", "晋", "吉", "苏", "辽", "鲁", "蒙", "闽", "宁"};
    private static String[] nameListQToZ = new String[]
            {"琼", "青", "陕", "皖", "湘", "新", "渝", "豫",
                    "粤", "云", "浙", "藏"};
    /**
     * Sets the number of cells in each full row.
     */
    private static int COLUMN = 9;
    private TableCallback callBack;
    EditCarSelectPlateDialog mDialog;
    CheckBox mCheckBox;

    /**
     * Returns the bracketed, comma-separated form produced by Arrays.toString, for example "[川, 鄂,
     * 甘, ...]".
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

    public TableLayout MakeOneTable(Activity context, TableType nameType) {
        TableLayout tableLayout = new TableLayout(context);
        // Stretching and shrinking every column splits the row width evenly between the cells.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);
        tableLayout.setLayoutParams(new ViewGroup.LayoutParams(MP, WC));
        // The switch covers each TableType constant, so every call adds one set of rows.
        switch (nameType) {
            case ALL:
                addTableRow(tableLayout, provNameListAll);
                break;
            case AToH:
                addTableRow(tableLayout, nameListAToH);
                break;
            case IToP:
                addTableRow(tableLayout, nameListToP);
                break;
            case QToZ:
                addTableRow(tableLayout, nameListQToZ);
                break;
        }
        return tableLayout;
    }


    public void addTableRow(TableLayout table, String[] titleArray) {
        // A null table is ignored, and no rows are built.
        if (table == null) {
            return;
        }
        Context context = table.getContext();
        List<String> provNames = Arrays.asList(titleArray);
        int column = TableProducer.COLUMN;
        int provLength = provNames.size();
        // Example: 31 names give 3 full rows of 9 and mod 4 for a last row; 12 give 1 row and 3
        // left over; 11 give 1 row and 2 left over; 8 give no full row and a single row of 8.
        int rows = provLength / column;
        int mod = provLength % column;
        for (int k = 0; k < rows; k++) {
            TableRow tableRow = new TableRow(context);
            // The subList covers indexes 9k up to, but not including, 9k+9.
            List<String> addProv = provNames.subList(column * k, (k + 1) * column);
            addItemsToTableRow(context, tableRow, addProv);
            TableLayout.LayoutParams rowLp = new TableLayout.LayoutParams(MP, WC);
            table.addView(tableRow, rowLp);
        }
        if (mod != 0) {
            TableRow tableRow = new TableRow(context);
            List<String> addProv = provNames.subList(column * rows, provNames.size());
            addItemsToTableRow(context, tableRow, addProv);
            // The test compares lengths only, and it runs only when a partial row exists; the
            // 31-name grid ends with 4 cells plus the two-column special cell, and the 12-name
            // grid ends with 3 plus the special cell.
            if (provNames.size() == provNameListAll.length || provNames.size() == nameListQToZ.length) {
                String s = context.getString(R.string.mycar_info_item_car_num_special);
                addItemsToTableRow(context, tableRow, s);
            }
            TableLayout.LayoutParams rowLp = new TableLayout.LayoutParams(MP, WC);
            table.addView(tableRow, rowLp);
        }
    }

    private void addItemsToTableRow(final Context context, TableRow tableRow, List<String> provNames) {
        if (tableRow == null) {
            return;
        }
        int t = provNames.size();
        for (int k = 0; k < t; k++) {
            View cell = View.inflate(context, R.layout.plate_select_item, null);
            TextView textView = (TextView) cell.findViewById(R.id.province_name);
            // A final copy of the name is captured by the listener, so each cell reports its own
            // province.
            final String name = provNames.get(k);
            textView.setText(provNames.get(k));
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.setPlateProvince(name);
                    }
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    // mCheckBox has no null check, unlike callBack and mDialog.
                    mCheckBox.setChecked(false);
                }
            });
            tableRow.addView(cell);
        }
    }

    private void addItemsToTableRow(final Context context, TableRow tableRow, String province) {
        if (tableRow == null) {
            return;
        }
        View cell = View.inflate(context, R.layout.plate_select_item, null);
        TextView textView = (TextView) cell.findViewById(R.id.province_name);
        textView.setText(province);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The special cell reports the R.string.special text, not the
                    // mycar_info_item_car_num_special label it displays.
                    callBack.setPlateProvince(context.getString(R.string.special));
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mCheckBox.setChecked(false);
            }
        });
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        // Spanning two columns makes the special cell as wide as two province cells.
        lp.span = 2;
        tableRow.addView(cell, lp);
    }


}
