/*
 * Pins the result codes of CompareTwoVersion for four-part dotted versions: 0 when equal, 1 when
 * the first is newer, 2 when the second is newer, and -1 when either is malformed.
 */
package com.cydarix.pocketdoc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionHelperTest {

	@Test
	public void comparesEachPartInTurn() {
		// A separate String instance checks that equality is decided by value.
		assertEquals(0, VersionHelper.CompareTwoVersion("1.2.3.4", new String("1.2.3.4")));
		assertEquals(1, VersionHelper.CompareTwoVersion("2.0.0.0", "1.9.9.9"));
		assertEquals(2, VersionHelper.CompareTwoVersion("1.9.9.9", "2.0.0.0"));
		assertEquals(1, VersionHelper.CompareTwoVersion("1.3.0.0", "1.2.9.9"));
		assertEquals(2, VersionHelper.CompareTwoVersion("1.2.9.9", "1.3.0.0"));
		// Parts compare as numbers, so 10 beats 9 in the third place.
		assertEquals(1, VersionHelper.CompareTwoVersion("1.2.10.0", "1.2.9.9"));
		assertEquals(2, VersionHelper.CompareTwoVersion("1.2.9.9", "1.2.10.0"));
		assertEquals(1, VersionHelper.CompareTwoVersion("1.2.3.5", "1.2.3.4"));
		assertEquals(2, VersionHelper.CompareTwoVersion("1.2.3.4", "1.2.3.5"));
	}

	@Test
	public void badFormatGivesMinusOne() {
		assertEquals(-1, VersionHelper.CompareTwoVersion("1.2.3", "1.2.3.4"));
		// A non-numeric part counts as malformed, just like a missing part.
		assertEquals(-1, VersionHelper.CompareTwoVersion("1.2.3.a", "1.2.3.4"));
	}
}
