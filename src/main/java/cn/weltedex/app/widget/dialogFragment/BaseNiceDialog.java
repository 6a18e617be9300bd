package cn.weltedex.app.widget.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.weltedex.app.R;

/**
 * DialogFragment base: a subclass names its layout in intLayoutId and fills it in convertView.
 * show and setOutCancel return the dialog, so a caller can chain them.
 */
public abstract class BaseNiceDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NiceDialog);
    }

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    /**
     * @param outCancel false keeps the dialog open on an outside touch and on the back key
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    /**
     * Adds the dialog under its class name; state loss is allowed, so this also works after the
     * host has saved its state.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        manager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        return this;
    }
}
