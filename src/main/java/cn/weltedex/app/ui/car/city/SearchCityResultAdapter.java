/*
 * Lists city search results in a RecyclerView, one plain TextView row per CityBean, with the
 * search keyword highlighted in each name. Rows are built in code at a fixed 44dp height rather
 * than inflated. A click reports only the adapter position to a RecyclerItemClickListener, which
 * maps it back to its own list. setKeyWords only stores the keyword, so rows show it the next time
 * they are bound.
 */
package cn.weltedex.app.ui.car.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.CityBean;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.RecyclerItemClickListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchCityResultAdapter extends RecyclerView.Adapter<SearchCityResultAdapter.CityViewHolder> {

    private Context mContext;
    private List<CityBean> mSearchCities = null;
    private float mTxtHeight;
    private RecyclerItemClickListener mListener;
    private String mKeywords;

    public SearchCityResultAdapter(Context context, List<CityBean> allSearchCityList, RecyclerItemClickListener recyclerItemClickListener) {

        mContext = context;
        // The caller's list reference is kept, so later changes to that list show up in
        // getItemCount and the next bind.
        mSearchCities = allSearchCityList;
        mListener = recyclerItemClickListener;
        // 44dp converted to pixels; at density 2.0 this gives 88.0, which is truncated to int when
        // each row is created.
        mTxtHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView txt = createTextView(parent.getContext());
        return new CityViewHolder(txt);
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        holder.bindData(mSearchCities.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return mSearchCities != null ? mSearchCities.size() : 0;
    }

    private TextView createTextView(Context context) {
        TextView txtView = new TextView(context);
        txtView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mTxtHeight));
        txtView.setTextColor(context.getResources().getColor(R.color.common_list_title_color));
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        txtView.setGravity(Gravity.CENTER_VERTICAL);
        // Only the left side is padded, by 20dp converted to pixels.
        txtView.setPadding(ViewUtils.dip2px(mContext, 20), 0, 0, 0);
        return txtView;
    }

    public void setKeyWords(String keywords) {
        this.mKeywords = keywords;
    }


    class CityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTextView;

        public CityViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView;
            // The holder is its own click listener, set once per created row, so recycled rows
            // need no new handler.
            mTextView.setOnClickListener(this);
        }

        public void bindData(CityBean cityBean) {

            if (cityBean != null) {
                // If highlightString returns null the plain name is shown. A null CityBean leaves
                // the row's previous text unchanged.
                CharSequence txt = ViewUtils.highlightString(mKeywords, cityBean.city_name, mContext.getResources().getColor(R.color.green_2d));
                mTextView.setText(txt == null ? cityBean.city_name : txt);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns the holder's current position, which can be
                // NO_POSITION (-1) while an adapter update has not been laid out.
                mListener.onRecyclerItemClick(getAdapterPosition());
            }
            // The click is tracked for analytics even when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


}
