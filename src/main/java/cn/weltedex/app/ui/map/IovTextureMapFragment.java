/*
 * Wraps the AMap SDK's TextureSupportMapFragment so its lifecycle calls cannot crash the host:
 * onDestroyView swallows any Throwable without logging, while onResume and onDestroy catch only
 * NullPointerException, log it under this class's tag and return.
 */
package cn.weltedex.app.ui.map;

import cn.weltedex.app.util.Log;

import com.amap.api.maps.TextureSupportMapFragment;

public class IovTextureMapFragment extends TextureSupportMapFragment {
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
			Log.e("IovTextureMapFragment",
					"IovTextureMapFragment onResume nullpoint error");
			return;
		}
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
		} catch (NullPointerException e) {
			Log.e("IovTextureMapFragment",
					"IovTextureMapFragment onDestroy nullpoint error");
			return;
		}
	}
}
