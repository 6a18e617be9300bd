/*
 * Shows a list with six fixed header rows followed by one row per car. Positions 0 to 5 are the
 * banner, system, security account, businesses, goods and old-driver rows in that order, and each
 * position from 6 on shows the car at mList index position minus 6. getItemViewType fixes the type
 * by position, onCreateViewHolder picks the holder and layout by type, and onBindViewHolder binds
 * by the same position rule. The update methods refresh single rows by these positions, so the
 * header order and the offset of 6 must stay in step across all of them.
 */
package cn.weltedex.app.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.ui.home.holder.VHForMsg;
import cn.weltedex.app.ui.home.holder.VHForProjectEntrance;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_SYSTEM_MSG = 2;
    public static final int VIEW_TYPE_CAR_MSG = 3;
    public static final int VIEW_TYPE_SECURITY_ACCOUNT = 4;
    public static final int VIEW_TYPE_BUSINESSES = 5;
    public static final int VIEW_TYPE_GOODS = 6;
    //老司机
    public static final int VIEW_TYPE_OLD_DRIVER = 7;

    /**
     * Holds only the car entries; the six header rows have no backing items.
     */
    private List<CarInfo> mList = new ArrayList<>();

    private LayoutInflater mLayoutInflater;
    private Context mContext;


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
     * Position 1 is the system-message row in getItemViewType; each update method below hard-codes
     * its row's position the same way.
     */
    public void updateSysMsg() {
        notifyItemChanged(1);
    }

    public void updateSecurityMsg() {
        notifyItemChanged(2);
    }

    public void updateBusinessesMsg() {
        notifyItemChanged(3);
    }

    public void updateGoodsMsg() {
        notifyItemChanged(4);
    }

    public void updateOldDriverMsg() {
        notifyItemChanged(5);
    }

    /**
     * If no car's cid matches, nothing is refreshed. The first match wins.
     */
    public void updateCarMsg(String uid) {
        // Scans mList for the first car whose cid equals uid; null entries are skipped.
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            CarInfo carInfo = mList.get(i);
            if (carInfo != null && carInfo.realmGet$cid().equals(uid)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        // Turns the list index into an adapter position by skipping the six header rows, e.g. the
        // car at index 2 is row 8.
        notifyItemChanged(index + 6);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return VIEW_TYPE_BANNER;
            case 1:
                return VIEW_TYPE_SYSTEM_MSG;
            case 2:
                return VIEW_TYPE_SECURITY_ACCOUNT;
            case 3:
                return VIEW_TYPE_BUSINESSES;
            case 4:
                return VIEW_TYPE_GOODS;
            case 5:
                return VIEW_TYPE_OLD_DRIVER;
            default:
                return VIEW_TYPE_CAR_MSG;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                return new VHForProjectEntrance(mLayoutInflater.inflate(R.layout.item_vh_project_entrance, parent, false));
            case VIEW_TYPE_SYSTEM_MSG:
            case VIEW_TYPE_CAR_MSG:
            case VIEW_TYPE_SECURITY_ACCOUNT:
            case VIEW_TYPE_BUSINESSES:
            case VIEW_TYPE_GOODS:
            case VIEW_TYPE_OLD_DRIVER:
                // Every message-style type shares one layout and holder class; only the bind call
                // differs.
                return new VHForMsg(mLayoutInflater.inflate(R.layout.item_vh_msg_car, parent, false));
            default:
                // getItemViewType never returns a type that reaches this branch, but returning a
                // hidden empty view keeps an unknown type from producing no holder.
                View view = new View(mContext);
                view.setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(view) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                ((VHForProjectEntrance) holder).bindData();
                break;
            case VIEW_TYPE_SYSTEM_MSG:
                ((VHForMsg) holder).bindData(VIEW_TYPE_SYSTEM_MSG, position != getItemCount() - 1);
                break;
            case VIEW_TYPE_CAR_MSG:
                ((VHForMsg) holder).bindData(VIEW_TYPE_CAR_MSG, mList.get(position - 6), position != getItemCount() - 1);
                break;
            case VIEW_TYPE_SECURITY_ACCOUNT:
                ((VHForMsg) holder).bindData(VIEW_TYPE_SECURITY_ACCOUNT, position != getItemCount() - 1);
                break;
            case VIEW_TYPE_BUSINESSES:
                ((VHForMsg) holder).bindData(VIEW_TYPE_BUSINESSES, position != getItemCount() - 1);
                break;
            case VIEW_TYPE_GOODS:
                ((VHForMsg) holder).bindData(VIEW_TYPE_GOODS, position != getItemCount() - 1);
                break;
            case VIEW_TYPE_OLD_DRIVER:
                ((VHForMsg) holder).bindData(VIEW_TYPE_OLD_DRIVER, position != getItemCount() - 1);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // mList is set at construction and never reassigned, so the count is 6 plus the number of
        // cars, still 6 after setData(null).
        return mList != null ? 6 + mList.size() : 6;
    }
}
