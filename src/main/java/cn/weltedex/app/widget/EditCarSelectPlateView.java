/*
 * Hosts a province picker table for car plate editing. Construction inflates the layout, binds the
 * panel, builds a table through TableProducer and adds that table to the panel. The setters then
 * give the producer a callback, dialog or checkbox to act on when a province is chosen.
 */
package cn.weltedex.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.car.TableProducer;
import cn.weltedex.app.ui.car.TableType;
import cn.weltedex.app.widget.dialog.EditCarSelectPlateDialog;

public class EditCarSelectPlateView extends RelativeLayout {

    @BindView(R.id.province_panel)
    FrameLayout frameLayout;
    TableLayout tableLayout;
    TableProducer mTableProducer;
    private Context mContext;

    public EditCarSelectPlateView(Context context) {
        super(context);
        this.mContext = context;
        // Inflated without a parent, so the root's layout params are not applied. The view is
        // attached to this layout only at the end of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.edit_car_select_plate_fragment, null);
        // Binding must come before initView, which adds the table to frameLayout.
        ButterKnife.bind(this, view);
        initView();
        addView(view);
    }

    public EditCarSelectPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.edit_car_select_plate_fragment, null);
        ButterKnife.bind(this, view);
        initView();
        addView(view);
    }

    private void initView() {
        mTableProducer = new TableProducer();
        // The cast requires the view to be created with an Activity context; any other context
        // throws ClassCastException here.
        tableLayout = mTableProducer.MakeOneTable((Activity) mContext, TableType.ALL);
        frameLayout.addView(tableLayout);
    }

    public void setTextView(TextView view){
        // Each selected province string is written straight into the given TextView.
        TableProducer.TableCallback callback = new TableProducer.TableCallback() {
            @Override
            public void setPlateProvince(String plate) {
                view.setText(plate);
            }
        };
        mTableProducer.setCallBack(callback);
    }

    public void setDialog(EditCarSelectPlateDialog dialog) {
        mTableProducer.setDialog(dialog);
    }

    public void setCheckBox(CheckBox mCheckBox) {
        mTableProducer.setCheckBox(mCheckBox);
    }
}
