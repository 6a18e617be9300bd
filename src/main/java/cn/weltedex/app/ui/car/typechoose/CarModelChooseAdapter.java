/*
 * Lists car models as single-choice checkboxes. A click marks only that model as chosen, clears
 * the flag on every other model, redraws the list and reports the model to the host activity. The
 * flag lives on the beans themselves, so the checked state survives view recycling.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.weltedex.app.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CarModelChooseAdapter extends BaseAdapter {

    /**
     * Copies the caller's list of references into a private list that only the constructor fills.
     * The adapter's size is therefore fixed, but isChoose changes still land on the caller's
     * beans.
     */
    private List<CarModelBean> mModelList = new ArrayList<CarModelBean>();
    private Context context;

    public CarModelChooseAdapter(Context context, List<CarModelBean> modelList) {
        super();
        this.context = context;
        // A null list gives an empty adapter rather than failing.
        if (modelList != null) {
            mModelList.addAll(modelList);
        }
    }

    @Override
    public int getCount() {
        return mModelList.size();
    }

    @Override
    public CarModelBean getItem(int position) {
        return mModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class viewHolder {
        CheckBox modelCb;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.car_models_choose_item, null);
            holder = new viewHolder();
            holder.modelCb = (CheckBox) convertView.findViewById(R.id.car_model_choose_item_name_cb);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The listener is set on every bind, not only on inflation, because it captures this
        // call's position. A recycled view would otherwise report its old row.
        holder.modelCb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count = getCount();
                for (int j = 0; j < count; j++) {
                    if (j != position) {
                        CarModelBean bean = getItem(j);
                        bean.isChoose = false;
                    }
                }
                CarModelBean clickBean = getItem(position);
                clickBean.isChoose = true;
                // Redraws after the flags change so that the previously checked row is unchecked.
                // The context must be a CarTypeChooseActivity for the cast that follows.
                CarModelChooseAdapter.this.notifyDataSetChanged();
                ((CarTypeChooseActivity) context).onCarModelChose(clickBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CarModelBean modelBean = getItem(position);
        if (modelBean != null) {
            holder.modelCb.setText(modelBean.yearName);
            holder.modelCb.setChecked(modelBean.isChoose);
        }
        return convertView;
    }

}
