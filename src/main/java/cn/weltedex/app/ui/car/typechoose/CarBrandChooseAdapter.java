/*
 * List adapter for brand selection: each row shows a CarBrandBean's name and icon, and rows are
 * grouped under sticky headers keyed by the first character of the bean's brandNameSC. On
 * construction it scans the list once and gives the QuickAlphabeticBar the position where each
 * initial letter first appears, so a tap on a letter can jump there. The list passed in is kept by
 * reference and read directly on every call.
 */
package cn.weltedex.app.ui.car.typechoose;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.android.lib.stickyheader.StickyListHeadersAdapter;
import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.widget.QuickAlphabeticBar;
import cn.weltedex.app.widget.image.RoundedImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CarBrandChooseAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	
    protected static final String TAG = CarBrandChooseAdapter.class.getSimpleName();
    private Context mContext;
	private List<CarBrandBean> mItems;
	private LayoutInflater mInflater;
	/**
	 * Placeholder icon decoded once per adapter and shared by every row.
	 */
	private Bitmap itemDefaultBm;

	public CarBrandChooseAdapter(Context context, QuickAlphabeticBar alphabeticBar, List<CarBrandBean> items) {
		mContext = context;
		mItems = items;
		itemDefaultBm = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_load_default_radius_120);
		mInflater = LayoutInflater.from(context);
		// With no items, the alphabetic bar is never given an index.
		if (null == mItems || mItems.isEmpty()) {
			return;
		}

    	// 索引列表需要去重复 去掉'#'
    	LinkedHashMap<String, Integer> alphaIndexer = new LinkedHashMap<String, Integer>();
    	// Keys follow list order, are uppercase ASCII letters, and each maps to the first position
    	// using it, so a list starting A, A, B yields A to 0 and B to 2; names that start with a
    	// non-letter are left out.
    	for (int i = 0; i < mItems.size(); i++) {
    		// 当前首字母
    		String currentStr = getFirstLetter(mItems.get(i).getBrandNameSC());

    		// 只记录首次出现的位置，去除'# [井号]'
    		if (!alphaIndexer.containsKey(currentStr) && !"#".equals(currentStr)) {
    			alphaIndexer.put(currentStr, i);
    		}
    	}
    	alphabeticBar.setAlphaIndexer(alphaIndexer);
    	

	}
	
    @Override
    public boolean areAllItemsEnabled() {  
    	return false; 
    }
    
	@Override
	public int getCount() {
		return mItems.size();
	}
	
    @Override
    public long getHeaderId(int position) { 
    	CarBrandBean bean = getItem(position);  
    	String brandNameSC = bean.getBrandNameSC();  
    	return brandNameSC.subSequence(0, 1).charAt(0);  
    }  

	@Override
	public View getHeaderView(final int position, View convertView, ViewGroup parent) {
		final HeaderViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.car_type_choose_brand_header, parent, false);
            holder = new HeaderViewHolder();
            holder.brandScTv = (TextView) convertView.findViewById(R.id.car_brand_choose_header_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final CarBrandBean bean = getItem(position);
        String name = bean.getBrandNameSC();
        // A name of "#" is shown as a fixed label instead of the raw marker.
        if("#".equals(name)){
			name = "热门品牌";
		}
        holder.brandScTv.setText(name);

        return convertView;
	}
	
	@Override
	public CarBrandBean getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The tag type is checked before reuse, so a recycled view without a ViewHolder is
        // inflated again rather than cast.
        if ((null != convertView) && (convertView.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.car_type_choose_brand_item, parent, false);
            holder = new ViewHolder();
            holder.brandImgV = (RoundedImageView) convertView.findViewById(R.id.car_brand_choose_item_image_v);
            holder.brandNameTv = (TextView) convertView.findViewById(R.id.car_brand_choose_item_name_tv);
            holder.lineView = convertView.findViewById(R.id.car_brand_choose_item_line);
            convertView.setTag(holder);
        }

        final CarBrandBean model = getItem(position);
        if (model == null) {
        	return convertView;
        }
        String brandName = model.getBna();
        if (MyTextUtils.isNotEmpty(brandName)) {
        	holder.brandNameTv.setText(brandName);
		} else {
			holder.brandNameTv.setText("");
		}
        
		String iconURL = model.getBrandCarPath();
        // The default icon is set first so a recycled row never keeps the previous brand's image
        // while the new one loads, or when the bean has no icon path.
        holder.brandImgV.setImageBitmap(itemDefaultBm);
        if (MyTextUtils.isNotEmpty(iconURL)) {
			ImageLoaderHelper.displayImage(iconURL, holder.brandImgV, ImageLoaderHelper.OPTIONS_CAR_BRAND_DEFAULT);
		}

        return convertView;
	}
	
	/**
	 * 得到首字母，非英文字母时返回"#"
	 */
	private String getFirstLetter(String chinese) {
		// Trims the text and tests only its first character: "audi" gives "A", while null, blank,
		// digit-led or non-Latin text gives "#".
		if (chinese == null)
			return "#";
		if (chinese.trim().length() == 0)
			return "#";
		char c = chinese.trim().substring(0, 1).charAt(0);
		String temp = "" + c;
		// 正则表达式，判断首字母是否是英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(temp).matches()) {
			return (temp).toUpperCase();
		} else {
			return "#";
		}
	}
	
    protected class HeaderViewHolder {
		public TextView brandScTv;
	}

	/**
	 * ViewHolder
	 */
	protected class ViewHolder {
		public RoundedImageView brandImgV;
		public TextView brandNameTv;
		public View lineView;
	}

}
