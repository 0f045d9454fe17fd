package com.renrifen.watchface.miniwatchface.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.npi.miniwatchface.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.app.Fragment} call
 * {@link #setViewPager(android.support.v4.view.ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling {@link #setTabViewResources(int, int)},
 * providing the layout ID of your custom layout.
 */

public class SlidingTabLayout extends HorizontalScrollView {

    private static final String TAG = SlidingTabLayout.class.getSimpleName();
    private static final int TITLE_OFFSET_DIPS = 24;
    /**
     * Holds one child view per adapter page in page order, so a tab index is also a page index.
     */
    final TabStrip tabStrip;
    final ValueAnimator.AnimatorUpdateListener animatorListener = new TabLayoutAnimatorListener(this);
    private int titleOffset;
    private int tabLayoutId;
    private int tabTitleId;
    /**
     * -1 means no height has been recorded yet.
     */
    private int fixedHeight = -1;
    private boolean distributeEvenly;
    ViewPager.OnPageChangeListener pageChangeListener;
    ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the visible width, which lets weighted
        // tabs share it.
        setFillViewport(true);
        // 24dp converted to pixels; for example, 48 at density 2.0.
        this.titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        this.tabStrip = new TabStrip(context);
        addView(this.tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds one tab per adapter page. A custom layout needs a TextView with id tabTitleId, or
     * must itself be a TextView.
     */
    private void populateTabStrip() {

        PagerAdapter adapter = viewPager.getAdapter();
        TabClickListener tabClickListener = new TabClickListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView title = null;
            if (this.tabLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(this.tabLayoutId, this.tabStrip, false);
                title = (TextView) tabView.findViewById(tabTitleId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            if ((title == null) && (tabView instanceof TextView)) {
                title = (TextView) tabView;
            }
            if (distributeEvenly) {
                // Zero width with weight 1 gives each tab an equal share of the strip.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (layoutParams == null) {
                    // A default tab view has no params yet; the strip's own default wraps content.
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tabView.setLayoutParams(layoutParams);
                }
                layoutParams.width = 0;
                layoutParams.weight = 1.0F;
            }
            title.setText(adapter.getPageTitle(i));
            // One listener is shared by all tabs and finds the page from the tab's position in the
            // strip.
            tabView.setOnClickListener(tabClickListener);
            this.tabStrip.addView(tabView);
        }


    }

    /**
     * Ignores indexes outside the strip. positionOffset is in pixels. Except for tab 0 at rest,
     * titleOffset is subtracted so the previous tab stays partly visible: tab left 300,
     * titleOffset 48 gives a scroll to 252.
     */
    final void scrollToTab(int tabIndex, int positionOffset) {
        int tabCount = this.tabStrip.getChildCount();
        if ((tabCount == 0) || (tabIndex < 0) || (tabIndex >= tabCount)) {
            return;
        }
        View view = this.tabStrip.getChildAt(tabIndex);
        if (view != null) {
            int newLeft = view.getLeft() + positionOffset;
            if ((tabIndex > 0) || (positionOffset > 0)) {
                newLeft -= this.titleOffset;
            }
            scrollTo(newLeft, 0);
        }

    }

    /**
     * Derived from 24: text 12sp, horizontal padding 16dp (24 / 1.5) and vertical padding 4dp (24
     * / 6), scaled by density.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_OFFSET_DIPS / 2);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        textView.setBackgroundResource(typedValue.resourceId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            textView.setAllCaps(true);
        int padding = (int) (TITLE_OFFSET_DIPS / 1.5 * getResources().getDisplayMetrics().density);
        int paddingVert = (int) (TITLE_OFFSET_DIPS / 6 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, paddingVert, padding, paddingVert);


        return textView;
    }


    /**
     * Tabs are built in setViewPager, so call this first.
     */
    public void setTabViewResources(int layoutId, int titleId) {
        this.tabLayoutId = layoutId;
        this.tabTitleId = titleId;
    }

    /**
     * Restores the scroll position for the current page once the view is attached.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null)
            scrollToTab(viewPager.getCurrentItem(), 0);

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep the first measured height, shrunk by the current vertical translation
        if (this.fixedHeight != -1) {
            setMeasuredDimension(widthMeasureSpec, (int) (this.fixedHeight - Math.abs(getTranslationY())));
        } else if (getHeight() != 0) {
            this.fixedHeight = getHeight();
        }
    }

    /**
     * Takes priority over the color arrays until setDividerColors or setSelectedIndicatorColors
     * clears it.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabStrip.setCustomColorizer(tabColorizer);
    }

    /**
     * Read only while tabs are built, so set it before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setDividerColors(int... colors) {
        this.tabStrip.setDividerColors(colors);
    }

    /**
     * The pager's own listener is replaced in setViewPager. This listener receives events after
     * the strip has been updated.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        this.tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Removes old tabs first. Passing null leaves the strip empty.
     */
    public void setViewPager(ViewPager pager) {
        this.tabStrip.removeAllViews();
        this.viewPager = pager;
        if (pager != null) {
            pager.setOnPageChangeListener(new TabPageChangeListener(this));
            populateTabStrip();
        }
    }



}
