/*
 * Lists a car's recent trips as cards. Each card shows a panorama thumbnail of the trip's end
 * point, its start time, start address, mileage, duration and an optional profit. A TrackNoData
 * element in the list stands for "no trip" and shows the empty layout instead. Card size is fixed
 * per holder from the item count at creation; with more than one item, cards are narrowed so the
 * next one peeks in. The first card holds the button to the full history, and every card opens its
 * own trip detail with the id from setCarId.
 */
package cn.weltedex.app.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.common.nav.ActivityNav;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.ui.home.banner.BaseAdapter;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆历史轨迹列表
 */
public class CarTrackAdapter extends BaseAdapter<CarTrackAdapter.CarTrackHolder> {

    private static final String BAIDU_STATIC_WHOLE_SCENE_URL = "http://api.map.baidu.com/panorama/v2?&ak=YOUR_BAIDU_AK&coordtype=wgs84ll&fov=120&pitch=10&width=400&height=200&location=@location";

    /**
     * Card size measured from a bound card after layout; both stay 0 until then.
     */
    private int itemHeight;
    private int itemWidth;
    private Context mActivity;
    private LayoutInflater mLayoutInflater;
    /**
     * Elements are cast to TrackData at bind time, so the list may hold only TrackData or
     * TrackNoData.
     */
    private List<?> mList;
    /**
     * Car id passed to the history and detail screens; it stays null until setCarId is called.
     */
    private String mCarId;

    public CarTrackAdapter(Context mActivity, List<?> list) {
        this.mActivity = mActivity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.mList = list;
    }

    public void setCarId(String carId) {
        mCarId = carId;
    }

    @Override
    public CarTrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarTrackHolder(mLayoutInflater.inflate(R.layout.item_main_car_track, parent, false));
    }

    @Override
    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void onBindViewHolder(CarTrackHolder holder, int position) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // The modulo keeps the index inside the list. Because getItemCount returns the list size,
        // it always equals position here.
        holder.bindData((GetTrackListTask.ResJO.TrackData) mList.get(position % mList.size()), position % mList.size());
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.isEmpty()) {
            return 0;
        }
        return mList.size();
    }


    @Override
    public void setPosition(int position) {

    }

    class CarTrackHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mTrackWholeScene;
        private TextView mTrackStartTime;
        private TextView mTrackAddress;
        private RelativeLayout mTrackDataLayout;
        private TextView mTrackNoDataLayout;
        private TextView mTrackMile;
        private TextView mTrackTime;
        private LinearLayout mTrackListBtn;
        private TextView mTrackProfitTv;

        public CarTrackHolder(View itemView) {
            super(itemView);
            mTrackListBtn = itemView.findViewById(R.id.main_my_driver);
            mTrackDataLayout = itemView.findViewById(R.id.my_track_data_layout);
            mTrackNoDataLayout = itemView.findViewById(R.id.my_track_no_data_layout);
            mTrackWholeScene = itemView.findViewById(R.id.track_whole_scene);
            mTrackStartTime = itemView.findViewById(R.id.track_start_time_tv);
            mTrackAddress = itemView.findViewById(R.id.track_address_tv);
            mTrackMile = itemView.findViewById(R.id.track_mile_tv);
            mTrackTime = itemView.findViewById(R.id.track_drive_time_tv);
            mTrackProfitTv = itemView.findViewById(R.id.track_profit_tv);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Uses the full screen width in pixels, not the parent's width.
            int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
            int margin = ImageUtils.dip2px(mActivity, 10);
            //多条时条目宽度 = (屏幕宽度 - 左右两侧边距) * 7 / 9 + 右侧间距
            if (getItemCount() > 1) {
                lp.width = (width - margin * 2) * 7 / 9 + margin;
                lp.height = ImageUtils.dip2px(mActivity, 150);
                lp.setMargins(0, 0, 0, 0);
                itemView.setLayoutParams(lp);
                // The right padding puts the gap to the next card inside the card's own width.
                itemView.setPadding(0, 0, margin, 0);
            } else {
                // A single card fills the width minus both side margins, e.g. 1080 - 60 = 1020 px.
                lp.width = width - margin * 2;
                lp.height = ImageUtils.dip2px(mActivity, 150);
                lp.setMargins(0, 0, ImageUtils.dip2px(itemView.getContext(), 10), 0);
                itemView.setLayoutParams(lp);
            }

        }

        public void bindData(GetTrackListTask.ResJO.TrackData trackData, int currentPosition) {
            if (trackData == null) {
                return;
            }

            // Only the first card shows the history button. Later cards hide it and clear its
            // listener, because holders are recycled across positions.
            if (currentPosition == 0) {
                ViewUtils.visible(mTrackListBtn);
                mTrackListBtn.setOnClickListener(v -> {
                    ActivityNav.car().startHistoryTrack(mActivity, mCarId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                ViewUtils.gone(mTrackListBtn);
                mTrackListBtn.setOnClickListener(null);
            }

            // The marker subclass switches the card to its empty layout and skips every trip
            // field.
            if (trackData instanceof TrackNoData) {
                ViewUtils.gone(mTrackDataLayout);
                ViewUtils.visible(mTrackNoDataLayout);
            } else {
                ViewUtils.gone(mTrackNoDataLayout);
                ViewUtils.visible(mTrackDataLayout);
                loadThumbnail(trackData);
                // Sets a placeholder before the lookup, so a recycled card does not show the
                // previous trip's address while the new one loads.
                mTrackAddress.setText(mActivity.getResources().getString(R.string.unknown_address));
                // sti must be a numeric string; Long.parseLong throws on anything else, including
                // null.
                mTrackStartTime.setText(TimeUtils.getMainTrackTime(Long.parseLong(trackData.sti)));
                // The address is looked up from the trip's start coordinates, given as WGS84, and
                // written into mTrackAddress.
                AddressLoader.getInstance().displayAddress(trackData.slat, trackData.slng, CoordinateType.WGS84_LL, mTrackAddress);
                mTrackMile.setText(mActivity.getString(R.string.track_list_mile, DataUtil.formatMile(trackData.mil, false)));
                ArrayList<String> timeArr = DataUtil.getMainTrackTime(trackData.duration);
                // The result needs at least two parts, which are joined with no separator.
                mTrackTime.setText(timeArr.get(0) + timeArr.get(1));

                // The profit line shows only when gold is not empty; otherwise it is hidden so a
                // recycled card does not keep an old value.
                if (MyTextUtils.isNotEmpty(trackData.gold)) {
                    ViewUtils.visible(mTrackProfitTv);
                    mTrackProfitTv.setText(mActivity.getString(R.string.track_list_profit, trackData.gold));
                } else {
                    ViewUtils.gone(mTrackProfitTv);
                }
            }
            // Every card, including the no-data card, opens the trip detail for its own element.
            itemView.setOnClickListener(v -> {
                ActivityNav.car().startTrackDetail(mActivity, mCarId, trackData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Sizes are taken once. post runs after layout, so the width and height read there are
            // the laid-out values.
            if (itemHeight == 0 || itemWidth == 0) {
                itemView.post(() -> {
                    itemWidth = itemView.getWidth();
                    itemHeight = itemView.getHeight();
                });
            }
        }

        private void loadThumbnail(GetTrackListTask.ResJO.TrackData trackData) {
            // The end point goes in longitude first, e.g. elng 120.1 and elat 30.2 give
            // location=120.1,30.2.
            String url = BAIDU_STATIC_WHOLE_SCENE_URL.replace("@location", trackData.elng + "," + trackData.elat);
            ImageLoaderHelper.displayImage(url, mTrackWholeScene, ImageLoaderHelper.OPTIONS_MAP_SCENE_DEFAULT);
        }
    }

    /**
     * Empty marker type. Putting one in the list shows the no-trip layout at that position.
     */
    public static class TrackNoData extends GetTrackListTask.ResJO.TrackData {

    }

}
