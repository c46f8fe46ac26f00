package com.zalvaria.cc.newWheel.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalvaria.cc.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮：显示 visibleItems 行，中间一行为当前项。
 * Drag or fling to scroll; the wheel always comes to rest on an item. Changing listeners fire each
 * time the current item changes, scrolling listeners when a drag starts and when the wheel has
 * snapped after it. The item views come from a WheelViewAdapter; they are not children of the
 * wheel but are measured and drawn by it.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int LINE_COLOR = 0xFFD8D8D8;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private int itemHeight = 0;

    /** How far (px) the items are moved down from their rest position */
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed = false;
    private boolean justifying = false;

    private Scroller scroller;
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean dragging = false;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    /** Item views by virtual position (currentItem + offset, not wrapped) */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final LinkedList<View> recycledViews = new LinkedList<View>();
    private int itemsWidth = -1;
    /** Parent handed to the adapter when it inflates item layouts; it never holds them */
    private LinearLayout itemsParent;

    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    // ------------------------------------------------------------------ settings

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        recycledViews.clear();
        itemViews.clear();
        int count = getItemsCount();
        if (currentItem >= count) {
            int old = currentItem;
            currentItem = Math.max(0, count - 1);
            if (currentItem != old) {
                notifyChangingListeners(old, currentItem);
            }
        }
        resetItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        resetItems();
    }

    /** Interpolator of the snapping animation */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    // ------------------------------------------------------------------ current item

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index without animation; out-of-range indexes are ignored (wrapped when cyclic). */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = wrap(index, count);
        }
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        int r = index % count;
        return r < 0 ? r + count : r;
    }

    // ------------------------------------------------------------------ measuring

    private void resetItems() {
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        clearItems();
        requestLayout();
        invalidate();
    }

    private void clearItems() {
        while (itemViews.size() > 0) {
            recycledViews.add(itemViews.valueAt(0));
            itemViews.removeAt(0);
        }
        itemHeight = 0;
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View view = viewAdapter.getItem(0, recycledViews.poll(), itemsParent);
            if (view != null) {
                measureItem(view, getItemsWidth());
                itemHeight = view.getMeasuredHeight();
                recycledViews.add(view);
            }
        }
        if (itemHeight > 0) {
            return itemHeight;
        }
        // no item to measure yet: a default row height, not remembered
        if (getHeight() > 0) {
            return Math.max(1, getHeight() / visibleItems);
        }
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private int getItemsWidth() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return w > 0 ? w : -1;
    }

    private void measureItem(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // TextView.setText on a laid-out view without params would fail
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
        }
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = (lp != null && lp.height > 0)
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getSuggestedMinimumWidth();
            if (getItemsCount() > 0) {
                View view = viewAdapter.getItem(0, recycledViews.poll(), itemsParent);
                if (view != null) {
                    measureItem(view, -1);
                    width = Math.max(width, view.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
                    recycledViews.add(view);
                }
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // item heights may depend on the width
            clearItems();
            invalidate();
        }
    }

    // ------------------------------------------------------------------ drawing

    /** Makes itemViews hold exactly the views of the rows that can be seen. */
    private void updateItems(int first, int last) {
        int count = getItemsCount();
        int width = getItemsWidth();
        boolean widthChanged = width != itemsWidth;
        itemsWidth = width;
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            int pos = itemViews.keyAt(i);
            if (pos < first || pos > last || (!isCyclic && (pos < 0 || pos >= count))) {
                recycledViews.add(itemViews.valueAt(i));
                itemViews.removeAt(i);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            if (!isCyclic && (pos < 0 || pos >= count)) {
                continue;
            }
            View view = itemViews.get(pos);
            if (view == null) {
                view = viewAdapter.getItem(wrap(pos, count), recycledViews.poll(), itemsParent);
                if (view == null) {
                    continue;
                }
                itemViews.put(pos, view);
                measureItem(view, width);
            } else if (widthChanged || view.isLayoutRequested()) {
                measureItem(view, width);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerTop = contentTop + (contentHeight - h) / 2;
        int count = getItemsCount();
        if (count > 0 && h > 0) {
            int half = contentHeight / h / 2 + 2;
            updateItems(currentItem - half, currentItem + half);
            canvas.save();
            canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentTop + contentHeight);
            for (int i = 0; i < itemViews.size(); i++) {
                int pos = itemViews.keyAt(i);
                View view = itemViews.valueAt(i);
                int top = centerTop + (pos - currentItem) * h + scrollingOffset
                        + (h - view.getMeasuredHeight()) / 2;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        canvas.drawLine(left, centerTop, right, centerTop, linePaint);
        canvas.drawLine(left, centerTop + h, right, centerTop + h, linePaint);
    }

    // ------------------------------------------------------------------ scrolling

    /** Moves the items by delta px (positive: down), changing the current item on the way. */
    private void doScroll(int delta) {
        int count = getItemsCount();
        int h = getItemHeight();
        if (count == 0 || h <= 0) {
            return;
        }
        scrollingOffset += delta;
        int newItem = currentItem;
        while (scrollingOffset > h / 2 && (isCyclic || newItem > 0)) {
            newItem--;
            scrollingOffset -= h;
        }
        while (scrollingOffset < -h / 2 && (isCyclic || newItem < count - 1)) {
            newItem++;
            scrollingOffset += h;
        }
        if (!isCyclic) {
            // a little overscroll at both ends, then stop
            boolean clamped = false;
            if (scrollingOffset > h) {
                scrollingOffset = h;
                clamped = true;
            } else if (scrollingOffset < -h) {
                scrollingOffset = -h;
                clamped = true;
            }
            if (clamped && !justifying) {
                scroller.forceFinished(true);
            }
        } else {
            newItem = wrap(newItem, count);
        }
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /** Animates the nearest item to the center. */
    private void justify() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        justifying = false;
        scrollingOffset = 0;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                if (justifying) {
                    finishScrolling();
                } else {
                    justify();
                }
            } else {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // catching a moving wheel
                    scroller.forceFinished(true);
                    justifying = false;
                    dragging = true;
                    startScrolling();
                } else {
                    dragging = false;
                }
                downY = event.getY();
                lastTouchY = downY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastTouchY = event.getY();
                    startScrolling();
                }
                if (dragging) {
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        lastTouchY += delta;
                        doScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        lastScrollerY = 0;
                        justifying = false;
                        scroller.fling(0, 0, 0, (int) velocityY, 0, 0,
                                -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        invalidate();
                    } else {
                        justify();
                    }
                } else {
                    // a tap above or below the center row scrolls that row to the center
                    int h = getItemHeight();
                    int items = Math.round((event.getY() - getHeight() / 2f) / h);
                    if (items != 0) {
                        startScrolling();
                        justifying = true;
                        lastScrollerY = 0;
                        int count = getItemsCount();
                        if (!isCyclic) {
                            items = Math.max(-currentItem, Math.min(count - 1 - currentItem, items));
                        }
                        scroller.startScroll(0, 0, 0, -items * h - scrollingOffset, JUSTIFY_DURATION);
                        invalidate();
                    }
                    performClick();
                }
                dragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    justify();
                }
                dragging = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
