/*
 * Checks that indexOfValue matches regardless of case and returns an index, not a key. The city
 * put second under key 4 is at index 0, which fits keys kept in ascending order, and an absent
 * value gives -1.
 */
package vn.torratro.android.common.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SparseStringArrayTest {

	@Test
	public void indexOfValueIgnoresCaseAndGivesThePosition() {
		SparseStringArray cities = new SparseStringArray();
		cities.put(79, "Hồ Chí Minh");
		cities.put(4, "Hà Nội");
		assertEquals(0, cities.indexOfValue("HÀ NỘI"));
		assertEquals(-1, cities.indexOfValue("Huế"));
	}
}
