/*
 * A compound view that inflates an alert layout into itself and shows text in its single TextView.
 * The text starts from the alertText XML attribute and can be replaced later with setAlert.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltedex.app.R;

class CarAlertView extends RelativeLayout {

    private TextView mTvAlert;


    public CarAlertView(Context context) {
        this(context, null);
    }

    public CarAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root adds the layout's children to this RelativeLayout, so view
        // is this.
        View view = LayoutInflater.from(context).inflate(R.layout.view_car_alert_green, this);
        mTvAlert = (TextView) view.findViewById(R.id.tv_car_alert);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CarAlertView, defStyleAttr, 0);

        // If the attribute is absent, or attrs is null from the one-argument constructor,
        // getString returns null and the text stays empty.
        mTvAlert.setText(typedArray.getString(R.styleable.CarAlertView_alertText));

        typedArray.recycle();
    }

    public void setAlert(String alert){
        mTvAlert.setText(alert);
    }
}
