/*
 * Reverse-geocodes a coordinate through the AMap GeocodeSearch service and turns its result into
 * the app's ReGeocodeAddress model. requestReGeocode starts an asynchronous lookup. The answer
 * reaches the caller only through the listener installed by setOnReGeocodeSearchedListener, so set
 * that listener before sending a request. Both methods share one GeocodeSearch instance created in
 * the constructor.
 */
package cn.weltedex.app.map.search;

import android.content.Context;

import cn.weltedex.app.map.model.MapLatLng;
import cn.weltedex.app.map.model.PoiInfo;
import cn.weltedex.app.map.model.ReGeocodeAddress;
import cn.weltedex.app.map.model.ReGeocodeOption;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

public class AMapSearch implements ISearch {

	/**
	 * One search object per instance; its single listener slot is replaced each time
	 * setOnReGeocodeSearchedListener runs.
	 */
	private GeocodeSearch mGeocode;

	public AMapSearch(Context c) {
		mGeocode = new GeocodeSearch(c);
	}
	@Override
	public void requestReGeocode(ReGeocodeOption reGeocodeoption) {
		// A null option starts no request, so no callback fires; a non-null option must also carry
		// a non-null lat/lng.
		if(reGeocodeoption == null){
			return;
		}
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(reGeocodeoption.getLatLng().lat, reGeocodeoption.getLatLng().lng),
				reGeocodeoption.getRadius(), reGeocodeoption.getType());	
		mGeocode.getFromLocationAsyn(query);
	}
	
	@Override
	public void setOnReGeocodeSearchedListener(final OnReGeocodeSearchedListener listener){
		mGeocode.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
				ReGeocodeAddress geocodeAddress = null;
				// Only a result code of 1000 with an address builds a model; any other outcome
				// passes null to the listener.
				if(code == 1000 && regeocodeResult.getRegeocodeAddress() != null){
					geocodeAddress = new ReGeocodeAddress();
					RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
					geocodeAddress.setAddress(address.getFormatAddress());
					// The position comes from the original query point, not from the returned
					// address.
					geocodeAddress.setLatLng(new MapLatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(),
							regeocodeResult.getRegeocodeQuery().getPoint().getLongitude()));
					geocodeAddress.setProvince(address.getProvince());
					geocodeAddress.setCity(address.getCity());
					geocodeAddress.setDistrict(address.getDistrict());
					geocodeAddress.setStreet(address.getStreetNumber().getStreet());
					geocodeAddress.setStreetNumber(address.getStreetNumber().getNumber());
					
					List<PoiItem> poiList = address.getPois();
					List<PoiInfo> poiInfoList = new ArrayList<>();
					// Null POIs leave an empty list, so consumers of getPoiList see an empty list
					// rather than null on this path.
					if(poiList != null){
						for(int i = 0; i < poiList.size(); i++){
							PoiItem poiItem = poiList.get(i);
							PoiInfo poiInfo = new PoiInfo();
							poiInfo.setAddress(poiItem.getSnippet());
							poiInfo.setCity(poiItem.getCityName());
							poiInfo.setLocation(new MapLatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
							poiInfo.setName(poiItem.getTitle());
							poiInfoList.add(poiInfo);
						}
					}
					geocodeAddress.setPoiList(poiInfoList);
				
				}
				
				if(listener != null){
					listener.onReGeoCodeSearched(geocodeAddress);
				}
			}
			
			@Override
			public void onGeocodeSearched(GeocodeResult result, int code) {
				
			}
		});
	}

}
