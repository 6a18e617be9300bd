/*
 * Binds a flat list of car types to a sticky-header list, with one row per type showing its name
 * and image. Rows are grouped under headers that show each type's series name. Grouping relies on
 * getHeaderId: consecutive rows with equal ids share one header, so the list must keep types of
 * the same series next to each other, as CarTypeBean.parseCarTypeJson produces them.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.android.lib.stickyheader.StickyListHeadersAdapter;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.utils.MyTextUtils;

import java.util.List;

public class CarSeriesChooseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context mContext;

    private LayoutInflater inflater = null;
    /**
     * Holds the caller's list itself, not a copy. Any change the caller makes to it must be
     * followed by a data-set-changed notification.
     */
    private List<CarTypeBean> mTypeList = null;
    private Bitmap itemDefualtBm;

    public CarSeriesChooseAdapter(Context context, List<CarTypeBean> typeList) {
        super();
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mTypeList = typeList;

        // Decoded once and shared by every row as the image shown before, or instead of, the
        // loaded car image.
        this.itemDefualtBm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_load_placeholder_default);
    }

    @Override
    public int getCount() {
        return mTypeList.size();
    }

    @Override
    public CarTypeBean getItem(int position) {
        return mTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.car_type_choose_serise_item, parent, false);
            holder.typeIv = (ImageView) convertView.findViewById(R.id.car_series_choose_item_image_iv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.car_series_choose_item_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarTypeBean itemBean = getItem(position);
        if (itemBean != null) {
            String typeName = itemBean.getTna();
            if (MyTextUtils.isNotEmpty(typeName)) {
                holder.typeTv.setText(typeName);
            } else {
                // Clears any text a recycled row may still carry.
                holder.typeTv.setText("");
            }

            String typeImgPath = itemBean.getTypeCarPath();
            // Set first so a recycled row drops the previous type's picture; it stays in place
            // when the path is empty.
            holder.typeIv.setImageBitmap(itemDefualtBm);
            if (MyTextUtils.isNotEmpty(typeImgPath)) {
                ImageLoaderHelper.displayCarAvatar(typeImgPath,holder.typeIv);
            }
        }

        return convertView;
    }

    /**
     * Called by the sticky list for the header of the section that contains the given row. It
     * reads the series name from that row's type.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.car_type_choose_serise_header, parent, false);
            holder.seriesTv = (TextView) convertView.findViewById(R.id.car_series_choose_header_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        CarTypeBean itemBean = mTypeList.get(position);
        if (itemBean != null) {
            CarSeriesBean seriesBean = itemBean.getSeriesBean();
            String seriesName = seriesBean.getSeriesName();
            if (MyTextUtils.isNotEmpty(seriesName)) {
                holder.seriesTv.setText(seriesName);
            } else {
                holder.seriesTv.setText("");
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Example: types [A1, A2, B1] from series "A", "A", "B" give ids hash("A"), hash("A"),
        // hash("B"), so A1 and A2 sit under one header and B1 gets its own. Two series with the
        // same name share one id, and a null item yields 0.
        CarTypeBean itemBean = mTypeList.get(position);
        long headerId = 0;
        if (itemBean != null) {
            headerId = itemBean.getSeriesBean().getSeriesName().hashCode();
        }
        return headerId;
    }

    class HeaderViewHolder {
        TextView seriesTv;
    }

    class ViewHolder {
        ImageView typeIv;
        TextView typeTv;
    }



}
