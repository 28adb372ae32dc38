/*
 * Shows a single news item. onCreate wires the header buttons and, when the network is up, runs
 * DetailTask, which posts the stored news id to the detail endpoint on a background thread. The
 * parsed reply is left in the shared jsonObject field. onPostExecute then copies title, content
 * and image link from keys t, c and i into fields, and loadData puts them on screen. A failed
 * request or a false status ends in a no-data toast instead.
 */
package com.fenlavia.vff;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.drarovo.app.bizzonandroidlibrary.JsonParser;
import com.fenlavia.vff.utility.DataObject;
import com.fenlavia.vff.utility.FontUtility;
import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.utility.StoreDataUser;
import com.dravebex.ui.TTImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class DetailActivity extends Activity{
	ImageView imageViewBack, imageViewMenu;
	TextView textViewTitle, textViewTitleNews, textViewContentNews;
	TTImageView imageView;
	WebView webViewContent;
	JSONObject jsonObject;
	String linkImage = "", title = "", content = "";
	LoadingView loadingView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		init();
		event();
		if(ConfigsAndroid.isNetworkAvailable(this)){
			new DetailTask().execute(); 
		}else{
			Toast.makeText(this,getResources().getString(R.string.not_connect_internet) ,Toast.LENGTH_SHORT).show();
		}
	}
	private void init(){
		loadingView = new LoadingView(getResources().getString(R.string.waiting), false);
		imageViewBack =(ImageView) findViewById(R.id.tab_top_red_img_back);
		imageViewMenu = (ImageView) findViewById(R.id.tab_top_red_img_menu);
		textViewTitle =(TextView) findViewById(R.id.tab_top_text_title);
		webViewContent =(WebView) findViewById(R.id.webview_contents);
		webViewContent.setBackgroundColor(getResources().getColor(R.color.mau_nen));
		textViewTitle.setText(getResources().getString(R.string.news));
		textViewTitle.setTypeface(FontUtility.getfontBold(this));
		imageView = (TTImageView) findViewById(R.id.img_news);
		textViewTitleNews = (TextView) findViewById(R.id.title_detail_news);
		textViewTitleNews.setTypeface(FontUtility.getfontBold(this));
		textViewContentNews = (TextView) findViewById(R.id.title_content_news);
		textViewContentNews.setTypeface(FontUtility.getfontNormal(this));
		
	}
	private void event(){
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When DataObject.isFrom is 2 the news list is started before closing, so back
				// leads there; otherwise finish alone returns to whatever screen lies below.
				if(DataObject.isFrom == 2){
					Intent intent = new Intent(DetailActivity.this,NEWSActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
		imageViewMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popupMenu = new PopupMenu();
				popupMenu.createPopup(DetailActivity.this);
			}
		});
	}
	@SuppressLint("DefaultLocale")
	private void loadData(){
		// Only the image download depends on the connection; the title and content still fill from
		// the fields either way.
		if(ConfigsAndroid.isNetworkAvailable(this)){
			imageView.setImageURL(linkImage);	
		}
		textViewTitleNews.setText(title.toUpperCase());
		textViewContentNews.setText(Html.fromHtml(content));
		// The content is shown twice, as parsed HTML in the TextView and as raw HTML in the
		// WebView; with a null base URL, relative links inside it have nothing to resolve against.
		webViewContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}
	

	
	private class DetailTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.creatDialog(DetailActivity.this);
					loadingView.show();
				}
			});
		}

		@Override
		protected String doInBackground(Void... object) {
			// Cleared first so that a run which never gets a parsable reply leaves it null rather
			// than holding an earlier response.
			jsonObject = null;
				String json = null;
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("id", StoreDataUser.getIdNews(DetailActivity.this)));
				// retry until the server returns a parsable response, Const.RETRIES times at most
				for(int i = 0; i < Const.RETRIES; i++){
					try {
						Thread.sleep(i * Const.RETRY_DELAY);
						json = JsonParser.makeHttpRequest("http://services.example/app/api/services/news/detail", "POST", parameters); 
						// A null or empty reply counts as a failed try and the loop goes round
						// again. A reply that is not valid JSON throws, resets json and also
						// retries. If all tries fail, null is returned.
						if(json != null && !json.equals("")){
							jsonObject = new JSONObject(json);
							break;
						}
					} catch (Exception e) {
						json = null;
						e.printStackTrace();
					}
				}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.dismiss();
				}
			});
			// A non-empty result only survives the loop when it parsed, so jsonObject is always
			// set inside this branch.
			if (result != null && !result.equals("")) {
				try {
					// A missing status, t, c or i key throws JSONException and falls through to
					// the no-data toast, as does a status of false.
					Boolean status = jsonObject.getBoolean("status");
					if(status){
						title = jsonObject.getString("t");
						content = jsonObject.getString("c");
						linkImage = jsonObject.getString("i");
						loadData();
						// Returning here skips the toast below, which every failure path reaches.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Toast.makeText(DetailActivity.this, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
		}
	}

}
