/*
 * Renders the car list with one extra entry at the end for adding a car. setData copies the given
 * cars and appends a blank CarInfo as that entry, and getItemViewType treats whatever sits last as
 * the add row. VHForCarList draws car rows and VHForCarAdd draws the add row, whose tap posts an
 * AddCarEvent that CarListActivity handles. addData and daleteData change the list in place and
 * notify only the affected position.
 */
package cn.weltedex.app.car;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.weltedex.app.R;
import cn.weltedex.app.common.eventbus.EventBusManager;
import cn.weltedex.app.common.eventbus.events.AddCarEvent;
import cn.weltedex.app.data.model.CarInfo;
import cn.weltedex.app.utils.MyTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Cars followed by the add placeholder; the placeholder is present only after setData with a
     * non-null list.
     */
    private ArrayList<CarInfo> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    private static final int VIEW_TYPE_ADD = 0;
    private static final int VIEW_TYPE_CAR = 1;

    public CarListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);

    }

    /**
     * Linear scan by cid; returns -1 for an empty cid, an empty list, or when no entry matches.
     */
    private int getPosition(String cid) {
        if (MyTextUtils.isEmpty(cid) || mData.size() == 0) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            CarInfo carInfo = mData.get(i);
            if (carInfo != null && cid.equals(carInfo.realmGet$cid())) {
                return i;
            }
        }

        return -1;
    }

    public void setData(List<CarInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
            // The blank CarInfo is the add row. A null list leaves mData empty, so nothing is
            // shown at all, not even the add row.
            mData.add(new CarInfo());
        }
        notifyDataSetChanged();
    }

    public void addData(CarInfo car) {
        if (car == null) {
            return;
        }
        if (mData.size() > 0) {
            // Inserts at index 1, which is just after the first car, or at index 0 when only the
            // add row is present. The add row stays last.
            int index = mData.size() > 1 ? 1 : 0;
            mData.add(index, car);
            notifyItemInserted(index);
        } else {
            mData.add(car);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first car whose cid matches and notifies just that position; an unknown or empty
     * id does nothing.
     */
    public void daleteData(String carId) {
        int pos = getPosition(carId);
        if (pos < 0) {
            return;
        }
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case VIEW_TYPE_ADD: {
                View view = mLayoutInflater.inflate(R.layout.item_car_list_add, parent, false);
                vh = new VHForCarAdd(view);
            }
            break;
            case VIEW_TYPE_CAR: {
                View view = mLayoutInflater.inflate(R.layout.item_car_list, parent, false);
                vh = new VHForCarList(view);
            }
            break;
            // Any other view type gets an empty, hidden view so the method never returns null.
            default:
                View view = new View(mContext);
                view.setVisibility(View.GONE);
                vh = new RecyclerView.ViewHolder(view) {
                };
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only car rows take data; the add row's holder needs none.
        if (VIEW_TYPE_CAR == viewType) {
            ((VHForCarList) holder).bindData(mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last item is always the "add car" entry
        if (position == mData.size() - 1) {
            return VIEW_TYPE_ADD;
        }

        return VIEW_TYPE_CAR;
    }

    public class VHForCarAdd extends RecyclerView.ViewHolder {

        public VHForCarAdd(View itemView) {
            super(itemView);
            // The click listener is set once when the holder is created, since the add row carries
            // no per-position data.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusManager.global().post(new AddCarEvent());
                }
            });
        }

    }
}
