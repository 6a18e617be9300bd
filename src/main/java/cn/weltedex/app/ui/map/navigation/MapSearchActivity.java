/*
 * Takes a city code from the starting intent and runs a keyword search through MapSearch when the
 * search button or the keyboard's search action is used. It lists the places MapSearch reports.
 * The listener refills mPoiList, the same list that backs the ArrayAdapter, so
 * notifyDataSetChanged is enough to redraw it. Tapping a row calls returnResult, which sends back
 * the keyword and a rotated copy of the places.
 */
package cn.weltedex.app.ui.map.navigation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.ui.map.model.PoiInfo;
import cn.weltedex.app.ui.map.search.MapSearch;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索: searches places by keyword in the city passed in, and returns the keyword and the
 * found places (the tapped one first) to the caller.
 */
public class MapSearchActivity extends BaseActivity {

    private EditText mSearchEt;
    private TextView mEmptyTv;
    private ArrayAdapter<PoiInfo> mAdapter;
    /**
     * Shared with mAdapter, so it must be changed in place and never replaced.
     */
    private final List<PoiInfo> mPoiList = new ArrayList<>();
    private MapSearch mMapSearch;
    private String mCityCode;
    /**
     * Keyword of the last search sent, returned with the result even if the text field was edited
     * since.
     */
    private String mKeyword;

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_map_search;
    }

    @Override
    protected void init() {
        bindHeaderView();
        setLeftTitle();
        setHeaderTitle(R.string.map_search_hint);
        mCityCode = IntentExtra.getCityCode(getIntent());
        mSearchEt = findViewById(R.id.map_search_et);
        mEmptyTv = findViewById(R.id.map_search_empty_tv);
        ListView listView = findViewById(R.id.map_search_list);
        mAdapter = new ArrayAdapter<PoiInfo>(mActivity, android.R.layout.simple_list_item_2, android.R.id.text1, mPoiList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView puts the item's toString into text1; both lines are then
                // overwritten with the title and the snippet.
                View view = super.getView(position, convertView, parent);
                PoiInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.getSnippet());
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> returnResult(position));

        mMapSearch = new MapSearch(mActivity);
        mMapSearch.setOnPoiSearchListener(list -> {
            mPoiList.clear();
            // A null result is handled like an empty one and shows the empty text.
            if (list != null) {
                mPoiList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            if (mPoiList.isEmpty()) {
                ViewUtils.visible(mEmptyTv);
            } else {
                ViewUtils.gone(mEmptyTv);
            }
        });
        findViewById(R.id.map_search_btn).setOnClickListener(v -> search());
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; other editor actions keep their
                // default handling.
                return true;
            }
            return false;
        });
    }

    private void search() {
        String keyword = mSearchEt.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces starts no search.
        if (MyTextUtils.isEmpty(keyword)) {
            return;
        }
        mKeyword = keyword;
        ViewUtils.hideSoftInput(mActivity);
        mMapSearch.requestPoiSearch(MapSearch.getPoiSearchOption(keyword, mCityCode));
    }

    /**
     * The places keep their order, starting from the tapped one, so the caller shows it first.
     */
    private void returnResult(int position) {
        // With 4 places and a tap on index 2, the result order is 2, 3, 0, 1.
        List<PoiInfo> result = new ArrayList<>(mPoiList.subList(position, mPoiList.size()));
        result.addAll(mPoiList.subList(0, position));
        Intent data = new Intent();
        IntentExtra.setContent(data, mKeyword);
        IntentExtra.setPoiList(data, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
