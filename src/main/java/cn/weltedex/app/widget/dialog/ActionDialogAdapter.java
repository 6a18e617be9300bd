/*
 * A list adapter for an action-sheet dialog, with one row per FontColor entry. Each row shows the
 * entry's text in its colour and, when picture paths were supplied, an image at the same position.
 * addData swaps in a new data set and refreshes the list. A click on a row passes the row position
 * to the registered RecyclerItemClickListener and then records the click with the analytics
 * helper.
 */
package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.RecyclerItemClickListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionDialogAdapter extends BaseAdapter {

    private RecyclerItemClickListener mListener;

    private Context mContext;
    /**
     * Holds the row texts; getCount reads its size, so it sets the number of rows.
     */
    private List<FontColor> mStrings = new ArrayList<>();
    /**
     * Read in parallel with mStrings by position, so when it is non-empty it needs a path for
     * every row.
     */
    private List<String> mPicPaths = new ArrayList<>();

    public ActionDialogAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces both lists rather than appending to them. A null text list gives an empty adapter,
     * and a null or empty path list hides every image.
     */
    public void addData(List<FontColor> mStrings, ArrayList<String> mPicPaths) {
        this.mStrings.clear();
        this.mPicPaths.clear();
        if (mStrings != null) {
            this.mStrings.addAll(mStrings);
        }
        if (mPicPaths != null && mPicPaths.size() > 0) {
            this.mPicPaths.addAll(mPicPaths);
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(RecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mStrings == null ? 0 : mStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return mStrings == null ? "" : mStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Each call inflates a fresh row, so convertView is not reused and row state never carries
        // over between positions.
        View view = LayoutInflater.from(context).inflate(R.layout.common_action_sheet_item, parent, false);
        TextView textView = view.findViewById(R.id.item_tv);
        ImageView imageView = view.findViewById(R.id.item_image);

        textView.setText(mStrings.get(position).content);
        // color holds a colour resource id, not an ARGB value, so it is resolved through the
        // resources here.
        textView.setTextColor(context.getResources().getColor(mStrings.get(position).color));

        // A single check covers all rows: with 3 texts and 2 paths, row 2 still asks mPicPaths for
        // index 2 and throws.
        if (mPicPaths.size() > 0) {
            ViewUtils.visible(imageView);
            ImageLoaderHelper.displayImage(mPicPaths.get(position), imageView);
        } else {
            ViewUtils.gone(imageView);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener gets the position only and can look the entry up with getItem.
                    mListener.onRecyclerItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Holds one row's text and colour resource; every constructor defaults the colour to
     * R.color.txt_main unless one is given.
     */
    public static class FontColor {
        public String content;
        public int contentRes;
        public int color;

        public FontColor(String content) {
            this(content, R.color.txt_main);
        }

        /**
         * Resolves the string resource into content when the object is built, not when the row is
         * drawn.
         */
        public FontColor(Context context, int contentRes) {
            this(context.getString(contentRes), R.color.txt_main);
        }

        public FontColor(String content, int color) {
            this.content = content;
            this.color = color;
        }
    }
}
