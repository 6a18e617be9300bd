/*
 * Draws a vertical strip of index letters and turns touches on it into list jumps. setAlphaIndexer
 * supplies a letter-to-position map whose non-empty keys become the letters. onDraw lays the
 * letters out centred and records each baseline, and dispatchTouchEvent matches the touch Y
 * against those baselines. A hit scrolls the list given to setWidget to the mapped position and
 * shows the letter in the given TextView through a Handler, which hides it again when the finger
 * lifts. Touches select nothing until the letters have been drawn once.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import cn.android.lib.stickyheader.StickyListHeadersListView;
import cn.weltedex.app.R;
import cn.weltedex.app.util.Log;
import cn.weltedex.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class QuickAlphabeticBar extends AppCompatImageButton {
    private static final String TAG = "QuickAlphabeticBar";

    /**
     * Gap in pixels around each letter; the highlighted layout doubles it.
     */
    private static final int DEFAULT_INTERVAL = 5;

    private static final int DEFAULT_TEXT_COLOR = 0xff666666;

    /**
     * Fallback pixel sizes for when the attributes are absent.
     */
    private static final int DEFAULT_TEXT_SIZE = 20;

    private static final int DEFAULT_TEXT_SIZE_HIGHLIGHTED = 30;

    /**
     * Message codes for mHandler; they only need to differ from each other.
     */
    private static final int MESSAGE_SHOW_ALPHABETIC = 0x10;
    private static final int MESSAGE_DISMISS_ALPHABETIC = 0x20;

    private static final int DEFAULT_TEXT_COLOR_PRESSED = 0xfff7941d;
    /**
     * Maps each letter to a list position; the map's iteration order gives the top-to-bottom order
     * of the letters.
     */
    private LinkedHashMap<String, Integer> mAlphaIndexer;
    private TextView mAlphabeticTv;
    private int mTextColor;
    private int mTextColorPressed;
    private float mTextSize;
    private float mTextSizeHighlighted;
    /**
     * Height of one letter band, set by onDraw and used for touch testing.
     */
    private int mSingleHeight;
    /**
     * List to scroll; only ListView and StickyListHeadersListView are handled.
     */
    private View mView;
    private String[] mLetters = new String[]{};
    private Paint paint = new Paint();
    /**
     * Index into mLetters of the letter drawn highlighted, or -1 for none.
     */
    private int mSelectIndex = -1;
    /**
     * Baselines from the last onDraw, one per letter; empty until letters have been drawn.
     */
    private List<Float> mLetterYCoors = new ArrayList<Float>();
    /**
     * 显示屏幕中央字母的Handler
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message message) {
            super.handleMessage(message);
            if (message.what == MESSAGE_SHOW_ALPHABETIC && null != mAlphabeticTv) {
                ViewUtils.visible(mAlphabeticTv);
            } else if (message.what == MESSAGE_DISMISS_ALPHABETIC) {
                ViewUtils.invisible(mAlphabeticTv);
            }
        }
    };

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuickAlphabeticBar, defStyleAttr, 0);
        mTextSize = a.getDimensionPixelSize(R.styleable.QuickAlphabeticBar_letterSize, DEFAULT_TEXT_SIZE);
        mTextSizeHighlighted = a.getDimensionPixelSize(R.styleable.QuickAlphabeticBar_letterSizeHighlighted, DEFAULT_TEXT_SIZE_HIGHLIGHTED);
        mTextColor = a.getColor(R.styleable.QuickAlphabeticBar_letterColor, DEFAULT_TEXT_COLOR);
        mTextColorPressed = a.getColor(R.styleable.QuickAlphabeticBar_letterColorPressed, DEFAULT_TEXT_COLOR_PRESSED);
        a.recycle();
    }

    /**
     * 更新单词高度和大小
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int measuredWidth = getWidth();
        final int measuredHeight = getHeight();
        final int length = mLetters.length;
        if (length == 0) {
            return;
        }
        final int intervalForHighlighted = DEFAULT_INTERVAL * 2;
        // Height needed if every letter got the highlighted size plus the doubled gap; with 26
        // letters, size 30 and gap 10 that is 1040.
        final int defaultAllHeight = (int) ((mTextSizeHighlighted + intervalForHighlighted) * length);
        // Clamped to the view height: in a 1200 px view it stays 1040, giving bands of 40, a top
        // offset of 80 and a first baseline of 80 + 20 + 5 = 105.
        int allHeight = defaultAllHeight > measuredHeight ? measuredHeight : defaultAllHeight;
        mSingleHeight = allHeight / length;
        int startHeight = (measuredHeight - allHeight) / 2;
        int paddingTop = startHeight + mSingleHeight / 2 + DEFAULT_INTERVAL;
        //长度大于屏幕长度
        if (defaultAllHeight > measuredHeight) {
            final int heightDiff = measuredHeight - length * intervalForHighlighted;
            final int availableTextHeight = heightDiff / length;
            mTextSizeHighlighted = availableTextHeight;
            mTextSize = availableTextHeight - 5;
        }
        mLetterYCoors.clear();
        for (int i = 0; i < length; i++) {
            paint.setColor(mTextColor);
            paint.setTextSize(mTextSize);
            paint.setAntiAlias(true);
            // Only the selected letter gets the larger, bold, pressed-colour style.
            if (i == mSelectIndex) {
                paint.setTextSize(mTextSizeHighlighted);
                paint.setColor(mTextColorPressed);
                paint.setFakeBoldText(true);
            }
            // Centres each letter horizontally by its own measured width.
            float xPos = measuredWidth / 2 - paint.measureText(mLetters[i]) / 2;
            float yPos = i * mSingleHeight + paddingTop;
            // This stores the baseline. Touch tests treat [y - mSingleHeight, y) as the letter's
            // band.
            mLetterYCoors.add(yPos);
            canvas.drawText(mLetters[i], xPos, yPos, paint);
            // Clears bold and size so the highlight does not carry over to the next letter.
            paint.reset();
        }
    }

    /**
     * Must be called before touches for jumps and the letter bubble to work; a view that is
     * neither list type is never scrolled.
     */
    public void setWidget(View view, TextView textView) {
        mView = view;
        mAlphabeticTv = textView;
    }

    public void setAlphaIndexer(LinkedHashMap<String, Integer> indexer) {
        mAlphaIndexer = indexer;
        // An empty map is stored but leaves the previous letters and drawing unchanged.
        if (indexer.isEmpty()) {
            return;
        }
        Set<String> set = mAlphaIndexer.keySet();
        List<String> sectionList = new ArrayList<>();
        for (String str : set) {
            // Empty or null keys get no letter, though they stay in the map.
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            sectionList.add(str);
        }
        Log.e(TAG, "setAlphaIndexer() sectionList=" + sectionList);
        mLetters = new String[sectionList.size()];
        sectionList.toArray(mLetters);
        // The redraw recomputes the layout and baselines for the new letters.
        invalidate();
    }

    /**
     * Handles every touch itself without calling super and returns true, so the button's normal
     * click handling never runs and the strip keeps the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float eventY = event.getY();
        int tempSelectIndex = -1;
        // A letter's band is [baseline - mSingleHeight, baseline); in the 1200 px example, y 70
        // falls in letter 0 (65 to 105) and y 50 falls in no band.
        for (int index = 0, len = mLetterYCoors.size(); index < len; index++) {
            float pos = mLetterYCoors.get(index);
            if (eventY >= pos - mSingleHeight && eventY < pos) {
                tempSelectIndex = index;
                break;
            }
        }
        // 滑动到有数据的区域才处理
        if (tempSelectIndex != -1) {
            final String key = mLetters[tempSelectIndex];
            // mLetters can be stale after an empty map is set, so the key is checked against the
            // current map.
            if (mAlphaIndexer.containsKey(key)) {
                if (null != mAlphabeticTv) {
                    mAlphabeticTv.setText(key);
                }
                int position = mAlphaIndexer.get(key);
                if ((mView instanceof ListView)) {
                    ListView listView = (ListView) mView;
                    final int headerViewsCount = listView.getHeaderViewsCount();
                    // Header rows come before adapter rows in the list, so the header count is
                    // added; offset 0 puts the row at the top edge.
                    listView.setSelectionFromTop(position + headerViewsCount, 0);
                } else if ((mView instanceof StickyListHeadersListView)) {
                    StickyListHeadersListView listView = (StickyListHeadersListView) mView;
                    final int headerViewsCount = listView.getHeaderViewsCount();
                    listView.setSelectionFromTop(position + headerViewsCount, 0);
                }
                Log.d(TAG, "onTouchEvent() tempSelectIndex=" + tempSelectIndex + "; key=" + key + "; position=" + position);
            }
        }
        Log.d(TAG, "onTouchEvent() getAction=" + event.getAction() + "; y=" + eventY + "; tempSelectIndex=" + tempSelectIndex + "; mSelectIndex=" + mSelectIndex);
        switch (event.getAction()) {
            // DOWN and MOVE both track the letter under the finger, clearing the highlight between
            // bands, and show the bubble only on a hit.
            case MotionEvent.ACTION_DOWN:
                if (mSelectIndex != tempSelectIndex) {
                    mSelectIndex = tempSelectIndex;
                }
                if (null != mHandler && tempSelectIndex != -1) {
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_ALPHABETIC);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSelectIndex != tempSelectIndex) {
                    mSelectIndex = tempSelectIndex;
                }
                if (null != mHandler && tempSelectIndex != -1) {
                    mHandler.sendEmptyMessage(MESSAGE_SHOW_ALPHABETIC);
                }
                break;
            // UP and CANCEL always clear the highlight and hide the bubble.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelectIndex = -1;
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(MESSAGE_DISMISS_ALPHABETIC);
                }
                break;
        }
        // Redraws on every event so the highlight follows mSelectIndex.
        invalidate();
        return true;
    }
}
