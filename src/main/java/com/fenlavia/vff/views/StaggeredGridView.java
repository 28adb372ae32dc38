/*
 * Lays out adapter items and scrolls them by hand. onMeasure binds and measures children and
 * records each item's left and top; onLayout places them there and then clamps the scroll, and the
 * clamp step reports the visible range and asks for another layout when more items may be needed.
 * Children are added only in adapter order, so child index i is item i. Any adapter change drops
 * every child and starts again from item 0. Vertical drags past the touch slop become scrollTo
 * calls on the view itself.
 */
package com.fenlavia.vff.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Grid of adapter items in columns of equal width, scrolled vertically by dragging. Each item goes
 * below the shortest column; an item with a span above 1 goes across all columns, below the
 * tallest one. Items are bound (getView) in order as they come into view, and stay bound.
 */
public class StaggeredGridView extends ViewGroup {

	/**
	 * onScroll fires after every clamped scroll, including the one at the end of each layout.
	 */
	public interface OnScrollListener {
		/**
		 * scrollState is 0 when scrolling comes to rest.
		 */
		void onScrollStateChanged(ViewGroup view, int scrollState);

		void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	/**
	 * Params an adapter view can carry to ask for a full-width row; any other params count as span
	 * 1.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int span = 1;

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private ListAdapter mAdapter;
	private OnScrollListener mOnScrollListener;
	private int mColumnCount = 2;
	private int mItemMargin;
	/**
	 * Index of the first child whose box meets the visible band, 0 when none does.
	 */
	private int mFirstPosition;
	/**
	 * Bottom of the tallest column plus bottom padding, from the last measure; it sets the scroll
	 * limit.
	 */
	private int mContentHeight;
	/**
	 * Top of the next free slot in the shortest column; once it comes into view, more items need
	 * binding.
	 */
	private int mShortestTop;
	/**
	 * Per-item offsets from the last measure, indexed by adapter position and sized to the item
	 * count even when fewer children are bound.
	 */
	private int[] mLefts = new int[0];
	private int[] mTops = new int[0];
	private float mLastY;
	private boolean mDragging;
	private final int mTouchSlop;

	/**
	 * A change and an invalidation both rebuild from scratch.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering first keeps the old adapter from triggering rebuilds.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		populate();
	}

	public void setColumnCount(int columnCount) {
		mColumnCount = columnCount;
		// Bound children are kept; the next pass only re-places them.
		requestLayout();
	}

	public void setItemMargin(int itemMargin) {
		mItemMargin = itemMargin;
		requestLayout();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public int getFirstPosition() {
		return mFirstPosition;
	}

	public int getItemCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * Drops the children; the next measure binds the items in view again.
	 */
	private void populate() {
		removeAllViews();
		requestLayout();
	}

	private int spanOf(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		return lp instanceof LayoutParams ? ((LayoutParams) lp).span : 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int left = getPaddingLeft() + mItemMargin;
		// With width 720, no padding, margin 10 and 2 columns: (720 - 30) / 2 = 345, so column 1
		// starts at 10 + 345 + 10 = 365.
		int columnWidth = (width - getPaddingLeft() - getPaddingRight() - mItemMargin * (mColumnCount + 1))
				/ mColumnCount;
		int[] columnTops = new int[mColumnCount];
		for (int c = 0; c < mColumnCount; c++) {
			columnTops[c] = getPaddingTop() + mItemMargin;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int count = getItemCount();
		mLefts = new int[count];
		mTops = new int[count];
		for (int i = 0; i < count; i++) {
			// Already bound items are only measured again; i equal to the child count means item i
			// has no view yet.
			if (i == getChildCount()) {
				// the next item would start below the bottom edge of the part in view
				if (heightMode != MeasureSpec.UNSPECIFIED && columnTops[shortest(columnTops)] > getScrollY() + height) {
					break;
				}
				// No convertView is passed, so each item gets a fresh view.
				View view = mAdapter.getView(i, null, this);
				// Added without asking for another layout, since this pass measures it right away.
				addViewInLayout(view, -1, view.getLayoutParams() != null ? view.getLayoutParams() : generateDefaultLayoutParams(), true);
			}
			View child = getChildAt(i);
			boolean wide = spanOf(child) > 1;
			// A wide item spans every column and the margins between them: 2 * 345 + 10 = 700 in
			// the example above.
			int childWidth = wide ? mColumnCount * columnWidth + (mColumnCount - 1) * mItemMargin : columnWidth;
			// A fixed height in the params is enforced; match or wrap lets the child pick its own
			// height.
			int lpHeight = child.getLayoutParams().height;
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY),
					lpHeight >= 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int bottom = child.getMeasuredHeight() + mItemMargin;
			if (wide) {
				// Starting at the tallest column keeps it clear of all items; with tops 300 and
				// 500 and height 100, margin 10, it sits at 500 and both columns become 610.
				int top = columnTops[tallest(columnTops)];
				mLefts[i] = left;
				mTops[i] = top;
				for (int c = 0; c < mColumnCount; c++) {
					columnTops[c] = top + bottom;
				}
			} else {
				// shortest keeps the first minimum, so ties go left: tops 10 and 10 put the item
				// in column 0, and a 200 high item moves it to 220.
				int column = shortest(columnTops);
				mLefts[i] = left + column * (columnWidth + mItemMargin);
				mTops[i] = columnTops[column];
				columnTops[column] += bottom;
			}
		}
		mContentHeight = columnTops[tallest(columnTops)] + getPaddingBottom();
		mShortestTop = columnTops[shortest(columnTops)];

		// EXACTLY keeps the given height; AT_MOST takes the smaller of it and the content.
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			height = mContentHeight;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, mContentHeight);
		}
		setMeasuredDimension(width, height);
	}

	private static int shortest(int[] columnTops) {
		int column = 0;
		for (int c = 1; c < columnTops.length; c++) {
			if (columnTops[c] < columnTops[column]) {
				column = c;
			}
		}
		return column;
	}

	private static int tallest(int[] columnTops) {
		int column = 0;
		for (int c = 1; c < columnTops.length; c++) {
			if (columnTops[c] > columnTops[column]) {
				column = c;
			}
		}
		return column;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Only children with offsets from the last measure are placed.
		int count = Math.min(getChildCount(), mTops.length);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(),
					mTops[i] + child.getMeasuredHeight());
		}
		// Re-clamping after each layout pulls the scroll back when the content shrinks or the view
		// grows, and reports the new visible range.
		scrollToClamped(getScrollY());
	}

	/**
	 * Scrolls within [0, content height - view height] and reports the items now in view.
	 */
	private void scrollToClamped(int y) {
		// With content 2000 and view 800 the limit is 1200; a request for 1500 gives 1200 and one
		// for -50 gives 0.
		int maxScroll = Math.max(0, mContentHeight - getHeight());
		scrollTo(0, Math.max(0, Math.min(y, maxScroll)));

		int top = getScrollY();
		int bottom = top + getHeight();
		int first = -1;
		// With nothing in view first and last stay -1, giving first position 0 and a visible count
		// of 0.
		int last = -1;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A child counts when any part of it lies in the band from top up to, not including,
			// bottom.
			if (child.getBottom() > top && child.getTop() < bottom) {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		mFirstPosition = Math.max(0, first);
		// Scrolling grows the grid: while unbound items remain and the shortest column's free slot
		// is in view, another measure binds more.
		if (getChildCount() < getItemCount() && mShortestTop <= bottom) {
			requestLayout();
		}
		if (mOnScrollListener != null) {
			// Visible counts the positions from the first to the last in view; a short item beside
			// a tall one may be scrolled out between them.
			mOnScrollListener.onScroll(this, mFirstPosition, last - mFirstPosition + 1, getItemCount());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The gesture is taken from the children only once the finger moves more than the slop;
		// until then they get the touches.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
				mDragging = true;
				// Resetting here makes scrolling start from this point instead of jumping by the
				// slop.
				mLastY = ev.getY();
			}
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is positive when the finger moves up, which raises the scroll position.
			int dy = (int) (mLastY - ev.getY());
			if (dy != 0) {
				mDragging = true;
				// Subtracting only the whole-pixel part keeps the remainder: lastY 100.0 and y
				// 97.6 give dy 2 and lastY 98.0.
				mLastY -= dy;
				scrollToClamped(getScrollY() + dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// State 0 is reported only when a drag happened.
			if (mDragging) {
				mDragging = false;
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(this, 0);
				}
			}
			break;
		}
		// Always consumes the event, so the rest of the gesture keeps coming here.
		return true;
	}
}
