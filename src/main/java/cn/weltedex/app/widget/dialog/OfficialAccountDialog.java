/*
 * Centered dialog walking through four steps, each a pager page with title, text and image; one
 * button advances page by page and on the last page copies an account name to the clipboard, calls
 * WXSDKUtils.openWXApp and closes. onCreate sets the window, binds views with ButterKnife and runs
 * initViewPager, which builds the adapter, records mItemCount and ties the button's look to the
 * selected page. showDialog returns to the first page before showing.
 */
package cn.weltedex.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.weltedex.app.R;
import cn.weltedex.app.utils.ImageUtils;
import cn.weltedex.app.utils.MyTextUtils;
import cn.weltedex.app.utils.ToastUtils;
import cn.weltedex.app.utils.ViewUtils;
import cn.weltedex.app.utils.share.WXSDKUtils;
import cn.weltedex.app.widget.ViewPagerNoScroll;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OfficialAccountDialog extends Dialog {

    @BindView(R.id.viewpager) ViewPagerNoScroll mViewPager;
    @BindView(R.id.viewpager_indicator) CirclePageIndicator mIndicator;
    @BindView(R.id.attend_btn) TextView mAttendBtn;
    /**
     * Page count set in initViewPager and read by the button logic; it stays zero until onCreate
     * runs.
     */
    private int mItemCount;
    private Context mContext;

    public OfficialAccountDialog(@NonNull Context context) {
        super(context, R.style.share_poster_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).getDecorView().setPadding(0, 0, 0, 0); // 设置对话框的内部间距都为0
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Width is the screen width less 54dp, converted to pixels by ImageUtils.dip2px, leaving a
        // margin around the dialog.
        layout.width = ViewUtils.getScreenWidth(getContext()) - ImageUtils.dip2px(mContext,54);
        layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layout);    // 设置窗口属性
        getWindow().setGravity(Gravity.CENTER);// 设置窗口显示的位置
        setContentView(R.layout.dialog_official_account);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        setCancelable(true);// 设置是否可以用返回按钮取消对话框
        // The back button closes the dialog, but outside touches do not.
        setCanceledOnTouchOutside(false);// 设置是否可以暗点取消对话框
        initViewPager();
    }

    private void initViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(mContext, getData());
        mItemCount = adapter.getCount();
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        // Page changes are observed through the indicator because it is attached to the pager.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //最后一页变成公众号的按钮
                changeIndicatorEnterStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Applies the button state for the initial page, since no selection event fires for it.
        changeIndicatorEnterStatus(mViewPager.getCurrentItem());
    }

    void changeIndicatorEnterStatus(int position) {
        // With four pages, positions 0 to 2 show the plain green next-step text and position 3 the
        // filled green attend button; a single page goes straight to the attend state.
        if (mItemCount == 1 || position == mItemCount - 1) {
            // 如果为一页或已经到最后一页
            ViewUtils.visible(mAttendBtn);
            mAttendBtn.setText(mContext.getString(R.string.dialog_attend_btn));
            mAttendBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mAttendBtn.setBackgroundResource(R.drawable.corner_14dp_bg_green);
        } else {
            mAttendBtn.setText(mContext.getString(R.string.dialog_next_step));
            mAttendBtn.setTextColor(ContextCompat.getColor(mContext, R.color.green));
            mAttendBtn.setBackground(null);
        }
    }

    public void showDialog() {
        // mViewPager is null until onCreate binds it, so the reset is skipped on first show; false
        // jumps without animation.
        if (mViewPager != null)
            mViewPager.setCurrentItem(0, false);
        show();
    }

    @OnClick(R.id.attend_btn)
    void onGoWXClick() {
        // nextIndex equal to mItemCount means the current page is the last, e.g. page 3 of 4 gives
        // 4 and finishes.
        int nextIndex = mViewPager.getCurrentItem() + 1;

        if (mItemCount == 1 || nextIndex == mItemCount) {
            // 复制公众号
            boolean isCopySuccess = MyTextUtils.setClipboard("示例账号");
            // The toast appears only if copying worked; the app launch and dismiss happen either
            // way.
            if (isCopySuccess)
                ToastUtils.show(mContext, "公众号已复制");
            WXSDKUtils.openWXApp(mContext);
            dismiss();
        } else {
            mViewPager.setCurrentItem(nextIndex, false);
        }
    }

    /**
     * Fixed step order here sets the page order and which page counts as last.
     */
    private List<DialogBean> getData() {
        List<DialogBean> dataArr = new ArrayList<>();

        DialogBean bean1 = new DialogBean();
        bean1.title = mContext.getString(R.string.dialog_step_one_title);
        bean1.content = mContext.getString(R.string.dialog_step_one_content);
        bean1.drawableId = R.drawable.dialog_image_1;
        dataArr.add(bean1);

        DialogBean bean2 = new DialogBean();
        bean2.title = mContext.getString(R.string.dialog_step_two_title);
        bean2.content = mContext.getString(R.string.dialog_step_two_content);
        bean2.drawableId = R.drawable.dialog_image_2;
        dataArr.add(bean2);

        DialogBean bean3 = new DialogBean();
        bean3.title = mContext.getString(R.string.dialog_step_three_title);
        bean3.content = mContext.getString(R.string.dialog_step_three_content);
        bean3.drawableId = R.drawable.dialog_image_3;
        dataArr.add(bean3);

        DialogBean bean4 = new DialogBean();
        bean4.title = mContext.getString(R.string.dialog_step_four_title);
        bean4.content = mContext.getString(R.string.dialog_step_four_content);
        bean4.drawableId = R.drawable.dialog_image_4;
        dataArr.add(bean4);
        return dataArr;
    }

    static private final class ViewPagerAdapter extends PagerAdapter {

        private final View[] mViews;

        public ViewPagerAdapter(Context context, List<DialogBean> dataArr) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Views are inflated once per bean up front, so the pager reuses them instead of
            // inflating on demand.
            mViews = new View[dataArr.size()];
            for (int i = 0; i < dataArr.size(); i++) {
                DialogBean bean = dataArr.get(i);
                if (bean != null) {
                    View itemView = inflater.inflate(R.layout.dialog_item_official_account, null);
                    TextView titleTextView = itemView.findViewById(R.id.title);
                    TextView contentTextView = itemView.findViewById(R.id.content);
                    ImageView imageView = itemView.findViewById(R.id.image);
                    titleTextView.setText(bean.title);
                    contentTextView.setText(bean.content);
                    imageView.setImageResource(bean.drawableId);
                    mViews[i] = itemView;
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is added to the container and later removed in destroyItem, never
            // recreated.
            View view = mViews[position];
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mViews.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    static private final class DialogBean {
        public String title;
        public String content;
        public int drawableId;
    }
}
