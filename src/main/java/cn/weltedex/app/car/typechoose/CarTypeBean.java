/*
 * Holds one car type and turns the server's nested series and type JSON into a flat list of types.
 * parseCarTypeJson walks each series object, builds one CarSeriesBean from its xid, xna and path
 * fields, then creates a CarTypeBean for every entry of its ct array and links it back to that
 * series.
 */
package cn.weltedex.app.car.typechoose;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 车型ID
	 */
	private String tid;
	/**
	 * 车型名称
	 */
	private String tna;
	/**
	 * 车型实物图路径
	 */
	private String typeCarPath;
	/**
	 * 车系
	 */
	private CarSeriesBean seriesBean;


	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTna() {
		return tna;
	}

	public void setTna(String tna) {
		this.tna = tna;
	}

	public String getTypeCarPath() {
		return typeCarPath;
	}

	public void setTypeCarPath(String typeCarPath) {
		this.typeCarPath = typeCarPath;
	}

	public CarSeriesBean getSeriesBean() {
		return seriesBean;
	}

	public void setSeriesBean(CarSeriesBean seriesBean) {
		this.seriesBean = seriesBean;
	}

	/**
	 * Worked case: [{series A, ct:[t1,t2]}, {series B, ct:[t3]}] yields [t1, t2, t3], with t1 and
	 * t2 sharing the same CarSeriesBean instance for A. A series with an empty ct array adds
	 * nothing. getString and getJSONArray throw JSONException on a missing key, so one bad entry
	 * aborts the whole parse and no partial list is returned.
	 */
	public static ArrayList<CarTypeBean> parseCarTypeJson(String carTypeJsonArr) throws JSONException {
		ArrayList<CarTypeBean> carTypeList = new ArrayList<CarTypeBean>();
		JSONArray carSeriesJsonArr = new JSONArray(carTypeJsonArr);

		for (int i = 0, size_i = carSeriesJsonArr.length(); i < size_i; ++i) {
			JSONObject carSeriesJsonObj = carSeriesJsonArr.getJSONObject(i);
			CarSeriesBean currentSeries = new CarSeriesBean();
			currentSeries.setSeriesId(carSeriesJsonObj.getString("xid"));
			currentSeries.setSeriesName(carSeriesJsonObj.getString("xna"));
			currentSeries.setSeriesImgPath(carSeriesJsonObj.getString("path"));

			JSONArray carTypeJsonObjs = carSeriesJsonObj.getJSONArray("ct");
			for (int j = 0, size_j = carTypeJsonObjs.length(); j < size_j; j++) {
				JSONObject currentCarTypeJsonObj = carTypeJsonObjs.getJSONObject(j);
				CarTypeBean currentCt = new CarTypeBean();
				currentCt.setTid(currentCarTypeJsonObj.getString("tid"));
				currentCt.setTna(currentCarTypeJsonObj.getString("tna"));
				currentCt.setTypeCarPath(currentCarTypeJsonObj.getString("path"));
				currentCt.setSeriesBean(currentSeries);
				carTypeList.add(currentCt);
			}
		}
		return carTypeList;
	}

}
