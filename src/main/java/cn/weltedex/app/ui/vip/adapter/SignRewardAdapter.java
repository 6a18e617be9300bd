/*
 * Fills a reward-history list. Each row of item_sign_reward shows a
 * GetSignTask.ResJO.RewardRecord's title, creation time, type name and amount text, and the
 * divider under the last row is hidden.
 */
package cn.weltedex.app.ui.vip.adapter;

import android.view.View;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetSignTask;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Description: 任务完成奖励记录adapter
 * <p>
 */
public class SignRewardAdapter extends BaseQuickAdapter<GetSignTask.ResJO.RewardRecord, BaseViewHolder> {

    public SignRewardAdapter() {
        super(R.layout.item_sign_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSignTask.ResJO.RewardRecord item) {
        // A null record returns early, so a recycled row keeps whatever text it showed before.
        if (item == null){
            return;
        }
        TextView title = (TextView) helper.getView(R.id.reward_title);
        TextView time = (TextView) helper.getView(R.id.reward_time);
        TextView typeName = (TextView) helper.getView(R.id.reward_type_name);
        TextView count = (TextView) helper.getView(R.id.reward_count);
        View line = helper.getView(R.id.item_line);

        // Compares the row position with the data size; for example, with three records the row at
        // position 2 is last and loses its divider, while positions 0 and 1 show theirs.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            // 分割线
            ViewUtils.gone(line);
        } else {
            ViewUtils.visible(line);
        }

        title.setText(item.title);
        time.setText(item.createTime);
        typeName.setText(item.typeName);
        count.setText(item.numName);

    }
}
