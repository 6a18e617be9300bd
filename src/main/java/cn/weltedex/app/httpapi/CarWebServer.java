/*
 * Builds and sends the car-related server requests, as a single shared instance. Most public
 * methods follow one path: make a fresh QueryParams stamped with getUserId() and getSessionId() at
 * call time, add the caller's arguments to it or to a request body, wrap both with the caller's
 * callback in a task, and hand the task to getHttpTaskManager().execute. getCarBrandList,
 * getCarSeriesList and getCarModelList are the only requests sent without user and session fields.
 * getLicenseAuthenticationInfo does not use the task manager: it signs a query string and posts an
 * image file through OkHttpManager itself, then parses the reply and reports to its own callback
 * type. The class keeps no per-request state, so calls are independent and can be made in any
 * order.
 */
package cn.weltedex.app.httpapi;

import cn.weltedex.app.OkHttpManager;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.httpapi.callback.GetLicenseTaskCallback;
import cn.weltedex.app.httpapi.task.AddCarTask;
import cn.weltedex.app.httpapi.task.ControlGpsTask;
import cn.weltedex.app.httpapi.task.DeleteCarTask;
import cn.weltedex.app.httpapi.task.DeviceBindTask;
import cn.weltedex.app.httpapi.task.DeviceUnBindTask;
import cn.weltedex.app.httpapi.task.GetCarBrandListTask;
import cn.weltedex.app.httpapi.task.GetCarDetectTask;
import cn.weltedex.app.httpapi.task.GetCarDynamicTask;
import cn.weltedex.app.httpapi.task.GetCarHealthTask;
import cn.weltedex.app.httpapi.task.GetCarInfoTask;
import cn.weltedex.app.httpapi.task.GetCarModelListTask;
import cn.weltedex.app.httpapi.task.GetCarNotificationTask;
import cn.weltedex.app.httpapi.task.GetCarReportTask;
import cn.weltedex.app.httpapi.task.GetCarSeriesListTask;
import cn.weltedex.app.httpapi.task.GetDriveActionTask;
import cn.weltedex.app.httpapi.task.GetGasStationTask;
import cn.weltedex.app.httpapi.task.GetInsuranceCompanyTask;
import cn.weltedex.app.httpapi.task.GetLicenseAuthenticationTask;
import cn.weltedex.app.httpapi.task.GetMaintainProcessTask;
import cn.weltedex.app.httpapi.task.GetMyCarListTask;
import cn.weltedex.app.httpapi.task.GetTempCarTask;
import cn.weltedex.app.httpapi.task.GetTrackInfoTask;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.httpapi.task.GetTrackPointsTask;
import cn.weltedex.app.httpapi.task.LaunchPositionShareTask;
import cn.weltedex.app.httpapi.task.PositionShareEndTask;
import cn.weltedex.app.httpapi.task.PositionShareQueryTask;
import cn.weltedex.app.httpapi.task.PositionShareTask;
import cn.weltedex.app.httpapi.task.UpdateCarNotificationTask;
import cn.weltedex.app.httpapi.task.UpdateCarTask;
import cn.weltedex.app.httpapi.task.UploadTaoBaoUserInfoTask;
import cn.weltedex.app.httpapi.url.CarAppServerUrl;
import cn.weltedex.app.ui.map.model.MapLatLng;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.appserver.AppServerUtils;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.MyJsonUtils;

import com.android.volley.ext.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车辆相关的接口
 */
public final class CarWebServer extends WebService {

	/**
	 * Holder idiom: the nested class is initialized by the JVM only on first access from
	 * getInstance, and class initialization runs once and is thread-safe, so exactly one
	 * CarWebServer is created lazily without explicit locking.
	 */
	private static class UserWebServerHolder {
		private static CarWebServer instance = new CarWebServer();
	}

	/**
	 * Returns the same instance on every call, since the holder's field is assigned once during
	 * class initialization.
	 */
	public static CarWebServer getInstance() {
		return UserWebServerHolder.instance;
	}

	/**
	 * 获取汽车的维修进度
	 */
	public void getMaintainProcess(String carId,
								   ITaskCallBack<GetMaintainProcessTask.QueryParams, Void, GetMaintainProcessTask.ResJO> callback) {
		// Every request object is new per call, so nothing from an earlier request leaks into this
		// one; the user and session values are read now, not when the instance was created.
		GetMaintainProcessTask.QueryParams queryParams = new GetMaintainProcessTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = carId;
		GetMaintainProcessTask task = new GetMaintainProcessTask(queryParams, callback);
		// The first argument true is the same isAsync flag that getCarTrackPoints exposes; here
		// the third argument is null.
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 查询用户的临时车
	 */
	public void getTempCar(ITaskCallBack<GetTempCarTask.QueryParams, Void, GetTempCarTask.ResJO> callback) {
		GetTempCarTask.QueryParams queryParams = new GetTempCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		GetTempCarTask task = new GetTempCarTask(queryParams, callback);
		// Unlike most methods here, the task is passed both as the task and as the third argument;
		// getCarList, getCarInfo, bindDevice and unBindDevice do the same.
		getHttpTaskManager().execute(true, task, task);
	}

	/**
	 * 查询当前位置附近的加油站信息
	 */
	public void getGasStationInfo(MapLatLng mapLatLng,
								  ITaskCallBack<GetGasStationTask.QueryParams, Void, GetGasStationTask.ResJO> callback) {
		GetGasStationTask.QueryParams queryParams = new GetGasStationTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		// Coordinates are copied out of mapLatLng before the request is built, so a null mapLatLng
		// throws NullPointerException here and no request is sent.
		queryParams.latitude = mapLatLng.lat;
		queryParams.longitude = mapLatLng.lng;
		GetGasStationTask task = new GetGasStationTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取行驶证认证信息
	 */
	public void getLicenseAuthenticationInfo(String cid, String picPath, final GetLicenseTaskCallback callback) {
		// Token data, timestamp and cid go into the builder first and the whole map is then run
		// through the checksum step; the URL is built from the returned map, so any further query
		// parameter must be added to the builder before this call.
		Map<String, String> queryParams = AppServerUtils.processQueryParamsWithChecksum(
				QueryParamBuilder.create()
						.putTokenData(getUserId(), getSessionId())
						.putTimestamp()
						.put("cid", cid)
						.build()
		);
		// Parameters travel in the URL query string; the multipart post below passes null for its
		// own params, so the form carries only the image.
		String url = UrlUtils.getUrlWithQueryString(CarAppServerUrl.LICENSE_RECOGNIZE, true, queryParams);
		// A one-element list holding the licence picture; new File only wraps the path without
		// checking that the file exists, and a null picPath throws NullPointerException here
		// before any request.
		List<File> list = new ArrayList<File>();
		list.add(new File(picPath));

		// The picture is sent under the form field name "file"; the anonymous callback below turns
		// the raw response into calls on GetLicenseTaskCallback.
		OkHttpManager.getManagerInstance().postFileAndParams(url
				, "file", null, list, new OkHttpManager.CallBackJsonResult() {
					// Runs when the HTTP call returns a body; parsing and delivery both happen
					// inside the try so any failure ends in onFailure.
					@Override
					public void onResponse(String response) {
						// If jsonToBean fails or returns null, the exception or the
						// NullPointerException on resJO.isSuccess() is caught below and reported
						// as a failure; an exception thrown from inside onSuccess is also caught
						// there and leads to onFailure.
						try {
							GetLicenseAuthenticationTask.ResJO resJO = MyJsonUtils.jsonToBean(response,
									GetLicenseAuthenticationTask.ResJO.class);
							// acceptResp is checked at delivery time, so a callback can stop
							// listening after the request starts; a null callback or one that
							// declines simply drops the result.
							if (callback != null && callback.acceptResp()) {
								// Only the parsed success flag decides the branch; on a
								// server-side error the callback gets onFailure with no code or
								// message.
								if (resJO.isSuccess()) {
									callback.onSuccess(resJO.result);
								} else {
									callback.onFailure();
								}
							}
						} catch (Exception ex) {
							// The stack trace is printed and the same gated onFailure path as a
							// network failure is used.
							ex.printStackTrace();
							if (callback != null && callback.acceptResp()) {
								callback.onFailure();
							}
						}
					}

					// Transport-level failure, reported through the same null and acceptResp
					// checks as a parse failure.
					@Override
					public void onFailed() {
						if (callback != null && callback.acceptResp()) {
							callback.onFailure();
						}
					}
				}
		);
	}

	/**
	 * 获取认证报告列表
	 *
	 * @param rptcheck 认证项目列表
	 */
	public void getCarReport(String cid, String mile, List<GetCarReportTask.RptData> rptcheck, ITaskCallBack<GetCarReportTask.QueryParams, GetCarReportTask.BodyJO, GetCarReportTask.ResJO> callback) {
		// Authentication goes in the query part while the report inputs go in a JSON body.
		GetCarReportTask.QueryParams queryParams = new GetCarReportTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		GetCarReportTask.BodyJO bodyData = new GetCarReportTask.BodyJO();
		bodyData.cid = cid;
		// A blank mileage is sent as null rather than as blank text: for example "  " becomes
		// null, while "12000" is passed as "12000".
		bodyData.parms = MyTextUtils.isBlank(mile) ? null : mile;
		bodyData.rptcheck = rptcheck;
		GetCarReportTask task = new GetCarReportTask(queryParams, bodyData, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 添加汽车
	 */
	public void addCar(final CarInfo carInfo, ITaskCallBack<AddCarTask.QueryParams, AddCarTask.BodyJO, AppServerResJO> callback) {
		// The CarInfo is only read; its fields are copied into a new body, so later changes to
		// carInfo do not affect the request once this method returns.
		AddCarTask.QueryParams queryParams = new AddCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		AddCarTask.BodyJO bodyData = new AddCarTask.BodyJO();
		bodyData.plate = carInfo.realmGet$plate();
		// The model id from CarInfo is sent under the field name tid; the update methods below use
		// the same mapping.
		bodyData.tid = carInfo.realmGet$modelid();
		bodyData.din = carInfo.realmGet$din();
		bodyData.dsn = carInfo.realmGet$dsn();
		bodyData.register = carInfo.realmGet$register();
		bodyData.insurance = carInfo.realmGet$insurance();
		bodyData.gasno = carInfo.realmGet$gasno();
		bodyData.mmile = carInfo.realmGet$mmile();
		bodyData.bxcitycode = carInfo.realmGet$bxcitycode();
		bodyData.bxcity = carInfo.realmGet$bxcity();
		bodyData.bxexpiretime = carInfo.realmGet$bxexpiretime();
		bodyData.mirrorImei = carInfo.realmGet$mirrorImei();
		AddCarTask task = new AddCarTask(queryParams, bodyData, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 查询汽车品牌列表
	 */
	public void getCarBrandList(ITaskCallBack<GetCarBrandListTask.QueryParams, Void, GetCarBrandListTask.ResJO> callback) {
		GetCarBrandListTask.QueryParams queryParams = new GetCarBrandListTask.QueryParams();
		// The brand, series and model list queries set no userId or sessionId, only key and the
		// parent id.
		queryParams.key = "";
		GetCarBrandListTask task = new GetCarBrandListTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 查询汽车系列信息
	 */
	public void getCarSeriesList(String brandId, ITaskCallBack<GetCarSeriesListTask.QueryParams, Void, GetCarSeriesListTask.ResJO> callback) {
		GetCarSeriesListTask.QueryParams queryParams = new GetCarSeriesListTask.QueryParams();
		queryParams.key = "";
		// The selected brand id goes out as bid; the response is expected to feed
		// getCarSeriesList's caller.
		queryParams.bid = brandId;
		GetCarSeriesListTask task = new GetCarSeriesListTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 查询汽车model信息
	 */
	public void getCarModelList(String seriesId, ITaskCallBack<GetCarModelListTask.QueryParams, Void, GetCarModelListTask.ResJO> callback) {
		GetCarModelListTask.QueryParams queryParams = new GetCarModelListTask.QueryParams();
		queryParams.key = "";
		// The series id is sent under the field name tid, the same field name that carries the
		// model id in addCar and the update methods.
		queryParams.tid = seriesId;
		GetCarModelListTask task = new GetCarModelListTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取保险公司列表
	 */
	public void getInsurance(ITaskCallBack<GetInsuranceCompanyTask.QueryParams, Void, GetInsuranceCompanyTask.ResJO> callback) {
		GetInsuranceCompanyTask.QueryParams queryParams = new GetInsuranceCompanyTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		GetInsuranceCompanyTask task = new GetInsuranceCompanyTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取车辆历史行程单
	 */
	public void getCarTrackList(String cid, long start, int size, int sort, ITaskCallBack<GetTrackListTask.QueryParams, Void, GetTrackListTask.ResJO> callback) {
		// start is a long and size and sort are ints, all passed through without validation or
		// defaults; paging semantics are left to the server.
		GetTrackListTask.QueryParams queryParams = new GetTrackListTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = cid;
		queryParams.start = start;
		queryParams.size = size;
		queryParams.sort = sort;
		GetTrackListTask task = new GetTrackListTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取车辆列表
	 */
	public void getCarList(ITaskCallBack<GetMyCarListTask.QueryParams, Void, GetMyCarListTask.ResJO> callback) {
		GetMyCarListTask.QueryParams queryParams = new GetMyCarListTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		GetMyCarListTask task = new GetMyCarListTask(queryParams, callback);
		// Like getTempCar, the task itself is also given as the third argument to execute.
		getHttpTaskManager().execute(true, task, task);
	}

	/**
	 * 获取指定的车辆信息
	 *
	 * @param cid 车辆id
	 */
	public void getCarInfo(String cid, ITaskCallBack<GetCarInfoTask.QueryParams, Void, GetCarInfoTask.ResJO> callback) {
		// The car id is given as cid by the caller but sent as carId in the query parameters.
		GetCarInfoTask.QueryParams queryParams = new GetCarInfoTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = cid;
		GetCarInfoTask task = new GetCarInfoTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, task);
	}

	/**
	 * 绑盒子
	 */
	public void bindDevice(String cid, String din, String dsn, ITaskCallBack<DeviceBindTask.QueryParams, DeviceBindTask.BodyJO, AppServerResJO> callback) {
		// Binding puts the device identifiers din and dsn in the body next to the car id; the user
		// and session stay in the query.
		DeviceBindTask.QueryParams queryParams = new DeviceBindTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		DeviceBindTask.BodyJO bodyJO = new DeviceBindTask.BodyJO();
		bodyJO.cid = cid;
		bodyJO.din = din;
		bodyJO.dsn = dsn;
		DeviceBindTask task = new DeviceBindTask(queryParams, bodyJO, callback);
		// The task doubles as the third argument here, as in unBindDevice.
		getHttpTaskManager().execute(true, task, task);
	}

	/**
	 * 解绑盒子
	 */
	public void unBindDevice(String cid, String mobile, String verify, ITaskCallBack<DeviceUnBindTask.QueryParams, DeviceUnBindTask.BodyJO, AppServerResJO> callback) {
		// Unbinding carries a mobile number and a verification value in the body along with the
		// car id.
		DeviceUnBindTask.QueryParams queryParams = new DeviceUnBindTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();

		DeviceUnBindTask.BodyJO bodyJO = new DeviceUnBindTask.BodyJO();
		bodyJO.cid = cid;
		bodyJO.mobile = mobile;
		bodyJO.verify = verify;
		DeviceUnBindTask task = new DeviceUnBindTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, task);
	}

	/**
	 * 删除车辆
	 */
	public void deleteCar(String cid, ITaskCallBack<DeleteCarTask.QueryParams, DeleteCarTask.BodyJO, AppServerResJO> callback) {
		// Deletion sends only the car id in the body; the callback's response type is the generic
		// AppServerResJO.
		DeleteCarTask.QueryParams queryParams = new DeleteCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();

		DeleteCarTask.BodyJO bodyJO = new DeleteCarTask.BodyJO();
		bodyJO.cid = cid;
		DeleteCarTask task = new DeleteCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * Convenience overload that always passes true as isAsync.
	 */
	public void getCarTrackPoints(String carId, long start, long end, ITaskCallBack<GetTrackPointsTask.QueryParams, Void, GetTrackPointsTask.ResJO> callback) {
		// Convenience overload that always passes true as isAsync.
		getCarTrackPoints(true, carId, start, end, callback);
	}

	/**
	 * The only method here that lets the caller choose the isAsync flag passed to execute;
	 * everything else is fixed to true.
	 */
	public void getCarTrackPoints(boolean isAsync, String carId, long start, long end, ITaskCallBack<GetTrackPointsTask.QueryParams, Void, GetTrackPointsTask.ResJO> callback) {
		GetTrackPointsTask.QueryParams queryParams = new GetTrackPointsTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = carId;
		queryParams.start = start;
		// start and end are passed as given; nothing checks that start is not after end.
		queryParams.end = end;
		GetTrackPointsTask task = new GetTrackPointsTask(queryParams, callback);
		getHttpTaskManager().execute(isAsync, task, null);
	}

	/**
	 * Selects a trip by traceId rather than by car id, with an optional start and end window sent
	 * as given.
	 */
	public void getCarTrackInfo(String traceId, long start, long end, ITaskCallBack<GetTrackInfoTask.QueryParams, Void, GetTrackInfoTask.ResJO> callback) {
		GetTrackInfoTask.QueryParams queryParams = new GetTrackInfoTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.traceId = traceId;
		queryParams.start = start;
		queryParams.end = end;
		GetTrackInfoTask task = new GetTrackInfoTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取车辆的驾驶行为
	 */
	public void getDriveAction(String cid, long start, long end, ITaskCallBack<GetDriveActionTask.QueryParams, Void, GetDriveActionTask.ResJO> callback) {
		// Same query shape as the track points request: car id plus a start and end window.
		GetDriveActionTask.QueryParams queryParams = new GetDriveActionTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = cid;
		queryParams.start = start;
		queryParams.end = end;
		GetDriveActionTask task = new GetDriveActionTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 强制上传当前车辆GPS位置
	 */
	public void controlGps(String cid, ITaskCallBack<ControlGpsTask.QueryParams, ControlGpsTask.BodyJO, AppServerResJO> callback) {
		// The body carries only the car id; the server is asked to make the car report its
		// position.
		ControlGpsTask.QueryParams queryParams = new ControlGpsTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		ControlGpsTask.BodyJO bodyJO = new ControlGpsTask.BodyJO();
		bodyJO.cid = cid;
		ControlGpsTask task = new ControlGpsTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取车辆的动态信息
	 *
	 * @param now 起始时间，为0时不设置
	 */
	public void getCarDynamicData(String carId, long now, ITaskCallBack<GetCarDynamicTask.QueryParams, Void, GetCarDynamicTask.ResJO> callback) {
		// Only userId, sessionId and carId are always set; start depends on now below.
		GetCarDynamicTask.QueryParams queryParams = new GetCarDynamicTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = carId;
		// Zero means "no start time": for now = 0 the start field keeps whatever the new
		// QueryParams was created with, while for now = 12345 start becomes 12345.
		if (now != 0) {
			queryParams.start = now;
		}
		GetCarDynamicTask task = new GetCarDynamicTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取动态分享
	 */
	public void getCarDynamicShare(String cid, String shareId, long start, ITaskCallBack<PositionShareTask.QueryParams, PositionShareTask.BodyJO, PositionShareTask.ResJO> callback) {
		// The share id and start time go in the body with the car id; the response type is
		// PositionShareTask.ResJO.
		PositionShareTask.QueryParams queryParams = new PositionShareTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		PositionShareTask.BodyJO bodyJO = new PositionShareTask.BodyJO();
		bodyJO.cid = cid;
		bodyJO.shareId = shareId;
		bodyJO.start = start;
		PositionShareTask task = new PositionShareTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 发起位置分享
	 */
	public void launchPositionShare(String cid, ITaskCallBack<LaunchPositionShareTask.QueryParams, LaunchPositionShareTask.BodyJO, LaunchPositionShareTask.ResJO> callback) {
		// Starting a share needs only the car id in the body.
		LaunchPositionShareTask.QueryParams queryParams = new LaunchPositionShareTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		LaunchPositionShareTask.BodyJO bodyJO = new LaunchPositionShareTask.BodyJO();
		bodyJO.cid = cid;
		LaunchPositionShareTask task = new LaunchPositionShareTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 关闭位置共享
	 */
	public void closeShare(String shareId, ITaskCallBack<PositionShareEndTask.QueryParams, Void, AppServerResJO> callback) {
		// Ending a share is keyed by shareId alone and travels in the query parameters, with no
		// body.
		PositionShareEndTask.QueryParams queryParams = new PositionShareEndTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.shareId = shareId;
		PositionShareEndTask task = new PositionShareEndTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 查询位置分享
	 */
	public void queryPositionShare(String cid, ITaskCallBack<PositionShareQueryTask.QueryParams, PositionShareQueryTask.BodyJO, PositionShareQueryTask.ResJO> callback) {
		// Querying a share is keyed by car id in the body, unlike closeShare which uses shareId.
		PositionShareQueryTask.QueryParams queryParams = new PositionShareQueryTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		PositionShareQueryTask.BodyJO bodyJO = new PositionShareQueryTask.BodyJO();
		bodyJO.cid = cid;
		PositionShareQueryTask task = new PositionShareQueryTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 修改车辆的基本信息
	 */
	public void updateCarBaseInfo(final CarInfo newCarInfo, ITaskCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> callback) {
		// The six update methods all send UpdateCarTask with a fresh ReqBodyJO and each fills only
		// the fields of its own section plus cid; fields not set here stay at the values a new
		// ReqBodyJO has.
		UpdateCarTask.QueryParams queryParams = new UpdateCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarTask.ReqBodyJO bodyJO = new UpdateCarTask.ReqBodyJO();
		bodyJO.cid = newCarInfo.realmGet$cid();
		bodyJO.plate = newCarInfo.realmGet$plate();
		// Model id again goes out as tid, the same mapping as in addCar.
		bodyJO.tid = newCarInfo.realmGet$modelid();
		bodyJO.nickname = newCarInfo.realmGet$nickname();
		bodyJO.gasno = newCarInfo.realmGet$gasno();
		UpdateCarTask task = new UpdateCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 修改车辆的行驶证信息(车牌号、发动机号和车架号)
	 */
	public void updateCarLicense(final CarInfo newCarInfo, ITaskCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> callback) {
		UpdateCarTask.QueryParams queryParams = new UpdateCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarTask.ReqBodyJO bodyJO = new UpdateCarTask.ReqBodyJO();
		// Licence update: plate, engine number and vin, keyed by cid.
		bodyJO.cid = newCarInfo.realmGet$cid();
		bodyJO.plate = newCarInfo.realmGet$plate();
		bodyJO.engine = newCarInfo.realmGet$engine();
		bodyJO.vin = newCarInfo.realmGet$vin();
		UpdateCarTask task = new UpdateCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 修改车辆保养信息
	 */
	public void updateMaintain(final CarInfo newCarInfo, ITaskCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> callback) {
		UpdateCarTask.QueryParams queryParams = new UpdateCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarTask.ReqBodyJO bodyJO = new UpdateCarTask.ReqBodyJO();
		// Maintenance update: current mileage, maintenance mileage, last maintenance and last
		// mileage time, all read from newCarInfo.
		bodyJO.cid = newCarInfo.realmGet$cid();
		bodyJO.mile = newCarInfo.realmGet$mile();
		bodyJO.mmile = newCarInfo.realmGet$mmile();
		bodyJO.mlast = newCarInfo.realmGet$mlast();
		bodyJO.lastmiletime = newCarInfo.realmGet$lastmiletime();
		UpdateCarTask task = new UpdateCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 修改车辆年审信息
	 */
	public void updateAnnual(final CarInfo newCarInfo, ITaskCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> callback) {
		UpdateCarTask.QueryParams queryParams = new UpdateCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarTask.ReqBodyJO bodyJO = new UpdateCarTask.ReqBodyJO();
		// Annual inspection update: registration plus inspection expiry and last inspection times.
		bodyJO.cid = newCarInfo.realmGet$cid();
		bodyJO.register = newCarInfo.realmGet$register();
		bodyJO.nsexpiretime = newCarInfo.realmGet$nsexpiretime();
		bodyJO.nslasttime = newCarInfo.realmGet$nslasttime();
		UpdateCarTask task = new UpdateCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 修改车辆的保险信息
	 */
	public void updateInsurance(final CarInfo newCarInfo, ITaskCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> callback) {
		UpdateCarTask.QueryParams queryParams = new UpdateCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarTask.ReqBodyJO bodyJO = new UpdateCarTask.ReqBodyJO();
		// Insurance update: insurance city name and code, company, expiry and last insurance time.
		bodyJO.cid = newCarInfo.realmGet$cid();
		bodyJO.bxcity = newCarInfo.realmGet$bxcity();
		bodyJO.bxcitycode = newCarInfo.realmGet$bxcitycode();
		bodyJO.insurance = newCarInfo.realmGet$insurance();
		bodyJO.bxexpiretime = newCarInfo.realmGet$bxexpiretime();
		bodyJO.bxlasttime = newCarInfo.realmGet$bxlasttime();
		UpdateCarTask task = new UpdateCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 修改车辆估值所需要的信息（估值的信息保存在车辆基本信息中）
	 */
	public void updateCarValuationInfo(final CarInfo newCarInfo, ITaskCallBack<UpdateCarTask.QueryParams, UpdateCarTask.ReqBodyJO, AppServerResJO> callback) {
		UpdateCarTask.QueryParams queryParams = new UpdateCarTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarTask.ReqBodyJO bodyJO = new UpdateCarTask.ReqBodyJO();
		// Valuation needs the base-info fields plus registration, mileage and city, so it fills a
		// superset of updateCarBaseInfo's fields.
		bodyJO.cid = newCarInfo.realmGet$cid();
		bodyJO.plate = newCarInfo.realmGet$plate();
		bodyJO.tid = newCarInfo.realmGet$modelid();
		bodyJO.nickname = newCarInfo.realmGet$nickname();
		bodyJO.gasno = newCarInfo.realmGet$gasno();
		bodyJO.register = newCarInfo.realmGet$register();
		bodyJO.mile = newCarInfo.realmGet$mile();
		// The local cityName and citycode properties are sent as city and cityCode.
		bodyJO.city = newCarInfo.realmGet$cityName();
		bodyJO.cityCode = newCarInfo.realmGet$citycode();
		UpdateCarTask task = new UpdateCarTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取车辆检测信息
	 */
	public void getCarDetection(String carId, ITaskCallBack<GetCarDetectTask.QueryParams, Void, GetCarDetectTask.ResJO> callback) {
		// Detection results are requested by car id only.
		GetCarDetectTask.QueryParams queryParams = new GetCarDetectTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = carId;
		GetCarDetectTask task = new GetCarDetectTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 获取车辆健康度列表
	 */
	public void getCarHealth(String carId, int type, ITaskCallBack<GetCarHealthTask.QueryParams, Void, GetCarHealthTask.ResJO> callback) {
		// type is passed through unchanged as an int and selects which health list the server
		// returns.
		GetCarHealthTask.QueryParams queryParams = new GetCarHealthTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = carId;
		queryParams.type = type;
		GetCarHealthTask task = new GetCarHealthTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 查询推送通知设置信息
	 */
	public void getNotificationConfig(String cid, ITaskCallBack<GetCarNotificationTask.QueryParams, Void, GetCarNotificationTask.ResJO> callback) {
		// Reads the notification settings of one car; updateNotificationConfig below writes them
		// one type at a time.
		GetCarNotificationTask.QueryParams queryParams = new GetCarNotificationTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		queryParams.carId = cid;
		GetCarNotificationTask task = new GetCarNotificationTask(queryParams, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 上传淘宝用户信息
	 */
	public void uploadTaoBaoUserInfo(final String openId,
									 final String sid,
									 final String token,
									 final String authCode,
									 final long expireTime,
									 ITaskCallBack<UploadTaoBaoUserInfoTask.QueryParams, UploadTaoBaoUserInfoTask.BodyJO, AppServerResJO> callback) {
		// The Taobao account data goes in the body, while user and session authenticate the call
		// in the query.
		UploadTaoBaoUserInfoTask.QueryParams queryParams = new UploadTaoBaoUserInfoTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UploadTaoBaoUserInfoTask.BodyJO bodyJO = new UploadTaoBaoUserInfoTask.BodyJO();
		bodyJO.openId = openId;
		bodyJO.openSid = sid;
		bodyJO.topAccessToken = token;
		bodyJO.topAuthCode = authCode;
		bodyJO.topExpireTime = expireTime;
		// userId is sent twice, once in the query and once in the body, both from getUserId() at
		// call time.
		bodyJO.userId = getUserId();
		// appType is a fixed constant that callers cannot change.
		bodyJO.appType = 2;
		UploadTaoBaoUserInfoTask task = new UploadTaoBaoUserInfoTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}

	/**
	 * 更新汽车通知设置
	 */
	public void updateNotificationConfig(String cid, String type, int value, ITaskCallBack<UpdateCarNotificationTask.QueryParams, UpdateCarNotificationTask.BodyJO, AppServerResJO> callback) {
		// Changes one notification setting per call: type names the setting and value is its new
		// int value, both sent in the body with the car id.
		UpdateCarNotificationTask.QueryParams queryParams = new UpdateCarNotificationTask.QueryParams();
		queryParams.userId = getUserId();
		queryParams.sessionId = getSessionId();
		UpdateCarNotificationTask.BodyJO bodyJO = new UpdateCarNotificationTask.BodyJO();
		bodyJO.cid = cid;
		bodyJO.type = type;
		bodyJO.value = value;
		UpdateCarNotificationTask task = new UpdateCarNotificationTask(queryParams, bodyJO, callback);
		getHttpTaskManager().execute(true, task, null);
	}
}
