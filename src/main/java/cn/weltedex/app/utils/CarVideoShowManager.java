/*
 * Overlays a full-screen car showcase on an activity's window: either a two-page swipe view with
 * an info page and a looping video, or the info page alone. Calls must run in order: builder, then
 * setView or setCommonView to inflate mContentView, then show to attach it to the decor view.
 * remove detaches it again and is wired to both click targets on the video page. The info page
 * swaps its background image when a radio option is chosen, and clicks and radio changes are also
 * passed to the analytics tracker.
 */
package cn.weltedex.app.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.weltedex.app.R;
import cn.weltedex.app.widget.CustomVideoView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class CarVideoShowManager {

    private Activity mActivity;
    private FrameLayout mParentView;
    private CustomVideoView mVideoView;
    private FrameLayout mContentView;

    public CarVideoShowManager(Activity activity) {
        // The decor view is cast to FrameLayout so that show can add a full-size child over all
        // other content; a decor view of another type would throw here.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mParentView = (FrameLayout) decorView;
        mActivity = activity;
    }

    public static CarVideoShowManager builder(Activity activity) {
        return new CarVideoShowManager(activity);
    }

    public CarVideoShowManager setView() {
        mContentView = (FrameLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.view_car_show_root, null, false);
        ViewPager viewPager = mContentView.findViewById(R.id.iv_car_video_show);

        ArrayList<View> views = new ArrayList<>();

        View videoView = LayoutInflater.from(mActivity).
                inflate(R.layout.view_car_show_video, mContentView, false);
        View commonView = LayoutInflater.from(mActivity).
                inflate(R.layout.view_car_show_common, mContentView, false);

        // Insertion order sets the page indices: the info page is index 0 and the video page index
        // 1. setCurrentItem(1) opens the video page first, so the info page is one swipe back.
        views.add(commonView);
        views.add(videoView);

        // initVideoPage also starts playback right away, before the content is attached to the
        // window.
        initVideoPage(videoView);
        initCommonPage(commonView,false);

        viewPager.setAdapter(new MyPagerAdapter(views));
        viewPager.setCurrentItem(1);
        return this;
    }

    public CarVideoShowManager setCommonView() {
        mContentView = (FrameLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.view_car_show_common, null, false);
        // true hides greenView and the right button image, which appear only in the pager version.
        initCommonPage(mContentView, true);
        return this;
    }

    private void initVideoPage(View view) {
        mVideoView = view.findViewById(R.id.video_car_show);

        Button btView = view.findViewById(R.id.bt_car_show);
        ImageView closeImage = view.findViewById(R.id.iv_car_show_btn);
        btView.setOnClickListener(v -> {
            remove();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        closeImage.setOnClickListener(v -> {
            remove();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        playVideo();
    }

    private void playVideo() {
        if (mVideoView != null) {
            // bundled raw video resource, looped
            Uri uri = Uri.parse("android.resource://" + mActivity.getPackageName() + "/2131755009");
            mVideoView.setVideoURI(uri);
            mVideoView.start();
            mVideoView.setOnPreparedListener(player -> {
                player.start();
                player.setLooping(true);
            });
            mVideoView.setOnCompletionListener(player -> {
                mVideoView.setVideoURI(uri);
                mVideoView.start();
            });
        }
    }

    private void initCommonPage(View commonView,boolean isCommon) {
        View greenView = commonView.findViewById(R.id.v_car_show_green);
        ImageView rightBtnImage = commonView.findViewById(R.id.iv_car_show_right_btn);
        ImageView bgImage = commonView.findViewById(R.id.iv_car_show_common);

        RadioGroup radioGroup = commonView.findViewById(R.id.rb_car_show_common);

        if (isCommon) {
            greenView.setVisibility(View.GONE);
            rightBtnImage.setVisibility(View.GONE);
        } else {
            greenView.setVisibility(View.VISIBLE);
            rightBtnImage.setVisibility(View.VISIBLE);
        }


        // An unmatched id leaves the current background in place; tracking runs on every change.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_car_life:
                    bgImage.setImageResource(R.drawable.bg_car_life);
                    break;
                case R.id.rb_car_circle:
                    bgImage.setImageResource(R.drawable.bg_car_circle);
                    break;
                case R.id.rb_car_net:
                    bgImage.setImageResource(R.drawable.bg_car_net);
                    break;
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        });

    }


    public void show() {
        show(0);
    }

    /**
     * time is a delay in milliseconds. new Handler() binds to the calling thread's looper, so call
     * this from a looper thread such as the main one. mContentView must already be set by setView
     * or setCommonView, and it can be added only while it has no parent.
     */
    public void show(int time) {
        new Handler().postDelayed(() -> mParentView.addView(mContentView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)), time);
    }

    private void remove() {
        // Does nothing when the content was never shown or is already detached, so a second click
        // has no effect.
        if (mContentView != null && mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    /**
     * Serves a fixed list of ready-made pages; each page view is also its own key object.
     */
    public static class MyPagerAdapter extends PagerAdapter {

        private ArrayList<View> viewLists;

        public MyPagerAdapter(ArrayList<View> viewList) {
            this.viewLists = viewList;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewLists.get(position));
            return viewLists.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewLists.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity match works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }
    }
}
