package cn.weltedex.app.ui.photo;

import androidx.fragment.app.Fragment;

/**
 * The photo screen as seen by its pages: taps and long taps on a photo, which page is current, and
 * the pages listening to touches on the pager.
 */
public interface IPhotoView {

    void onPhotoViewClick();

    void OnPhotoViewLongClick();

    boolean isFragmentActive(Fragment fragment);

    void addScreenListener(OnScreenListener listener);

    void removeScreenListener(OnScreenListener listener);

    interface OnScreenListener {

        /**
         * The current page changed or the pager was touched.
         */
        void onViewActivated();

        /**
         * @return true when the page itself handles a finger moving left from this point
         */
        boolean onInterceptMoveLeft(float origX, float origY);

        /**
         * @return true when the page itself handles a finger moving right from this point
         */
        boolean onInterceptMoveRight(float origX, float origY);
    }
}
