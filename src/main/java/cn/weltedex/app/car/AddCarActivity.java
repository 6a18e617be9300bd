/*
 * Collects a new car's details on one screen and sends them to the server. Child screens return
 * the car type, insurance city and company through onActivityResult, one shared date sheet
 * supplies both dates, and the plate and device codes come from views and a fragment. All of these
 * values go into a single CarInfo, which checkoutForm completes and validates before addCar sends
 * it. The dpm row stays disabled until a chosen car type brings a dpm list, which is held in two
 * parallel lists. On success the car list is fetched again, RESULT_OK is set and the screen closes
 * after 500 ms.
 */
package cn.weltedex.app.car;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.car.typechoose.CarModelBean;
import cn.weltedex.app.common.ActivityRequestCode;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.AddCarTask;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyRegExUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.EditCarSelectPlateView;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.RecyclerItemClickListener;
import cn.weltedex.app.widget.dialog.ActionDialogAdapter;
import cn.weltedex.app.widget.dialog.CommonActionDialog;
import cn.weltedex.app.widget.dialog.DateActionSheetDialog;
import cn.weltedex.app.widget.dialog.EditCarSelectPlateDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.lib.permission.EasyPermission;
import cn.weltedex.lib.permission.EasyPermissionResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AddCarActivity extends BaseActivity {

	/**
	 * Values for mTimeType that tell the shared date sheet which field receives the chosen date;
	 * any other value, including the initial 0, makes onDone store nothing.
	 */
	public static final int SELECT_CAR_REGISTER_TIME = 1;
	public static final int SELECT_INSURE_END_TIME = 3;

	/**
	 * Created empty in initView and filled field by field by the pickers, onActivityResult and
	 * checkoutForm; it is the object that addCar sends.
	 */
	private CarInfo mCarInfo;

	@BindView(R.id.plate_layout)
	LinearLayout plateLayout;
	@BindView(R.id.mEditCarPlateText)
	EditText mEditCarPlateText;
	@BindView(R.id.mPlateIcon)
	CheckBox mPlateIcon;
	@BindView(R.id.mCheckBox)
	CheckBox mCheckBox;
	@BindView(R.id.mAddCarCarTypeTv)
	FullHorizontalButton mAddCarCarTypeTv;
	@BindView(R.id.mAddCarCarDpmTv)
	FullHorizontalButton mAddCarCarDpmTv;
	@BindView(R.id.mCarRegisteredTimeTv)
	FullHorizontalButton mCarRegisteredTimeTv;
	@BindView(R.id.mCarInsuranceTimeTv)
	FullHorizontalButton mCarInsuranceTimeTv;
	@BindView(R.id.mInsuranceCityTv)
	FullHorizontalButton mInsuranceCityTv;
	@BindView(R.id.mCarInsuranceCompanyTv)
	FullHorizontalButton mCarInsuranceCompanyTv;
	@BindView(R.id.mDeviceCodeArea)
	View mDeviceCodeArea;

	@BindView(R.id.plateProvinceTv)
	TextView plateProvinceTv;

	private GetDeviceCodeFragment mGetDeviceCodeFragment;

	private EasyPermission mEasyPermission;

	private DateActionSheetDialog mDateActionSheet;

	private int mTimeType;

	/**
	 * Last chosen date as whole seconds, not milliseconds; it is multiplied by 1000 again for
	 * display.
	 */
	private long mChooseTime;

	/**
	 * Kept in step with mDpmTextList: both are cleared and filled together, skipping the same null
	 * items, so a dialog position indexes the matching DpmItem.
	 */
	private List<CarModelBean.DpmItem> mDpmItems = new ArrayList<>();

	private List<ActionDialogAdapter.FontColor> mDpmTextList = new ArrayList<>();

	/**
	 * Created lazily on first use and reused afterwards; its item listener reads mDpmItems by
	 * position.
	 */
	private CommonActionDialog mActionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		bindHeaderView();
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		setHeaderTitle("添加车辆");
		setLeftTitle();
		mBlockDialog = new BlockDialog(mActivity);
		mCarInfo = new CarInfo();

		// The fragment supplies the ID and SN text read in checkoutForm and shows scanned values.
		mGetDeviceCodeFragment = (GetDeviceCodeFragment) getSupportFragmentManager().findFragmentById(R.id.get_device_code_fragment);

		// Any change to the plate prefix, including one made by the plate dialog, switches the
		// length limit and hint of the plate field.
		plateProvinceTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setPlateLengthLimit();
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// The dpm row starts disabled because no car type and therefore no dpm list exists yet.
		setDpmViewClickable(false);

		initDatePicker();
	}

	private void initDatePicker() {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January (0) is passed to the sheet as 1.
		int mMonth = c.get(Calendar.MONTH) + 1;
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		mDateActionSheet = new DateActionSheetDialog(mActivity);
		mDateActionSheet.setNowDate(mYear, mMonth, mDay);
		mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
			@Override
			public void onDone(int year, int month, int day) {

				String s_time = TimeUtils.carDateFormat(year, month, day);
				// The picked date goes through a "yyyy-MM-dd" string and is truncated to seconds;
				// the same value is stored on CarInfo as a string and shown as a formatted date.
				mChooseTime = TimeUtils.StringToDate(s_time, "yyyy-MM-dd").getTime() / 1000;

				// mTimeType was set by the click handler that opened the sheet, so it decides
				// whether the register time or the insurance end time is updated.
				switch (mTimeType) {
					case SELECT_CAR_REGISTER_TIME:
						//选择车辆注册时间
						mCarRegisteredTimeTv.setHintText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
						mCarInfo.realmSet$register(String.valueOf(mChooseTime));
						break;
					case SELECT_INSURE_END_TIME:
						//选择保险到期时间
						mCarInsuranceTimeTv.setHintText(TimeUtils.getDate(mChooseTime * 1000, "yyyy年MM月dd日"));
						mCarInfo.realmSet$bxexpiretime(String.valueOf(mChooseTime));
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * Besides blocking clicks, this greys the title, hint and background so the row looks
	 * disabled.
	 */
	private void setDpmViewClickable(boolean clickable) {
		mAddCarCarDpmTv.setClickable(clickable);
		if (clickable) {
			mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.black));
			mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray));
			mAddCarCarDpmTv.setBackgroundResource(R.drawable.common_list_item_bg);
		} else {
			mAddCarCarDpmTv.setTitleTextColor(getResources().getColor(R.color.gray_b5));
			mAddCarCarDpmTv.setHintTextColor(getResources().getColor(R.color.gray_d0));
			mAddCarCarDpmTv.setBackgroundColor(getResources().getColor(R.color.kplay_download_progress_bg));
		}
	}

	void onScanClick() {
		mEasyPermission = EasyPermission.build()
				.mContext(mActivity)
				.mPerms(Manifest.permission.CAMERA)
				.mResult(new EasyPermissionResult() {
					@Override
					public void onPermissionsAccess(int requestCode) {
						super.onPermissionsAccess(requestCode);
						// Request code REQUEST_CODE_CAPTURE_QR_CODE is handled in onActivityResult.
						ActivityNav.car().startCaptureCodeForResult(mActivity, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE);
					}

					@Override
					public void onPermissionsDismiss(int requestCode, List<String> denyPermissions) {
						super.onPermissionsDismiss(requestCode, denyPermissions);
						ToastUtils.show(mActivity, "你已拒绝授予该权限，相关功能将无法使用！");
					}

					@Override
					public boolean onDismissAsk(int requestCode, List<String> denyPermissions) {
						mEasyPermission.openAppDetails(mActivity, "相机权限");
						return true;
					}
				});
		// On grant the QR capture screen opens and its result arrives in onActivityResult; on
		// denial a toast is shown, and when the user dismisses the ask the app details page is
		// opened instead.
		mEasyPermission.requestPermission();
	}

	private void getLocalProvince() {
	}

	@OnClick(R.id.layout_plate_number)
	void showPlatePanel1() {
		// The plate icon stays checked while the dialog is open; tapping the dialog's root view
		// unchecks it again.
		mPlateIcon.setChecked(true);
		showPlateDialog();
	}

	@OnCheckedChanged(R.id.mCheckBox)
	void checkPlate(){
		// When checked, the plate input is hidden and checkoutForm stores a null plate without
		// checking it.
		if (mCheckBox.isChecked()) {
			ViewUtils.gone(plateLayout);
		} else {
			ViewUtils.visible(plateLayout);
		}
	}

	//编辑车型
	@OnClick(R.id.mAddCarCarTypeTv)
	void toEditCarType() {
		ActivityNav.car().startTypeChoose(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE);
	}

	//选择车辆排量
	@OnClick(R.id.mAddCarCarDpmTv)
	void toChooseCarDisplacement() {
		// The dialog is built only once, but its content is set again on every show so that it
		// reflects the latest dpm list.
		if (mActionDialog == null) {
			mActionDialog = new CommonActionDialog(mActivity);
			mActionDialog.addOnClickListener(new RecyclerItemClickListener() {
				@Override
				public void onRecyclerItemClick(int position) {
					mActionDialog.dismiss();
					// Choosing a dpm entry overwrites modelid, gasno and mmile, replacing the
					// defaults that a type without dpm entries would have set.
					CarModelBean.DpmItem dpmItem = mDpmItems.get(position);
					mCarInfo.realmSet$modelid(dpmItem.kid);
					mCarInfo.realmSet$gasno(dpmItem.fuelType);
					mCarInfo.realmSet$mmile(dpmItem.interval);
					mAddCarCarDpmTv.setHintText(dpmItem.dpm);
				}
			});
		}
		mActionDialog.addDialogContent(mDpmTextList);
		mActionDialog.show();
	}

	//选择保险到期时间
	@OnClick(R.id.mCarInsuranceTimeTv)
	void chooseInsureEndTime() {
		mTimeType = SELECT_INSURE_END_TIME;

		// Opens the sheet at the stored date when there is one; an empty or "0" value leaves the
		// sheet on the date last set on it. The code expects three dash-separated numbers from
		// timestampToCarDateString.
		if (MyTextUtils.isNotEmpty(mCarInfo.realmGet$bxexpiretime()) && !"0".equals(mCarInfo.realmGet$bxexpiretime())) {
			String time = MyDateUtils.timestampToCarDateString(Long.valueOf(mCarInfo.realmGet$bxexpiretime()));
			String[] date = time.split("-");
			mDateActionSheet.setNowDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
		}
		mDateActionSheet.show();
	}

	//选择保险公司
	@OnClick(R.id.mCarInsuranceCompanyTv)
	void toInsuranceCompany() {
		// 1007 is the request code that onActivityResult matches for the insurance company result.
		ActivityNav.car().startInsuranceCompanyForResult(mActivity, null, 1007);
	}

	//投保城市
	@OnClick(R.id.mInsuranceCityTv)
	void chooseCity() {
		ActivityNav.car().startChooseCityForResult(mActivity, getString(R.string.insurance_city), ActivityRequestCode.REQUEST_CODE_SELECT_CITY);
	}

	//选择车辆注册时间
	@OnClick(R.id.mCarRegisteredTimeTv)
	void toRegisterTime() {
		mTimeType = SELECT_CAR_REGISTER_TIME;
		// Same pre-selection as chooseInsureEndTime, but for the register time.
		if (MyTextUtils.isNotEmpty(mCarInfo.realmGet$register()) && !"0".equals(mCarInfo.realmGet$register())) {
			String time = MyDateUtils.timestampToCarDateString(Long.valueOf(mCarInfo.realmGet$register()));
			String[] date = time.split("-");
			mDateActionSheet.setNowDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
		}
		mDateActionSheet.show();
	}

	@OnClick(R.id.mAddCarBtn)
	void onAddClick() {
		mGetDeviceCodeFragment.hiddenKeyboard();
		// Validation also writes din, dsn and plate into mCarInfo, so it must run before the
		// request is sent.
		if (!checkoutForm()) {
			return;
		}

		mBlockDialog.show();
		CarWebServer.getInstance().addCar(mCarInfo, new HttpTaskPostCallBack<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO>() {
			@Override
			public void onSuccess(AddCarTask.QueryParams queryParams,
			                      AddCarTask.BodyJO bodyJO,
			                      AppServerResJO data) {
				mBlockDialog.dismiss();
				ToastUtils.show(mActivity, getString(R.string.common_text_add_success));

				// Fetches the car list again so other screens can see the new car; the result is
				// ignored here because no callback is passed.
				CarWebServer.getInstance().getCarList(null);
				setResult(RESULT_OK);

				// Finishing is delayed by 500 ms after the success toast and result are set.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						finish();
					}
				}, 500);
			}

			@Override
			public void onFailure(AddCarTask.QueryParams queryParams,
			                      AddCarTask.BodyJO bodyJO,
			                      AppServerResJO resJO) {
				mBlockDialog.dismiss();
				ToastUtils.showFailure(mActivity, resJO);
			}

			@Override
			public void onError(Throwable error) {
				mBlockDialog.dismiss();
				ToastUtils.showError(mActivity);
			}

			@Override
			public boolean acceptResp() {
				// Returns false once the activity is destroyed, so a late response is marked as
				// unwanted.
				return !isDestroyedCompat();
			}
		});
	}

	/**
	 * Checks run in this order: device ID, device SN, plate, car type, then dpm. The first failure
	 * shows a toast and returns false, but any fields already written to mCarInfo stay set.
	 */
	private boolean checkoutForm() {
		if (mCarInfo == null) {
			return false;
		}

		String ID = mGetDeviceCodeFragment.getID();
		// An empty ID is allowed and clears din; a non-empty one must pass checkDeviceId before it
		// is stored.
		if (MyTextUtils.isNotEmpty(ID)) {
			if (!MyRegExUtils.checkDeviceId(ID)) {
				ToastUtils.show(mActivity, getString(R.string.input_correct_id));
				return false;
			} else {
				mCarInfo.realmSet$din(ID);
			}
		} else {
			mCarInfo.realmSet$din(null);
		}
		String SN = mGetDeviceCodeFragment.getSN();
		// The SN follows the same rule as the ID and is stored as dsn.
		if (MyTextUtils.isNotEmpty(SN)) {
			if (!MyRegExUtils.checkDeviceSn(SN)) {
				ToastUtils.show(mActivity, getString(R.string.input_correct_sn));
				return false;
			} else {
				mCarInfo.realmSet$dsn(SN);
			}
		} else {
			mCarInfo.realmSet$dsn(null);
		}

		// The prefix and the entered text are joined and upper-cased; for example, prefix P and
		// text "ab123" give "PAB123".
		String plate = plateProvinceTv.getText().toString().concat(mEditCarPlateText.getText().toString()).toUpperCase(Locale.ENGLISH);

		if (!mCheckBox.isChecked()) {
			if(MyTextUtils.isEmpty(mEditCarPlateText.getText().toString())){
				ToastUtils.show(mActivity, getString(R.string.plate_unable_empty));
				return false;
			}
			// For a prefix outside the normal table, only the trimmed, upper-cased typed text is
			// stored and no plate format check is run; normal prefixes must pass checkCarPlate on
			// the whole joined string.
			if (!isNormalPlate(plateProvinceTv.getText().toString())) {
				mCarInfo.realmSet$plate(mEditCarPlateText.getText().toString().trim().toUpperCase(Locale.ENGLISH));
			} else {
				if (!MyRegExUtils.checkCarPlate(plate)) {
					ToastUtils.show(mActivity, getString(R.string.mycar_info_car_num_error_tip));
					return false;
				}
				mCarInfo.realmSet$plate(plate);
			}
		} else {
			mCarInfo.realmSet$plate(null);
		}

		String carType = getString(R.string.select_please);
		// A car type hint still equal to the default "please select" text means no type was
		// chosen.
		if(carType.equals(mAddCarCarTypeTv.getHintText())){
			ToastUtils.show(mActivity, getString(R.string.car_type_null_prompt));
			return false;
		}

		carType = getString(R.string.select_please);
		// A dpm choice is required only when the chosen type has dpm entries; otherwise
		// onActivityResult has already set the defaults from the model.
		if(!mDpmItems.isEmpty() && carType.equals(mAddCarCarDpmTv.getHintText())){
			ToastUtils.show(mActivity, getString(R.string.car_dpm_null_prompt));
			return false;
		}

		return true;
	}

	private void setPlateLengthLimit() {
		if (!isNormalPlate(plateProvinceTv.getText().toString())) {
			// Prefixes outside the normal table allow up to 10 characters with a special hint;
			// normal ones allow 7.
			mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
			mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_special));
		} else {
			mEditCarPlateText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
			mEditCarPlateText.setHint(getString(R.string.mycar_info_car_num_default));
		}
	}

	private boolean isNormalPlate(String provinceName) {
		// A prefix counts as normal when TableProducer's car-number string contains it.
		return TableProducer.getCarNumCityStr().contains(provinceName);
	}

	private void showPlateDialog() {
		// A new dialog is built on every open. The plate view receives the prefix text view, the
		// dialog and the icon checkbox, so a selection updates plateProvinceTv and fires the
		// length-limit watcher.
		final EditCarSelectPlateDialog mEditCarSelectPlateDialog = new EditCarSelectPlateDialog(mActivity);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_select_plate, null);
		mEditCarSelectPlateDialog.setContentView(view);
		mEditCarSelectPlateDialog.setCanceledOnTouchOutside(true);

		EditCarSelectPlateView mEditCarSelectPlateView = (EditCarSelectPlateView) view.findViewById(R.id.select_plate_view);
		mEditCarSelectPlateView.setTextView(plateProvinceTv);
		mEditCarSelectPlateView.setDialog(mEditCarSelectPlateDialog);
		mEditCarSelectPlateView.setCheckBox(mPlateIcon);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditCarSelectPlateDialog.dismiss();
				mPlateIcon.setChecked(false);
			}
		});

		mEditCarSelectPlateDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE:
				if (resultCode == RESULT_OK) {
					// The scan returns a vin and an SN. The vin is put into the fragment's ID
					// field, so on submit it is checked by checkDeviceId and stored as din.
					mCarInfo.realmSet$vin(IntentExtra.getVin(data));
					mCarInfo.realmSet$dsn(IntentExtra.getSn(data));
					mGetDeviceCodeFragment.setID(mCarInfo.realmGet$vin());
					mGetDeviceCodeFragment.setSN(mCarInfo.realmGet$dsn());
				}
				break;
			case ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE:
				if (resultCode == RESULT_OK) {
					CarModelBean carModelBean = IntentExtra.getCarModelBean(data);
					mCarInfo.realmSet$modelname(carModelBean.yearName);
					mCarInfo.realmSet$typename(IntentExtra.getTypeName(data));

					// The hint is typename plus a space plus modelname, for example "T M", or just
					// modelname when typename is null.
					String carTypeHint = mCarInfo.realmGet$typename();
					if (carTypeHint == null) {
						carTypeHint = mCarInfo.realmGet$modelname();
					} else {
						carTypeHint = carTypeHint + " " + mCarInfo.realmGet$modelname();
					}

					mAddCarCarTypeTv.setHintText(carTypeHint);
					// Resetting the dpm hint to the default text makes checkoutForm require a new
					// dpm choice whenever the new type has dpm entries.
					mAddCarCarDpmTv.setHintText(getString(R.string.select_please));
					String cbrand = IntentExtra.getPath(data);
					mCarInfo.realmSet$cbrand(cbrand);
					mDpmItems.clear();
					mDpmTextList.clear();

					// A type with a non-empty dpm list enables the row and fills both parallel
					// lists. Otherwise the row is disabled and the model's own kid, fuelType and
					// interval become the defaults.
					if (carModelBean.isHasDpm() && carModelBean.allDpm != null && !carModelBean.allDpm.isEmpty()) {
						setDpmViewClickable(true);
						for (CarModelBean.DpmItem dpmItem : carModelBean.allDpm) {
							if (dpmItem != null) {
								mDpmItems.add(dpmItem);
								mDpmTextList.add(new ActionDialogAdapter.FontColor(dpmItem.dpm));
							}
						}
					} else {
						setDpmViewClickable(false);
						//设置排量，油品类型，保养设置的默认信息
						mCarInfo.realmSet$modelid(carModelBean.kid);
						mCarInfo.realmSet$gasno(carModelBean.fuelType);
						mCarInfo.realmSet$mmile(carModelBean.interval);
					}
				}
				break;
			case ActivityRequestCode.REQUEST_CODE_SELECT_CITY:
				if (resultCode == RESULT_OK) {
					String cityName = IntentExtra.getCityName(data);
					String cityId = IntentExtra.getCityCode(data);
					// The city is stored only when both its name and its code are present;
					// otherwise the previous choice is kept.
					if (MyTextUtils.isAllNotEmpty(cityName, cityId)) {
						mCarInfo.realmSet$bxcity(cityName);
						mCarInfo.realmSet$bxcitycode(cityId);
						mInsuranceCityTv.setHintText(cityName);
					}
				}
				break;

			case 1007:
				if (resultCode == RESULT_OK) {
					// The returned company text is stored and also shown as the row hint.
					mCarInfo.realmSet$insurance(IntentExtra.getCarInsuranceCompany(data));

					mCarInsuranceCompanyTv.setHintText(mCarInfo.realmGet$insurance());
				}
				break;

			default:
				break;
		}
	}
}
