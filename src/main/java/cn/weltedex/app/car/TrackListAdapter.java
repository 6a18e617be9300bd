/*
 * Feeds a timeline list of trips. setData copies a trip list in, getCount recomputes which rows
 * start a new calendar day, and getView fills a row for each trip. A row shows a date header when
 * it starts a day, plus start and end clock times, distance, duration, two addresses resolved from
 * coordinates and a thumbnail loaded by URI. The day-start positions sit in a shared list that
 * getView reads, so they are only as fresh as the last getCount call. Row views carry a
 * TrackHolder in their tag, and every bind resets or rewrites all a row shows, because rows are
 * reused.
 */
package cn.weltedex.app.car;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.weltedex.app.R;
import cn.weltedex.app.car.report.util.DataUtil;
import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.utils.CoordinateType;
import cn.weltedex.app.utils.TimeUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.geocoding.addressloader.AddressLoader;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import old.imageloader.AppImageUriHelper;
import old.imageloader.ImageLoaderHelper;

/**
 * 行驶记录列表适配器
 */
public class TrackListAdapter extends BaseAdapter {

    /**
     * Row positions that open a new day, kept in ascending order.
     */
    private final ArrayList<Integer> mShowDateItemPositions = new ArrayList<Integer>();
    private Context mContext;
    private LinkedList<GetTrackListTask.ResJO.TrackData> mData = new LinkedList<>();
    private LayoutInflater inflater;
    private String unknownAddressStr;
    /**
     * Car id, used only to build thumbnail URIs.
     */
    private String mCId;

    public TrackListAdapter(Context context, String cid) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        unknownAddressStr = mContext.getString(R.string.unknown_address);
        mCId = cid;
    }

    /**
     * Copies the given items into the adapter's own list, so later additions or removals in the
     * caller's list do not show here; null or empty input leaves the list empty.
     * notifyDataSetChanged makes the list ask for the count again, which rebuilds the header
     * positions.
     */
    public void setData(LinkedList<GetTrackListTask.ResJO.TrackData> data) {
        mData.clear();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rebuilding here keeps the header positions in step with mData whenever the list asks how
        // many rows there are.
        computeShowDateItemPositions();
        return mData == null ? 0 : mData.size();
    }

    /**
     * Walks the items in order and records position i whenever its end time (eti in seconds, times
     * 1000) is not on the same day as the last recorded one, as TimeUtils.isSameDay judges.
     * prevDateTime only moves when a day is recorded, so each item is compared with the first item
     * of its day. For example, items 0 and 1 on one day and item 2 on the next give [0, 2].
     */
    private void computeShowDateItemPositions() {
        mShowDateItemPositions.clear();
        if (mData == null || mData.size() < 1) {
            return;
        }
        long prevDateTime = -1;
        final int count = mData.size();
        for (int i = 0; i < count; i++) {
            long dateTime;
            try {
                dateTime = Long.valueOf(mData.get(i).eti) * 1000;
            } catch (Exception e) {
                // An eti that does not parse becomes -2 for the comparison instead of stopping the
                // walk.
                dateTime = -2;
            }

            if (!TimeUtils.isSameDay(prevDateTime, dateTime)) {
                mShowDateItemPositions.add(i);
                prevDateTime = dateTime;
            }
        }
    }

    private boolean isShowDateItem(int position) {
        // A linear scan whose length is the number of day groups.
        return mShowDateItemPositions.contains(position);
    }

    @Override
    public GetTrackListTask.ResJO.TrackData getItem(int i) {
        return mData == null ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Resources res = mContext.getResources();
        final TrackHolder holder;
        // Inflates a row and attaches a new holder only when no view is offered for reuse;
        // otherwise the holder comes back from the tag set here.
        if (view == null) {
            view = inflater.inflate(R.layout.list_track_item, viewGroup, false);
            holder = new TrackHolder(mContext, view);
            view.setTag(holder);
        } else {
            holder = (TrackHolder) view.getTag();
        }

        // Reset first, because the view may be a reused row still showing another trip's addresses
        // and thumbnail request.
        holder.mBeginPlaceTv.setText(unknownAddressStr);
        holder.mEndPlaceTv.setText(unknownAddressStr);
        ImageLoaderHelper.cancelDisplayTask(holder.mTrackImg);

        final GetTrackListTask.ResJO.TrackData data = getItem(i);
        // sti and eti are seconds held as strings, and multiplying by 1000 gives the milliseconds
        // that the time formatter and Date take. Here they must parse as longs, as nothing catches
        // the exception.
        final long beginTime = Long.valueOf(data.sti) * 1000;
        final long endTime = Long.valueOf(data.eti) * 1000;
        if (isShowDateItem(i)) {
            ViewUtils.visible(holder.mDateLayout, holder.mTopView);
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date(1000 * Long.parseLong(data.eti)));

            holder.mDayTv.setText(String.valueOf(ca.get(Calendar.DAY_OF_MONTH)));
            // Calendar.MONTH counts from 0, so one is added: a January trip gives 0 + 1 = 1 in the
            // month string.
            holder.mMonthTv.setText(res.getString(R.string.track_date_month, ca.get(Calendar.MONTH) + 1));
            holder.mYearTv.setText(String.valueOf(ca.get(Calendar.YEAR)));
            holder.mDateDot.setBackgroundResource(R.drawable.time_line_sign_today);
        } else {
            // A row without a header also has its date texts emptied, since a reused view may
            // still hold a header.
            ViewUtils.gone(holder.mDateLayout, holder.mTopView);
            holder.mDayTv.setText("");
            holder.mMonthTv.setText("");
            holder.mYearTv.setText("");
        }

        // The first row hides the line above it and shows the short top-margin line instead, so
        // the timeline starts there. Every other row shows the full connecting line.
        if (i == 0) {
            ViewUtils.gone(holder.mLineView, holder.mTopViewLine);
            ViewUtils.visible(holder.mLineTopView);
        } else {
            ViewUtils.gone(holder.mLineTopView);
            ViewUtils.visible(holder.mLineView, holder.mTopViewLine);
        }


        holder.mBeginTimeTv.setText(TimeUtils.getDate(beginTime, "HH:mm"));
        holder.mEndTimeTv.setText(TimeUtils.getDate(endTime, "HH:mm"));
        holder.mMileTv.setText(DataUtil.formatMile(data.mil, false));
        // The formatter's list is read as two parts: index 0 goes to the value view and index 1 to
        // the unit view, so it must hold at least two entries.
        ArrayList<String> timeStr = DataUtil.dayReportFormatDriveTime(data.duration);
        holder.mTimeMinTv.setText(timeStr.get(0));
        holder.mTimeMinUnitTv.setText(timeStr.get(1));


        // The coordinates are passed as WGS84 latitude and longitude, together with the text view
        // that shows the result.
        AddressLoader.getInstance().displayAddress(data.slat, data.slng, CoordinateType.WGS84_LL, holder.mBeginPlaceTv);
        AddressLoader.getInstance().displayAddress(data.elat, data.elng, CoordinateType.WGS84_LL, holder.mEndPlaceTv);
        loadThumbnail(holder, data);
        return view;
    }

    /**
     * Builds the thumbnail URI from the car id and the trip's start and end seconds, then shows it
     * with the trace-thumbnail options. The listener shows the row's spinner when loading starts
     * and hides it on failure or completion. It captures this holder, so the spinner it toggles
     * belongs to the row as bound when the load began.
     */
    private void loadThumbnail(final TrackHolder holder, GetTrackListTask.ResJO.TrackData data) {
        String uri = AppImageUriHelper.createTraceThumbnailUri(mCId, Long.valueOf(data.sti), Long.valueOf(data.eti));
        ImageLoaderHelper.displayImage(uri, holder.mTrackImg, ImageLoaderHelper.OPTIONS_TRACE_THUMBNAIL_DEFAULT,
                new SimpleImageLoadingListener() {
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
     * ButterKnife fills these fields through TrackListAdapter$TrackHolder_ViewBinding, which
     * assigns them directly. They must stay non-private and keep their names for that class to
     * reach them.
     */
    static class TrackHolder {
        LinearLayout mTopView;
        View mTopViewLine;
        View mLineView;
        View mLineTopView;
        TextView mDayTv;
        TextView mMonthTv;
        TextView mYearTv;
        TextView mBeginPlaceTv;
        TextView mBeginTimeTv;
        TextView mEndPlaceTv;
        TextView mEndTimeTv;
        TextView mMileTv;
        TextView mTimeMinTv;
        TextView mTimeMinUnitTv;
        RoundedImageView mTrackImg;
        ImageView mDateDot;
        ProgressBar progressBar;
        RelativeLayout mDateLayout;


        TrackHolder(Context context, View view) {
            ButterKnife.bind(this, view);
        }
    }
}
