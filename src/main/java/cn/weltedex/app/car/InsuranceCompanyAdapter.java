/*
 * Supplies the insurance list with a filtered copy of company entries and draws each row with the
 * current search key highlighted in the name. setListData replaces the contents, keeping either
 * every entry or only those whose name contains the key, and then tells the list to redraw.
 * getView reuses or inflates a row, fills in the name and picks which divider to show.
 */
package cn.weltedex.app.car;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.InsuranceCompanyInfo;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InsuranceCompanyAdapter extends BaseAdapter {
    private Context mContext;
    private String mSearchKey;
    /**
     * Created once and never reassigned; setListData only clears and refills it.
     */
    private List<InsuranceCompanyInfo> mListData = new ArrayList<>();

    public InsuranceCompanyAdapter(Context context) {
        mContext = context;
    }

    public void setListData(List<InsuranceCompanyInfo> data, String searchKey) {
        mListData.clear();
        // With null data the list stays empty and the previous mSearchKey is kept.
        if (null != data) {
            this.mSearchKey = searchKey;
            // An empty key keeps every entry, and the same empty key is passed to highlightString
            // for each row.
            if (MyTextUtils.isEmpty(searchKey)) {
                mListData.addAll(data);
            } else {
                mListData.addAll(getSearchList(data, searchKey));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mListData ? 0 : mListData.size();
    }

    @Override
    public InsuranceCompanyInfo getItem(int position) {
        return null == mListData ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (null == view) {
            // A new row is inflated only when the list has no recycled view to offer.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_insurance, parent, false);
        }
        TextView nameTextView = (TextView) ViewHolder.get(view, R.id.insurance_text_name);
        View spaceShort = ViewHolder.get(view, R.id.divide_line_short);
        View spaceLong = ViewHolder.get(view, R.id.divide_line_long);

        final InsuranceCompanyInfo info = getItem(position);
        nameTextView.setText(
                ViewUtils.highlightString(mSearchKey, info.name,
                        mContext.getResources().getColor(R.color.green_2d))
        );
        // Only the last row shows the long divider; with three rows, positions 0 and 1 get the
        // short one and position 2 the long one.
        if (position == mListData.size() - 1) {
            ViewUtils.gone(spaceShort);
            ViewUtils.visible(spaceLong);
        } else {
            ViewUtils.gone(spaceLong);
            ViewUtils.visible(spaceShort);
        }
        return view;
    }

    private ArrayList<InsuranceCompanyInfo> getSearchList(@NonNull List<InsuranceCompanyInfo> data, String searchKey) {
        ArrayList<InsuranceCompanyInfo> list = new ArrayList<>();
        for (InsuranceCompanyInfo item : data) {
            // The match is a case-sensitive substring test; key "ab" matches "xaby" but not "XAB".
            if (item.name.contains(searchKey)) {
                list.add(item);
            }
        }
        return list;
    }
}
