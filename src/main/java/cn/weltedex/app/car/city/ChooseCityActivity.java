/*
 * Shows a searchable city list and returns the chosen city to the caller through the launching
 * intent. onCreate loads cities from CityDataHelper into mCities, inserting a letter entry before
 * the first city of each initial, and hands that list to the list adapter. Typing in the search
 * box schedules SearchRunnable on mHandler after 300 ms. It filters the raw city list into
 * mSearchCities and swaps the alphabet list for the results view. Taps on either list or on the
 * location header all go through resultCity, which accepts only a positive numeric city code.
 */
package cn.weltedex.app.car.city;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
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

	ListView 	   mListView;
	RecyclerView   mRecyclerView;
	QuickAlphabeticBar  mAlphabeticBar;
	TextView  mAlphabeticTv;
	EditText mSearchEt;
	ImageButton mClearBtn;
	RelativeLayout mMainLayout;

	private List<CityBean> mCities = new ArrayList<>();
	private List<CityBean> mFilterCities = null;
	private ChooseCityAdapter  mCityAdapter;

	private CityItemView mLocHead;

	private Handler mHandler = new Handler();
	private SearchRunnable mSearchRunnable = new SearchRunnable();
	private List<CityBean> mSearchCities = new ArrayList<>();
	private SearchCityResultAdapter mSearchCityResultAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
		bindHeaderView();
		// ButterKnife.bind fills the view fields, so it must run after setContentView and before
		// initView uses them.
		ButterKnife.bind(mActivity);

		// mCities must be filled before initView hands it to ChooseCityAdapter.
		getCities();

		initView();
	}

	private void initView(){
		setLeftTitle();
		setHeaderTitle(getString(R.string.choose_city));
		// A non-blank content extra in the launching intent replaces the default title.
		String title = IntentExtra.getContent(getIntent());
		if (MyTextUtils.isNotBlank(title)){
			setHeaderTitle(title);
		}
		mSearchEt.addTextChangedListener(mSearchWatcher);

		mLocHead = new CityItemView(mActivity, getString(R.string.setting_mine_place), new CityItemView.OnItemClickListener() {
			@Override
			public void onItemClick(CityBean cityBean) {
				resultCity(cityBean);
			}
		});
		// The header takes list position 0, which is why onItemClick subtracts one.
		mListView.addHeaderView(mLocHead);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewUtils.hideSoftInput(mActivity);
				// Returning false hides the keyboard without consuming the touch, so scrolling and
				// item clicks still work.
				return false;
			}
		});
		mCityAdapter = new ChooseCityAdapter(getApplicationContext(), mAlphabeticBar, mCities);
		mListView.setAdapter(mCityAdapter);
		mAlphabeticBar.setWidget(mListView, mAlphabeticTv);
		ViewUtils.visible(mAlphabeticBar);


		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewUtils.hideSoftInput(mActivity);
				return false;
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		mSearchCityResultAdapter = new SearchCityResultAdapter(mActivity, mSearchCities, new OnSearchResultItemClickListener());
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_view_0_5_px_divider_shape));
		mRecyclerView.addItemDecoration(dividerItemDecoration);
		mRecyclerView.setAdapter(mSearchCityResultAdapter);
	}

	private void getCities(){
		mCities.clear();
		mFilterCities = CityDataHelper.getInstance(mActivity).getCities();
		if (mFilterCities != null && !mFilterCities.isEmpty()){
			int index = mCities.size();
			Map<String, Integer> letterIndex = new HashMap<>();
			for (int i = 0; i < mFilterCities.size(); ++i){
				CityBean city = mFilterCities.get(i);
				// py must hold at least one character, or substring throws. Its first letter,
				// upper-cased, groups the city.
				String letter = city.py.substring(0, 1).toUpperCase();
				// A letter entry is inserted only the first time an initial is seen, so header
				// order follows the order in which CityDataHelper returns cities.
				if (!letterIndex.containsKey(letter)){
					CityBean cityLetter = new CityBean();
					cityLetter.city_name = letter;
					// Code "0" marks a letter header; resultCity ignores it because 0 is not
					// positive.
					cityLetter.city_code = "0";
					cityLetter.py = letter;
					mCities.add(cityLetter);
					int position = index + i;
					letterIndex.put(letter, position);
					Log.d(tag, ":索引  letter="+letter+"; index="+position);
				}
				mCities.add(city);
			}
		}
	}

	private TextWatcher mSearchWatcher = new TextWatcher() {

		// Holds the text after the previous change, so a box that was just emptied can be told
		// apart from one that was already empty.
		private String beforeStr = null;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0){
				ViewUtils.visible(mClearBtn);
				// Removing the pending search first debounces typing: with keys pressed 100 ms
				// apart, only the search after the last key runs, 300 ms after it.
				mHandler.removeCallbacks(mSearchRunnable);
				mHandler.postDelayed(mSearchRunnable, 300);
			}else {
				// Deleting down to empty restores the alphabet list and hides the search views. A
				// change that leaves the box empty, as it was before, does nothing, and so does
				// the first change while beforeStr is still null.
				if (beforeStr != null && !beforeStr.equals(s.toString())) {
					ViewUtils.visible(mListView, mAlphabeticBar);
					ViewUtils.gone(mRecyclerView, mClearBtn, mMainLayout);
				}
			}
			beforeStr = s.toString();
		}
	};
	/**
	 * 清除搜索关键字
	 */
	void clearKeywords(){
		// Emptying the box also fires afterTextChanged, which hides the clear button and
		// mMainLayout when the box held text.
		mSearchEt.setText("");
		ViewUtils.visible(mListView, mAlphabeticBar);
		ViewUtils.gone(mRecyclerView);
		ViewUtils.hideSoftInput(mActivity);
	}

	void onItemClick(AdapterView<?> adapterView, View arg1, int which, long arg3) {
		// position 0 is the list header
		if (which - 1 < 0 || which -1 >= mCities.size()) {
			return;
		}
		resultCity(mCities.get(which - 1));
	}

	private void resultCity(CityBean cityBean){
		if (cityBean == null) return;

		// Integer.valueOf throws NumberFormatException for a non-numeric code. A blank or zero
		// code, such as a letter header's, is ignored and the activity stays open.
		if (MyTextUtils.isNotBlank(cityBean.city_code) && Integer.valueOf(cityBean.city_code) > 0) {
			IntentExtra.setCityName(getIntent(), cityBean.city_name);
			IntentExtra.setCityCode(getIntent(), cityBean.city_code);

			// The intent that launched the activity, now carrying name and code, is returned as
			// the result.
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null && mSearchRunnable != null){
			// Cancels a pending search so it cannot touch views after the activity is destroyed.
			mHandler.removeCallbacks(mSearchRunnable);
		}
		ViewUtils.hideSoftInput(mActivity);
	}

	class SearchRunnable implements Runnable{

		@Override
		public void run() {
			String keywords = mSearchEt.getText().toString().trim();
			Log.d(tag, "[SearchRunnable] keywords:" + keywords);
			// Searches the raw city list rather than mCities, so letter headers never match.
			if (MyTextUtils.isNotBlank(keywords) && mFilterCities != null && !mFilterCities.isEmpty()){
				mSearchCities.clear();
				long time = System.currentTimeMillis();
				for (CityBean city : mFilterCities){
					// Each test is a case-sensitive substring match on code, name or py; keywords
					// "01", for example, match any code containing 01.
					if (city.city_code.contains(keywords)
							|| city.city_name.contains(keywords)
							|| city.py.contains(keywords)) {

						mSearchCities.add(city);
					}
				}
				Log.d(tag, "[SearchRunnable] time="+(System.currentTimeMillis() - time)+"; size="+mSearchCities.size()+"; search result:" + String.valueOf(mSearchCities));
				// With no match, only mMainLayout stays visible and both lists are hidden.
				if (mSearchCities.isEmpty()){
					ViewUtils.visible(mMainLayout);
					ViewUtils.gone(mListView, mAlphabeticBar, mRecyclerView);
				}else {
					ViewUtils.visible(mRecyclerView, mMainLayout);
					ViewUtils.gone(mListView, mAlphabeticBar);
					mSearchCityResultAdapter.setKeyWords(keywords);
					mSearchCityResultAdapter.notifyDataSetChanged();
				}
			}else {
				// Blank keywords, such as spaces only, restore the alphabet list and hide
				// mMainLayout.
				ViewUtils.visible(mListView, mAlphabeticBar);
				ViewUtils.gone(mMainLayout);
			}
		}
	}

	class OnSearchResultItemClickListener implements RecyclerItemClickListener{

		@Override
		public void onRecyclerItemClick(int position) {
			// Positions past the current result list are ignored.
			if (position < mSearchCities.size()){
				CityBean data = mSearchCities.get(position);
				resultCity(data);
			}
		}
	}
}
