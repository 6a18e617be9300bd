/*
 * Feeds the city ListView with two kinds of row: header rows, whose city_code is not above zero,
 * and city rows. The constructor walks the shared list once, maps each first letter of py to the
 * position of its first row, and gives that map to the alphabetic bar. getView inflates a row on
 * every call and binds it through a holder. A city row shows its top divider only when the row
 * above is a header.
 */
package cn.weltedex.app.ui.car.city;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.common.AppHelper;
import cn.weltedex.app.data.model.CityBean;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.widget.QuickAlphabeticBar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ChooseCityAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_INDEX = 0;
    private static final int VIEW_TYPE_CITY = 1;

    /**
     * The same list object the activity filled; the adapter only reads it.
     */
    private List<CityBean> mCities = null;
    private LayoutInflater mInflater = null;

    public ChooseCityAdapter(Context context, QuickAlphabeticBar alphabeticBar, List<CityBean> list) {
        mCities = list;
        mInflater = LayoutInflater.from(context);

        if (mCities == null || mCities.isEmpty()) {
            return;
        }

        // LinkedHashMap keeps letters in list order. Example: [B, beijing, C, chengdu] gives {B=0,
        // C=2}, because each header comes before its cities. Letters that map to "#" are left out.
        LinkedHashMap<String, Integer> indexer = new LinkedHashMap<>();
        for (int i = 0; i < mCities.size(); i++) {
            String firstLetter = getFirstLetter(mCities.get(i).py);
            if (!indexer.containsKey(firstLetter)) {
                if (!"#".equals(firstLetter)) {
                    indexer.put(firstLetter, i);
                }
            }
        }
        alphabeticBar.setAlphaIndexer(indexer);
    }

    /**
     * Uses the first non-space character of py: " shanghai" gives "S", while "1abc", null or blank
     * text give "#".
     */
    private String getFirstLetter(String py) {
        if (py == null) {
            return "#";
        }

        if (py.trim().length() == 0) {
            return "#";
        }
        char c = py.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    @Override
    public int getCount() {
        return mCities != null ? mCities.size() : 0;
    }

    @Override
    public CityBean getItem(int pos) {
        return mCities != null ? mCities.get(pos) : new CityBean();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Header rows carry code "0", so they get VIEW_TYPE_INDEX; every code above zero is a city
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return Integer.valueOf(getItem(position).city_code) > 0 ? VIEW_TYPE_CITY : VIEW_TYPE_INDEX;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        CityBean city = getItem(pos);

        int type = getItemViewType(pos);
        if (type == VIEW_TYPE_INDEX) {
            view = mInflater.inflate(R.layout.popup_item_location_title, parent, false);
            CityIndexHolder holder = new CityIndexHolder(view);
            holder.bindData(city.city_name);
        } else if (getItemViewType(pos) == VIEW_TYPE_CITY) {
            view = mInflater.inflate(R.layout.popup_item_location_city, parent, false);
            boolean topShow = false;
            // The top divider shows only when the previous row is an index row; the first row
            // never shows it, and nextType is only logged (-1 for the last row).
            if (pos > 0) {
                int preType = getItemViewType(pos - 1);
                int nextType = pos < getCount() - 1 ? getItemViewType(pos + 1) : -1;
                // 0 is VIEW_TYPE_INDEX.
                topShow = preType == 0;
                Log.d("ChooseCityAdapter", "getView() [" + city.city_name + "] preType=" + preType + "; nextType=" + nextType + "; topShow=" + topShow);
            }
            CityHolder holder = new CityHolder(view);
            holder.bindData(city.city_name, topShow);

        }
        return view;
    }

    /**
     * Binds a header row; mDisplayMetrics converts dp to pixels for the special height.
     */
    public class CityIndexHolder {
        @BindView(R.id.tv_location_type_title)
        TextView mIndexTv;
        private DisplayMetrics mDisplayMetrics;

        public CityIndexHolder(View v) {
            ButterKnife.bind(this, v);
            mDisplayMetrics = v.getContext().getResources().getDisplayMetrics();
        }

        public void bindData(String indexName) {
            if (AppHelper.getInstance().getContext().getString(R.string.setting_mine_place).equals(indexName)) { //我的位置 对应返回的height 33
                ViewGroup.LayoutParams lp = mIndexTv.getLayoutParams();
                // Example: at density 3.0, 33 dp gives 99 px.
                lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33f, mDisplayMetrics);
                mIndexTv.setLayoutParams(lp);
            }
            mIndexTv.setText(indexName);
        }
    }

    /**
     * Binds a city row's name and decides whether its top divider is visible.
     */
    public class CityHolder {
        @BindView(R.id.tv_addr)
        TextView addrTv;
        @BindView(R.id.top_horizontal_line)
        View topLine;

        public CityHolder(View v) {
            ButterKnife.bind(this, v);
        }

        public void bindData(String cityName, boolean topShow) {
            addrTv.setText(cityName);
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            topLine.setVisibility(topShow ? View.VISIBLE : View.GONE);
        }
    }
}
