/*
 * Checks Master_record's binary save and load round trip, covering repeated readings of one AP, a
 * non-ASCII SSID and the text export. It then checks the negative codes load_file returns for a
 * missing file, a file with a different leading int and a file cut short. Each test writes into
 * its own TemporaryFolder, so no file is shared between tests.
 */
package com.briririo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Master_recordTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void save_and_load_round_trip_and_csv() throws IOException {
		String path = folder.getRoot().getPath();
		Master_record record = new Master_record();
		record.add_record("ap", "aa:00:00:00:00:01", 2412, -60);
		record.add_record("ap", "aa:00:00:00:00:01", 2412, -63);
		record.add_record("ap", "aa:00:00:00:00:01", 2412, -62);
		// A non-ASCII SSID must come back unchanged after the binary round trip.
		record.add_record("實驗室", "aa:00:00:00:00:02", 5180, -70);
		assertEquals(true, record.save_file(path, "scan.bin"));

		Master_record loaded = new Master_record();
		assertEquals(2003, loaded.load_file(path, "scan.bin"));
		assertEquals("aa:00:00:00:00:01", loaded.get_records().get(0).get_mac_addr());
		assertArrayEquals(new Object[] { -60, -63, -62 }, loaded.get_records().get(0).get_signal_rec().toArray());
		// The stored signal is the average of the readings, truncated toward zero: (-60 - 63 - 62)
		// / 3 = -61.67 gives -61.
		assertEquals(-61, loaded.get_records().get(0).get_signal());
		assertEquals("實驗室", loaded.get_records().get(1).get_ssid());
		assertEquals(5180, loaded.get_records().get(1).get_channel());
		assertArrayEquals(new Object[] { -70 }, loaded.get_records().get(1).get_signal_rec().toArray());

		assertEquals(true, loaded.save_csv_file(path, "scan.txt"));
		List<String> lines = Files.readAllLines(folder.getRoot().toPath().resolve("scan.txt"));
		assertEquals(2, lines.size());
		// Each CSV line is the MAC, the channel and the SSID with a colon, then a tab, then every
		// reading with a leading space, ending in a space.
		assertEquals("aa:00:00:00:00:01 2412 ap:\t -60 -63 -62 ", lines.get(0));
	}

	@Test
	public void load_file_error_codes() throws IOException {
		String path = folder.getRoot().getPath();
		assertEquals(-2, new Master_record().load_file(path, "missing.bin"));

		DataOutputStream out = new DataOutputStream(new FileOutputStream(folder.newFile("old.bin")));
		// A file whose first int is 1313 is refused with -1 before anything else is read.
		out.writeInt(1313);
		out.writeInt(0);
		out.close();
		assertEquals(-1, new Master_record().load_file(path, "old.bin"));

		out = new DataOutputStream(new FileOutputStream(folder.newFile("cut.bin")));
		// A file that starts with 1314 but ends right after it fails with -3.
		out.writeInt(1314);
		out.close();
		assertEquals(-3, new Master_record().load_file(path, "cut.bin"));
	}
}
