/*
 * Opens one story's detail screen inside the news group and checks its behaviour. It covers the
 * title, body, image, like line and first comments, liking and unliking against the backend,
 * paging comments five at a time, and posting a comment with its empty and offline cases. open
 * sets up the backend, login and tabs, pushes the detail screen, and waits for its like switcher
 * and progress bar to settle. The helpers read views from the detail field it sets.
 */
package com.fenlavia.vff.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenlavia.vff.R;
import com.fenlavia.vff.TestHost;
import com.fenlavia.vff.activity.MainTabActivity;
import com.fenlavia.vff.activity.NewsActivityGroup;
import com.fenlavia.vff.services.VffService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	private BackendServer backend;
	private NewsDetailActivity detail;

	/** Opens story 1 in the news tab's group as NewsActivity.goToNewsDetail does. */
	private void open(int commentCount) throws Exception {
		// One story whose post carries commentCount comments.
		backend = TestHost.backend(1, commentCount);
		TestHost.login();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
		// The story comes from VffService.getNewses(1), whose first entry is story 1, the only one
		// served.
		intent.putExtra(NewsDetailActivity.EXTRA_NEWS, VffService.getInstance().getNewses(1).get(0));
		// The name given to replaceContentView is also the key that getActivity finds the child
		// by.
		NewsActivityGroup.group.replaceContentView("NewsDetailActivity", intent);
		detail = (NewsDetailActivity) NewsActivityGroup.group.getLocalActivityManager().getActivity("NewsDetailActivity");
		// likeVs on child 1 with the progress bar GONE marks the end of the initial loads, and
		// every test starts from that state.
		TestHost.waitUntil(() -> likeVs().getDisplayedChild() == 1 && view(R.id.progressBar).getVisibility() == View.GONE);
	}

	private View view(int id) {
		return detail.findViewById(id);
	}

	private ViewSwitcher likeVs() {
		return (ViewSwitcher) view(R.id.likeVs);
	}

	private LinearLayout comments() {
		return (LinearLayout) view(R.id.commentsView);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		// Idles before the click, unlike MainTabActivityTest's helper which idles after, so
		// delayed work from earlier steps has run first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		view(id).performClick();
	}

	private String likeLine(int stringId, int count) {
		return detail.getString(stringId, count);
	}

	private void waitForImage(ImageView image) throws Exception {
		TestHost.waitUntil(() -> {
			Drawable d = image.getDrawable();
			// A non-null 60 by 60 drawable is taken as the loaded image; anything else means the
			// load is still pending.
			return d != null && d.getIntrinsicWidth() == 60 && d.getIntrinsicHeight() == 60;
		});
	}

	@Test
	public void opensStoryWithImageLikesAndFirstComments() throws Exception {
		// Seven comments, of which only five show at first, so the more button stays visible.
		open(7);
		assertEquals("STORY 1", text(detail.getWindow().getDecorView(), R.id.title_detail_news));
		assertEquals("Body 1", text(detail.getWindow().getDecorView(), R.id.title_content_news).trim());
		waitForImage((ImageView) view(R.id.img_news));
		// The post starts with one like, so the button reads people_like_this with count 1.
		assertEquals(likeLine(R.string.people_like_this, 1), ((Button) view(R.id.likeButton)).getText().toString());
		assertEquals(5, comments().getChildCount());
		View first = comments().getChildAt(0);
		assertEquals("Tran Thi B", text(first, R.id.userNameTv));
		assertEquals("Comment 1", text(first, R.id.userCommentTv));
		waitForImage((ImageView) first.findViewById(R.id.userPictureIv));
		assertEquals(View.VISIBLE, view(R.id.moreCommentButton).getVisibility());
	}

	@Test
	public void likeThenUnlikeFollowsTheBackendAndAFailureShowsTheButtonAgain() throws Exception {
		open(0);
		// No dialog exists after opening, so the alert awaited later is the one the failed like
		// produced.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Button like = (Button) view(R.id.likeButton);
		click(R.id.likeButton);
		// Liking adds the user to the post's likes, taking them from 1 to 2. The line then reads
		// you_and_people_like_this with the other 1, and likeVs returns to child 1 when done.
		TestHost.waitUntil(() -> likeVs().getDisplayedChild() == 1 && backend.likes(TestHost.POST).size() == 2
				&& like.getText().toString().equals(likeLine(R.string.you_and_people_like_this, 1)));
		click(R.id.likeButton);
		TestHost.waitUntil(() -> likeVs().getDisplayedChild() == 1 && backend.likes(TestHost.POST).size() == 1
				&& like.getText().toString().equals(likeLine(R.string.people_like_this, 1)));
		// Unliking removes only the user's entry, leaving the other liker, 1002.
		assertEquals("1002", backend.likes(TestHost.POST).get(0).getAsString());

		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, a third click shows an alert, puts likeVs back on child 1, and leaves the
		// backend's likes unchanged.
		click(R.id.likeButton);
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && likeVs().getDisplayedChild() == 1);
		assertEquals(1, backend.likes(TestHost.POST).size());
	}

	@Test
	public void moreLoadsFiveAtATimeUntilNoneRemain() throws Exception {
		// With 12 comments the rows grow 5, then 10, then 12. The button is still VISIBLE at 12
		// because only the next, empty page shows that none remain.
		open(12);
		View more = view(R.id.moreCommentButton);
		for (int shown : new int[] { 10, 12 }) {
			click(R.id.moreCommentButton);
			TestHost.waitUntil(() -> comments().getChildCount() == shown && more.getVisibility() == View.VISIBLE);
		}
		// Comment 12 sits at index 11, so loaded pages are appended in order.
		assertEquals("Comment 12", text(comments().getChildAt(11), R.id.userCommentTv));
		click(R.id.moreCommentButton);
		// The third click loads an empty page: the button turns GONE and no rows are added.
		TestHost.waitUntil(() -> view(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(12, comments().getChildCount());
	}

	@Test
	public void postsCommentFirstRefusesEmptyAndReportsFailure() throws Exception {
		open(3);
		EditText field = (EditText) view(R.id.addCommentEt);
		// With an empty field a toast refuses the post and the backend still holds 3 comments.
		click(R.id.addCommentButton);
		assertEquals("Lời bình không được bỏ trống", ShadowToast.getTextOfLatestToast());
		assertEquals(3, backend.comments(TestHost.POST).size());
		field.setText("Hay quá");
		click(R.id.addCommentButton);
		// The new comment is inserted at index 0 with the user's name. The field is cleared, and
		// the backend also holds it first, sent from user 1001.
		TestHost.waitUntil(() -> comments().getChildCount() == 4);
		assertEquals("", field.getText().toString());
		assertEquals("Nguyen Van A", text(comments().getChildAt(0), R.id.userNameTv));
		assertEquals("Hay quá", text(comments().getChildAt(0), R.id.userCommentTv));
		assertEquals(4, backend.comments(TestHost.POST).size());
		assertEquals("1001", backend.comments(TestHost.POST).get(0).getAsJsonObject()
				.getAsJsonObject("from").get("id").getAsString());

		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, the post fails: the not_connect_internet alert shows, addCommentVs goes back to
		// child 0, the typed text is kept and no comment is added.
		field.setText("Lần nữa");
		click(R.id.addCommentButton);
		TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((ViewSwitcher) view(R.id.addCommentVs)).getDisplayedChild() == 0);
		assertEquals(detail.getString(R.string.not_connect_internet),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Lần nữa", field.getText().toString());
		assertEquals(4, comments().getChildCount());
		assertEquals(4, backend.comments(TestHost.POST).size());
	}
}
