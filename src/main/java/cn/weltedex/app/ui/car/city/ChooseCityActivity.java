/*
 * Shows a city list grouped under letter header rows with a fast-scroll letter bar, plus a search
 * box whose delayed keyword filter fills a separate result list. Picking a city with a positive
 * code writes its name and code into the launching intent and finishes with RESULT_OK. init fills
 * mCities from CityDataHelper before initView gives that same list to ChooseCityAdapter, which
 * reads it to build its letter index. The text watcher posts SearchRunnable to a handler 300 ms
 * after typing, and the runnable switches visibility between the full list, the result list and
 * mMainLayout. Search scans the source list rather than mCities, so letter header rows never show
 * up in results.
 */
package cn.weltedex.app.ui.car.city;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.CityDataHelper;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.CityBean;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.QuickAlphabeticBar;
import cn.weltedex.app.widget.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.city_list)
    ListView mListView;
    @BindView(R.id.search_city_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.quick_alphabetic_bar)
    QuickAlphabeticBar mAlphabeticBar;
    @BindView(R.id.quick_alphabetic_tv)
    TextView mAlphabeticTv;
    @BindView(R.id.search_input)
    EditText mSearchEt;
    @BindView(R.id.edit_clear_btn)
    ImageButton mClearBtn;
    @BindView(R.id.main_layout)
    RelativeLayout mMainLayout;

    /**
     * Header row labelled with the my-place string; it sits at ListView position 0 and shifts
     * every city row down by one, which onItemClick undoes.
     */
    private CityItemView mLocHead;

    /**
     * Displayed rows: source cities with letter header rows (city_code "0") inserted between them.
     * ChooseCityAdapter holds this same list object, so it must be filled before the adapter is
     * built.
     */
    private List<CityBean> mCities = new ArrayList<>();
    private ChooseCityAdapter mCityAdapter;

    /**
     * Source list from CityDataHelper, null until getCities runs; SearchRunnable filters this
     * list.
     */
    private List<CityBean> mFilterCities = null;
    /**
     * Handler and runnable together delay the search; onDestroy removes any pending run so it
     * cannot touch the views afterwards.
     */
    private Handler mHandler = new Handler();
    private SearchRunnable mSearchRunnable = new SearchRunnable();
    /**
     * Result list given to SearchCityResultAdapter; it is cleared and refilled in place, so the
     * adapter keeps reading the same object.
     */
    private List<CityBean> mSearchCities = new ArrayList<>();
    private SearchCityResultAdapter mSearchCityResultAdapter = null;

    /**
     * getCities must run before initView, because the adapter builds its letter index from mCities
     * in its constructor.
     */
    @Override
    protected void init() {
        bindHeaderView();
        getCities();
        initView();
    }

    private void initView() {
        setLeftTitle();
        setHeaderTitle(getString(R.string.choose_city));
        // A non-blank value from the intent replaces the default title.
        String city_name = IntentExtra.getContent(getIntent());
        if (MyTextUtils.isNotBlank(city_name)) {
            setHeaderTitle(city_name);
        }

        mSearchEt.addTextChangedListener(mSearchWatcher);

        mLocHead = new CityItemView(mActivity, getString(R.string.setting_mine_place), new CityItemView.OnItemClickListener() {
            @Override
            public void onItemClick(CityBean cityBean) {
                resultCity(cityBean);
            }
        });
        // The header is added before setAdapter; on older Android versions ListView rejects a
        // header added after an adapter is set.
        mListView.addHeaderView(mLocHead);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                // Returning false lets the list still scroll and take clicks; the listener only
                // hides the keyboard.
                return false;
            }
        });
        mCityAdapter = new ChooseCityAdapter(getApplicationContext(), mAlphabeticBar, mCities);
        mListView.setAdapter(mCityAdapter);
        mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
        ViewUtils.visible(mAlphabeticBar);

        // 搜索结果列表
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtils.hideSoftInput(mActivity);
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSearchCityResultAdapter = new SearchCityResultAdapter(mActivity, mSearchCities, new OnSearchResultItemClickListener());
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_view_0_5_px_divider_shape));
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        mRecyclerView.setAdapter(mSearchCityResultAdapter);
    }

    /**
     * 获取城市列表并插入字母索引项
     */
    private void getCities() {
        // Clearing first keeps repeated calls from adding rows twice.
        mCities.clear();
        mFilterCities = CityDataHelper.getInstance(mActivity).getCities();
        // With no source data mCities stays empty, and the adapter then skips building its letter
        // index.
        if (mFilterCities == null || mFilterCities.isEmpty()) {
            return;
        }
        int index = mCities.size();
        Map<String, Integer> indexMap = new HashMap<>();
        for (int i = 0; i < mFilterCities.size(); i++) {
            CityBean city = mFilterCities.get(i);
            String py = city.py.substring(0, 1).toUpperCase();

            // indexMap only records which letters already have a header; the positions stored in
            // it are only logged.
            if (!indexMap.containsKey(py)) {
                CityBean tCity = new CityBean();
                tCity.city_name = py;
                // Code "0" marks the row as a header: the adapter draws it as an index row and
                // resultCity ignores it.
                tCity.city_code = "0";
                tCity.py = tCity.city_name;
                mCities.add(tCity);
                indexMap.put(py, index + i);
                Log.d(tag, ":索引  letter=" + py + "; index=" + (index + i));
            }
            mCities.add(city);
        }
    }

    /**
     * Runs on the main thread through mHandler, so it can change views directly.
     */
    class SearchRunnable implements Runnable {
        @Override
        public void run() {
            String keywords = mSearchEt.getText().toString().trim();
            Log.d(tag, "[SearchRunnable] keywords:" + keywords);
            // Blank keywords, or no data, bring back the full list and hide mMainLayout.
            if (!MyTextUtils.isNotBlank(keywords)
                    || mFilterCities == null
                    || mFilterCities.isEmpty()) {
                ViewUtils.visible(mListView, mAlphabeticBar);
                ViewUtils.gone(mMainLayout);
                return;
            }

            mSearchCities.clear();
            final long time = System.currentTimeMillis();
            // Case-sensitive substring match on code, name or py; for example, "bei" matches py
            // "beijing" but "Bei" does not.
            for (CityBean city : mFilterCities) {
                if (city.city_code.contains(keywords)
                        || city.city_name.contains(keywords)
                        || city.py.contains(keywords)) {
                    mSearchCities.add(city);
                }
            }
            Log.d(tag, "[SearchRunnable] time=" + (System.currentTimeMillis() - time) + "; size=" + mSearchCities.size() + "; search result:" + mSearchCities);
            // When nothing matches, both lists are hidden and only mMainLayout is shown.
            if (mSearchCities.isEmpty()) {
                ViewUtils.visible(mMainLayout);
                ViewUtils.gone(mListView, mAlphabeticBar, mRecyclerView);
            } else {
                ViewUtils.visible(mRecyclerView, mMainLayout);
                ViewUtils.gone(mListView, mAlphabeticBar);
                mSearchCityResultAdapter.setKeyWords(keywords);
                mSearchCityResultAdapter.notifyDataSetChanged();
            }
        }
    }

    class OnSearchResultItemClickListener implements RecyclerItemClickListener {
        @Override
        public void onRecyclerItemClick(int position) {
            // Guards against a click position from before the results list was replaced, or
            // NO_POSITION from a row that is being laid out again.
            if (position < 0 || position >= mSearchCities.size()) {
                return;
            }

            CityBean city = mSearchCities.get(position);
            resultCity(city);
        }
    }

    private TextWatcher mSearchWatcher = new TextWatcher() {
        private String beforeStr = null;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            // Each non-empty edit cancels the pending search and posts a new one, so typing "a"
            // then "ab" within 300 ms searches only for "ab".
            if (edit.length() > 0) {
                ViewUtils.visible(mClearBtn);
                mHandler.removeCallbacks(mSearchRunnable);
                mHandler.postDelayed(mSearchRunnable, 300);
            } else if (beforeStr != null && !beforeStr.equals(edit.toString())) {
                ViewUtils.visible(mListView, mAlphabeticBar);
                ViewUtils.gone(mRecyclerView, mClearBtn, mMainLayout);
            }
            beforeStr = edit.toString();
        }
    };

    @OnClick(R.id.edit_clear_btn)
    void clearKeywords() {
        // setText("") also triggers the watcher, which hides the clear button and mMainLayout when
        // the previous text was non-empty.
        mSearchEt.setText("");
        ViewUtils.visible(mListView, mAlphabeticBar);
        ViewUtils.gone(mRecyclerView);
        ViewUtils.hideSoftInput(mActivity);
    }

    @OnItemClick(R.id.city_list)
    void onItemClick(AdapterView<?> ignored, View view, int position, long id) {
        // position 0 is the header view
        position -= 1;
        // Example: ListView position 3 maps to mCities[2]; header rows pass through here, and
        // resultCity rejects them.
        if (position < 0 || position >= mCities.size()) {
            return;
        }

        CityBean city = mCities.get(position);
        resultCity(city);
    }

    /**
     * Finishes only for a code that parses to a positive integer, so header rows with code "0" do
     * nothing. A non-blank code must be numeric text. The result goes back in the intent that
     * started the activity.
     */
    private void resultCity(CityBean city) {
        if (city == null) {
            return;
        }

        if (MyTextUtils.isNotBlank(city.city_code)
                && Integer.valueOf(city.city_code) > 0) {
            IntentExtra.setCityName(getIntent(), city.city_name);
            IntentExtra.setCityCode(getIntent(), city.city_code);

            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a search still waiting in the handler so it does not run against a destroyed
        // activity.
        if (mHandler != null && mSearchRunnable != null) {
            mHandler.removeCallbacks(mSearchRunnable);
        }
        ViewUtils.hideSoftInput(mActivity);
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.activity_city_choose;
    }

}
