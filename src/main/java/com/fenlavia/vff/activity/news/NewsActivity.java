/*
 * Shows a paged news feed in a two-column staggered grid and opens a detail screen when an item is
 * tapped. Pages come from VffService through GetDataTask, which runs off the UI thread and appends
 * each page to mNewses, the list that NewsAdapter reads. The flags mLoadingMore and
 * mStopLoadingData, together with mCurrentPage, are shared by the scroll listener, the task and
 * the reload dialog. They decide when another page may be requested and which one. The first item
 * is drawn as a wide, two-column card and all later items as single-column tiles.
 */
package com.fenlavia.vff.activity.news;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.fenlavia.vff.R;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.model.News;
import com.fenlavia.vff.services.VffService;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.views.StaggeredGridView;
import com.dravebex.ui.TTImageView;

import java.util.ArrayList;
import java.util.List;

import vn.torratro.android.common.activity.group.BaseFragmentActivityChild;
import vn.torratro.android.common.async.BaseAsyncTask;

public class NewsActivity extends BaseFragmentActivityChild{
	
	int mLastFirstVisibleItem = 0;
	private VffService mVffService;
	GetDataTask getDataTask;
	StaggeredGridView mNewsGv;
	private NewsAdapter mAdapter;
	LinearLayout news_linear_wrap;
	private ProgressBar mProgressBar;
	/**
	 * Backing list for NewsAdapter; only GetDataTask.onPostExecute appends to it, on the UI
	 * thread, and then calls notifyDataSetChanged.
	 */
	private List<News> mNewses = new ArrayList<News>();
	/**
	 * One-based number of the next page to fetch. It advances only after a successful fetch, so a
	 * failed page is asked for again on the next attempt, and the value 1 selects the blocking
	 * loading dialog over the footer progress bar.
	 */
	private int mCurrentPage = 1;
	/**
	 * Turns true once the service returns an empty page; from then on onScroll starts no more
	 * fetches.
	 */
	private boolean mStopLoadingData = false;
	/**
	 * False while a GetDataTask is running (cleared in onPreExecute, restored in onPostExecute),
	 * so repeated scroll callbacks at the list end do not start overlapping fetches.
	 */
	private boolean mLoadingMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_news);
		
		mVffService = VffService.getInstance();
		// Must run before any GetDataTask, because both onPreExecute and onPostExecute touch
		// mProgressBar.
		initWidget();
		initData();
		initEvent();
		
		mNewsGv = (StaggeredGridView) findViewById(R.id.newsGv);
		// onCreate itself starts no fetch; pages are requested from the scroll listener or from
		// the retry button of the reload dialog.
		mAdapter = new NewsAdapter(MainTabActivity.self);
		mNewsGv.setAdapter(mAdapter);
		mNewsGv.setOnScrollListener(mScrollListener);
	}
	
	private void initWidget(){
		
		registerNavigationView(R.id.backButton, View.GONE);
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
	}
	
	private void initData(){
		
	}
	
	private void initEvent(){
		
	}
	
	/**
	 * Shows a message with a single close button; the retry flow uses it when no network is
	 * available.
	 */
	public void showDialogInform(Context context, String msg) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources().getString(R.string.title_dialog));
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.setCancelable(true);
			}
		});
		alertDialog.show();
	}
	
	/**
	 * The retry button re-checks connectivity and, if it is available, starts a new GetDataTask
	 * for the current page, which is still 1 after a first-page failure; otherwise it shows the
	 * no-internet message.
	 */
	public void showDialogReload(Context context, String msg) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources().getString(R.string.title_dialog));
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.setCancelable(true);
				if (ConfigsAndroid.isNetworkAvailable(MainTabActivity.self)) {
					getDataTask = new GetDataTask();
					getDataTask.executeOnThreadPool(mCurrentPage);
				} else {
					showDialogInform(MainTabActivity.self, getResources().getString(R.string.not_connect_internet));
				}
			}
		});
		alertDialog.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.setCancelable(true);
			}
		});
		alertDialog.show();
	}
	
	private StaggeredGridView.OnScrollListener mScrollListener = new StaggeredGridView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(ViewGroup view, int scrollState) {
			
			
		}
		
		@Override
		public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: firstVisibleItem 4 with 6 visible items gives 10, which equals a
			// totalItemCount of 10, so the end of the list is on screen.
			final int lastInScreen = firstVisibleItem + visibleItemCount;
			if (lastInScreen == totalItemCount) {
				if (mLoadingMore && !mStopLoadingData) {
					// No argument is passed; doInBackground ignores its parameters and reads
					// mCurrentPage.
					new GetDataTask().executeOnThreadPool();
				}
			}
		}
	};
	
	/**
	 * Fetches one page: onPreExecute shows progress, doInBackground calls the service, and
	 * onPostExecute merges the result and advances the page.
	 */
	private class GetDataTask extends BaseAsyncTask<Integer, Void, Exception> {
		
		LoadingView loadingView = null;
		private List<News> newses = new ArrayList<>();
		
		@Override
		protected void onPreExecute() {
			
			mLoadingMore = false;
			if (mCurrentPage == 1) {
				loadingView = new LoadingView(getResources().getString(R.string.waiting), false);
				loadingView.creatDialog(MainTabActivity.self);
				loadingView.show();
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		protected Exception doInBackground(Integer... arg0) {
			
			Exception exception = null;
			try {
				newses = mVffService.getNewses(mCurrentPage);
				// An empty page marks the end of the feed; the flag is written on the background
				// thread and read by onScroll.
				mStopLoadingData = newses.size() == 0;
			}	catch (Exception e) {
				e.printStackTrace();
				exception = e;
			}
			return exception;
	  }
		
		@Override
		protected void onPostExecute(Exception e) {
			mProgressBar.setVisibility(View.GONE);
			mLoadingMore = true;
			if (loadingView != null) {
				loadingView.dismiss();
			}
			if (e == null) {
				// Advances even when the page was empty; by then mStopLoadingData already blocks
				// further scroll-triggered fetches.
				mCurrentPage++;
				if (newses.size() > 0) {
					mNewses.addAll(newses);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// Only a first-page failure offers a retry dialog; a later page fails silently,
				// and because mLoadingMore is true again, reaching the list end retries the same
				// page.
				if (mCurrentPage == 1) {
					showDialogReload(MainTabActivity.self, getResources().getString(R.string.no_data));
				}
			}
		}
	}
	
	/**
	 * getCount follows mNewses, and every getView call inflates a new row whose layout depends on
	 * its position.
	 */
	private final class NewsAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		
		public NewsAdapter(Context ctx) {
			mInflater = LayoutInflater.from(ctx);
		}
		
		@Override
		public int getCount() {
			return mNewses.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final News news = mNewses.get(position);
			TextView element_tieude = null;
			TextView element_noidung = null;
			TextView element_small_tieude = null;
			TTImageView element_image_large = null;
			TTImageView element_image = null;
			
			// Position 0 gets the large layout spanning both grid columns (span 2); all others
			// span one column.
			if( position == 0){
				
				convertView = mInflater.inflate(R.layout.element_item_large, parent, false);
				element_tieude = (TextView) convertView.findViewById(R.id.element_tieude);
				element_noidung = (TextView) convertView.findViewById(R.id.element_noidung);
				element_image_large = (TTImageView) convertView.findViewById(R.id.element_image_large);
				StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
				lp.span = 2;
				convertView.setLayoutParams(lp);
			} else{
				
				convertView = mInflater.inflate(R.layout.element_item, parent, false);
				element_small_tieude = (TextView) convertView.findViewById(R.id.element_small_tieude);
				element_image = (TTImageView) convertView.findViewById(R.id.element_image_small);
				StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
				lp.span = 1;
				convertView.setLayoutParams(lp);
			}
			
			if(mNewses.size() > 0 ){
				
				// Since newsLast is element 0, at position 0 it is the same item as news.
				News newsLast = mNewses.get(0);
				if( position == 0){
					if(element_tieude != null){
						element_tieude.setTypeface(FontUtility.getfontBold(MainTabActivity.self));
						element_tieude.setText(newsLast.getTitle().toUpperCase().trim());
					}
					if(element_noidung != null){
						element_noidung.setTypeface(FontUtility.getfontNormal(MainTabActivity.self));
						// Html.fromHtml turns the HTML content into plain text for the short
						// preview.
						element_noidung.setText(Html.fromHtml(newsLast.getContent()).toString().trim());
					}
					if(element_image_large != null ){
						
						element_image_large.setImageURL(newsLast.getFeatureImage());
					}
				}else{
					if(element_small_tieude != null){
						element_small_tieude.setTypeface(FontUtility.getfontBold(MainTabActivity.self));
						element_small_tieude.setText(news.getTitle().trim());
					}
					if(element_image != null ){
						
						element_image.setImageURL(news.getThumbnailImage());
					}
				}
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goToNewsDetail(news);
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Passes the tapped News as an intent extra under EXTRA_NEWS, which NewsDetailActivity reads
	 * back with getSerializableExtra, and swaps the detail screen into the hosting group.
	 */
	private void goToNewsDetail(News news){
		
		Intent intent = new Intent(getApplicationContext(), NewsDetailActivity.class);
		intent.putExtra(NewsDetailActivity.EXTRA_NEWS, news);
		replaceContentView("NewsDetailActivity", intent);
	}
}
