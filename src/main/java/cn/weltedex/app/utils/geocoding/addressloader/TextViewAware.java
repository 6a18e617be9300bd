package cn.weltedex.app.utils.geocoding.addressloader;

import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Wrapper for Android {@link android.widget.TextView}. Keeps weak reference of View to prevent memory
 * leaks.<br />
 *
 */
public class TextViewAware implements TextAware {

	protected Reference<TextView> mTextViewRef;

	/**
	 * @param textView
	 *            {@link android.widget.TextView} to wrap
	 */
	public TextViewAware( TextView textView ){
		mTextViewRef = new WeakReference<>(textView);
	}


	@Override
	public TextView getWrappedView(){
		return mTextViewRef.get();
	}

	@Override
	public boolean isCollected(){
		return mTextViewRef.get() == null;
	}

	/**
	 * Two wrappers of the same TextView share an id. After collection the id falls back to this
	 * wrapper's identity hash.
	 */
	@Override
	public int getId(){
		TextView view = mTextViewRef.get();
		return view == null ? super.hashCode() : view.hashCode();
	}

	@Override
	public boolean setText(CharSequence address){
		TextView textView = mTextViewRef.get();
		if( textView != null ){
			textView.setText(address);
			return true;
		}
		return false;
	}

}
