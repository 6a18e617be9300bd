package cn.weltedex.app.utils.geocoding.addressloader;

import android.view.View;

/**
 * Represents a target for displaying a loaded address.
 * Implementations wrap Android views so the loader can work with them.
 */
public interface TextAware {

	/**
	 * Returns the wrapped View, or null if there is none.
	 */
	View getWrappedView ();

	/**
	 * Returns <b>true</b> if the wrapped view was <b>collected</b> by GC and must
	 * be excluded from further address loading.
	 */
	boolean isCollected ();

	/**
	 * Returns an ID that helps the engine associate address processing tasks
	 * with this target.
	 */
	int getId ();

	/**
	 * Sets text on the wrapped view.
	 * 
	 * @return true - if text was set. false - if text wasn't set because the view is
	 *         collected.
	 */
	boolean setText (CharSequence text);

}
