/*
 * Draws one dot per item of the pager or list attached last, coloured darker at the selected
 * position, and redraws on page selection or scroll.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Stand-in for the IndefinitePagerIndicator library (com.rbrooks.indefinitepagerindicator), which no
 * registry serves: a row of dots, one a page of the attached pager or list, with the current page's
 * dot highlighted. Only the members the app calls are here.
 */
public class IndefinitePagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private RecyclerView recyclerView;
    private int selectedItemPosition;

    public IndefinitePagerIndicator(Context context) {
        super(context);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToViewPager(ViewPager pager) {
        removeAllPagerReferences();
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            selectedItemPosition = pager.getCurrentItem();
        }
        invalidate();
    }

    public void attachToViewPager2(ViewPager2 pager) {
        removeAllPagerReferences();
        viewPager2 = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectedItemPosition = position;
                invalidate();
            }
        });
        selectedItemPosition = pager.getCurrentItem();
        invalidate();
    }

    public void attachToRecyclerView(RecyclerView list) {
        removeAllPagerReferences();
        recyclerView = list;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (view.getLayoutManager() instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
                    if (first >= 0) selectedItemPosition = first;
                }
                invalidate();
            }
        });
        invalidate();
    }

    private void removeAllPagerReferences() {
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = null;
        viewPager2 = null;
        recyclerView = null;
    }

    private int itemCount() {
        if (viewPager != null && viewPager.getAdapter() != null) return viewPager.getAdapter().getCount();
        if (viewPager2 != null && viewPager2.getAdapter() != null) return viewPager2.getAdapter().getItemCount();
        if (recyclerView != null && recyclerView.getAdapter() != null) return recyclerView.getAdapter().getItemCount();
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        // The radius, spacing and both colours here are fixed or worked out from the view height,
        // and the attributes are ignored, unlike the library, which reads dot sizes and colours
        // from XML attributes.
        float radius = getHeight() / 4f;
        float spacing = radius * 3;
        float start = (getWidth() - spacing * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selectedItemPosition ? 0xFF122F67 : 0xFFB0BEC5);
            canvas.drawCircle(start + i * spacing, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectedItemPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
