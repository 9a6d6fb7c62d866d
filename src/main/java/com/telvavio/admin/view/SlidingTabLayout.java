/*
 * Fills a horizontal TabStrip with one TextView per adapter page and keeps it in step with a
 * ViewPager in both directions. A tap on a tab sets the pager's page, and the pager's
 * page-selected callback moves the underline and scrolls the strip through selectTab. TabStrip
 * holds the selected position and the colorizer and draws the underline itself. The tabs are built
 * once, from the adapter's count at the time setViewPager runs.
 */
package com.telvavio.admin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable strip of tabs over a ViewPager: one tab per page, titled from the adapter's page
 * titles. Tapping a tab shows its page; the selected tab is underlined in the colour the
 * TabColorizer gives for its position.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour of the tab at a position.
     */
    public interface TabColorizer {
        /**
         * Called on every draw of the strip, with the selected position.
         */
        int getIndicatorColor(int position);
    }

    /**
     * Both sizes are in dp and are turned into pixels when used by dipsToPixels, so they scale
     * with screen density.
     */
    private static final int TAB_PADDING_DIPS = 12;
    private static final int INDICATOR_HEIGHT_DIPS = 3;

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;

    /**
     * A single listener instance is kept so that setViewPager can remove it from the old pager
     * later.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the scroll view's full width when the tabs are narrower than
        // it.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mTabColorizer = tabColorizer;
        // invalidate redraws the underline in the new colour.
        mTabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter. A null pager clears the strip.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager first stops its page changes from moving this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        // With no pager or no adapter, the strip stays empty until setViewPager is called again.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            PagerAdapter adapter = viewPager.getAdapter();
            int padding = dipsToPixels(TAB_PADDING_DIPS);
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView tab = new TextView(getContext());
                tab.setText(adapter.getPageTitle(i));
                tab.setGravity(Gravity.CENTER);
                tab.setAllCaps(true);
                tab.setPadding(padding, padding, padding, padding);
                // The listener captures a final copy of i, so each tab opens its own page.
                final int position = i;
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the page changes, the pager calls onPageSelected, which moves the
                        // underline through selectTab.
                        mViewPager.setCurrentItem(position);
                    }
                });
                mTabStrip.addView(tab);
            }
            // The page shown at setup gets its underline right away, without waiting for a page
            // change.
            selectTab(viewPager.getCurrentItem());
        }
    }

    /**
     * Stores the position in TabStrip and invalidates it so onDraw moves the underline. It then
     * scrolls the tab's left edge to the start of the view; for example, a tab at x = 300 px
     * scrolls the view to 300. A position with no tab skips the scroll, and onDraw then draws
     * nothing.
     */
    private void selectTab(int position) {
        mTabStrip.mSelectedPosition = position;
        mTabStrip.invalidate();
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    private int dipsToPixels(int dips) {
        // For example, 12 dp at density 2.0 gives 24 px; the int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, getResources().getDisplayMetrics());
    }

    /**
     * The row of tabs; draws the indicator under the selected one.
     */
    private class TabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint();
        private TabColorizer mTabColorizer;
        private int mSelectedPosition;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns drawing back on so the underline
            // appears.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // mSelectedPosition starts at 0. An empty strip has no child there, so nothing is
            // drawn.
            View selected = getChildAt(mSelectedPosition);
            if (selected != null) {
                // Dark grey is used when no colorizer is set.
                mIndicatorPaint.setColor(mTabColorizer != null ? mTabColorizer.getIndicatorColor(mSelectedPosition) : Color.DKGRAY);
                int height = getHeight();
                // The bar runs from the selected tab's left edge to its right edge along the
                // bottom. For example, with a height of 120 px and 3 dp at density 2, it fills y
                // from 114 to 120.
                canvas.drawRect(selected.getLeft(), height - dipsToPixels(INDICATOR_HEIGHT_DIPS), selected.getRight(), height, mIndicatorPaint);
            }
        }
    }
}
