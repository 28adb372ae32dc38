/*
 * Marquee-style text view that slides overflowing text left and right with a Scroller.
 * createListener fixes single-line mode, sets the step pattern stop, left, stop, right, and starts
 * scrolling on each layout with more than one line. resumeScroll starts one step from mXPaused and
 * moves to the next index. computeScroll launches the next step whenever one finishes, so the
 * cycle repeats until resetScroll discards the Scroller.
 */
package vn.torratro.android.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class ScrollTextView extends BaseTextView{
	private Scroller mSlr;
	private int mScrollIndex=0;
	
	/**
	 * 顺序，如{ 0 , 1 } ：表示先停止，然后向左滚动
	 * { 2, 1, 0, 1，2} ：先向右滚动，向左滚动，停止，向左滚动，向右滚动
	 * {0,1,2}：先停止，然后向左，然后向右
	 */
	private int [] mScrollArray;
	
	/**
	 * 停止
	 */
	private static final int SCROLL_STOP=0;
	/**
	 * 向左滚动
	 */
	private static final int SCROLL_LEFT=1;	
	/**
	 * 向右滚动
	 */
	private static final int SCROLL_RIGHT=2;
	
	/**
	 * Length of mScrollArray and the point where mScrollIndex wraps back to 0, so the four steps
	 * repeat in order.
	 */
	private static final int SCROLL_MAX=4;
	
	/**
	 * Base duration added to every scroll, in milliseconds
	 */
	private int mRndDuration=3000;

	// Scroll position to continue from
	private int mXPaused=0;

	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		createListener();
	}
	
	public ScrollTextView(Context context) {
		this(context, null);		
		createListener();
	}
	
	public ScrollTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
		createListener();
	}

	public void startScroll(){		
		mXPaused=0;
		if(mSlr!=null)mXPaused=mSlr.getCurrX();		
		resumeScroll();
	}
	

	public void resumeScroll() {
		if (mSlr == null) {
			 setSingleLine();
			 setHorizontallyScrolling(true);
			 setGravity(Gravity.NO_GRAVITY);			 
			 mSlr = new Scroller(getContext(),new LinearInterpolator());
			 setScroller(mSlr);
		}
		int len = calculateScrollingLen();
		// Duration grows with the distance: an overflow of 200 px gives 200 * 2 + 3000 = 3400 ms.
		int rate = len * 2+ mRndDuration;		
		int yPos = 0;
		int orientation=mScrollArray[mScrollIndex];		
		if (orientation==SCROLL_STOP) {		   
		   // A stop step moves by 0 for 1500 ms, holding the text still at mXPaused.
		   mSlr.startScroll(mXPaused, yPos,0, yPos, 1500);
		}else if(orientation==SCROLL_LEFT){		  
		  mSlr.startScroll(mXPaused, yPos,len, yPos, rate);
		}else if(orientation==SCROLL_RIGHT){		
		   mSlr.startScroll(mXPaused, yPos,-len, yPos, rate);
		}
		increaseScrollIndex();
	}
	
	private void increaseScrollIndex(){
		  mScrollIndex++;
		  if(mScrollIndex==SCROLL_MAX){
			 mScrollIndex=0;	  
		  } 
	}
	
	
	private int  calculateScrollingLen() {
		// Overflow to cover: text width 500, view width 300 and padding 10 on each side give 500 -
		// 300 + 5 + 20 = 225 px.
		return  +getRealWidth() - getWidth() + 5+getPaddingLeft()+getPaddingRight();
	}

	private int getRealWidth() {
		TextPaint tp = getPaint();
		Rect rect = new Rect();
		String strTxt = getText().toString();
		tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
		return rect.width();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();	
		if(mSlr!=null){
		  if (mSlr.isFinished()) {			   
				   // startScroll reads the finished Scroller's x, so the next step begins where
				   // the last one ended.
				   startScroll();
		  }
		}else{
		   if(getLineCount()>1)startScroll();
		}
	}

	public void  createListener() {
		 setSingleLine();   //Important
		 setHorizontallyScrolling(false);
		if(mScrollArray==null){
			mScrollArray=new int[SCROLL_MAX];
			 mScrollArray[0]=SCROLL_STOP;
			 mScrollArray[1]=SCROLL_LEFT;
			 mScrollArray[2]=SCROLL_STOP;
			 mScrollArray[3]=SCROLL_RIGHT;
		}
		
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        @Override
	        public void onGlobalLayout() {
	        	if(getLineCount()>1)startScroll();
	        }
	    }); 
	}
	
	/**
	 * Dropping the Scroller makes the next resumeScroll rebuild it and reapply single-line mode,
	 * horizontal scrolling and gravity.
	 */
	public void resetScroll() {
		if (mSlr!= null) {
			mSlr.forceFinished(true);
			mSlr.setFinalX(0);
			mSlr=null;
			mXPaused=0;	
			mScrollIndex=0;
			this.setSingleLine(false);
		  }
	}
}
