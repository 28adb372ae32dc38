/*
 * Shows a paged news feed in a two-column staggered grid. onCreate requests page 1 through
 * GetDataTask, which posts the page number, parses the reply and appends its items to list_data,
 * the list SGVAdapter renders. The adapter records the last position it built in currentPos. When
 * scrolling goes idle with that position at the end, the scroll listener advances currentPage and
 * starts another task, but only when no task is running and currentPage is within the totalPage of
 * the last reply. A failed first page offers a retry dialog, and a failed later page shows an
 * error line in the bottom loadingPanel.
 */
package com.fenlavia.vff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.drarovo.app.bizzonandroidlibrary.JsonParser;
import com.fenlavia.vff.utility.DataObject;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.utility.NewsObject;
import com.fenlavia.vff.utility.StoreDataUser;
import com.fenlavia.vff.views.StaggeredGridView;
import com.dravebex.ui.TTImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NEWSActivity extends Activity {
	private SGVAdapter mAdapter;
	StaggeredGridView mSGV;

	ImageView tab_top_red_img_back;
	ImageView tab_top_red_img_menu;

	TextView tab_top_red_text_title;
	TextView tab_top_text_title;
	GetDataTask getDataTask;
	LinearLayout loadingPanel;
	ProgressBar news_progressbar;
	TextView news_text_no_internet;
	/**
	 * Holds every loaded item in arrival order; pages are appended and never cleared, so adapter
	 * position n is the n-th item across all loaded pages.
	 */
	ArrayList<NewsObject> list_data = new ArrayList<NewsObject>();
	/**
	 * Set from the totalpage field of each successful reply; while it stays 0, no later page is
	 * requested.
	 */
	int totalPage = 0;
	/**
	 * Page number of the latest request; GetDataTask also reads it to choose between the
	 * full-screen loading dialog and the bottom panel.
	 */
	int currentPage = 1;
	/**
	 * Last position built by SGVAdapter.getView, used as the sign that the end of the grid has
	 * been reached.
	 */
	int currentPos = 0;
	/**
	 * First visible position at the previous idle, compared with the current one to tell the
	 * scroll direction.
	 */
	int mLastFirstVisibleItem = 0;
	LinearLayout news_linear_wrap; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		mSGV = (StaggeredGridView) findViewById(R.id.newsGv);
		init();
		event();
		mAdapter = new SGVAdapter(this);
		mSGV.setAdapter(mAdapter);
		// Two columns: the first item spans both, and every other item takes one (see getView).
		mSGV.setColumnCount(2);
		mSGV.setItemMargin(10);
		mSGV.setOnScrollListener(mScrollListener);
		// Only the first page is fetched here; later pages come from the scroll listener.
		if(ConfigsAndroid.isNetworkAvailable(NEWSActivity.this)){
			getDataTask = new GetDataTask();
			getDataTask.execute(currentPage);
		}else{
			showDialogInform(NEWSActivity.this, getResources()
					.getString(R.string.not_connect_internet));
		}
	}
	 /*
	    * Scroller listener setup
	    */
	   private StaggeredGridView.OnScrollListener mScrollListener = new StaggeredGridView.OnScrollListener() {

	       @Override
	       public void onScrollStateChanged(ViewGroup view, int scrollState) {
	           switch (scrollState) {
	               // When scrolling stops (idle), load the next page once the end is reached
	               case 0:
	            	   if (view.getId() == mSGV.getId()) {
                                // Scrolling down (first visible position grew) while a page is
                                // still loading reveals the progress panel; scrolling back up
                                // hides it.
                                final int currentFirstVisibleItem = mSGV.getFirstPosition();
                                if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                                    if (getDataTask.getStatus() == AsyncTask.Status.RUNNING)
                                        loadingPanel.setVisibility(View.VISIBLE);

                                } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                                    loadingPanel.setVisibility(View.GONE);
                                }
                                mLastFirstVisibleItem = currentFirstVisibleItem;
                            }
                            if(ConfigsAndroid.isNetworkAvailable(NEWSActivity.this)){
                                // currentPos is the last position getView built, so this holds
                                // once the last item has been laid out. Example: with 10 items
                                // loaded, building item 9 gives 9 >= 9.
                                if (currentPos >= mSGV.getItemCount() -1) {
                                    if(getDataTask == null || (getDataTask!=null && 
                                            getDataTask.getStatus() != AsyncTask.Status.RUNNING)){
                                        // The page is advanced before the bound check. Example:
                                        // totalPage 3 and currentPage 3 gives 4, which fails the
                                        // check, so nothing is requested.
                                        currentPage ++;					
                                        if(currentPage <= totalPage){
                                            getDataTask =new GetDataTask();
                                            getDataTask.execute(currentPage);
                                        }
                                    }
                                }
                            }else{
                                // Offline, any idle shows the panel with the internet error in
                                // place of the spinner.
                                loadingPanel.setVisibility(View.VISIBLE);
                                news_progressbar.setVisibility(View.GONE);
                                news_text_no_internet.setText(getResources().getString(R.string.error_internet));
                                news_text_no_internet.setVisibility(View.VISIBLE);
                            }
	            	   break;
	           }
	       }

	       @Override
	       public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	    	   
	    	}
	   };
	private void init() {
		loadingPanel=(LinearLayout)findViewById(R.id.loadingPanel);
		news_progressbar =(ProgressBar)findViewById(R.id.news_progressbar);
		news_text_no_internet=(TextView)findViewById(R.id.news_text_no_internet);
		tab_top_red_img_back = (ImageView) findViewById(R.id.tab_top_red_img_back);
		tab_top_red_img_menu = (ImageView) findViewById(R.id.tab_top_red_img_menu);
		tab_top_red_text_title=(TextView)findViewById(R.id.tab_top_red_text_title);
		tab_top_text_title=(TextView)findViewById(R.id.tab_top_text_title);
		tab_top_red_img_back.setVisibility(View.VISIBLE);
		tab_top_red_img_menu.setVisibility(View.VISIBLE);
		// The back button ends up hidden and the menu button visible, so the top bar leads to
		// PopupMenu.
		tab_top_red_img_back.setVisibility(View.GONE);
		loadingPanel.setVisibility(View.GONE);
	
		tab_top_red_text_title.setTypeface(FontUtility.getfontBold(NEWSActivity.this));
		tab_top_text_title.setTypeface(FontUtility.getfontBold(NEWSActivity.this));
		news_text_no_internet.setTypeface(FontUtility.getfontNormal(NEWSActivity.this));
		news_text_no_internet.setText(getResources().getString(R.string.error_internet));
		tab_top_text_title.setText(getResources().getString(R.string.news));
	}
	private void event() {
		
		tab_top_red_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				NEWSActivity.this.finish();
			}
		});
		tab_top_red_img_menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The popup receives this activity; choosing News there finishes this screen and
				// starts a new NEWSActivity.
				PopupMenu popupMenu = new PopupMenu();
				popupMenu.createPopup(NEWSActivity.this);
			}
		});
	}
	/**
	 * Shows a message with a close button; the positive button of an AlertDialog dismisses it when
	 * pressed.
	 */
	public void showDialogInform(Context context,String content) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources()
				.getString(R.string.title_dialog));
		alertDialog.setMessage(content);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.close),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.setCancelable(true);
					}
				});
		alertDialog.show();
	}
	public void showDialogReload(Context context,String content) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources()
				.getString(R.string.title_dialog));
		alertDialog.setMessage(content);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.setCancelable(true);
						// Retry re-requests currentPage, which is 1 for the only caller (a failed
						// first page), and falls back to the plain message when still offline.
						if(ConfigsAndroid.isNetworkAvailable(NEWSActivity.this)){
							getDataTask = new GetDataTask();
							getDataTask.execute(currentPage);
						}else{
							showDialogInform(NEWSActivity.this, getResources()
									.getString(R.string.not_connect_internet));
						}
					}
				});
		alertDialog.setNegativeButton(context.getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.setCancelable(true);
					}
				});
		alertDialog.show();
	}
	/**
	 * Loads one page of news off the main thread and merges it into list_data on the main thread.
	 * The page number arrives as the single parameter, while onPreExecute and onPostExecute read
	 * currentPage, which every caller passes as that parameter.
	 */
	private class GetDataTask extends AsyncTask<Integer, Void, JSONObject> {
		LoadingView loadingView = null;
		@Override
		protected void onPreExecute() {
			// The first page blocks the screen with a loading dialog; later pages only show the
			// spinner in the bottom panel and hide any earlier error text.
			if (currentPage == 1) {
				loadingView = new LoadingView(getResources().getString(
						R.string.waiting), false);
				loadingView.creatDialog(NEWSActivity.this);
				loadingView.show();
			} else {
				news_progressbar.setVisibility(View.VISIBLE);
				news_text_no_internet.setVisibility(View.GONE);
				loadingPanel.setVisibility(View.VISIBLE);
			}
		}
		@Override
		protected JSONObject doInBackground(Integer... arg0) {
			JSONObject jsons = null;
			String json = "";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The page is sent as a form parameter named page in a POST request.
			params.add(new BasicNameValuePair("page", "" + arg0[0]));

			try {
				json = JsonParser.makeHttpRequest("http://api.example/vff/api/services/news/get",
						"POST", params);
				// A null or empty reply and any exception, including malformed JSON, all leave
				// jsons null, which onPostExecute treats as a failed load.
				if (json != null && !json.equals("")) {
					jsons = new JSONObject(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsons;
		}
		 
		@Override
		protected void onPostExecute(JSONObject result) {
			if (loadingView != null)
				loadingView.dismiss();
			if (result != null) {
				// Any parsed reply hides the panel, even one whose status is false; in that case
				// no items are added and totalPage is unchanged.
				loadingPanel.setVisibility(View.GONE);
				try {
					boolean status = result.getBoolean("status");
					if (status) {
						// totalPage is refreshed on each page, so the bound used by the scroll
						// listener follows the latest reply.
						totalPage = result.getInt("totalpage");
						JSONArray data = result.getJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject jOs = data.getJSONObject(i);
							// Reply fields map as id to the news id, t to the title, c to the HTML
							// body and ia to the image link; a missing field throws JSONException
							// and ends the loop.
							String _id = jOs.getString("id");
							String _title = jOs.getString("t");
							String _body = jOs.getString("c");
							String _linkImage = jOs.getString("ia");		
							 
							NewsObject newsObject = new NewsObject();
							newsObject.setIdNews(_id);
							newsObject.setTitleNews(_title);
							newsObject.setBodyNews(_body);
							newsObject.setLinkImage(_linkImage);
							list_data.add(newsObject);
						}
						// Refreshing after the loop makes the grid grow by all items appended from
						// this page at once.
						mAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A failed first page offers a reload dialog. A failed later page shows an error
				// in the panel, and currentPage steps back, so the next idle at the end asks for
				// the failed page again.
				if (currentPage == 1) {
					showDialogReload(NEWSActivity.this,
							getResources().getString(R.string.no_data));
				} else {
					currentPage--;
					loadingPanel.setVisibility(View.VISIBLE);
					news_progressbar.setVisibility(View.GONE);
					news_text_no_internet.setText(getResources().getString(
							R.string.error_connect));
					news_text_no_internet.setVisibility(View.VISIBLE);
				}

			}
		}
	}
	/**
	 * Adapter over list_data that inflates a fresh view for every position instead of reusing
	 * convertView, and stores each position in the view tag and in currentPos.
	 */
	private final class SGVAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		public SGVAdapter(Context ctx) {
			mInflater= LayoutInflater.from(ctx);
		}
		@Override
		public int getCount() {
			return list_data.size();
		}
		@Override
		public Object getItem(int position) {
			// Items are not served through getItem; the click handler looks them up by the
			// position stored in the view tag.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			StaggeredGridView.LayoutParams lp = null;
			TextView element_tieude=null,element_noidung=null,element_small_tieude=null;
			TTImageView element_image_large=null,element_image=null; 
			View view = null;  

			// Position 0 is the featured item, using the large layout with title, body and image
			// and spanning both columns; every other position uses the small layout with title and
			// image in one column.
			switch (position) {
			case 0:
				view = mInflater.inflate(R.layout.element_item_large, parent,false);
				element_tieude=(TextView)view.findViewById(R.id.element_tieude);
				element_noidung=(TextView)view.findViewById(R.id.element_noidung);
				element_image_large=(TTImageView)view.findViewById(R.id.element_image_large);
				lp = new StaggeredGridView.LayoutParams(view.getLayoutParams());
				lp.span = 2;
				break;
			default:
				view = mInflater.inflate(R.layout.element_item, parent,false);
				element_small_tieude=(TextView)view.findViewById(R.id.element_small_tieude);
				element_image=(TTImageView)view.findViewById(R.id.element_image_small);
				lp = new StaggeredGridView.LayoutParams(view.getLayoutParams());
				lp.span = 1;
				break;
			}
			view.setLayoutParams(lp);
			view.setTag(position);
			// Recording the position here is what lets the scroll listener detect the end of the
			// feed.
			currentPos = position;
			if(list_data.size() > 0){
				switch (position) {
				case 0:
					if(element_tieude!=null){
						element_tieude.setTypeface(FontUtility.getfontBold(NEWSActivity.this));
						// The featured title is upper-cased, and its body goes through
						// Html.fromHtml to drop markup before trimming.
						element_tieude.setText(list_data.get(0).getTitleNews().toUpperCase().trim());
					}
					if(element_noidung!=null){
						element_noidung.setTypeface(FontUtility.getfontNormal(NEWSActivity.this));
						element_noidung.setText(Html.fromHtml(list_data.get(0).getBodyNews()).toString().trim());
					}
					if(element_image_large!=null){
						element_image_large.setScaleType(ImageView.ScaleType.FIT_XY);
						element_image_large.setImageURL(list_data.get(0).getLinkImage());
					}
					break;

				default:
					if(element_small_tieude!=null){
						element_small_tieude.setTypeface(FontUtility.getfontBold(NEWSActivity.this));
						element_small_tieude.setText(list_data.get(position).getTitleNews().trim());
					}
					if(element_image!=null){
						element_image.setScaleType(ImageView.ScaleType.FIT_XY);
						element_image.setImageURL(list_data.get(position).getLinkImage());
					}
					break;
				}
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The tag holds the adapter position, which indexes list_data directly.
					int pos = (Integer) arg0.getTag();
					// DetailActivity receives the chosen item's id through StoreDataUser rather
					// than intent extras, with DataObject's source value set to 3 before it
					// starts.
					StoreDataUser.setIdNews(NEWSActivity.this, list_data.get(pos).getIdNews());
					Intent intent = new Intent(NEWSActivity.this, DetailActivity.class);
					DataObject.setIsFrom(3);
					startActivity(intent);
				}
				
			});

			return view;
		}
	}  
	class ViewHolder {
		int pos;
		TextView element_tieude,element_noidung,element_small_tieude;
		TTImageView element_image_large,element_image;
	}
	private String shortString(String input, int maxLength){
		String result = "";
		if (maxLength >= input.length())
			result = input;
		else if (input.charAt(maxLength) == ' ')
			// space at maxLength -> cut before it
			result = input.substring(0, maxLength)+"...";
		else if (input.charAt(maxLength+1) == ' ')
			// space right after maxLength -> keep [0..maxLength]
			result = input.substring(0, maxLength+1)+"...";
		else if (input.charAt(maxLength+1) != ' ')
		{
			// cut at the last space before maxLength
			for (maxLength-- ; maxLength>0 && input.charAt(maxLength) != ' '; maxLength--);
			result = input.substring(0, maxLength)+"...";
		}

		return result;
	}
}
