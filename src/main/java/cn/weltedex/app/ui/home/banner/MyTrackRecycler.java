/*
 * Runs a banner strip of car track items on a RecyclerView and keeps the base banner's
 * currentIndex and indicator in step with scrolling. While scrolling, the first visible item's
 * trailing edge is compared with the adapter's item size to pick the current item. When the scroll
 * state changes and only one item is visible, that item becomes current. The car id is held here
 * and passed to each adapter this class builds, and to the live adapter when it changes.
 */
package cn.weltedex.app.ui.home.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.weltedex.app.httpapi.task.GetTrackListTask;
import cn.weltedex.app.ui.home.adapter.CarTrackAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyTrackRecycler extends BaseRecyclerBanner<LinearLayoutManager, CarTrackAdapter> {

    /**
     * Set when getAdapter builds it, so the scroll math can read item width or height and setCarId
     * can reach it; null until then.
     */
    private CarTrackAdapter mCarTrackAdapter;
    private String mCarId;

    public MyTrackRecycler(Context context) {
        this(context,null);
    }

    public MyTrackRecycler(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTrackRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Fewer than two items leave nothing to switch between, so the indicator is not touched.
        if (bannerSize < 2){
            return;
        }

        //获取可见的第一个view
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
        int lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View lastVisibleView = layoutManager.findViewByPosition(lastVisiblePosition);
        //获取当前View的宽高
        int measuredWidth = 0;
        //没有adapter时宽高视为0，不做处理
        if (mCarTrackAdapter != null) {
            measuredWidth = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL  ? mCarTrackAdapter.getItemWidth() : mCarTrackAdapter.getItemHeight();
        }
        // With no adapter or an unmeasured item the size is zero, and the ratio below would be
        // meaningless, so nothing changes.
        if (measuredWidth == 0) {
            return;
        }
        if (lastVisibleView != null) {
            //第一个可见view右(下)边缘相对item宽(高)的比例
            float left = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL  ? lastVisibleView.getRight() : lastVisibleView.getBottom();
            // Example: an item width of 400 with the right edge at 60 gives 0.15, so the next item
            // becomes current; a right edge at 360 gives 0.9, which keeps the first visible item.
            // Ratios between 0.2 and 0.8 leave currentIndex as it is.
            float percent = left / measuredWidth;
            if (percent > 0.8) {//第一个可见view仍占据大部分
                if (currentIndex != lastVisiblePosition) {
                    currentIndex = lastVisiblePosition;
                    refreshIndicator();
                }
            } else if (percent < 0.2) {//代表切换到下一个基本完成
                lastVisiblePosition+=1;
                if (currentIndex != lastVisiblePosition) {
                    currentIndex = lastVisiblePosition;
                    refreshIndicator();
                }
            }
        }
    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLayoutManager;
        int frontPotiton = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Runs for any new state; a position is taken as current only when exactly one item is
        // visible.
        if(currentIndex != frontPotiton && frontPotiton == lastPosition){
            currentIndex = frontPotiton;
            refreshIndicator();
        }
    }

    @Override
    protected boolean compareListDifferent(List<?> oldList, List<?> newList) {
        if(newList == null || newList.isEmpty()){
            return true;
        }

        if(oldList.size() != newList.size()){
            return true;
        }

        // Only hash codes are compared, so order is ignored: [a, b] and [b, a] count as equal.
        // Every element must be a TrackData or the casts throw.
        Set<Integer> tmpSet = new HashSet<>();

        for(int i = 0; i < newList.size(); i++){
            GetTrackListTask.ResJO.TrackData tmpData = (GetTrackListTask.ResJO.TrackData) newList.get(i);
            tmpSet.add(tmpData.hashCode());
        }

        for(int i = 0; i < oldList.size(); i++){
            GetTrackListTask.ResJO.TrackData tmpData = (GetTrackListTask.ResJO.TrackData) oldList.get(i);
            if(!tmpSet.contains(tmpData.hashCode())){
                return true;
            }
        }

        return false;
    }

    /**
     * getAdapter also applies mCarId, so this may be called before or after the adapter exists.
     */
    public void setCarId(String carId){
        mCarId = carId;
        if(mCarTrackAdapter != null){
            mCarTrackAdapter.setCarId(mCarId);
            mCarTrackAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context,orientation,false);
    }

    @Override
    protected CarTrackAdapter getAdapter(Context context, List<?> adapterList, OnBannerItemClickListener onBannerItemClickListener) {
        mCarTrackAdapter = new CarTrackAdapter(context,adapterList);
        mCarTrackAdapter.setCarId(mCarId);
        return mCarTrackAdapter;
    }
}
