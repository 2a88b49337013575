/*
 * Generic array helpers that copy the array into an ArrayList, change the list, and convert it
 * back to an array, plus a range copy taken from a list.
 */
package dalrinex.libary.ArrayHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class NTDArrayUtils {
	
	

	@SuppressWarnings("unchecked")
	public static <T> T[] remove(T[] arrays, int position) {
		for (int i = 0; i < arrays.length; i++) {
			if (i == position) {
				final Object[] copy = (Object[]) Array.newInstance(arrays
						.getClass().getComponentType(), arrays.length - 1);
				System.arraycopy(arrays, 0, copy, 0, i);
				System.arraycopy(arrays, i + 1, copy, i, arrays.length - i - 1);
				arrays = (T[]) copy;
				break;
			}
		}
		return arrays;

	}

	public static <T> T[] insert(T[] arrays, int position, T element) {
		ArrayList<T> t = new ArrayList<T>(Arrays.asList(arrays));
		t.add(position, element);
		// toArray fills the given array when it is large enough. Insert always needs one more
		// slot, so it returns a new array. Sort needs the same length, so it writes the sorted
		// order back into the caller's array.
		return t.toArray(arrays);
	}

	public static <T> T[] insert(T[] arrays, T element) {
		ArrayList<T> t = new ArrayList<T>(Arrays.asList(arrays));
		t.add(element);
		return t.toArray(arrays);
	}

	public static <T> T[] sort(T[] arrays, Comparator<T> comparator) {

		ArrayList<T> t = new ArrayList<T>(Arrays.asList(arrays));
		Collections.sort(t, comparator);
		return t.toArray(arrays);
	}
	
	/**
	 * Copies size items starting at start. With a list of 5 items, start 3 and size 3 throws
	 * IndexOutOfBoundsException at index 5.
	 */
	public static <T> ArrayList<T> getRange(ArrayList<T> src,int start,int size)
	{
		ArrayList<T> t = new ArrayList<T>();
		for(int i= start; i< start+size;i++)
		{
			t.add(src.get(i));
		}
		return t;
	}
}
