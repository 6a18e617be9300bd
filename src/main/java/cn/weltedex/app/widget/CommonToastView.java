package cn.weltedex.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ViewUtils;

/**
 * description: 自定义Toast
 */

public class CommonToastView extends Toast {

    private Context mContext;
    private TextView mToastTv;

    /**
     * Toast with a custom layout, shown 100dp above the bottom edge.
     */
    public CommonToastView(Context context) {
        super(context);

        mContext = context;
        init();
    }

    /**
     * @param msg   消息内容
     * @param isLong 显示时间 true:长, false:短
     */
    public void show(String msg, boolean isLong) {
        mToastTv.setText(msg);
        // Duration is set on every call. After a long message has been shown, later short
        // calls go back to short.
        if (isLong) {
            setDuration(Toast.LENGTH_LONG);
        } else {
            setDuration(Toast.LENGTH_SHORT);
        }
        show();
    }

    private void init() {
        View toastView = LayoutInflater.from(mContext).inflate(R.layout.view_common_toast, null);
        mToastTv = (TextView) toastView.findViewById(R.id.show_drawable_txt);

        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.BOTTOM, 0, ViewUtils.dip2px(mContext, 100));
        setView(toastView);
    }

}
