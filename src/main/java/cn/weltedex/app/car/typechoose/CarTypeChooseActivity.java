/*
 * Hosts the brand, series and model choosers as stacked fragments and returns the final choice to
 * its caller. A brand pick pushes CarSeriesChooseFragment, a type pick pushes
 * CarModelChooseFragment, and a model pick ends the activity with RESULT_OK. The brand logo path,
 * type id and type name are kept in fields along the way because only the model reaches the last
 * step. The header title follows the back-stack depth, and back navigation pops one fragment or
 * finishes.
 */
package cn.weltedex.app.car.typechoose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;

public class CarTypeChooseActivity extends BaseActivity implements CarBrandChooseFragment.Callbacks {

	private FragmentManager mFragmentManager;

	private String mBrandPath, mTypeId, mTypeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type_choose);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		bindHeaderView();
		mFragmentManager = getSupportFragmentManager();
		mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (null != mFragmentManager) {
					int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
					// Depth 0 is the brand screen and depth 1 the series screen; at depth 2 no
					// case matches, so the type name set in onCarTypeChose stays as the title, and
					// popping from 2 back to 1 restores the chose_type title.
					switch (backStackEntryCount) {
						case 0:
							setHeaderView(getString(R.string.chose_brand), getString(R.string.back));
							break;
						case 1:
							setHeaderView(getString(R.string.chose_type), getString(R.string.back));
							break;
					}
				}
			}
		});
		setHeaderView(getString(R.string.chose_brand), getString(R.string.back));
	}

	@Override
	public void onItemSelected(int adp_pos_or_sec_pos, View adp_item_box_or_symbol, View list_item_view, String tag1, String tag2, String tag3) {
		/*
		adp_pos_or_sec_pos brand adapter item  view position
		adp_item_box_or_symbol  brand adapter item box, symbol view
		list_item_view    brand adapter item main view
		tag1 brandId
		tag2 brand show name for display
		tag3 brandLogo Path
		 */
		mBrandPath = tag3;
		// tag1 carries the brand id the series fragment will query.
		showFragment(CarSeriesChooseFragment.newInstance(tag1));
	}

	public void onCarTypeChose(String typeId, String typeName) {
		mTypeId = typeId;
		mTypeName = typeName;
		showFragment(CarModelChooseFragment.newInstance(typeId));
		setHeaderView(typeName, getString(R.string.back));
	}

	public void onCarModelChose(CarModelBean carModelBean) {
		Intent intent = new Intent();
		// The result joins the chosen model with values saved earlier: the brand logo path from
		// onItemSelected and the type id and name from onCarTypeChose.
		IntentExtra.setCarModelBean(intent, carModelBean);
		IntentExtra.setPath(intent, mBrandPath);
		IntentExtra.setTypeId(intent, mTypeId);
		IntentExtra.setTypeName(intent, mTypeName);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void setHeaderView(String title, String btn_left) {
		setHeaderTitle(title);
		setLeftTitleShowIcon(btn_left);
	}

	private void showFragment(Fragment fragment) {
		if (null != mFragmentManager) {
			FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
			// The four animations are, in order, enter, exit, pop enter and pop exit, so going
			// back slides the opposite way.
			fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_right_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_left_enter, R.animator.fragment_slide_right_exit);
			// add keeps earlier fragments beneath the new one instead of replacing them, and
			// addToBackStack lets back remove just the top one.
			fragmentTransaction.add(R.id.container_fragments, fragment);
			fragmentTransaction.addToBackStack(null);
			// commitAllowingStateLoss lets the commit proceed even after the activity has saved
			// its state.
			fragmentTransaction.commitAllowingStateLoss();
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

	private void setBackClick(){
		// popBackStackImmediate returns false when the stack is empty, so back on the brand screen
		// closes the activity.
		if (!mFragmentManager.popBackStackImmediate()) {
			finish();
		}
	}

}
