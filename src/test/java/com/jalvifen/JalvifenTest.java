/*
 * Tests Jalvifen end to end on a small five-line database in which Hall sits on floor 1 and Lab on
 * floor 2. Each test writes the database into a temporary file through load, adds scan records,
 * runs do_localization and then checks ranks, floor scores and the per-AP detail text. Loading,
 * adding records, localizing and reading results must happen in that order.
 */
package com.jalvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.briririo.Indiv_Result;

import utility.Location;

public class JalvifenTest {
	/**
	 * Fields follow ssid,mac,frequency,place,floor,x,y,u1,u2,u3,u4,beta1,beta2; AP 03 is known
	 * only at Lab.
	 */
	private static final String DATABASE = "ap,aa:00:00:00:00:01,2412,Hall,1,0,0,-45,16,0,0,0,0\n"
			+ "ap,aa:00:00:00:00:01,2412,Lab,2,5,0,-75,16,0,0,0,0\n"
			+ "ap,aa:00:00:00:00:02,5180,Hall,1,0,0,-70,9,0,0,0,0\n"
			+ "ap,aa:00:00:00:00:02,5180,Lab,2,5,0,-50,9,0,0,0,0\n"
			+ "ap,aa:00:00:00:00:03,5240,Lab,2,5,0,-60,9,0,0,0,0\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Jalvifen core = new Jalvifen();

	private int load(String text) throws IOException {
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return core.init_database(folder.getRoot(), file.getName());
	}

	/**
	 * The three readings equal Lab's u1 values, so Lab is expected to win.
	 */
	private String scan_near_lab() throws IOException {
		assertEquals(0, load(DATABASE));
		// The upper-case MAC must still match the lower-case database entry.
		core.add_record("ap", "AA:00:00:00:00:01", 2412, -75);
		core.add_record("ap", "aa:00:00:00:00:02", 5180, -50);
		core.add_record("ap", "aa:00:00:00:00:03", 5240, -60);
		return core.do_localization();
	}

	@Test
	public void init_database_loads_and_replaces() throws IOException {
		assertEquals("Lab", scan_near_lab());
		// Scan records survive the reload; only AP 02 is still known, and only at Hall, so Hall
		// becomes the answer.
		assertEquals(0, load("ap,aa:00:00:00:00:02,5180,Hall,1,0,0,-50,9,0,0,0,0\n"));
		assertEquals("Hall", core.do_localization());
	}

	@Test
	public void init_database_error_codes() throws IOException {
		assertEquals(-1, core.init_database(folder.getRoot(), "missing.csv"));
		// A directory is not a regular file, so it also gives -1.
		assertEquals(-1, core.init_database(folder.getRoot().getParentFile(), folder.getRoot().getName()));
		// Four fields instead of thirteen, a non-numeric frequency and floor 10, outside 0 to 9,
		// are each format errors returning 1.
		assertEquals(1, load("ap,aa:00:00:00:00:01,2412,Hall\n"));
		assertEquals(1, load("ap,aa:00:00:00:00:01,2.4GHz,Hall,1,0,0,-45,16,0,0,0,0\n"));
		assertEquals(1, load("ap,aa:00:00:00:00:01,2412,Hall,10,0,0,-45,16,0,0,0,0\n"));
	}

	@Test
	public void calibration_adjust_after_init_adds_no_offset() throws IOException {
		assertEquals(0, load(DATABASE));
		assertEquals(-60, core.calibration_adjust(2412, -60));
		assertEquals(-60, core.calibration_adjust(5180, -60));
	}

	@Test
	public void add_record_merges_repeats_and_clear_record_empties() throws IOException {
		assertEquals(0, load(DATABASE));
		// Both readings merge into one AP despite the MAC case; their mean -55.5 is truncated to
		// -55.
		core.add_record("ap", "AA:00:00:00:00:02", 5180, -50);
		core.add_record("ap", "aa:00:00:00:00:02", 5180, -61);
		core.do_localization();
		String[] lines = core.get_result_detail_str(new Location("Lab", 2, 0, 0)).split("\n");
		assertEquals(1, lines.length);
		assertTrue(lines[0].contains("measured:-55 "));
		core.clear_record();
		core.add_record("ap", "aa:00:00:00:00:02", 5180, -70);
		core.do_localization();
		assertTrue(core.get_result_detail_str(new Location("Lab", 2, 0, 0)).contains("measured:-70 "));
	}

	@Test
	public void do_localization_null_when_no_scanned_ap_is_known() throws IOException {
		assertEquals(0, load(DATABASE));
		// Neither record matches: the MAC is unknown, and the known MAC is given with another
		// frequency.
		core.add_record("other", "aa:00:00:00:00:09", 2412, -50);
		core.add_record("ap", "aa:00:00:00:00:01", 2437, -50);
		assertNull(core.do_localization());
		assertNull(core.get_results(1));
		// With nothing matched there is no floor, reported as 99.
		assertEquals(99, core.get_result_floor());
	}

	@Test
	public void get_results_ranks_from_one() throws IOException {
		String place = scan_near_lab();
		Indiv_Result first = core.get_results(1);
		assertEquals(place, first.get_name());
		// Hall is the only other place, so it ranks second with a score no higher than Lab's, and
		// rank 3 is empty.
		assertEquals("Hall", core.get_results(2).get_name());
		assertTrue(core.get_results(2).get_sum_up() <= first.get_sum_up());
		assertNull(core.get_results(3));
	}

	@Test
	public void get_result_detail_str_lists_scanned_aps_of_the_place() throws IOException {
		scan_near_lab();
		// Place lookup ignores case and floor: Lab lists all three scanned APs, Hall only two
		// because AP 03 is not in the database there, and an unknown place gives "Not found".
		String[] lines = core.get_result_detail_str(new Location("lab", 0, 0, 0)).split("\n");
		assertEquals(3, lines.length);
		assertTrue(lines[1].startsWith("aa:00:00:00:00:02 Rst:"));
		assertTrue(lines[1].contains(" measured:-50 u1: -50"));
		assertEquals(2, core.get_result_detail_str(new Location("Hall", 1, 0, 0)).split("\n").length);
		assertEquals("Not found", core.get_result_detail_str(new Location("Kitchen", 1, 0, 0)));
	}

	@Test
	public void floor_from_strongest_readings() throws IOException {
		// Before any load or localization the floor is 0.
		assertEquals(0, core.get_result_floor());
		scan_near_lab();
		assertEquals(2, core.get_result_floor());
		assertTrue(core.get_result_floor_avg_probaility(2) > core.get_result_floor_avg_probaility(1));
		// With the default decision factor the average equals the total divided by 5.
		assertEquals(core.get_result_floor_total_probaility(2) / 5, core.get_result_floor_avg_probaility(2), 1e-9);

		core.set_floor_decision_factor(2f, 1);
		// A new decision factor takes effect only after do_localization runs again.
		core.do_localization();
		assertEquals(core.get_result_floor_total_probaility(2), core.get_result_floor_avg_probaility(2), 1e-9);

		// With factor 1 no reading is stronger than the strongest times 1, so no floor scores.
		core.set_floor_decision_factor(1f, 5);
		core.do_localization();
		assertEquals(99, core.get_result_floor());
	}

	@Test
	public void set_cal_factor_applies_from_next_localization() throws IOException {
		scan_near_lab();
		Indiv_Result first = core.get_results(1);
		// With the default calibration factor the two scores differ.
		assertNotEquals(first.get_sum_up(true), first.get_sum_up(), 1e-6);
		core.set_cal_factor(1f);
		// Setting the factor alone leaves the results already computed unchanged.
		assertNotEquals(first.get_sum_up(true), first.get_sum_up(), 1e-6);
		core.do_localization();
		first = core.get_results(1);
		// After relocalizing with factor 1, both scores agree.
		assertEquals(first.get_sum_up(true), first.get_sum_up(), 1e-6);
	}
}
