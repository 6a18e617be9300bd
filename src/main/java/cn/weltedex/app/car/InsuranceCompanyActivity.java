/*
 * Lets the user choose an insurance company from a list parsed out of a bundled raw JSON resource,
 * and returns the chosen name to the caller. onCreate binds the header and views, then init builds
 * the adapter, loads the full list and starts watching the search box. Each text change refilters
 * the full list through the adapter and shows or hides the clear button. A tap on a row writes
 * that row's name into the result intent and finishes with RESULT_OK.
 */
package cn.weltedex.app.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.InsuranceCompanyInfo;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.HeaderView;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class InsuranceCompanyActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    ListView mListView;
    EditText mSearchEt;
    ImageButton mClearBtn;
    HeaderView mHeaderView;
    /**
     * Holds the full, unfiltered list; the adapter copies matches into its own list, so searching
     * never shrinks this one.
     */
    private ArrayList<InsuranceCompanyInfo> mInsuranceList = new ArrayList<>();
    private InsuranceCompanyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_company);
        bindHeaderView();
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setLeftTitle();
        mListView.setOnItemClickListener(this);
        mAdapter = new InsuranceCompanyAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        // getInsurance must run after mAdapter is created because it pushes the parsed list
        // straight into the adapter.
        getInsurance();
        mSearchEt.addTextChangedListener(mTextWatcher);
    }

    private void getInsurance() {
        // If reading or parsing throws, the error is logged and the initial empty list stays in
        // place, so the screen shows no rows.
        try {
            String json = FileUtils.readFileFromRaw(mActivity, R.raw.insurance);
            mInsuranceList = MyJsonUtils.jsonToBean(json, new TypeToken<ArrayList<InsuranceCompanyInfo>>() {
            }.getType());
            mAdapter.setListData(mInsuranceList, "");
        } catch (Throwable e) {
            Log.e(InsuranceCompanyActivity.class.getName(), e.getMessage(), e);
        }
    }

    void setClearBtnOnClick() {
        // Setting empty text fires onTextChanged, which hides the button and restores the full
        // list.
        mSearchEt.setText("");
    }

    /**
     * As a field initializer this runs before onCreate, so the watcher already exists when init
     * registers it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (MyTextUtils.isEmpty(s.toString().trim())) {
                ViewUtils.gone(mClearBtn);
            } else {
                ViewUtils.visible(mClearBtn);
            }
            // The trimmed text is the filter key; typing " ab " filters on "ab", and whitespace
            // alone counts as empty and shows everything.
            mAdapter.setListData(mInsuranceList, s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter's filtered list, so the position matches what is on
        // screen.
        InsuranceCompanyInfo info = (InsuranceCompanyInfo) parent.getItemAtPosition(position);
        // The launching intent is reused as the result, so any extras the caller sent come back
        // together with the company name.
        Intent intent = getIntent();
        IntentExtra.setCarInsuranceCompany(intent, info.name);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
