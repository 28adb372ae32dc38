/*
 * Drives the Facebook login and the server sign-in. The login button opens the session with read
 * permissions, and every state change reaches onCallBack through SessionStatusCallback. Once the
 * session is open, onCallBack either reopens it for publishing or, when both publish permissions
 * are held, saves the token and runs the /me request. The /me callback stores the profile through
 * StoreDataUser and calls goToMain. goToMain registers the account with VffService in the
 * background and opens the main tab screen. CheckUsesTask looks the user up and starts
 * RegisterTask on a false status; both share the jsonObject field as their parsed reply.
 */
package com.fenlavia.vff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarovo.app.bizzonandroidlibrary.ConfigsAndroid;
import com.drarovo.app.bizzonandroidlibrary.JsonParser;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.services.VffService;
import com.fenlavia.vff.utility.DataObject;
import com.fenlavia.vff.utility.LoadingView;
import com.fenlavia.vff.utility.StoreDataUser;
import com.fenlavia.vff.utility.UpdateTokenThread;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.testflightapp.lib.TestFlight;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.torratro.android.common.async.BaseAsyncTask;
import vn.torratro.android.common.utils.Log;

public class LoginActivity extends Activity implements FacebookListener{

	LinearLayout btnLogin;
	LoadingView loadingView;
	/**
	 * Profile values for storage; gender defaults to male. The /me callback fills only id, name,
	 * gender, email and a placeholder city, so phone, address and identify stay empty here.
	 */
	private String fbuid ="", name="", gender = "male", address = "", email = "", city = "", phone="", identify = "";
	private JSONObject jsonObject = null;
	/**
	 * A single instance, so the same object can be added in onCreate and removed in onStop.
	 */
	protected Session.StatusCallback statusCallback = new SessionStatusCallback();
	protected FacebookListener facebookListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TestFlight.startSession();
		setContentView(R.layout.activity_login);
		
		// Reuses a session the SDK already holds or creates one, so getActiveSession below returns
		// a session.
		Session session = Session.getActiveSession();//initialize session or open current session
		if (session == null) {
			debug("Create new session manually");
			Session newSession = new Session(this);
			Session.setActiveSession(newSession);
		}
    	//add call back for session on create
    	Session.getActiveSession().addCallback(statusCallback);
    	
    	//set the implementing listener
    	setFacebookListener(this);
		
		btnLogin = (LinearLayout) findViewById(R.id.login_btn);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ConfigsAndroid.isNetworkAvailable(LoginActivity.this)){
					login();
				}else{
					Toast.makeText(LoginActivity.this,getResources().getString(R.string.not_connect_internet) ,Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		loadingView = new LoadingView(getResources().getString(R.string.waiting), false);
		loadingView.creatDialog(this);
		 // Logs the Base64 SHA digest of each signing certificate; any error is swallowed, and
		 // nothing else reads the result.
		 try {
			 	PackageInfo info = getPackageManager().getPackageInfo(
		                "com.fenlavia.vff",
		                PackageManager.GET_SIGNATURES);
		        for (Signature signature : info.signatures) {
		            MessageDigest md = MessageDigest.getInstance("SHA");
		            md.update(signature.toByteArray());
		            String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
		            Log.i("KeyHash:", keyHash);
		            debug("KeyHash: "+keyHash);
		            }
		        } catch (Exception e) {
		 
		}
	}
    @Override
	protected void onStop() {
		super.onStop();
		TestFlight.endSession();
		// Removing the callback stops a stopped activity from reacting to session changes.
		Session.getActiveSession().removeCallback(statusCallback);
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Hands the login dialog's result to the session so it can finish opening and fire its
    	// callbacks.
    	Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	Session session = Session.getActiveSession();
    	// Stores the session in the bundle so it can be restored when the activity is recreated.
    	Session.saveSession(session, outState);
    }
    
	protected void login() {
		loadingView.show();
		Session session = Session.getActiveSession();

		if (session == null) {
			session = new Session(this);
			Session.setActiveSession(session);
			debug("No active session, start new session");
		}

		// A session that is neither opened nor closed is opened for email and basic_info. An
		// opened or closed one goes through openActiveSession, which may show the login UI since
		// allowLoginUI is true.
		if (!session.isOpened() && !session.isClosed()) {
			debug("Current session is not open, call open for read");
			session.openForRead(new Session.OpenRequest(this)
					.setPermissions(Arrays.asList("email","basic_info")).setCallback(statusCallback));
		} else {
			debug("Open current active session");
			Session.openActiveSession(this, true, statusCallback);
		}
	}

	/**
	 * Read and publish permissions are asked for in two steps. The read session is closed and
	 * replaced by a fresh one opened for publishing, and that session's OPENED state then passes
	 * the permission check in onCallBack.
	 */
	protected void requestPostPermission() {
		Session session = Session.getActiveSession();

		// get rid of the already open session
		if (session != null) {
			session.close();
			Session.setActiveSession(null);
		}

		// create a new session
		Session newSession = new Session(this);
		Session.setActiveSession(newSession);

		// add callback to the new session
		session = newSession;
		session.addCallback(statusCallback);

		session.openForPublish(new Session.OpenRequest(this)
				.setPermissions(Arrays.asList("publish_actions","publish_stream"))
				.setCallback(statusCallback));
	}

	private void makeMeRequest(final Session session) {
		TestFlight.log("Start making 'me' request");
		Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {

			@Override
			public void onCompleted(GraphUser user, Response response) {
				// A result for a session that is no longer the active one only closes the loading
				// dialog.
				if (session == Session.getActiveSession()) {
					if (user != null) {
						JSONObject userJSONObject = user.getInnerJSONObject();
						try {
							fbuid = userJSONObject.getString("id");
							name = userJSONObject.getString("name");
							// A missing gender gives null, which becomes male below. A missing
							// email throws in the inner try and leaves it empty. A missing id or
							// name jumps to the outer catch and the error dialog.
							gender = userJSONObject.optString("gender", null);
							email = "";
							try{
								email = userJSONObject.getString("email");
							}catch(JSONException e){
								e.printStackTrace();
							}

							email = (email == "") ? "" : email;
							gender = (gender == null) ? "male" : gender;
							city = getResources().getString(R.string.choice);
							Boolean isGender = false;
							
							// Only the exact string "male" sets isGender true; any other value,
							// including "female", stores false.
							if(gender.equals("male")){

								isGender = true;
							}else{

								isGender = false;
							}
							StoreDataUser.setFBuid(LoginActivity.this,fbuid);
							StoreDataUser.setUserInfo(LoginActivity.this, name, isGender, email, phone, city, identify, address);
							
							debug("[SUCCESS] Fetch all session info from /me request");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadingView.dismiss();
									DataObject.setIsFrom(0);
									goToMain();
								}
							});

						} catch (JSONException e) {
							loadingView.dismiss();
							showDialogInfo(LoginActivity.this, getResources().getString(R.string.error_facebook));
							debug("[EXCEPTION] Exception in /me request");
							e.printStackTrace();
						}
					} else {
						loadingView.dismiss();
						showDialogInfo(LoginActivity.this, getResources().getString(R.string.error_facebook));
					}
				} else {
					loadingView.dismiss();
					debug("[WARNING] Current session is not the same ??");
				}

				// Checked after the user is handled, so an error response only adds a log line; a
				// null user has already shown the error dialog.
				if (response.getError() != null) {
					debug("[WARNING] Get response error from /me request");
				}
			}
		});
		request.executeAsync();
	}
 
	private class CheckUsesTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadingView.show();
				}
			});
		}
		@Override
		protected String doInBackground(Void... object) {
			// Cleared first so a run that never gets a parsable reply leaves jsonObject null; a
			// non-empty result therefore always comes with a fresh object.
			jsonObject = null;
				String json = null;
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("fb_uid", StoreDataUser.getFBuid(LoginActivity.this, true)));
				// retry until the server returns a parsable response, Const.RETRIES times at most
				for(int i = 0; i < Const.RETRIES; i++){
					try {
						Thread.sleep(i * Const.RETRY_DELAY);
						json = JsonParser.makeHttpRequest("http://services.example/app/api/services/user/get", "POST", parameters); 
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
			if (result != null && !result.equals("")) {
				Boolean status =true;
				try {
					status = jsonObject.getBoolean("status");
					if(status){
						// Only the first element of data is used as the user record; an empty
						// array throws JSONException, which is only logged.
						JSONObject obj = jsonObject.getJSONArray("data").getJSONObject(0);
						Boolean isGender = false;
						// Server gender "1" is stored as false and anything else as true, matching
						// RegisterTask, which sends "0" for true and "1" for false.
						if(obj.getString("gender").equals("1")){
							isGender = false;
						}else{
							isGender = true;
						}
						StoreDataUser.setUserInfo(LoginActivity.this, obj.getString("name"), isGender, obj.getString("email"),obj.getString("phone"), obj.getString("city"), obj.getString("identify"), obj.getString("address"));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadingView.dismiss();
							}
						});
						//update token for server
						UpdateTokenThread updateTokenThread = new UpdateTokenThread(LoginActivity.this, fbuid, StoreDataUser.getFBtoken(LoginActivity.this));
						updateTokenThread.start();
						
						DataObject.setIsFrom(0);						
						goToMain();
					}
					else{
						// A false status starts RegisterTask, which posts the profile already
						// saved through StoreDataUser.
						new RegisterTask().execute(); 
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private class RegisterTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
		}
		

		@Override
		protected String doInBackground(Void... object) {
			jsonObject = null;
				String json = null;
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair("fb_uid", StoreDataUser.getFBuid(LoginActivity.this, true)));
				parameters.add(new BasicNameValuePair("fb_token", StoreDataUser.getFBtoken(LoginActivity.this)));
				parameters.add(new BasicNameValuePair("name", StoreDataUser.getNameUser(LoginActivity.this)));
				// Stored true, which the /me mapping sets for male, is sent as "0" and false as
				// "1".
				if(StoreDataUser.getGenderUser(LoginActivity.this)){
					parameters.add(new BasicNameValuePair("gender", "0"));
				}else{
					parameters.add(new BasicNameValuePair("gender", "1"));
				}
				parameters.add(new BasicNameValuePair("email", StoreDataUser.getEmailUser(LoginActivity.this)));
				parameters.add(new BasicNameValuePair("system", "android"));
				parameters.add(new BasicNameValuePair("device_token", StoreDataUser.getGCMID(LoginActivity.this)));
				parameters.add(new BasicNameValuePair("isRegister", "1"));
				parameters.add(new BasicNameValuePair("city", StoreDataUser.getCityUser(LoginActivity.this)));
				parameters.add(new BasicNameValuePair("phone", StoreDataUser.getPhoneUser(LoginActivity.this)));
				parameters.add(new BasicNameValuePair("identify", StoreDataUser.getIdentifyUser(LoginActivity.this)));
				parameters.add(new BasicNameValuePair("address", StoreDataUser.getAddressUser(LoginActivity.this)));
				// retry until the server returns a parsable response, Const.RETRIES times at most
				for(int i = 0; i < Const.RETRIES; i++){
					try {
						Thread.sleep(i * Const.RETRY_DELAY);
						json = JsonParser.makeHttpRequest("https://services.example/app/api/services/user/register", "POST", parameters); 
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
			// Only a true status moves on to the main screen; a null result, a false status or bad
			// JSON just ends here, with JSON errors logged.
			if (result != null && !result.equals("")) {
				Boolean status = true;
				try {
					status = jsonObject.getBoolean("status");
					if(status){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadingView.dismiss();
							}
						});
						goToMain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void goToMain() {
		// Registration runs as a thread-pool task while the main screen opens at once, so this
		// activity finishes without waiting for it. Exceptions from VffService are only printed
		// and never block the navigation.
		new BaseAsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					Global.init(LoginActivity.this);
					VffService.getInstance().register(Global.getAccount());
				}
				catch(Exception e) { e.printStackTrace();}
				return null;
			}
		}.executeOnThreadPool();
		Intent intent = new Intent(this,MainTabActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onCallBack(Session session, SessionState state, Exception exception) {
		debug("Session state: " + state.toString());
		if(exception != null) {
			debug("Exception: " + exception.getMessage());
		}
		
		// Only OPENED and CLOSED_LOGIN_FAILED lead to action; other states, such as opening, are
		// only logged.
		if(state.equals(SessionState.OPENED)) {
			// Both publish permissions must be present. A read-only session goes to
			// requestPostPermission, whose new session comes back here as OPENED.
			if(session.getPermissions().contains("publish_actions") && session.getPermissions().contains("publish_stream")) {
				debug("Has publish action, start performing /me request");
				StoreDataUser.setFBtoken(LoginActivity.this, session.getAccessToken());
				makeMeRequest(session);
			} else {
				debug("Does not have publish action, asking for one now");
				requestPostPermission();
			}
		}else if(state.equals(SessionState.CLOSED_LOGIN_FAILED)){
			loadingView.dismiss();
			showDialogInfo(this,getResources().getString(R.string.error_facebook));
		}
	}
	public void showDialogInfo(Context context , String message) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(context.getResources().getString(R.string.title_dialog));
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing the button dismisses the dialog by AlertDialog's default behaviour;
				// this call only changes the builder.
				alertDialog.setCancelable(true);
			}
		});
		alertDialog.show();
	}

	class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Forwards only when a listener is set; onCreate sets it to this activity through
			// setFacebookListener(this).
			if(facebookListener != null) {
				facebookListener.onCallBack(session, state, exception);
			}
		}
	}
	
	protected void debug(String text) {
		TestFlight.log(text);
	}
	
	protected void setFacebookListener(FacebookListener listener) {
		facebookListener = null;
		facebookListener = listener;
	}
}
