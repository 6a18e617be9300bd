/*
 * Builds a single horizontal row from one inflated layout: an optional icon, an asterisk, a title,
 * a small tips dot, a hint text and a trailing arrow, with a divider line underneath. Each setter
 * stores its value in a field and, when the matching child view was found, applies it to that view
 * at once. When constructed with XML attributes, initAttrs reads every styleable value, falls back
 * to dp defaults converted by dip2px, and applies each value through the same public setters. The
 * divider's left inset can be derived from the icon and title geometry by setDivideToLeftTitle, so
 * the icon and padding fields have to be filled before it runs.
 */
package cn.weltedex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.weltedex.app.R;

public class FullHorizontalButton extends LinearLayout {

    /**
     * All size fields hold pixels, because attribute values come from TypedArray.getDimension and
     * defaults from dip2px; nothing here is stored in dp.
     */
    private float mContentHeight;
    private float mContentPaddingLeft;
    private float mContentPaddingRight;
    private int mBgColor;

    private float mButtonIconWidth;
    private float mButtonIconHeight;
    private Drawable mButtonIconImgRes;
    /**
     * Read with getInt and passed straight to setVisibility, so it is expected to carry one of the
     * View visibility constants; the other visibility fields work the same way.
     */
    private int mButtonIconVisibility;

    private int mAsteriskVisibility;
    private String mTitleText;
    private int mTitleTextColor;
    private float mTitleTextSize;
    private float mTitleTextPaddingLeft;
    private float mTitleTextPaddingRight;

    private int mTipsDotVisibility;

    private String mHintText;
    private int mHintTextColor;
    private float mHintTextSize;
    private float mHintTextPaddingLeft;
    private float mHintTextPaddingRight;

    private Drawable mArrowSrc;
    private float mArrowWidth;
    private float mArrowHeight;
    private int mArrowVisibility;
    private float mArrowMarginLeft;
    private float mArrowMarginRight;

    private int mDivideVisibility;

    private float mDivideHeight;
    /**
     * When true and no explicit left padding is given, the divider's left inset is computed to
     * line up with the title text rather than the row edge.
     */
    private boolean mDivideToLeftOfTitle;
    private float mDividePaddingLeft;
    private float mDividePaddingRight;
    private Drawable mDivideBackground;

    /**
     * Used for resource lookups in dip2px, px2dip and the icon setters, so it is set first in
     * init, before initAttrs needs dip2px for its defaults.
     */
    private Context mContext;

    private LinearLayout mContentArea;
    private ImageView mButtonIcon;
    private TextView mAsterisk;
    private TextView mTitle;
    private View mTipsDot;
    private TextView mHint;
    private ImageView mArrow;
    private LinearLayout mDivideLayout;
    private View mDivide;

    public FullHorizontalButton(Context context) {
        super(context);
        // Without an AttributeSet no styled attributes are read, so the children keep what the
        // inflated layout defines, apart from the white background set in init.
        init(context);
    }

    public FullHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before initAttrs, because it sets mContext, which dip2px needs, and finds
        // the child views that the setters write to.
        init(context);
        initAttrs(context, attrs);
    }

    public FullHorizontalButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        initAttrs(context, attrs);
    }

    public FullHorizontalButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
        initAttrs(context, attrs);
    }

    private void init(Context context) {
        mContext = context;

        // This is the default background; initAttrs later replaces it with the bgColor attribute,
        // which also defaults to white.
        setBackgroundResource(R.color.white);
        // With attachToRoot true, inflate adds the layout's views to this row and returns the row
        // itself, so the lookups below search its own children.
        View root = LayoutInflater.from(context).inflate(R.layout.full_horizontal_button_layout, this, true);
        // A reference stays null only if the layout has no view with that id, and every setter
        // checks for null before touching its view.
        mContentArea = (LinearLayout) root.findViewById(R.id.content_area);
        mButtonIcon = (ImageView) root.findViewById(R.id.button_icon);
        mAsterisk = (TextView) root.findViewById(R.id.asterisk);
        mTitle = (TextView) root.findViewById(R.id.title);
        mTipsDot = root.findViewById(R.id.tips_dot);
        mHint = (TextView) root.findViewById(R.id.hint);
        mArrow = (ImageView) root.findViewById(R.id.arrow);
        mDivideLayout = (LinearLayout) root.findViewById(R.id.divide_area);
        mDivide = root.findViewById(R.id.divide_line);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FullHorizontalButton);
        mBgColor = a.getColor(R.styleable.FullHorizontalButton_bgColor, ContextCompat.getColor(context, R.color.white));
        // Defaults are converted from dp at the device density; for example, at density 1.5,
        // dip2px(45) gives 45 * 1.5 + 0.5 = 68 px.
        mContentHeight = a.getDimension(R.styleable.FullHorizontalButton_contentHeight, dip2px(45));
        mContentPaddingLeft = a.getDimension(R.styleable.FullHorizontalButton_buttonContentPaddingLeft, dip2px(0));
        mContentPaddingRight = a.getDimension(R.styleable.FullHorizontalButton_buttonContentPaddingRight, dip2px(15));
        mButtonIconImgRes = a.getDrawable(R.styleable.FullHorizontalButton_buttonIcon);
        setButtonIcon(mButtonIconImgRes);
        mButtonIconWidth = a.getDimension(R.styleable.FullHorizontalButton_buttonIconWidth, dip2px(29f));
        mButtonIconHeight= a.getDimension(R.styleable.FullHorizontalButton_buttonIconHeight, dip2px(29f));
        setButtonIconWidthAndHeight(mButtonIconWidth, mButtonIconHeight);
        // The default 0 equals View.VISIBLE, so the icon shows unless the attribute says
        // otherwise.
        mButtonIconVisibility = a.getInt(R.styleable.FullHorizontalButton_buttonIconVisibility, 0);
        // Icon visibility, icon width, content padding and title padding must all be set before
        // the setDivideToLeftTitle call below, which reads all four to place the divider.
        setButtonIconVisibility(mButtonIconVisibility);
        mAsteriskVisibility = a.getInt(R.styleable.FullHorizontalButton_asteriskVisibility, View.GONE);
        mTitleText = a.getString(R.styleable.FullHorizontalButton_titleText);
        mTitleTextColor = a.getColor(R.styleable.FullHorizontalButton_buttonTitleTextColor, Color.BLACK);
        mTitleTextSize = a.getDimension(R.styleable.FullHorizontalButton_titleTextSize, dip2px(15));
        mTitleTextPaddingLeft = a.getDimension(R.styleable.FullHorizontalButton_titleTextPaddingLeft, dip2px(15));
        mTitleTextPaddingRight = a.getDimension(R.styleable.FullHorizontalButton_titleTextPaddingRight, dip2px(5));
        mTipsDotVisibility = a.getInt(R.styleable.FullHorizontalButton_tipsDotVisibility, View.GONE);
        mHintText = a.getString(R.styleable.FullHorizontalButton_hintText);
        mHintTextColor = a.getColor(R.styleable.FullHorizontalButton_buttonHintTextColor, 0xffbfc0c0);
        mHintTextSize = a.getDimension(R.styleable.FullHorizontalButton_hintTextSize, dip2px(14));
        mHintTextPaddingLeft = a.getDimension(R.styleable.FullHorizontalButton_hintTextPaddingLeft, dip2px(10));
        mHintTextPaddingRight = a.getDimension(R.styleable.FullHorizontalButton_hintTextPaddingRight, 0);
        mArrowVisibility = a.getInt(R.styleable.FullHorizontalButton_arrowVisibility, View.VISIBLE);
        mArrowWidth = a.getDimension(R.styleable.FullHorizontalButton_arrowWidth, dip2px(8));
        mArrowHeight = a.getDimension(R.styleable.FullHorizontalButton_arrowHeight, dip2px(13));
        mArrowMarginLeft = a.getDimension(R.styleable.FullHorizontalButton_arrowMarginLeft, dip2px(5));
        mArrowMarginRight = a.getDimension(R.styleable.FullHorizontalButton_arrowMarginRight, 0);
        // This is null when the attribute is absent, and setArrowImg then clears the arrow's
        // background.
        mArrowSrc = a.getDrawable(R.styleable.FullHorizontalButton_arrowSrc);
        mDivideVisibility = a.getInt(R.styleable.FullHorizontalButton_divideVisibility, View.VISIBLE);
        setDivideVisibility(mDivideVisibility);
        mDivideHeight = a.getDimension(R.styleable.FullHorizontalButton_divideHeight, dip2px(1));
        setDivideHeight(mDivideHeight);
        // -1 means no explicit left padding was given
        mDividePaddingLeft = a.getDimension(R.styleable.FullHorizontalButton_dividePaddingLeft, -1f);
        // An explicit left padding takes priority: divideToLeftOfTitle is then not read at all,
        // and the given value goes straight to setDividePadding below.
        if (mDividePaddingLeft == -1f) {
            mDivideToLeftOfTitle = a.getBoolean(R.styleable.FullHorizontalButton_divideToLeftOfTitle, false);
            setDivideToLeftTitle(mDivideToLeftOfTitle);
        }
        // The divider padding applied inside setDivideToLeftTitle still uses the old right value.
        // The setDividePadding call below reapplies both sides with the attribute value.
        mDividePaddingRight = a.getDimension(R.styleable.FullHorizontalButton_dividePaddingRight, 0);
        setDividePadding(mDividePaddingLeft, mDividePaddingRight);
        mDivideBackground = a.getDrawable(R.styleable.FullHorizontalButton_divideBackground);
        setDivideBackground(mDivideBackground);
        // recycle hands the TypedArray back to the shared pool, so nothing may be read from it
        // afterwards; the calls below use only the values already copied into fields.
        a.recycle();

        setBackgroundColor(mBgColor);
        setContentHeight(mContentHeight);
        setContentPadding((int) mContentPaddingLeft, (int) mContentPaddingRight);
        setAsteriskVisibility(mAsteriskVisibility);
        setTitleText(mTitleText);
        setTitleTextColor(mTitleTextColor);
        // Sizes from getDimension are already pixels, so the unit must be COMPLEX_UNIT_PX; the
        // one-argument setTitleTextSize reads its value as sp and would scale it a second time.
        setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        setTitlePadding(mTitleTextPaddingLeft, mTitleTextPaddingRight);
        setTipsDotVisibility(mTipsDotVisibility);
        setHintText(mHintText);
        setHintTextColor(mHintTextColor);
        setHintTextSize(TypedValue.COMPLEX_UNIT_PX, mHintTextSize);
        setHintTextPadding((int) mHintTextPaddingLeft, (int) mHintTextPaddingRight);
        setArrowVisibility(mArrowVisibility);
        // The size must be set before setArrowMargin, which builds fresh LayoutParams that carry
        // over the arrow's current width and height.
        setArrowWidthAndHeight(mArrowWidth, mArrowHeight);
        setArrowMargin((int) mArrowMarginLeft, (int) mArrowMarginRight);
        setArrowImg(mArrowSrc);
    }

    /**
     * The argument is handed to setBackgroundColor, so it is applied as a color value.
     */
    public void setButtonBg(int resource) {
        setBackgroundColor(resource);
    }

    public void setArrowMargin(int left, int right){
        mArrowMarginLeft = left;
        mArrowMarginRight = right;

        if (mArrow != null) {
            // The arrow's params are replaced with new LinearLayout params copied from the current
            // ones, which keeps its width and height; only the horizontal margins are set, and top
            // and bottom become 0.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mArrow.getLayoutParams());
            params.setMargins(left, 0, right, 0);
            mArrow.setLayoutParams(params);
        }
    }

    public void setContentHeight(float height) {
        mContentHeight = height;

        if (mContentArea != null) {
            // The existing params object is edited in place, and the float is truncated to whole
            // pixels.
            mContentArea.getLayoutParams().height = (int) mContentHeight;
        }
    }

    public void setContentPadding(int left, int right) {
        mContentPaddingLeft = left;
        mContentPaddingRight = right;

        if (mContentArea != null) {
            // Only horizontal padding is set; top and bottom are forced to 0, which overrides any
            // vertical padding from the layout.
            mContentArea.setPadding((int) mContentPaddingLeft, 0, (int) mContentPaddingRight, 0);
        }
    }

    public void setButtonIcon(Drawable imagResource) {
        mButtonIconImgRes = imagResource;

        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    public void setButtonIcon(int imageResource) {
        // Resources.getDrawable throws Resources.NotFoundException for an unknown id, and in that
        // case the field keeps its previous drawable.
        mButtonIconImgRes = mContext.getResources().getDrawable(imageResource);

        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    public void setButtonIcon(Bitmap bc) {
        // Wrapping the bitmap with the app's Resources gives the drawable the display density, so
        // its size is scaled like a resource image.
        mButtonIconImgRes = new BitmapDrawable(mContext.getResources(), bc);

        if (mButtonIcon != null) {
            mButtonIcon.setImageDrawable(mButtonIconImgRes);
        }
    }

    public void setButtonIconWidth(float width) {
        mButtonIconWidth = width;

        if (mButtonIcon != null) {
            mButtonIcon.getLayoutParams().width = (int) mButtonIconWidth;
        }
    }

    public void setButtonIconHeight(float height) {
        mButtonIconHeight = height;

        if (mButtonIcon != null) {
            mButtonIcon.getLayoutParams().height = (int) mButtonIconHeight;
        }
    }

    public void setButtonIconWidthAndHeight(float width, float height) {
        mButtonIconWidth = width;
        mButtonIconHeight = height;

        if (mButtonIcon != null) {
            mButtonIcon.getLayoutParams().width = (int) mButtonIconWidth;
            mButtonIcon.getLayoutParams().height = (int) mButtonIconHeight;
        }
    }

    public void setButtonIconVisibility(int visibility) {
        mButtonIconVisibility = visibility;

        if (mButtonIcon != null) {
            mButtonIcon.setVisibility(mButtonIconVisibility);
        }
    }

    public void setAsteriskVisibility(int visibility) {
        mAsteriskVisibility = visibility;

        if (mAsterisk != null) {
            mAsterisk.setVisibility(mAsteriskVisibility);
        }
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;

        if (mTitle != null) {
            mTitle.setText(titleText);
        }
    }

    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;

        if (mTitle != null) {
            mTitle.setTextColor(mTitleTextColor);
        }
    }

    /**
     * The one-argument TextView.setTextSize reads the value as sp, while initAttrs stores pixels
     * in mTitleTextSize; the field does not record which unit was last used.
     */
    public void setTitleTextSize(float textSize) {
        mTitleTextSize = textSize;

        if (mTitle != null) {
            mTitle.setTextSize(mTitleTextSize);
        }

    }

    public void setTitleTextSize(int unit, float textSize) {
        mTitleTextSize = textSize;
        if (mTitle != null) {
            mTitle.setTextSize(unit, mTitleTextSize);
        }

    }

    public void setTitlePadding(float left, float right) {
        mTitleTextPaddingLeft = left;
        mTitleTextPaddingRight = right;

        if (mTitle != null) {
            mTitle.setPadding((int) mTitleTextPaddingLeft, 0, (int) mTitleTextPaddingRight, 0);
        }
    }

    public void setTipsDotVisibility(int visibility) {
        mTipsDotVisibility = visibility;

        if (mTipsDot != null) {
            mTipsDot.setVisibility(mTipsDotVisibility);
        }
    }

    /**
     * This reads the TextView's current text rather than mHintText, so it reflects text set
     * directly on the view; it returns null only when the hint view is missing.
     */
    public String getHintText() {
        if (mHint != null) {
            return mHint.getText().toString();
        }
        return null;
    }

    public void setHintText(String hintText) {
        mHintText = hintText;

        if (mHint != null) {
            mHint.setText(mHintText);
        }
    }

    public void setHintTextPadding(int left, int right) {
        mHintTextPaddingLeft = left;
        mHintTextPaddingRight = right;

        if (mHint != null) {
            mHint.setPadding((int) mHintTextPaddingLeft, 0, (int) mHintTextPaddingRight, 0);
        }
    }

    /**
     * As with the title, this overload reads the value as sp.
     */
    public void setHintTextSize(float textSize) {
        mHintTextSize = textSize;

        if (mHint != null) {
            mHint.setTextSize(mHintTextSize);
        }

    }

    public void setHintTextSize(int unit, float textSize) {
        mHintTextSize = textSize;

        if (mHint != null) {
            mHint.setTextSize(unit, mHintTextSize);
        }
    }

    public void setHintTextColor(int hintTextColor) {
        mHintTextColor = hintTextColor;

        if (mHint != null) {
            mHint.setTextColor(mHintTextColor);
        }
    }

    /**
     * The drawable is set as the arrow ImageView's background, not its image, so it is stretched
     * to the size from setArrowWidthAndHeight; passing null removes it.
     */
    public void setArrowImg(Drawable src) {
        mArrowSrc = src;

        if (mArrow != null) {
            setViewBackground(mArrow, mArrowSrc);
        }
    }

    public void setArrowWidthAndHeight(float width, float height) {
        mArrowWidth = width;
        mArrowHeight = height;

        if (mArrow != null) {
            mArrow.getLayoutParams().width = (int) mArrowWidth;
            mArrow.getLayoutParams().height = (int) mArrowHeight;
        }
    }

    public void setArrowVisibility(int visibility) {
        mArrowVisibility = visibility;

        if (mArrow != null) {
            mArrow.setVisibility(mArrowVisibility);
        }
    }

    public void setDivideHeight(float height) {
        mDivideHeight = height;

        if (mDivide != null) {
            // A height under 1 px, such as 0.5, is raised to 1 so the line stays drawn; the
            // clamped value is stored only when the divider view exists.
            if (mDivideHeight < 1) {
                mDivideHeight = 1;
            }
            mDivide.getLayoutParams().height = (int) mDivideHeight;
        }
    }

    /**
     * Padding is applied to the divider's container rather than the line itself, which insets the
     * line from the row edges; vertical padding is always 0.
     */
    public void setDividePadding(float left, float right) {
        mDividePaddingLeft = left;
        mDividePaddingRight = right;

        if (mDivideLayout != null) {
            mDivideLayout.setPadding((int) mDividePaddingLeft, 0, (int) mDividePaddingRight, 0);
        }
    }

    public void setDivideBackground(Drawable bg) {
        mDivideBackground = bg;

        if (mDivide != null) {
            setViewBackground(mDivide, mDivideBackground);
        }
    }

    /**
     * The inset is content left padding plus title left padding, plus the icon width when the icon
     * takes space. For example, at density 2 with the defaults: icon visible gives 0 + 58 + 30 =
     * 88 px, and icon GONE gives 0 + 30 = 30 px. Passing false resets the inset to 0.
     */
    public void setDivideToLeftTitle(boolean divideToLeftTitle) {
        mDivideToLeftOfTitle = divideToLeftTitle;

        if (mDivideToLeftOfTitle) {
            int buttonIconVisibility = View.GONE;
            // This reads the view's live visibility rather than mButtonIconVisibility; a missing
            // icon view counts as GONE.
            if (mButtonIcon != null) {
                buttonIconVisibility = mButtonIcon.getVisibility();
            }
            if (buttonIconVisibility == View.GONE) {
                mDividePaddingLeft = mContentPaddingLeft + mTitleTextPaddingLeft;
            } else if (buttonIconVisibility == View.VISIBLE || buttonIconVisibility == View.INVISIBLE) {
                mDividePaddingLeft = mContentPaddingLeft + mButtonIconWidth + mTitleTextPaddingLeft;
            }
        } else {
            mDividePaddingLeft = 0;
        }

        // The right inset keeps its value but is cast to int, which drops any fractional pixel.
        setDividePadding(mDividePaddingLeft, (int) mDividePaddingRight);
    }

    public void setDivideVisibility(int visibility) {
        mDivideVisibility = visibility;

        if (mDivide != null) {
            mDivide.setVisibility(mDivideVisibility);
        }
    }

    private void setViewBackground(View view, Drawable background) {
        if (view != null) {
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT >= 16)
                view.setBackground(background);
            else
                view.setBackgroundDrawable(background);
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; for example, 45 dp at density 1.5
     * is 67.5, and 67.5 + 0.5 truncates to 68.
     */
    private int dip2px(float dip) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * This is the inverse of dip2px with the same rounding; for example, 68 px at density 1.5 is
     * about 45.33, which gives 45.
     */
    private int px2dip(float px) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Builds a filled circle of one color whose diameter is width; the circle is placed by canvas
     * coordinates from 0,0, not by the drawable's bounds.
     */
    private Drawable getDotDrawable(final int width, final int color) {
        return new Drawable() {

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }

            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(color);
                // These are integer divisions: an odd width such as 9 gives a centre and radius of
                // 4, so the circle is 8 px across.
                canvas.drawCircle(width / 2, width / 2, width / 2, paint);
            }
        };
    }
}
