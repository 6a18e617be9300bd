/*
 * Builds one titled section of a city picker: a title, a spacer and a non-scrolling grid of city
 * buttons. The constructor that takes a name and a listener inflates the layout, binds the views
 * with ButterKnife and creates the grid adapter. The attribute-set constructor does none of this,
 * so the data and visibility methods need a view built the other way. A click flows from a grid
 * button to the adapter's listener, which forwards it to whatever listener this view holds at that
 * moment.
 */
package cn.weltedex.app.ui.car.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.CityBean;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.CommonAdapter;
import cn.weltedex.app.widget.GridViewNoVScroll;
import cn.weltedex.app.widget.ViewHolder;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CityItemView extends LinearLayout {


    @BindView(R.id.city_choose_grid_view)
    GridViewNoVScroll mGridViewNoVScroll;
    @BindView(R.id.tv_location_type_title)
    TextView mTextTitle;
    @BindView(R.id.lin_space)
    LinearLayout mSpace;

    GridAdapter mGridAdapter;

    OnItemClickListener mOnItemClickListener;


    public CityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityItemView(Context context, String cityName, OnItemClickListener listener) {
        super(context);
        mOnItemClickListener = listener;
        init(cityName);
    }

    private void init(String cityName) {
        // The layout is inflated with no parent and then added as the single child of this
        // LinearLayout.
        View view = inflate(getContext(), R.layout.city_itme_layout, null);
        this.addView(view);
        // These params are the type a ListView-family parent expects: full width, and as tall as
        // the content.
        this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Binding looks up the fields inside the inflated view, so it must run before mTextTitle
        // or the grid is touched.
        ButterKnife.bind(this, view);
        mTextTitle.setText(cityName);

        // The adapter starts with no list; cities arrive later through setData, add or
        // clearAndAdd.
        mGridAdapter = new GridAdapter(getContext(), R.layout.item_city_choose_tag, null);
        mGridViewNoVScroll.setAdapter(mGridAdapter);
        // This bridge reads mOnItemClickListener at click time, so a listener set later through
        // setOnItemClickListener takes effect. While it is null, clicks are dropped.
        mGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(CityBean cityBean) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(cityBean);
                }
            }
        });

    }


    public void setData(List<CityBean> datas) {
        mGridAdapter.addAll(datas);
    }

    public void add(CityBean cityBean) {
        mGridAdapter.addData(cityBean);
    }

    public void clearAndAdd(CityBean cityBean) {
        mGridAdapter.clear();
        mGridAdapter.addData(cityBean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only the title and grid are toggled here; visibleSpace is the one method that touches
     * mSpace.
     */
    public void goneView() {
        ViewUtils.gone(mTextTitle, mGridViewNoVScroll);
    }

    public void visibleView() {
        ViewUtils.visible(mTextTitle, mGridViewNoVScroll);
    }

    public void visibleSpace() {
        ViewUtils.visible(mSpace);
    }

    /**
     * Grid adapter that writes each city's name on a button and reports that button's clicks with
     * the city at that row.
     */
    public class GridAdapter extends CommonAdapter<CityBean> {

        private OnItemClickListener mOnItemClickListener;

        public GridAdapter(Context context, int layoutId, List<CityBean> list) {
            super(context, layoutId, list);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The base adapter supplies the row view; the button inside it is looked up by id
            // through ViewHolder.
            View v = super.getView(position, convertView, parent);
            Button tv = (Button) ViewHolder.get(v, R.id.flow_name);
            tv.setText(((CityBean) getItem(position)).city_name);
            // A handler is attached only if a listener is already set when the row is bound. init
            // sets it right after creating the adapter, so rows bound after that get one.
            if (mOnItemClickListener != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final, so the city is read at click time from
                        // that slot of the adapter.
                        mOnItemClickListener.onItemClick((CityBean) getItem(position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return v;
        }
    }

    /**
     * Receives the tapped city from either the grid or this view's bridge.
     */
    public interface OnItemClickListener {
        void onItemClick(CityBean cityBean);
    }
}
