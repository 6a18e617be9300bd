/*
 * Contract for reverse geocoding: a request goes out through requestReGeocode and its result comes
 * back to the registered listener.
 */
package cn.weltedex.app.map.search;

import cn.weltedex.app.map.model.ReGeocodeAddress;
import cn.weltedex.app.map.model.ReGeocodeOption;

public interface ISearch {
	public void requestReGeocode (ReGeocodeOption reGeocodeOption);
	public void setOnReGeocodeSearchedListener(OnReGeocodeSearchedListener listener);
	
	public interface OnReGeocodeSearchedListener {
		public void onReGeoCodeSearched(ReGeocodeAddress address);
	}
}
