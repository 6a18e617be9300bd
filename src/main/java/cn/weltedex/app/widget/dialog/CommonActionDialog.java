package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.RecyclerItemClickListener;

import java.util.List;

/**
 * 底部操作选择框: an optional prompt line, one row per ActionDialogAdapter.FontColor and a cancel
 * row. A row tap reports its position to the listener; the listener decides whether to dismiss.
 * The cancel row cancels the dialog, so an OnCancelListener sees it.
 */
public class CommonActionDialog extends ActionSheetDialog {

    private TextView mTopPrompt;
    private ActionDialogAdapter mAdapter;

    public CommonActionDialog(Context context) {
        super(context);
        setContentView(R.layout.widget_common_action_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTopPrompt = findViewById(R.id.action_dialog_top_prompt);
        ListView listView = findViewById(R.id.action_dialog_list);
        mAdapter = new ActionDialogAdapter(context);
        listView.setAdapter(mAdapter);
        findViewById(R.id.action_dialog_cancel).setOnClickListener(v -> cancel());
    }

    public void addDialogContent(List<ActionDialogAdapter.FontColor> contents) {
        mAdapter.addData(contents, null);
    }

    public void addOnClickListener(RecyclerItemClickListener listener) {
        mAdapter.setOnClickListener(listener);
    }

    /**
     * Blank text hides the prompt line.
     */
    public void setTopPrompt(String prompt) {
        mTopPrompt.setText(prompt);
        mTopPrompt.setVisibility(TextUtils.isEmpty(prompt) ? View.GONE : View.VISIBLE);
    }
}
