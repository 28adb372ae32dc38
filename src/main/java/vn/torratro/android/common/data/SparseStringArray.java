/*
 * Stores strings by int key, and value lookup ignores case.
 */
package vn.torratro.android.common.data;

import android.util.SparseArray;

public class SparseStringArray extends SparseArray<String> {

	public SparseStringArray(){
		super();
	}
	
	@Override
	public int indexOfValue(String value) {
		// Returns the index of the first value equal to the given one ignoring case, or -1 when
		// none is.
		for (int i = 0; i < size(); i++) {
			int key = keyAt(i);
			if (this.get(key).equalsIgnoreCase(value)) {
				return i;
			}
		}
		return -1;
	}
}
