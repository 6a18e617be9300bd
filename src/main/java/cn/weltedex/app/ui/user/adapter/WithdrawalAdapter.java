/*
 * Renders selectable amount options, one row per item. convert picks a background and text colors
 * from each item's withdrawable and selected state. setOnItemClick changes the selection before
 * passing the click to the base adapter's listener, so a click the listener sees always leaves
 * exactly that option selected.
 */
package cn.weltedex.app.ui.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetSecurityMoneyTask;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WithdrawalAdapter extends BaseQuickAdapter<GetSecurityMoneyTask.ResJO.Money, BaseViewHolder> {

    public WithdrawalAdapter() {
        super(R.layout.item_withdrawal_money);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSecurityMoneyTask.ResJO.Money item) {
        if(item == null){
            return;
        }

        final LinearLayout mWithdrawalMoneyLayout = helper.getView(R.id.withdrawal_money_layout);
        final TextView mWithdrawalMoneyMark = helper.getView(R.id.withdrawal_money_mark);
        final TextView mWithdrawalMoneyText = helper.getView(R.id.withdrawal_money_value);
        final TextView mSecurityMoneyText = helper.getView(R.id.security_money_value);
        final TextView mWithdrawalMoneyTag = helper.getView(R.id.withdrawal_money_label);

        // There are three styles. A selected withdrawable option is green with white text. An
        // unselected withdrawable option has a white stroke with the main and hint colors. A
        // non-withdrawable option has a gray stroke with the hint color for both texts. Every
        // branch overwrites these defaults.
        int backgroundId = 0;
        int primaryColorId = R.color.txt_main;
        int secondaryColorId = R.color.txt_hint;

        if (item.isWithdrawal()) { // 提现
            if (item.isCheck) {
                backgroundId = R.color.green;

                primaryColorId = R.color.white;
                secondaryColorId = R.color.white;
            } else {
                backgroundId = R.drawable.bg_white_stroke;

                primaryColorId = R.color.txt_main;
                secondaryColorId = R.color.txt_hint;
            }
        } else {
            backgroundId = R.drawable.bg_gray_stroke;

            primaryColorId = R.color.txt_hint;
            secondaryColorId = R.color.txt_hint;
        }

        mWithdrawalMoneyLayout.setBackgroundResource(backgroundId);
        mWithdrawalMoneyMark.setTextColor(getContext().getResources().getColor(primaryColorId));
        mWithdrawalMoneyText.setTextColor(getContext().getResources().getColor(primaryColorId));
        mSecurityMoneyText.setTextColor(getContext().getResources().getColor(secondaryColorId));

        // The label is set to shown or hidden for every item because holders are reused across
        // items.
        if (item.isNew()) {
            ViewUtils.visible(mWithdrawalMoneyTag);
        } else {
            ViewUtils.gone(mWithdrawalMoneyTag);
        }

        mWithdrawalMoneyText.setText(item.money);
        // amount is shown with a g suffix.
        mSecurityMoneyText.setText(item.amount + "g");
    }

    @Override
    public void setOnItemClick(View v, int position) {
        GetSecurityMoneyTask.ResJO.Money item = getItem(position);
        if (item == null) {
            return;
        }

        // Clicking the option that is already selected does nothing and does not reach the
        // listener.
        if (item.isCheck) {
            return;
        }

        // Non-withdrawable options only show a toast; they never become selected and never reach
        // the listener.
        if (!item.isWithdrawal()) {
            ToastUtils.show(getContext(), "请先完成新人专享提现！");
            return;
        }

        // Clears every other selection before marking this one, then redraws all rows, since the
        // position of the previously selected row is not tracked.
        for (GetSecurityMoneyTask.ResJO.Money money : getData()) {
            if (money.isCheck) {
                money.isCheck = false;
            }
        }

        item.isCheck = true;
        notifyDataSetChanged();

        // The registered item click listener runs only after the selection has changed.
        super.setOnItemClick(v, position);
    }
}
