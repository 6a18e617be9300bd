/*
 * Turns loaded trips into list rows, each with a date header when the day changes, start and end
 * times and places, distance, duration and a route thumbnail. setData copies the caller's list
 * into mData and notifies the list. getCount then recomputes which positions begin a new day, and
 * getView reads those flags while filling a new or recycled TrackHolder. Place names and
 * thumbnails are requested from AddressLoader and ImageLoaderHelper for each bound row.
 */
package cn.weltedex.app.ui.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.car.report.util.DataUtil;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedList;

import old.imageloader.AppImageUriHelper;
import old.imageloader.ImageLoaderHelper;

public class TrackListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Car id, used only to build thumbnail URIs.
     */
    private String mCId;

    private LinkedList<GetTrackListTask.ResJO.TrackData> mData = new LinkedList<>();
    /**
     * Placeholder put into both place fields before the address lookup for a row runs.
     */
    private String unknownAddressStr;

    /**
     * Indices into mData whose rows show the date header; rebuilt by computeShowDateItemPositions.
     */
    private final ArrayList<Integer> mShowDateItemPositions = new ArrayList<>();

    private void computeShowDateItemPositions() {
        mShowDateItemPositions.clear();
        if (mData == null || mData.size() < 1) {
            return;
        }

        // Start times are strings of seconds multiplied by 1000 to get milliseconds. The reference
        // starts at -1, and a start that fails to parse keeps -2.
        long lastTime = -1;

        int count = mData.size();
        for (int i = 0; i < count; i++) {
            GetTrackListTask.ResJO.TrackData trackData = mData.get(i);
            long curTime = -2;
            try {
                curTime = Long.parseLong(trackData.sti) * 1000; //行程开始时间
            } catch (Exception ignored) {
            }

            // Each trip is compared with the last flagged trip, not the previous one. For example,
            // with starts on days D, D, D+1 after a flagged first trip on D, only index 2 is
            // added, and it becomes the new reference.
            if (!TimeUtils.isSameDay(lastTime, curTime)) { //是不是同一天
                mShowDateItemPositions.add(i);
                lastTime = curTime;
            }
        }
    }

    private boolean isShowDateItem(int position) {
        // Linear search over the flagged list, run once for each bound row.
        return mShowDateItemPositions.contains(position);
    }

    /**
     * Copies the entries so the adapter keeps its own list; null or empty input clears every row.
     */
    public void setData(LinkedList<GetTrackListTask.ResJO.TrackData> trackDataLinkedList) {
        mData.clear();
        if (trackDataLinkedList != null && !trackDataLinkedList.isEmpty()) {
            mData.addAll(trackDataLinkedList);
        }
        notifyDataSetChanged();
    }

    public TrackListAdapter(Context ctx, String cid) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
        unknownAddressStr = mContext.getString(R.string.unknown_address);
        mCId = cid;
    }

    @Override
    public int getCount() {
        // Recomputed on each getCount call, which the list makes after notifyDataSetChanged, so
        // header positions follow mData after every setData.
        computeShowDateItemPositions();

        return mData == null ? 0 : mData.size();
    }

    @Override
    public GetTrackListTask.ResJO.TrackData getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mContext.getResources();
        TrackHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_track_item, parent, false);
            holder = new TrackHolder(mContext, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TrackHolder) convertView.getTag();
        }

        // Reset first because the row may be recycled. This keeps the previous trip's place names
        // and pending thumbnail from showing on the new trip.
        holder.mBeginPlaceTv.setText(unknownAddressStr);
        holder.mEndPlaceTv.setText(unknownAddressStr);
        ImageLoaderHelper.cancelDisplayTask(holder.mTrackImg);

        final GetTrackListTask.ResJO.TrackData trackData = getItem(position);
        // 显示日期行的样式
        if (isShowDateItem(position)) {
            ViewUtils.visible(holder.mViewDivider, holder.mTrackTime);
            // The header text uses the same start seconds that decided the flag.
            holder.mTrackTime.setText(TimeUtils.getYYYYMMDD(Long.parseLong(trackData.sti)));
        } else {
            ViewUtils.gone(holder.mViewDivider, holder.mTrackTime);
        }

        //设置开始出始时间
        holder.mBeginTimeTv.setText(TimeUtils.getHHMM(Long.parseLong(trackData.sti)));
        holder.mEndTimeTv.setText(TimeUtils.getHHMM(Long.parseLong(trackData.eti)));

        //设置行驶总里程
        holder.mMileTv.setText(DataUtil.formatMile(trackData.mil, false));

        //行程时长title
        ArrayList<String> driveTime = DataUtil.dayReportFormatDriveTime(trackData.duration);
        // The value at index 0 fills the number field, and the unit at index 1 is wrapped into the
        // duration label.
        holder.mTimeMinTv.setText(driveTime.get(0));
        holder.mTimeMinUnitTv.setText("时长(" + driveTime.get(1) + "):");

        //开始地址
        AddressLoader.getInstance().displayAddress(trackData.slat, trackData.slng, CoordinateType.WGS84_LL, holder.mBeginPlaceTv);
        //结束地址
        AddressLoader.getInstance().displayAddress(trackData.elat, trackData.elng, CoordinateType.WGS84_LL, holder.mEndPlaceTv);
        // The thumbnail is requested after all text fields are set.
        loadThumbnail(holder, trackData);
        return convertView;
    }

    /**
     * Requests a 770 by 340 thumbnail keyed by car id and the trip's start and end seconds. The
     * progress bar shows while it loads and hides when loading completes or fails.
     */
    private void loadThumbnail(final TrackHolder holder, GetTrackListTask.ResJO.TrackData trackData) {
        ImageLoaderHelper.displayImage(
                AppImageUriHelper.createTraceThumbnailUri(mCId, Long.valueOf(trackData.sti), Long.valueOf(trackData.eti), 770, 340),
                holder.mTrackImg, ImageLoaderHelper.OPTIONS_TRACE_THUMBNAIL_DEFAULT, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (holder.progressBar != null) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (holder.progressBar != null) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (holder.progressBar != null) {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    }
                }, null);
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor through
     * TrackListAdapter$TrackHolder_ViewBinding. It is stored as the row's tag so recycled rows
     * reuse it.
     */
    static class TrackHolder {
        @BindView(R.id.begin_place_tv)
        TextView mBeginPlaceTv;
        @BindView(R.id.begin_time_tv)
        TextView mBeginTimeTv;
        @BindView(R.id.end_place_tv)
        TextView mEndPlaceTv;
        @BindView(R.id.end_time_tv)
        TextView mEndTimeTv;
        @BindView(R.id.track_mile)
        TextView mMileTv;
        @BindView(R.id.track_time_min)
        TextView mTimeMinTv;
        @BindView(R.id.track_time_min_unit)
        TextView mTimeMinUnitTv;
        @BindView(R.id.track_photo)
        RoundedImageView mTrackImg;
        @BindView(R.id.loading)
        ProgressBar progressBar;
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.track_item_time)
        TextView mTrackTime;

        TrackHolder(Context ctx, View view) {
            ButterKnife.bind(this, view);
        }
    }
}
