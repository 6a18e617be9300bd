/*
 * Builds the home message list: row 0 is a banner carousel, row 1 is the system message, and each
 * car from setData follows from row 2. Positions map to view types purely by index, so car i sits
 * at adapter position i + 2. The banner holder creates the BannerAdapter, and resume and pause
 * forward to its auto-scroll timer; before the banner row exists they do nothing.
 */
package cn.weltedex.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.home.holder.VHForBanner;
import cn.weltedex.app.home.holder.VHForCarMsg;
import cn.weltedex.app.home.holder.VHForSysMsg;
import cn.weltedex.app.httpapi.task.GetBannerListTask;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CarInfo> mList = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private BannerAdapter mBannerAdapter;

    /**
     * View type ids returned by getItemViewType. Since only these three are returned, the hidden
     * empty view in the default branch of onCreateViewHolder is never used.
     */
    public final static int VIEW_TYPE_BANNER = 1;
    public final static int VIEW_TYPE_SYSTEM_MSG = 2;
    public final static int VIEW_TYPE_CAR_MSG = 3;
    private List<GetBannerListTask.ResJO.BannerBean> mAdList = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setData(List<CarInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the banners into mAdList, which the banner holder receives when it is rebound.
     */
    public void setAdData(List<GetBannerListTask.ResJO.BannerBean> list) {
        mAdList.clear();
        if (list != null) {
            mAdList.addAll(list);
        }
        // Refreshes only row 0, so the car rows and their holders are not rebound.
        notifyItemChanged(0);
    }

    public void updateSysMsg() {
        notifyItemChanged(1);
    }

    /**
     * Finds the first car whose cid equals carId and refreshes only that row; unknown ids are
     * ignored. Null entries are skipped, but a non-null car needs a non-null cid, since equals is
     * called on it.
     */
    public void updateCarMsg(String carId) {
        int pos = -1;
        for (int i = 0; i < mList.size(); i++) {
            CarInfo carInfo = mList.get(i);
            if (carInfo != null && carInfo.realmGet$cid().equals(carId)) {
                pos = i;
                break;
            }
        }
        if (pos < 0) {
            return;
        }
        // car items follow the banner and the system message
        pos = pos + 2;
        notifyItemChanged(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                // A new BannerAdapter is made whenever a banner holder is created. The field keeps
                // the latest one, so resume and pause reach the banner currently in use.
                mBannerAdapter = new BannerAdapter(mContext);
                viewHolder = new VHForBanner(mLayoutInflater.inflate(R.layout.item_vh_banner, parent, false), mBannerAdapter);
                break;
            case VIEW_TYPE_SYSTEM_MSG:
                viewHolder = new VHForSysMsg(mLayoutInflater.inflate(R.layout.item_vh_msg_sys, parent, false), mContext);
                break;
            case VIEW_TYPE_CAR_MSG:
                viewHolder = new VHForCarMsg(mLayoutInflater.inflate(R.layout.item_vh_msg_car, parent, false), mContext);
                break;
            default:
                View view = new View(mContext);
                view.setVisibility(View.GONE);
                viewHolder = new RecyclerView.ViewHolder(view) {
                };
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BANNER:
                ((VHForBanner) viewHolder).bindData(mAdList);
                break;
            case VIEW_TYPE_SYSTEM_MSG:
                ((VHForSysMsg) viewHolder).bindData();
                break;
            case VIEW_TYPE_CAR_MSG:
                ((VHForCarMsg) viewHolder).bindData(mList.get(position - 2));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_BANNER;
        } else if (position == 1) {
            return VIEW_TYPE_SYSTEM_MSG;
        } else {
            return VIEW_TYPE_CAR_MSG;
        }
    }

    @Override
    public int getItemCount() {
        // There are always at least two rows, so the banner and system message show even with no
        // cars; 3 cars give 5 rows.
        return mList != null ? 2 + mList.size() : 2;
    }

    public void resume() {
        if (mBannerAdapter != null) {
            mBannerAdapter.onResume();
        }
    }

    public void pause() {
        if (mBannerAdapter != null) {
            mBannerAdapter.onPause();
        }
    }
}
