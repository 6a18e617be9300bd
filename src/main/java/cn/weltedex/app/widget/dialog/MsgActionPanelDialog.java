/*
 * Bottom sheet showing BaseAction items paged by ActionsPagerAdapter, with a row of dot images
 * under the pager marking the current page. Tapping any item closes the sheet, and each page
 * change rebuilds the dots.
 */
package cn.weltedex.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.weltedex.app.R;
import cn.weltedex.app.ui.session.action.BaseAction;
import cn.weltedex.app.ui.session.input.ActionsPagerAdapter;
import cn.weltedex.app.utils.ImageUtils;

import java.util.List;

public class MsgActionPanelDialog extends ActionSheetDialog {

    private View mRootView;
    private Context mContext;
    private List<BaseAction> mActions;
    private ViewPager mViewPager;

    public MsgActionPanelDialog(Context context, List<BaseAction> actions) {
        super(context);
        mContext = context;
        mActions = actions;
        initPanelView();
    }

    public void setCurrentPage(int page) {
        mViewPager.setCurrentItem(page);
    }

    private void initPanelView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.msg_bottom_actions_layout, null);
        setContentView(mRootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mViewPager = mRootView.findViewById(R.id.viewpager);
        ViewGroup indicator = mRootView.findViewById(R.id.actions_page_indicator);
        ActionsPagerAdapter pagerAdapter = new ActionsPagerAdapter(mViewPager, mActions);
        // The item position is ignored; any tap just dismisses.
        pagerAdapter.setRecyclerItemClickListener(position -> {
            dismiss();
        });
        mViewPager.setAdapter(pagerAdapter);
        // A limit of one less than the page count keeps every page alive once built instead of
        // recreating it on swipe.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                setIndicator(indicator, pagerAdapter.getCount(), p);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Draws the dots for the first page, since no page-selected event fires initially.
        setIndicator(indicator, pagerAdapter.getCount(), 0);
    }

    /**
     * Rebuilds all dots on every call; with one page or none the row is left empty, and with three
     * pages and page 1 selected it holds three images with the middle one marked.
     */
    private void setIndicator(ViewGroup indicator, int num, int selectedPage) {
        if (num <= 1) {
            indicator.removeAllViews();
        } else {
            indicator.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot gets 3dp of margin on both sides.
            int left = ImageUtils.dip2px(mContext, 3);
            int right = ImageUtils.dip2px(mContext, 3);
            lp.setMargins(left, 0, right, 0);
            for (int i = 0; i < num; i++) {
                ImageView imageView = new ImageView(indicator.getContext());
                imageView.setLayoutParams(lp);
                imageView.setId(i);
                if (i == selectedPage) {
                    imageView.setBackgroundResource(R.drawable.pager_indicator_selected);
                } else {
                    imageView.setBackgroundResource(R.drawable.pager_indicator_unselected);
                }
                indicator.addView(imageView);
            }
        }
    }
}
