/*
 * Runs BaseImageLoader against the backend that TestHost starts, with a small and a large cache
 * folder. The fetch helper sets isResize on the loader's params and passes a callback that stores
 * the answer in result. It then waits until result is no longer the sentinel. One test lets the
 * loader create both folders and reuse their files. The other gives it existing folders, then
 * folders it cannot create; there load puts a decoded bitmap in the view.
 */
package vn.torratro.android.common.services;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenlavia.vff.TestHost;

import java.io.File;
import java.io.FileInputStream;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BaseImageLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
	private Object result;

	private Object fetch(BaseImageLoader loader, String url, boolean resize) throws Exception {
		BaseImageLoader.BaseImageLoaderParams params = loader.getParams();
		params.isResize = resize;
		// this is never a fetch answer, so the wait ends on any reply, null included.
		result = this;
		loader.fetch(url, params, r -> result = r);
		TestHost.waitUntil(() -> result != this);
		return result;
	}

	@Test
	public void newFoldersCacheFilesAndAnswerFromThem() throws Exception {
		BackendServer backend = TestHost.backend(1, 0);
		File small = new File(tmp.getRoot(), "s"), large = new File(tmp.getRoot(), "l");
		BaseImageLoader loader = new BaseImageLoader(small.getPath(), large.getPath()) {
			@Override
			public void onLoaded(ImageView imageView) {
				result = imageView;
			}
		};
		assertTrue(loader.canCreateFile());
		assertEquals(new File(small, "f1.png"), fetch(loader, "http://api.example/img/f1.png", true));
		for (File dir : new File[] { small, large }) {
			try (FileInputStream in = new FileInputStream(new File(dir, "f1.png"))) {
				// The backend serves 60 px squares, so the large copy keeps that width and the
				// small one is resized to 150.
				assertEquals(dir == small ? 150 : 60, BitmapFactory.decodeStream(in).getWidth());
			}
		}
		// Small, then large copy, named by the last URL segment; no download.
		assertEquals(new File(small, "f1.png"), fetch(loader, "http://other.example/f1.png", true));
		new File(small, "f1.png").delete();
		assertEquals(new File(large, "f1.png"), fetch(loader, "http://api.example/img/f1.png", true));
		// Only the first fetch reached the backend; the later ones were answered from the two
		// folders.
		assertEquals(1, backend.requests().size());

		assertEquals(new File(large, "t1.png"), fetch(loader, "http://api.example/img/t1.png", false));
		assertNull(fetch(loader, "http://api.example/img/none.png", false));
		// A failed download leaves the view empty.
		loader.load(view, "http://api.example/img/none.png", loader.getParams());
		TestHost.waitUntil(() -> result == view);
		assertNull(view.getDrawable());
	}

	@Test
	public void existingFoldersCacheFilesAndUnwritableOnesTakeTheBitmapPath() throws Exception {
		TestHost.backend(1, 0);
		File small = tmp.newFolder("s");
		assertEquals(new File(small, "f1.png"), fetch(new BaseImageLoader(small.getPath(), tmp.newFolder("l").getPath()), "http://api.example/img/f1.png", true));
		// The small path lies under a plain file, so no folder can be made there.
		BaseImageLoader loader = new BaseImageLoader(tmp.newFile("f") + "/s", tmp.getRoot() + "/l2");
		assertFalse(loader.canCreateFile());
		loader.load(view, "http://api.example/img/f1.png", loader.getParams());
		TestHost.waitUntil(() -> view.getDrawable() != null);
		assertEquals(150, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth()); // 60 px, resized
		assertNull(fetch(loader, "http://api.example/img/none.png", true));
	}
}
