/*
 * Adapter for the rights banner that repeats its list by taking each adapter position modulo the
 * list size, offering Integer.MAX_VALUE items once there are three or more banners so scrolling
 * can go on without end. The banner calls setPosition with its virtual index; the adapter stores
 * it and rebinds every item after a short delay, and setParams enlarges the item whose adapter
 * position equals that index. Item width and height are read after the first layout and returned
 * to the banner, which scrolls by them during auto play. Tapping an image records statistics and
 * opens the banner's link when it has one.
 */
package cn.weltedex.app.ui.home.banner.rights;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.R;
import cn.weltedex.app.common.ImageLoaderHelper;
import cn.weltedex.app.httpapi.task.GetBannerListTask;
import cn.weltedex.app.ui.home.banner.BaseAdapter;
import cn.weltedex.app.ui.webview.CustomUrlDataUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.StatisticsUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.widget.image.RoundedImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CustomRecyclerAdapterRights extends BaseAdapter<CustomRecyclerAdapterRights.NormalHolder> {

  private NormalHolder mNormalHolder;
  private Context context;
  private List<GetBannerListTask.ResJO.BannerBean> urlList;
  private int itemWidth, itemHeight;
  public int currentPosition = 0;
  private BaseBannerRights.OnBannerItemClickListener onBannerItemClickListener;

  public CustomRecyclerAdapterRights(Context context, List<GetBannerListTask.ResJO.BannerBean> urlList, BaseBannerRights.OnBannerItemClickListener onBannerItemClickListener) {
    this.context = context;
    this.urlList = urlList;
    this.onBannerItemClickListener = onBannerItemClickListener;
  }

  @Override
  public void setPosition(int position) {
    currentPosition = position;
    // Every call queues another delayed full rebind, so the size change reaches items after about
    // 50 ms.
    mHandler.sendEmptyMessageDelayed(WHAT_VALUE, 50);
  }

  private int WHAT_VALUE = 1000;
  private Handler mHandler = new Handler(msg -> {
    notifyDataSetChanged();
    return false;
  });

  @Override
  public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    mNormalHolder = new NormalHolder(
      LayoutInflater
        .from(context)
        .inflate(R.layout.item_banner_rights_day, parent, false), urlList.size()
    );
    return mNormalHolder;
  }

  @Override
  public void onBindViewHolder(NormalHolder holder, int position) {
    if (urlList == null || urlList.isEmpty()) {
      return;
    }
    // Maps the virtual position onto the list; e.g. position 30001 with 3 banners shows banner 1.
    final GetBannerListTask.ResJO.BannerBean bean = urlList.get(position % urlList.size());
    ImageLoaderHelper.displayImage(bean.imgUrl, holder.mImageView,ImageLoaderHelper.OPTIONS_CAR_AVATAR_DEFAULT);
    holder.mImageView.setOnClickListener(v -> {
      //广告栏埋点
      if (MyTextUtils.isEmpty(bean.url)){
        //SDK的API方法
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        return;
      }
      StatisticsUtils.statsAdvertEvent(bean.statemplateId);
      CustomUrlDataUtils.openUrl(context, bean.url, "jump_mode_normal");
      if (onBannerItemClickListener != null) {
        // The listener gets the real list index, not the virtual position.
        onBannerItemClickListener.onItemClick(position % urlList.size());
      }
      //SDK的API方法
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    setParams(holder, position);
    // Size is read only after layout through post, and only while either value is still 0, so the
    // first measured item fixes both.
    if (itemHeight == 0 || itemWidth == 0) {
      holder.itemView.post(() -> {
        itemWidth = holder.itemView.getWidth();
        itemHeight = holder.itemView.getHeight();
      });
    }
  }

  @Override
  public int getItemCount() {
    // Lists of 0, 1 or 2 banners are shown exactly once each; only three or more repeat.
    if (urlList == null || urlList.size() == 0) {
      return 0;
    } else if (urlList.size() == 1) {
      return 1;
    } else if (urlList.size() == 2) {
      return 2;
    }
    return Integer.MAX_VALUE;
  }

  @Override
  public int getItemWidth() {
    return itemWidth;
  }

  @Override
  public int getItemHeight() {
    return itemHeight;
  }

  /**
   * Sizes scale screen width against a 375-unit base; on a 1080px screen the selected item is 475
   * by 504 with an image of the same size, while others are 403 wide with a 460px image inside a
   * 504px item.
   */
  private void setParams(NormalHolder holder, int position) {
    RoundedImageView mImageView = holder.mImageView;
    RelativeLayout mRoot = holder.mRoot;
    RelativeLayout.LayoutParams imageViewLP = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
    RecyclerView.LayoutParams rootLP = (RecyclerView.LayoutParams) mRoot.getLayoutParams();
    int screenWidth = ViewUtils.getScreenWidth(mImageView.getContext());
    // Compares the raw adapter position with the banner's virtual index, so only that one virtual
    // copy is enlarged.
    if (position == currentPosition) {
      rootLP.width = screenWidth * 165 / 375;
      rootLP.height = screenWidth * 175 / 375;
      imageViewLP.width = rootLP.width;
      imageViewLP.height = rootLP.height;
    } else {
      rootLP.width = screenWidth * 140 / 375;
      rootLP.height = screenWidth * 175 / 375;
      imageViewLP.width = rootLP.width;
      imageViewLP.height = screenWidth * 160 / 375;
    }
    mRoot.setLayoutParams(rootLP);
    mImageView.setLayoutParams(imageViewLP);
  }

  static class NormalHolder extends RecyclerView.ViewHolder {
    RoundedImageView mImageView;
    RelativeLayout mRoot;

    NormalHolder(View itemView, int itemCount) {
      super(itemView);
      mImageView = itemView.findViewById(R.id.iv_rights_banner);
      mRoot = itemView.findViewById(R.id.fl_rights_banner);
    }
  }
}
