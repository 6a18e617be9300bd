/*
 * Lets the user view and change a car's insurance company, expiry date, insured city and last
 * insured date, then send them to the server. onCreate reads the car id from the launching intent,
 * loads the stored CarInfo or starts an empty one for that id, and fills four row buttons from its
 * fields. Clicking a row either opens one date sheet shared by both date rows, with type telling
 * its done listener which date to write, or opens another screen whose answer arrives in
 * onActivityResult. Each choice is written into mCarInfo and shown as that row's hint text. save
 * sends mCarInfo with updateInsurance; only after the server reports success are the five
 * insurance fields copied into the stored car, and the screen closes one second later.
 */
package cn.weltedex.app.car;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import cn.weltedex.app.BaseActivity;
import cn.weltedex.app.R;
import cn.weltedex.app.common.IntentExtra;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.CarWebServer;
import cn.weltedex.app.httpapi.callback.HttpTaskPostCallBack;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.utils.MyDateUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ThreadHelper;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.widget.BlockDialog;
import cn.weltedex.app.widget.FullHorizontalButton;
import cn.weltedex.app.widget.dialog.DateActionSheetDialog;
import cn.weltedex.httpclient.appserver.AppServerResJO;

import java.util.Calendar;

public class EditInsuranceActivity extends BaseActivity {

    /**
     * Request codes passed to the company and city screens; onActivityResult switches on them to
     * know which field the returned data fills.
     */
    private static final int REQUEST_CODE_INSURANCE_COMPANY = 1007;
    private static final int REQUEST_INSURANCE_CITY = 1009;

    FullHorizontalButton mInsuranceEndTv;
    FullHorizontalButton mInsuranceCompanyTv;
    FullHorizontalButton mInsuranceCityTv;
    FullHorizontalButton mInsuranceLastTv;

    /**
     * Car being edited: it collects every change and is exactly what save sends. It stays null
     * when the intent carries no car id, and then initView is skipped.
     */
    private CarInfo mCarInfo;

    //1 保险到期时间点击
    //2 投保时间点击
    private int type = -1;
    /**
     * The same sheet serves both date rows. The type field above records which row opened it: -1
     * means no row has yet, so a done event then changes nothing.
     */
    DateActionSheetDialog mDateActionSheet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_info);
        bindHeaderView();
        ButterKnife.bind(this);
        // getParameter may call finish and leave mCarInfo null; returning here keeps initView from
        // reading the fields of a car that was never set.
        getParameter();
        if (mCarInfo == null) return;
        initView();
    }

    /**
     * If the local store has no car for this id, a new CarInfo holding only the id is used, so the
     * screen opens with empty rows instead of closing.
     */
    private void getParameter() {
        String cid = IntentExtra.getCarId(getIntent());
        if (MyTextUtils.isEmpty(cid)) {
            ToastUtils.showFailure(this, getString(R.string.data_abnormal));
            finish();
        }else{
            mCarInfo = CarInfo.get(cid);
            if (mCarInfo == null) {
                mCarInfo = new CarInfo(cid);
            }
        }
    }

    private void initView(){
        setLeftTitle();
        setHeaderTitle(getString(R.string.insurance_detail));
        // Modal dialog shown while the update request is running and dismissed by each callback in
        // updateData.
        mBlockDialog = new BlockDialog(mActivity);

        initDatePicker();
        setCarInsuranceInfoData();
    }

    /**
     * Each setter skips blank values, so rows for unset fields keep the hint they already show.
     */
    private void setCarInsuranceInfoData() {
        setInsuranceCompany(mCarInfo.realmGet$insurance());
        setEditCarEndInsureTimeText(mCarInfo.realmGet$bxexpiretime());
        setEditCarInsureCity(mCarInfo.realmGet$bxcity());
        setEditCarLastInsureTime(mCarInfo.realmGet$bxlasttime());
    }

    private void initDatePicker(){
        mDateActionSheet=new DateActionSheetDialog(mActivity);
        mDateActionSheet.setNowDate(Calendar.getInstance());
        mDateActionSheet.setOnDoneListener(new DateActionSheetDialog.OnDoneListener() {
            @Override
            public void onDone(int year, int month, int day) {
                // The picked year, month and day are formatted and turned into an integer time by
                // MyDateUtils. It is stored as a string in the same form that the two date setters
                // read back with Integer.parseInt.
                Integer timeMill = MyDateUtils.getCarTime(MyDateUtils.carDateFormat(year,month,day));

                //1 保险到期时间点击
                if(type==1){
                    if(mCarInfo==null) return;
                    mCarInfo.realmSet$bxexpiretime(String.valueOf(timeMill.intValue()));
                    setEditCarEndInsureTimeText(mCarInfo.realmGet$bxexpiretime());
                    //2 投保时间点击
                }else if(type==2){
                    if(mCarInfo==null) return;
                    mCarInfo.realmSet$bxlasttime(String.valueOf(timeMill.intValue()));
                    setEditCarLastInsureTime(mCarInfo.realmGet$bxlasttime());
                }
            }
        });
    }

    private void setInsuranceCompany(String insurance) {
        if (MyTextUtils.isNotBlank(insurance)) {
            mInsuranceCompanyTv.setHintText(insurance);
        }
    }

    /**
     * The stored value is an integer time string. It is parsed and formatted by
     * TimeUtils.getChatDate for display, so a non-numeric value would throw NumberFormatException
     * here.
     */
    private void setEditCarEndInsureTimeText(String bxexpiretime) {
        if (MyTextUtils.isNotBlank(bxexpiretime)) {
            mInsuranceEndTv.setHintText(TimeUtils.getChatDate(Integer.parseInt(bxexpiretime)));
        }
    }



    private void setEditCarInsureCity(String bxcity) {
        if (MyTextUtils.isNotBlank(bxcity)) {
            mInsuranceCityTv.setHintText(bxcity);
        }
    }

    private void setEditCarLastInsureTime(String bxlasttime) {
        if (MyTextUtils.isNotBlank(bxlasttime)) {
            mInsuranceLastTv.setHintText(TimeUtils.getChatDate(Integer.parseInt(bxlasttime)));
        }
    }


    /**
     * Opens the company picker with this car's id; the chosen company comes back under
     * REQUEST_CODE_INSURANCE_COMPANY.
     */
    void toInsuranceCompany() {
        if (mCarInfo == null) {
            return;
        }
        ActivityNav.car().startInsuranceCompanyForResult(mActivity, mCarInfo.realmGet$cid(), REQUEST_CODE_INSURANCE_COMPANY);
    }

    void toSelectCity() {
        if (mCarInfo == null) {
            return;
        }
        // The city picker gets only a title, not the car; the city name and code come back under
        // REQUEST_INSURANCE_CITY.
        ActivityNav.car().startChooseCityForResult(mActivity, getString(R.string.insurance_city), REQUEST_INSURANCE_CITY);
    }

    void toInsureEndTime() {

        // If the row shows a dashed date, it presets the sheet. The text is split on "-" and its
        // three parts are read as year, month and day, so the display format must keep that order.
        String insuranceEndTime = mInsuranceEndTv.getHintText();
        if (MyTextUtils.isNotEmpty(insuranceEndTime) && insuranceEndTime.contains("-")) {
            String[] insights = insuranceEndTime.split("[-]");

            mDateActionSheet.setNowDate(Integer.parseInt(insights[0]), Integer.parseInt(insights[1]), Integer.parseInt(insights[2]));
        }

        if(mCarInfo==null) return;

        // type is set straight after show, before the user can press done, so the listener sees 1
        // for this row.
        mDateActionSheet.show();
        //保险到期时间点击
        type=1;
    }

    void toInsureLastTime() {
        String lastInsuranceTime = mInsuranceLastTv.getHintText();
        if (MyTextUtils.isNotEmpty(lastInsuranceTime) && lastInsuranceTime.contains("-")) {
            String[] insights = lastInsuranceTime.split("[-]");

            // Same preset as the expiry row: three dash-separated parts are read as year, month
            // and day.
            mDateActionSheet.setNowDate(Integer.parseInt(insights[0]), Integer.parseInt(insights[1]), Integer.parseInt(insights[2]));
        }

        if(mCarInfo==null) return;

        // Marks the last insured row (2) so the shared done listener writes bxlasttime.
        mDateActionSheet.show();
        //投保时间点击
        type=2;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result other than RESULT_OK, such as the user backing out, leaves the car and the rows
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_INSURANCE_COMPANY:
                if (resultCode == RESULT_OK) {
                    String company = IntentExtra.getCarInsuranceCompany(data);
                    mCarInfo.realmSet$insurance(company);
                    setInsuranceCompany(company);
                }
                break;
            case REQUEST_INSURANCE_CITY:
                if (resultCode == RESULT_OK) {
                    String cityName = IntentExtra.getCityName(data);
                    String cityCode = IntentExtra.getCityCode(data);
                    // Name and code are written together, and only when both are present, so
                    // bxcity and bxcitycode always change as a pair.
                    if (MyTextUtils.isAllNotEmpty(cityName, cityCode)) {
                        mCarInfo.realmSet$bxcity(cityName);
                        mCarInfo.realmSet$bxcitycode(cityCode);
                        setCarCityName(cityName);
                    }
                }
                break;
        }

    }

    private void setCarCityName(String city) {
        mInsuranceCityTv.setHintText(city);
    }

    /**
     * Sends whatever mCarInfo holds now; this screen runs no checks before the request.
     */
    void save() {
        updateData(mCarInfo);
    }


    private void updateData(final CarInfo car) {
        if (car == null) return;

        mBlockDialog.show();
        CarWebServer.getInstance().updateInsurance(car, new HttpTaskPostCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO>() {
            @Override
            public void onSuccess(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO carJO, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "修改成功");
                //更新本地数据
                CarInfo.update(mCarInfo.realmGet$cid(),storedCar -> {
                    storedCar.realmSet$bxcity(car.realmGet$bxcity());
                    storedCar.realmSet$bxcitycode(car.realmGet$bxcitycode());
                    storedCar.realmSet$insurance(car.realmGet$insurance());
                    storedCar.realmSet$bxexpiretime(car.realmGet$bxexpiretime());
                    storedCar.realmSet$bxlasttime(car.realmGet$bxlasttime());
                });

                // The one second delay lets the success toast show before the screen closes.
                ThreadHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000L);
            }

            @Override
            public void onFailure(UpdateCarTask.QueryParams queryParams, UpdateCarTask.ReqBodyJO carJO, AppServerResJO resp) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, resp.getMsg());
            }

            @Override
            public void onError(Throwable ex) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }

            @Override
            public boolean acceptResp() {
                return !isDestroyedCompat();
            }
        });
    }
}
