/*
 * Runs one localization from the command line: loads the database named by DIR and DATABASE, adds
 * every calibrated reading from the SCAN file, then prints the best place, each ranked candidate
 * with its score, the chosen floor and the per-AP detail for the best place.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import com.briririo.Indiv_Result;
import com.jalvifen.Jalvifen;

import utility.Location;

/**
 * Loads a fingerprint database, feeds in one scan and prints where it was taken. <br>
 * Usage: java -cp target/classes example/Example.java DIR DATABASE SCAN
 */
public class Example {
	public static void main(String[] args) throws IOException {
		Jalvifen core = new Jalvifen();
		System.out.println("init_database: " + core.init_database(new File(args[0]), args[1]));

		// One reading a line: ssid,mac,frequency,dBm
		BufferedReader in = new BufferedReader(new FileReader(args[2]));
		String line;
		while ((line = in.readLine()) != null) {
			String[] item = line.split(",");
			int frequency = Integer.parseInt(item[2]);
			int signal_lv = core.calibration_adjust(frequency, Integer.parseInt(item[3]));
			core.add_record(item[0], item[1], frequency, signal_lv);
		}
		in.close();

		String place = core.do_localization();
		System.out.println("place: " + place);
		// With no place found there is nothing ranked to print, so the program stops here.
		if (place == null)
			return;
		int rank = 1;
		Indiv_Result result = core.get_results(rank);
		// Ranks count from 1, and get_results returns null once the rank passes the last scored
		// place, which ends the loop.
		while (result != null) {
			System.out.println("  " + rank + ". " + result.get_name() + " " + result.get_sum_up());
			rank++;
			result = core.get_results(rank);
		}
		int floor = core.get_result_floor();
		System.out.println("floor: " + floor + " (average " + core.get_result_floor_avg_probaility(floor) + ")");
		// Detail is looked up by place name, so floor and coordinates can be left at zero.
		System.out.print(core.get_result_detail_str(new Location(place, 0, 0, 0)));
	}
}
