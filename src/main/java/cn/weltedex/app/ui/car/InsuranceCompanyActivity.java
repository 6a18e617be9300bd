/*
 * Lets the user pick an insurance company from a list read from the raw insurance JSON resource,
 * and returns the chosen name to the caller. init wires the list and adapter, loads the full list
 * once into mInsuranceList, then attaches the search watcher. Each text change passes the whole
 * list and the trimmed query to the adapter and shows or hides the clear button. A row tap puts
 * the company name into the launching intent, sets it as the RESULT_OK result, and finishes.
 */
package cn.weltedex.app.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.data.model.InsuranceCompanyInfo;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.FileUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.HeaderView;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 汽车保险公司列表
 */
public class InsuranceCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.header_layout) HeaderView mHeaderView;
    @BindView(R.id.edit_clear_btn) ImageButton mClearBtn;
    @BindView(R.id.search_input) EditText mSearchEt;
    @BindView(R.id.insurance_company_list) ListView mListView;

    private InsuranceCompanyAdapter mAdapter;
    /**
     * The full list, never replaced by search results. If loading throws, it stays this initial
     * empty list.
     */
    private ArrayList<InsuranceCompanyInfo> mInsuranceList = new ArrayList<>();

    @Override protected int getLayoutViewId() {
        return R.layout.insurance_company;
    }

    /**
     * 程序初始化
     */
    @Override protected void init() {

        bindHeaderView();
        setLeftTitle();

        mListView.setOnItemClickListener(this);
        mAdapter = new InsuranceCompanyAdapter(mActivity);
        mListView.setAdapter(mAdapter);

        getInsurance();

        // Attached after loading, so the first query is applied to the loaded data.
        mSearchEt.addTextChangedListener(mTextWatcher);
    }

    private void getInsurance() {
        try {
            mInsuranceList = MyJsonUtils.jsonToBean(FileUtils.readFileFromRaw(mActivity, R.raw.insurance),
                    new TypeToken<ArrayList<InsuranceCompanyInfo>>() {}.getType());
            // The empty query "" stands for the unfiltered list.
            mAdapter.setListData(mInsuranceList, "");
        } catch (Throwable ex) {
            // A failure is only logged; the page stays open with an empty list.
            Log.e(InsuranceCompanyActivity.class.getName(), ex.getMessage(), ex);
        }
    }

    /**
     * 清空搜索框内容
     */
    @OnClick(R.id.edit_clear_btn)
    void setClearBtnOnClick() {
        // Clearing the text runs the watcher, which hides this button and restores the full list.
        mSearchEt.setText("");
    }

    /*******************************************************封装接口处理事件操作******************************************************/
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        InsuranceCompanyInfo companyInfo = (InsuranceCompanyInfo) parent.getItemAtPosition(position);
        // The launching intent is reused as the result, so the caller gets its own extras back
        // plus the company name.
        Intent intent = getIntent();
        IntentExtra.setCarInsuranceCompany(intent, companyInfo.name);
        setResult(Activity.RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Whitespace-only input counts as empty, so the clear button stays hidden for "   ".
            if (MyTextUtils.isEmpty(s.toString().trim())) {
                ViewUtils.gone(mClearBtn);
            } else {
                ViewUtils.visible(mClearBtn);
            }
            mAdapter.setListData(mInsuranceList, s.toString().trim());
        }

        @Override public void afterTextChanged(final Editable s) {

        }
    };
}
