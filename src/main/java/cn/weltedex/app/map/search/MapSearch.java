/*
 * Front for reverse geocoding that forwards both interface calls to an AMapSearch built in its
 * constructor, plus static factories for request options. Both factories use the same fixed radius
 * of 200 and differ only in the coordinate type handed to GeocodeSearch.
 */
package cn.weltedex.app.map.search;

import android.content.Context;

import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.ReGeocodeOption;

import com.amap.api.services.geocoder.GeocodeSearch;

public class MapSearch implements ISearch {
	/**
	 * Held as the ISearch interface, so the only place tied to the AMap backend is the
	 * constructor.
	 */
	private ISearch mSearch;
	public MapSearch(Context context){
		mSearch = new AMapSearch(context);
	}

	@Override
	public void requestReGeocode(ReGeocodeOption reGeocodeOption) {
		mSearch.requestReGeocode(reGeocodeOption);
	}
	
	@Override
	public void setOnReGeocodeSearchedListener(OnReGeocodeSearchedListener listener){
		mSearch.setOnReGeocodeSearchedListener(listener);
	}
	
	/**
	 * 获得通过GPS设备上传上来的位置信息来解析系统位置信息的请求参数
	 */
	public static ReGeocodeOption getReGeocodeOptionForGps(MapLatLng gpsLatLng){
		ReGeocodeOption reGeocodeOption = new ReGeocodeOption();
		reGeocodeOption.setLatLng(gpsLatLng);
		reGeocodeOption.setRadius(200);
		reGeocodeOption.setType(GeocodeSearch.GPS);
		return reGeocodeOption;
	}
	
	/**
	 * 获得需要在和地图SDK交互时，通过经纬度来解析系统位置信息的参数对象   
	 * @param aMapLatLng   注意，在和地图SDK交互时，不能使用GPS类型的经纬度
	 */
	public static ReGeocodeOption getReGeocodeOptionForAMap(MapLatLng aMapLatLng){
		ReGeocodeOption reGeocodeOption = new ReGeocodeOption();
		reGeocodeOption.setLatLng(aMapLatLng);
		reGeocodeOption.setRadius(200);
		reGeocodeOption.setType(GeocodeSearch.AMAP);
		return reGeocodeOption;
	}
}
