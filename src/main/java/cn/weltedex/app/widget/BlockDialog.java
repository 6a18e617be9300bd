package cn.weltedex.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.weltedex.app.R;

/**
 * 阻塞式加载框: a modal progress dialog with an optional line of text. It cannot be cancelled by
 * touching outside or by the back key; a registered OnBackPressedListener receives the back key
 * instead.
 */
public class BlockDialog extends Dialog {

    private TextView mTextView;
    private OnBackPressedListener mOnBackPressedListener;

    public BlockDialog(Context context) {
        this(context, R.style.BlockDialog);
    }

    public BlockDialog(Context context, String text) {
        this(context);
        setText(text);
    }

    public BlockDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.widget_block_dialog);
        mTextView = findViewById(R.id.block_dialog_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Blank text hides the text line.
     */
    public void setText(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onDialogBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public interface OnBackPressedListener {
        void onDialogBackPressed();
    }
}
