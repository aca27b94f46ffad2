// Stand-in for DKVideoPlayer's sample VerticalViewPager (never published): a vertical pager over an androidx PagerAdapter, one full-height page each; its parts are widget.helpers.
package com.dueeeke.dkplayer.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.os.ParcelableCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import widget.helpers.ItemOrderComparator;
import widget.helpers.QuinticEaseOutInterpolator;
import widget.helpers.SavedStateCreator;
import widget.helpers.ScrollEndRunnable;

public class VerticalViewPager extends ViewGroup {

    /** One adapter item: the object from instantiateItem and its position. */
    public static class ItemInfo {
        public Object object;
        public int position;
    }

    private static final Comparator<ItemInfo> COMPARATOR = new ItemOrderComparator();
    private static final Interpolator sInterpolator = new QuinticEaseOutInterpolator();
    private static final int MAX_SETTLE_DURATION = 600; // ms

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final Scroller mScroller;
    private final Runnable mEndScrollRunnable = new ScrollEndRunnable(this);
    private PagerAdapter mAdapter;
    private DataSetObserver mObserver;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mCurItem;
    private int mRestoredCurItem = -1;
    private Parcelable mRestoredAdapterState;
    private ClassLoader mRestoredClassLoader;
    private int mOffscreenPageLimit = 1;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean mFirstLayout = true;
    private boolean mInLayout;
    private boolean mPopulatePending;
    private boolean mIsBeingDragged;
    private boolean mIsUnableToDrag;
    private final int mTouchSlop, mMinimumVelocity, mMaximumVelocity, mFlingDistance, mCloseEnough;
    private float mInitialMotionX, mInitialMotionY, mLastMotionY;
    private int mActivePointerId = -1;
    private VelocityTracker mVelocityTracker;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mScroller = new Scroller(context, sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (400 * density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (25 * density);
        mCloseEnough = (int) (2 * density);
    }

    /** Lets ScrollEndRunnable set the pager's scroll state. */
    public static void setScrollState(VerticalViewPager pager, int newState) {
        pager.setScrollState(newState);
    }

    /** Populates around the current item. */
    public void populate() {
        populate(mCurItem);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter == null) {
            return;
        }
        if (mObserver == null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    dataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    dataSetChanged();
                }
            };
        }
        mAdapter.registerDataSetObserver(mObserver);
        mPopulatePending = false;
        boolean wasFirstLayout = mFirstLayout;
        mFirstLayout = true;
        if (mRestoredCurItem >= 0) {
            mAdapter.restoreState(mRestoredAdapterState, mRestoredClassLoader);
            setCurrentItemInternal(mRestoredCurItem, false, true, 0);
            mRestoredCurItem = -1;
            mRestoredAdapterState = null;
            mRestoredClassLoader = null;
        } else if (!wasFirstLayout) {
            populate(mCurItem);
        } else {
            requestLayout();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate(mCurItem);
        }
    }

    /** Scrolls smoothly once the pager has been laid out. */
    public void setCurrentItem(int item) {
        mPopulatePending = false;
        setCurrentItemInternal(item, !mFirstLayout, false, 0);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        if (!always && mCurItem == item && mItems.size() != 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean dispatchSelected = mCurItem != item;
        if (mFirstLayout) {
            mCurItem = item;
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        int destY = getHeight() * item;
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            completeScroll(false);
            scrollTo(0, destY);
            pageScrolled(destY);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        int sy = getScrollY();
        int dy = y - sy;
        if (getChildCount() == 0 || dy == 0) {
            completeScroll(false);
            populate(mCurItem);
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        int height = Math.max(1, getHeight());
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration = 4 * Math.round(1000f * Math.abs(dy) / velocity);
        } else {
            duration = (int) ((Math.abs(dy) / (float) height + 1) * 100);
        }
        mScroller.startScroll(0, sy, 0, dy, Math.min(duration, MAX_SETTLE_DURATION));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        completeScroll(true);
    }

    /** Ends a settling scroll; the end (idle state and populate) is posted or run at once. */
    private void completeScroll(boolean postEvents) {
        boolean needPopulate = mScrollState == ViewPager.SCROLL_STATE_SETTLING;
        if (needPopulate) {
            mScroller.abortAnimation();
            int y = mScroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
        }
        mPopulatePending = false;
        if (needPopulate) {
            if (postEvents) {
                ViewCompat.postOnAnimation(this, mEndScrollRunnable);
            } else {
                mEndScrollRunnable.run();
            }
        }
    }

    private void setScrollState(int newState) {
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    private void pageScrolled(int ypos) {
        int height = getHeight();
        if (height == 0 || mOnPageChangeListener == null) {
            return;
        }
        int position = ypos / height;
        int offsetPixels = ypos - position * height;
        mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
    }

    /** Keeps the pages from current-limit to current+limit instantiated, ordered by position. */
    private void populate(int newCurrentItem) {
        mCurItem = newCurrentItem;
        // No new pages while a fling settles, nor before the pager is attached (state restore comes first).
        if (mAdapter == null || mPopulatePending || getWindowToken() == null) {
            return;
        }
        mAdapter.startUpdate(this);
        int count = mAdapter.getCount();
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
        }
        Collections.sort(mItems, COMPARATOR);
        ItemInfo cur = infoForPosition(mCurItem);
        mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
        mAdapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        boolean needPopulate = mItems.size() < mOffscreenPageLimit * 2 + 1 && mItems.size() < count;
        int newCurrItem = mCurItem;
        boolean isUpdating = false;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                mItems.remove(i--);
                if (!isUpdating) {
                    mAdapter.startUpdate(this);
                    isUpdating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;
                if (mCurItem == ii.position) {
                    newCurrItem = Math.max(0, Math.min(mCurItem, count - 1));
                }
            } else if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }
        if (isUpdating) {
            mAdapter.finishUpdate(this);
        }
        Collections.sort(mItems, COMPARATOR);
        if (needPopulate) {
            setCurrentItemInternal(newCurrItem, false, true, 0);
            requestLayout();
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (mInLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFirstLayout = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mEndScrollRunnable);
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        mInLayout = true;
        populate(mCurItem);
        mInLayout = false;
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(w, h);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh) {
            completeScroll(false);
            scrollTo(0, mCurItem * h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii;
            if (child.getVisibility() != GONE && (ii = infoForChild(child)) != null) {
                child.layout(0, ii.position * height, width, ii.position * height + height);
            }
        }
        if (mFirstLayout) {
            scrollToItem(mCurItem, false, 0, false);
        }
        mFirstLayout = false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (mAdapter == null) {
            return false;
        }
        if (direction < 0) {
            return getScrollY() > 0;
        }
        return direction > 0 && getScrollY() < (mAdapter.getCount() - 1) * getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) {
                return true;
            }
            if (mIsUnableToDrag) {
                return false;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialMotionX = ev.getX();
            mLastMotionY = mInitialMotionY = ev.getY();
            mActivePointerId = ev.getPointerId(0);
            mIsUnableToDrag = false;
            mScroller.computeScrollOffset();
            if (mScrollState == ViewPager.SCROLL_STATE_SETTLING
                    && Math.abs(mScroller.getFinalY() - mScroller.getCurrY()) > mCloseEnough) {
                // Catches a settling page.
                mScroller.abortAnimation();
                mPopulatePending = false;
                populate(mCurItem);
                startDrag();
            } else {
                completeScroll(false);
                mIsBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            int index = ev.findPointerIndex(mActivePointerId);
            if (index >= 0) {
                float dy = ev.getY(index) - mLastMotionY;
                float xDiff = Math.abs(ev.getX(index) - mInitialMotionX);
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) * 0.5f > xDiff) {
                    startDrag();
                    mLastMotionY = dy > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                } else if (xDiff > mTouchSlop) {
                    // A sideways move belongs to the children.
                    mIsUnableToDrag = true;
                }
                if (mIsBeingDragged) {
                    performDrag(ev.getY(index));
                }
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            onSecondaryPointerUp(ev);
        }
        trackVelocity(ev);
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mPopulatePending = false;
                populate(mCurItem);
                mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float y = ev.getY(index);
                if (!mIsBeingDragged) {
                    float yDiff = Math.abs(y - mLastMotionY);
                    if (yDiff > mTouchSlop && yDiff > Math.abs(ev.getX(index) - mInitialMotionX)) {
                        startDrag();
                        mLastMotionY = y - mInitialMotionY > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                    }
                }
                if (mIsBeingDragged) {
                    performDrag(y);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity(mActivePointerId);
                    int index = ev.findPointerIndex(mActivePointerId);
                    int totalDelta = (int) ((index < 0 ? mLastMotionY : ev.getY(index)) - mInitialMotionY);
                    int height = Math.max(1, getHeight());
                    int currentPage = getScrollY() / height;
                    float pageOffset = (getScrollY() - currentPage * height) / (float) height;
                    mPopulatePending = true;
                    setCurrentItemInternal(determineTargetPage(currentPage, pageOffset, velocity, totalDelta), true, true, velocity);
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    scrollToItem(mCurItem, true, 0, false);
                    resetTouch();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mLastMotionY = ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return true;
    }

    private void startDrag() {
        mIsBeingDragged = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
    }

    private void performDrag(float y) {
        float deltaY = mLastMotionY - y;
        mLastMotionY = y;
        float bottom = Math.max(0, (mAdapter.getCount() - 1) * getHeight());
        float scrollY = Math.max(0, Math.min(getScrollY() + deltaY, bottom));
        // Keeps the fraction of a pixel for the next move.
        mLastMotionY += scrollY - (int) scrollY;
        scrollTo(0, (int) scrollY);
        pageScrolled((int) scrollY);
    }

    /** A fast, long enough swipe turns the page; otherwise the nearer page wins. */
    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        if (Math.abs(deltaY) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            targetPage = (int) (currentPage + pageOffset + (currentPage >= mCurItem ? 0.4f : 0.6f));
        }
        if (!mItems.isEmpty()) {
            targetPage = Math.max(mItems.get(0).position, Math.min(targetPage, mItems.get(mItems.size() - 1).position));
        }
        return targetPage;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void resetTouch() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;
        mActivePointerId = -1;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = mCurItem;
        if (mAdapter != null) {
            ss.adapterState = mAdapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (mAdapter != null) {
            mAdapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        } else {
            mRestoredCurItem = ss.position;
            mRestoredAdapterState = ss.adapterState;
            mRestoredClassLoader = ss.loader;
        }
    }

    /** The current position and the adapter's own state. */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
