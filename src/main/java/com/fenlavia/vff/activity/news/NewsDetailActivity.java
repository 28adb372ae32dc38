/*
 * Shows one news item from the intent extra, with its image, title and HTML body, plus a
 * Facebook-backed like counter and comment thread. onCreate must run init, then loadData,
 * initWidget, initData and initEvent, because each step uses views or fields that the previous
 * steps set. Network work runs in anonymous BaseAsyncTasks that write shared fields (mTotalLikes,
 * mIsLiked, mComments) and update the UI in onPostExecute. ViewSwitchers mLikeVs and mAddCommentVs
 * flip once when a request starts and once when it ends, so they return to their original child.
 */
package com.fenlavia.vff.activity.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.fenlavia.vff.Global;
import com.fenlavia.vff.R;
import com.fenlavia.vff.model.Account;
import com.fenlavia.vff.model.Comment;
import com.fenlavia.vff.model.News;
import com.fenlavia.vff.services.FacebookService;
import com.fenlavia.vff.services.ServiceException;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.LoadingView;
import com.dravebex.ui.TTImageView;

import java.util.ArrayList;
import java.util.List;

import vn.torratro.android.common.activity.group.BaseFragmentActivityChild;
import vn.torratro.android.common.async.BaseAsyncTask;
import vn.torratro.android.common.event.OnDelayClickListener;
import vn.torratro.android.common.services.BaseImageLoader;
import vn.torratro.android.common.utils.ViewUtils;

@SuppressLint("DefaultLocale")
public class NewsDetailActivity extends BaseFragmentActivityChild {
	
	/**
	 * Routes delayed clicks by view id: the like button toggles the like, the add button posts a
	 * comment, and the more button fetches comments again.
	 */
	OnDelayClickListener mOnDelayClickListener = new OnDelayClickListener() {
		
		@Override
		public void onDelayClick(View v) {
			switch (v.getId()) {
			case R.id.likeButton:
				likeOrUnlike();
				break;
			case R.id.addCommentButton:
				comment();
				break;
			case R.id.moreCommentButton:
				loadComments();
				break;
			default:
				break;
			}
		}
	};
	
	ImageView imageView;
	TextView textViewTitleNews,textViewContentNews;
	
	public static final String EXTRA_NEWS = "EXTRA_NEWS";	
	private News mNews;
	private Account mAccount;
	private LayoutInflater mInflater;
	private FacebookService mFacebookService;
	private List<Comment> mComments;
	private BaseImageLoader mImageLoader;
	private BaseImageLoader.BaseImageLoaderParams mImageLoaderParams;
	LoadingView loadingView;
	 
	private View mNewsDetailView;
	private Button mLikeButton;
	private Button mAddCommentButton;
	private Button mMoreCommentButton;
	private TTImageView mAccountPictureIv;
	private EditText mAddCommentEt;
	private LinearLayout mCommentsView;
	private ViewSwitcher mAddCommentVs;
	private ViewSwitcher mLikeVs;
	private ProgressBar mProgressBar;
	
	/**
	 * Written on a background thread by loadTotalLikes and read by buildTotalLikes on the UI
	 * thread; it starts at 0 and false until the first fetch finishes.
	 */
	private int mTotalLikes = 0;
	private boolean mIsLiked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
    setContentView(R.layout.a_news_detail);
    // Any exception during setup is only printed, which leaves the screen partly initialised
    // instead of closing it.
    try {
    	mComments = new ArrayList<Comment>();
    	mFacebookService = new FacebookService();
    	mInflater = LayoutInflater.from(this);
    	
    	mAccount = Global.getAccount();
    	
    	mImageLoader = new BaseImageLoader() {
    		
    		@Override
    		public void onLoaded(ImageView imageView) {
    		}
    	};
    	mImageLoaderParams = mImageLoader.getParams();
    	mImageLoaderParams.isResize = false;
    	
    	// Must come before loadData, which writes into imageView and the two text views that init
    	// looks up.
    	init();
    	
    	// Set before loadData and initData, which both dereference mNews.
    	mNews = (News)(getIntent().getSerializableExtra(EXTRA_NEWS));
    	loadData();
    	
    	initWidget();
    	initData();
    	initEvent();
    	
    	ViewUtils.setupUI(this, mNewsDetailView);
    } catch (Exception e) {
    	e.printStackTrace();
    }
	}
	
	private void init(){
		
		loadingView = new LoadingView(getResources().getString(R.string.waiting), false);
		imageView = (ImageView)findViewById(R.id.img_news);
		textViewTitleNews = (TextView)findViewById(R.id.title_detail_news);
		textViewTitleNews.setTypeface(FontUtility.getfontBold(NewsDetailActivity.this));
		textViewContentNews = (TextView)findViewById(R.id.title_content_news);
		textViewContentNews.setTypeface(FontUtility.getfontNormal(NewsDetailActivity.this));
	}
	
	@SuppressLint("NewApi")
	private void loadData(){
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
  	int width = displaymetrics.widthPixels;
		// The image height tracks the screen width; for example, a width of 720 gives 720 ×
		// 0.50333… ≈ 362.4, which is truncated to 362 pixels.
		imageView.getLayoutParams().height = (int)(width*0.5033333333333333333333333333);

		mImageLoader.load(imageView, mNews.getFeatureImage(), mImageLoaderParams);
		
		textViewTitleNews.setText(mNews.getTitle().toUpperCase());
		textViewContentNews.setText(Html.fromHtml(mNews.getContent()));
	}
	
	
	private void initWidget() {
		mNewsDetailView = findViewById(R.id.newsDetailView);
		mLikeButton = (Button) findViewById(R.id.likeButton);
		mAddCommentButton = (Button) findViewById(R.id.addCommentButton);
		mMoreCommentButton = (Button) findViewById(R.id.moreCommentButton);
		mAccountPictureIv = (TTImageView) findViewById(R.id.accountPictureIv);
		mAddCommentEt = (EditText) findViewById(R.id.addCommentEt);
		mCommentsView = (LinearLayout) findViewById(R.id.commentsView);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mLikeVs = (ViewSwitcher) findViewById(R.id.likeVs);
		mAddCommentVs = (ViewSwitcher) findViewById(R.id.addCommentVs);
	}
	
	private void initData() {
		mAccountPictureIv.setImageURL(mAccount.getAvatar());
		loadTotalLikes();
		loadComments();
	}
	
	/**
	 * Shows the cached count at once, then fetches the total and this account's like state, flips
	 * mLikeVs in onPostExecute on both outcomes and redraws the count only on success.
	 */
	private void loadTotalLikes() {
		new BaseAsyncTask<Void, Void, Exception>() {
			
			@Override
			protected void onPreExecute() {
				buildTotalLikes();
			}
			
			@Override
			protected Exception doInBackground(Void... params) {
				Exception exception = null;
				try {
					mTotalLikes = mFacebookService.getTotalLikes(mNews.getFacebookPostId());
					mIsLiked = mFacebookService.isLiked(mNews.getFacebookPostId());
				} catch (Exception e) {
					exception = e;
				}
				return exception;
			}
			
			@Override
			protected void onPostExecute(Exception ex) {
				mLikeVs.showNext();
				if (ex == null) {
					buildTotalLikes();
				} else {
					ServiceException.handleException(ex);
				}
			}
		}.executeOnThreadPool();
	}
	
	/**
	 * When the current account has liked the post, it is left out of the number. For example,
	 * mTotalLikes 5 with mIsLiked true shows 4 using the "you and people" string; with mIsLiked
	 * false it shows 5.
	 */
	private void buildTotalLikes() {
		int peopleLikeStringId = 0;
		if (mIsLiked) {
			peopleLikeStringId = R.string.you_and_people_like_this;
		} else { 
			peopleLikeStringId = R.string.people_like_this;
		}
		int totalLikes = mIsLiked ? (mTotalLikes - 1) : mTotalLikes;
		mLikeButton.setText(String.format(getString(peopleLikeStringId), totalLikes));
	}
	
	/**
	 * Each call requests the post's comments and appends the whole result to mComments and to the
	 * view; the more button reappears only when the batch was non-empty.
	 */
	private void loadComments() {
		new BaseAsyncTask<Void, Void, Exception>() {
			
			private List<Comment> comments;
			
			@Override
			protected void onPreExecute() {
				mMoreCommentButton.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			protected Exception doInBackground(Void... params) {
				Exception exception = null;
				try {
					comments = mFacebookService.getComments(mNews.getFacebookPostId());
				} catch (Exception e) {
					exception = e;
				}
				return exception;
			}
			
			@Override
			protected void onPostExecute(Exception ex) {
				mProgressBar.setVisibility(View.GONE);
				if (ex == null) {
					if (comments.size() != 0) {
						mMoreCommentButton.setVisibility(View.VISIBLE);
					}
					mComments.addAll(comments);
					buildComments(comments);
				} else {
					ServiceException.handleException(ex);
				}
			}
		}.executeOnThreadPool();
	}
	
	/**
	 * Clears all rows and redraws from mComments, so a comment inserted at index 0 appears at the
	 * top.
	 */
	private void rebuildComments() {
		mCommentsView.removeAllViews();
		buildComments(mComments);
	}
	
	private void buildComments(List<Comment> comments) {
		for (Comment comment : comments) {
			addCommentRow(comment);
		}
	}
	
	@SuppressLint("InflateParams")
	private void addCommentRow(Comment comment) {
		// The row is inflated without a parent; addView then gives it the LinearLayout's default
		// layout params.
		final View v = mInflater.inflate(R.layout.l_comment_tpl, null);
		
		final TTImageView userPictureIv = (TTImageView) v.findViewById(R.id.userPictureIv);
		final TextView userNameTv = (TextView) v.findViewById(R.id.userNameTv);
		final TextView userCommentTv = (TextView) v.findViewById(R.id.userCommentTv);
		userPictureIv.setImageURL(comment.getFrom().getAvatar());
		userNameTv.setText(comment.getFrom().getFbUserName());
		userCommentTv.setText(comment.getMessage());
		
		mCommentsView.addView(v);
	}
	
	/**
	 * Clicks on the three buttons go to the activity, and mOnDelayClickListener, registered here,
	 * handles them by view id.
	 */
	private void initEvent() {
		mLikeButton.setOnClickListener(this);
		mAddCommentButton.setOnClickListener(this);
		mMoreCommentButton.setOnClickListener(this);
		
		setOnDelayClickListener(mOnDelayClickListener);
	}
	
	private void likeOrUnlike() {
		new BaseAsyncTask<Void, Void, Exception>() {
			
			@Override
			protected void onPreExecute() {
				// On success, this flip pairs with the flip in the following loadTotalLikes, on
				// failure with the one in onPostExecute, so the switcher returns to the child shown
				// before the tap.
				mLikeVs.showNext();
			}
			
			@Override
			protected Exception doInBackground(Void... params) {
				Exception exception = null;
				
				try {
					if (mIsLiked) {
						mFacebookService.unlike(mNews.getFacebookPostId());
					} else {
						mFacebookService.like(mNews.getFacebookPostId());
					}
				} catch (Exception e) {
					exception = e;
				}
				
				return exception;
			}
			
			@Override
			protected void onPostExecute(Exception ex) {
				if (ex == null) {
					loadTotalLikes();
				} else {
					mLikeVs.showNext();
					ServiceException.handleException(ex);
				}
			}
		}.executeOnThreadPool();
	}
	
	private void comment() {
		// Only a completely empty field is rejected, with a short toast and no request; text made
		// only of spaces is posted.
		if (mAddCommentEt.getText().toString().isEmpty()) {
			Toast.makeText(getApplicationContext(), "Lời bình không được bỏ trống",
					Toast.LENGTH_SHORT).show();
		} else {
			new BaseAsyncTask<Void, Void, Exception>() {
				
				private Comment comment;
				
				@Override
				protected void onPreExecute() {
					ViewUtils.hideSoftKeyboard(getGroup(), mAddCommentEt);
					// Flips the input switcher while the post is in flight; onPostExecute flips it
					// back on both outcomes.
					mAddCommentVs.showNext();
				}
				
				@Override
				protected Exception doInBackground(Void... params) {
					Exception exception = null;
					try {
						// After a successful post, a local copy authored by the current account is
						// placed first (in onPostExecute), so it shows without fetching comments again.
						mFacebookService.comment(mNews.getFacebookPostId(), mAddCommentEt.getText().toString());
						comment = new Comment();
						comment.setFrom(mAccount);
						comment.setMessage(mAddCommentEt.getText().toString());
					} catch (Exception e) {
						exception = e;
					}
					
					return exception;
				}
				
				@Override
				protected void onPostExecute(Exception ex) {
					mAddCommentVs.showNext();
					if (ex == null) {
						mAddCommentEt.setText("");
						// Inserting at the front and rebuilding shows the new comment first
						// without fetching comments again.
						mComments.add(0, comment);
						rebuildComments();
					} else {
						ServiceException.handleException(ex);
					}
				}
			}.executeOnThreadPool();
		}
	}
	
}
