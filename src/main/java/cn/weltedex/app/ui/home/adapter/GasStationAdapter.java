/*
 * Binds one gas station row: name, label, discounted price, distance, and how far the price is
 * below the official price. The first row gets its own background and the last row hides its
 * divider, both judged by the holder's position against getData(). Each branch sets the other
 * state in its else, because holders are reused across positions.
 */
package cn.weltedex.app.ui.home.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.GasStationInfo;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.utils.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class GasStationAdapter extends BaseQuickAdapter<GasStationInfo, BaseViewHolder> {

    public GasStationAdapter() {
        super(R.layout.item_gas_station);
    }

    @Override
    protected void convert(BaseViewHolder helper, GasStationInfo item) {
        // A null item leaves the recycled row showing whatever it last displayed.
        if (item == null) {
            return;
        }

        RelativeLayout gasStationLayout = helper.getView(R.id.gas_station_layout);
        TextView title = helper.getView(R.id.title);
        TextView gas_station_label = helper.getView(R.id.gas_station_label);
        TextView distance = helper.getView(R.id.distance);
        TextView gas_moneyValue = helper.getView(R.id.gas_money_value);
        TextView gas_price_change_tv = helper.getView(R.id.gas_price_change_tv);
        View line = helper.getView(R.id.item_line);

        if (helper.getAdapterPosition() == 0) {
            gasStationLayout.setBackgroundResource(R.drawable.bg_gas_station);
        } else {
            gasStationLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        // Comparing with size - 1 hides the divider only under the last row.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            ViewUtils.gone(line);
        } else {
            ViewUtils.visible(line);
        }

        title.setText(item.name);
        gas_station_label.setText(item.conText);
        gas_moneyValue.setText(item.priceYfq);
        // distance is divided by 1000.0 before formatting, e.g. 2500 becomes 2.5.
        distance.setText("距离" + DataUtil.formatMile(item.distance / 1000.0d, true));
        // Both prices are parsed as doubles and must be numeric, or parseDouble throws. For
        // example, official 7.80 and discounted 7.20 give an absolute difference of 0.60, which is
        // then formatted.
        gas_price_change_tv.setText("已降 ¥ " + DataUtil.priceOfficialDataFormat(Math.abs(Double.parseDouble(item.priceOfficial) - Double.parseDouble(item.priceYfq))));
    }
}
