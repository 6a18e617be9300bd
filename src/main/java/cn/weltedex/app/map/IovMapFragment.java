/*
 * Extends the AMap SDK's SupportMapFragment so that lifecycle errors do not reach the host: any
 * Throwable from onDestroyView is swallowed without logging, and a NullPointerException in
 * onResume or onDestroy is logged and ignored.
 */
package cn.weltedex.app.map;

import cn.weltedex.app.util.Log;

import com.amap.api.maps.SupportMapFragment;

public class IovMapFragment extends SupportMapFragment {
	@Override
	public void onDestroyView() {
		try {
			super.onDestroyView();
		} catch (Throwable t) {

		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
		} catch (NullPointerException e) {
			Log.e("IovMapFragment", "IovMapFragment onResume nullpoint error");
			return;
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
		} catch (NullPointerException e) {
			Log.e("IovMapFragment", "IovMapFragment onDestroy nullpoint error");
			return;
		}
	}
}
