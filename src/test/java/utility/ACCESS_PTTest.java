/*
 * Checks that set_mac_addr turns six bytes into twelve lower-case hex digits, and parses a
 * colon-separated string as signed decimal bytes while keeping the string as given.
 */
package utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ACCESS_PTTest {
	@Test
	public void set_mac_addr_converts_between_forms() {
		ACCESS_PT ap = new ACCESS_PT("ap", "", 2412, -60);
		ap.set_mac_addr(new byte[] { 0x0a, (byte) 0xff, 0, 1, 0x7f, -128 });
		assertEquals("0aff00017f80", ap.get_mac_addr());

		ap.set_mac_addr("12:34:56:78:90:-1");
		assertArrayEquals(new byte[] { 12, 34, 56, 78, 90, -1 }, ap.get_mac_addr_byte());
		assertEquals("12:34:56:78:90:-1", ap.get_mac_addr());
	}
}
