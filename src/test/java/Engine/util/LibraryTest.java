/*
 * Checks that Library keeps one item per int ID. get on an unknown ID gives null, a second put on
 * a taken ID throws IllegalArgumentException and keeps the first item, and remove frees the ID.
 */
package Engine.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void holdsOneItemPerID() {
		Library<String> library = new Library<String>();
		library.put(3, "sky");
		assertEquals("sky", library.get(3));
		assertNull(library.get(4));
		try {
			library.put(3, "sea");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("sky", library.get(3));
		}
		library.remove(3);
		library.put(3, "sea");
		assertEquals("sea", library.get(3));
	}
}
