/*
 * Fills the daily-task list. Each row of item_sign_task shows the task's name, description and
 * optional progress text, hides the divider on the last row, and sets its button from the task's
 * status. For tasks still to do, getBtnText turns the task code into the button label.
 */
package cn.weltedex.app.ui.vip.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetSignTask;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Description: 每日任务adapter
 * <p>
 */
public class SignTaskAdapter extends BaseQuickAdapter<GetSignTask.ResJO.SignTask, BaseViewHolder> {

    public SignTaskAdapter() {
        super(R.layout.item_sign_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSignTask.ResJO.SignTask item) {
        // A null task returns early and leaves a recycled row's previous contents unchanged.
        if (item == null){
            return;
        }
        TextView name = (TextView) helper.getView(R.id.task_title);
        TextView desc = (TextView) helper.getView(R.id.task_content);
        Button btn = (Button) helper.getView(R.id.task_btn);
        TextView numText = (TextView) helper.getView(R.id.task_progress_tv);
        View line = helper.getView(R.id.item_line);
        String progress = item.numText;
        // The progress label is shown only when numText has text; otherwise it is removed from the
        // layout, so rows without progress take up no space for it.
        if (MyTextUtils.isNotEmpty(progress)) {
            ViewUtils.visible(numText);
            numText.setText(progress);
        } else {
            ViewUtils.gone(numText);
        }

        if (helper.getAdapterPosition() == getData().size() - 1) {
            // 分割线
            ViewUtils.gone(line);
        } else {
            ViewUtils.visible(line);
        }
        //名称
        name.setText(item.name);
        //描述
        desc.setText(item.desc);

        //状态 已完成
        if (2 == item.status) {
            // Status 2 means done: the button is disabled and shows fixed text.
            btn.setEnabled(false);
            btn.setText("已完成");
            btn.setBackgroundResource(R.drawable.bg_sign_task_btn);

        }
        //待领取
        else if (1 == item.status) {
            // Status 1 means ready to claim: the button stays enabled and gets the claim
            // background.
            btn.setEnabled(true);
            btn.setText("可领取");
            btn.setBackgroundResource(R.drawable.bg_sign_task_btn_get);
        }
        //待完成
        else {
            // Any other status, including an unexpected value, is treated as still to do, and the
            // label depends on the task code.
            btn.setEnabled(true);
            btn.setText(getBtnText(item.taskCode));
            btn.setBackgroundResource(R.drawable.bg_sign_task_btn);
        }
    }

    /**
     * BROWSE_GOODS and BROWSE_INFO share the same label. An empty code, as judged by
     * MyTextUtils.isEmpty, or any code not listed gives an empty label, while the button stays
     * enabled.
     */
    private String getBtnText(String taskCode) {
        if (MyTextUtils.isEmpty(taskCode)) {
            return "";
        }
        switch (taskCode) {
            case "BROWSE_GOODS":
                return "去查看";
            case "BROWSE_INFO":
                return "去查看";
            case "LUCK_DRAW":
                return "去抽奖";
            case "OPEN_VIP":
                return "去开通";
            case "SEE_VIDEO":
                return "去观看";
            case "SHARE_FRIEND":
                return "去分享";
            default:
                return "";
        }

    }
}
