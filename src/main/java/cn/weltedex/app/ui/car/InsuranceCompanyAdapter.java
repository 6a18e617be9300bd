/*
 * Shows insurance company names in a ListView, optionally filtered by a search key. setListData
 * replaces the backing list, keeping either every item or only the items whose name contains the
 * key, then notifies the view. getView renders each row with the key highlighted in the name. The
 * last row shows a long divider instead of a short one.
 */
package cn.weltedex.app.ui.car;

import android.content.Context;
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
    private List<InsuranceCompanyInfo> mListData;
    private Context mContext;
    private String mSearchKey;

    public InsuranceCompanyAdapter(Context context) {
        mListData = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * The list is cleared before the null check, so passing null shows an empty list. The search
     * key is updated only when the list is non-null, so a null list leaves the previous key in
     * place for highlighting.
     */
    public void setListData(List<InsuranceCompanyInfo> list, String key) {
        mListData.clear();
        if (list != null) {
            mSearchKey = key;
            // An empty key keeps every item in its original order; otherwise getSearchList
            // filters.
            if (MyTextUtils.isEmpty(mSearchKey)) {
                mListData.addAll(list);
            } else {
                mListData.addAll(getSearchList(list, mSearchKey));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public InsuranceCompanyInfo getItem(int i) {
        return mListData == null ? null : mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_insurance, viewGroup, false);
        }
        TextView view = ViewHolder.get(convertView, R.id.insurance_text_name);
        View dividerShort = ViewHolder.get(convertView, R.id.divide_line_short);
        View dividerLong = ViewHolder.get(convertView, R.id.divide_line_long);
        // getView assumes the item at position i exists and its name is non-null, because both are
        // dereferenced without a check.
        InsuranceCompanyInfo info = getItem(i);
        view.setText(ViewUtils.highlightString(mSearchKey, info.name, mContext.getResources().getColor(R.color.green_2d)));
        // The last row gets the long divider and every other row the short one, so the list ends
        // with a full-width line. For example, with 3 items, only row 2 shows the long divider.
        if (i == mListData.size() - 1) {
            ViewUtils.gone(dividerShort);
            ViewUtils.visible(dividerLong);
        } else {
            ViewUtils.gone(dividerLong);
            ViewUtils.visible(dividerShort);
        }
        return convertView;
    }

    private ArrayList<InsuranceCompanyInfo> getSearchList(List<InsuranceCompanyInfo> list, String searchKey) {
        ArrayList<InsuranceCompanyInfo> searchList = new ArrayList<>();
        for (InsuranceCompanyInfo item : list) {
            // The match is a case-sensitive literal substring test, so a key of "人" keeps every
            // name containing that character.
            if (item.name.contains(searchKey)) {
                searchList.add(item);
            }
        }
        return searchList;
    }
}
