/*
 * Hosts the three-step car choice. A brand pick arrives through onItemSelected and pushes the
 * series fragment, and a type pick pushes the model fragment. A model pick returns brand, type and
 * model in the result Intent and finishes the activity. Brand and type values are kept in fields
 * because only the last step builds the result.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.weltedex.app.R;
import cn.weltedex.app.base.BaseActivity;
import cn.weltedex.app.common.IntentExtra;

public class CarTypeChooseActivity extends BaseActivity implements CarBrandChooseFragment.Callbacks {

	private FragmentManager mFragmentManager;

	private String mBrandPath;
	private String mBrandName;

	private String mTypeId;
	private String mTypeName;

	@Override
	protected int getLayoutViewId() {
		return R.layout.activity_car_type_choose;
	}

	@Override
	protected void init() {
		bindHeaderView();
		mFragmentManager = getSupportFragmentManager();
		// Titles follow the back-stack depth: 0 means the brand step and 1 the series step. At
		// depth 2, the title set by onCarTypeChose is left as it is.
		mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				if (mFragmentManager != null) {
					int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
					switch (backStackEntryCount) {
					case 0:
						setHeaderView(getString(R.string.chose_brand), getString(R.string.back));
						break;
					case 1:
						setHeaderView(getString(R.string.chose_type), getString(R.string.back));
						break;

					default:
						break;
					}
				}
			}
		});

		// Sets the first title directly, since the listener only runs when the back stack changes.
		setHeaderView(getString(R.string.chose_brand), getString(R.string.back));
	}
	@Override
	public void onItemSelected(int position, View v, View view, String brandId, String brandName, String brandPath) {
		mBrandPath = brandPath;
		mBrandName = brandName;
		Fragment fragment = CarSeriesChooseFragment.newInstance(brandId);
		showFragment(fragment);
	}

	//选完系列选型号
	public void onCarTypeChose(String typeId, String typeName) {
		mTypeId = typeId;
		mTypeName = typeName;

		Fragment fragment = CarModelChooseFragment.newInstance(typeId);
		showFragment(fragment);
		setHeaderView(typeName, getString(R.string.back));
	}

	//选完型号
	public void onCarModelChose(CarModelBean bean) {
		Intent data = new Intent();
		IntentExtra.setCarModelBean(data,bean);
		IntentExtra.setName(data, mBrandName);
		IntentExtra.setPath(data, mBrandPath);
		IntentExtra.setTypeId(data, mTypeId);
		IntentExtra.setTypeName(data, mTypeName);
		setResult(Activity.RESULT_OK, data);
        finish();
	}

	private void setHeaderView(String title, String left) {
		setHeaderTitle(title);
		setLeftTitleShowIcon(left);
	}


	private void showFragment(Fragment fragment) {
		if (mFragmentManager != null) {
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			transaction.setCustomAnimations(R.animator.fragment_slide_right_enter, R.animator.fragment_slide_left_exit,
					R.animator.fragment_slide_left_enter, R.animator.fragment_slide_right_exit);
			// add keeps the previous fragment underneath, so popping the back stack reveals it
			// again.
			transaction.add(R.id.container_fragments, fragment);

			transaction.addToBackStack(null);
			// Commits even after state has been saved; such a transaction can be lost if the
			// activity is later restored.
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onBackBtnClick() {
		setBackClick();
	}

	@Override
	public void onBackPressed() {
		setBackClick();
	}

	/**
	 * Both the header back button and system back come here. Each press pops one step, and with an
	 * empty stack the activity closes.
	 */
	private void setBackClick() {
		if (!mFragmentManager.popBackStackImmediate()) {
			finish();
		}
	}

}
