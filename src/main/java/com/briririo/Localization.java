/*
 * Estimates a position from one scan. do_localization first resets all state and runs a floor
 * pass, then collects every location the database lists for any scanned AP, scores each candidate
 * against each AP's distribution, and ranks them. results keeps candidates in discovery order,
 * while orders holds their indices from highest to lowest sum, so get_results(k) returns the k-th
 * best only after make_decision has run. The floor pass uses the same lists with a reduced scan
 * and then empties them, but keeps the floor arrays and floor_num.
 */
package com.briririo;

import java.util.ArrayList;
import java.util.Iterator;

import utility.AP_data;
import utility.Distribution;
import utility.Location;
import utility.Record;
import utility.wifi_database;

public class Localization {
	private ArrayList<Indiv_Result> results = new ArrayList<Indiv_Result>();
	private ArrayList<Integer> orders = new ArrayList<Integer>();
	private float cal_factor = 1.8f;

	private float floor_detection_factor = 1.5f;
	private int floor_detection_num = 5;
	private int floor_num;
	/**
	 * Indexed directly by floor number, so every floor must lie in 0..9; cnt in locate_floor has
	 * the same bound.
	 */
	private double[] floor_probaility = new double[10];
	private double[] floor_probaility_sum = new double[10];
	
	
	private void clear() {
		results.clear();
		orders.clear();
		// 99 means no floor has been chosen yet, and it stays the result if every floor average is
		// zero.
		floor_num = 99;
		for(int i=0; i<10;i++) {
			floor_probaility[i] = 0;
			floor_probaility_sum[i] = 0;
		}
	}

	private void clear_keep_floor_info() {
		results.clear();
		orders.clear();

	}

	private void locate_floor(Master_record rec, wifi_database database) {
		float max_signal = -99;
		Iterator<Record> it = rec.get_records().iterator();
		
		int cnt[] = new int[10];
		Master_record tmp_record = new Master_record(); // Only the strongest APs are used for floor detection
		
		while(it.hasNext()){
    		Record record = it.next();
    		if (record.get_signal() > max_signal) {
    			max_signal = record.get_signal();
    		}
    	}
		
		it = rec.get_records().iterator();
		while(it.hasNext()){
    		Record record = it.next();
    		// With negative readings the factor loosens the cut. For example, a strongest reading
    		// of -40 with factor 1.5 gives -60, so only APs stronger than -60 enter the floor
    		// pass.
    		if (record.get_signal() > max_signal * floor_detection_factor) {
    			tmp_record.add_record(record.get_ssid(), record.get_mac_addr(), record.get_channel(), record.get_signal());
    		}
    	}
		find_possible_location(tmp_record, database);
		calculate_all_probaility(tmp_record, database);
		make_decision();
		
		int id = 0;
		Indiv_Result result = get_results(id);
		while (result != null) {
			// Walks the ranking from best to worst, so each floor adds at most floor_detection_num
			// of its highest-scoring candidates.
			if (cnt[result.get_floor()] < floor_detection_num) {
				floor_probaility_sum[result.get_floor()] += result.get_sum_up();
				cnt[result.get_floor()]++;
			} 
			id++;
			result = get_results(id);
		}
		
		for(int i=0; i<10; i++) {
			// Always divides by the configured count, even when a floor had fewer candidates. For
			// example, two candidates summing 0.8 with a count of 5 give 0.16.
			floor_probaility[i] = floor_probaility_sum[i] / floor_detection_num;
		}
		
		double tmp=0;
		int max_floor=99;
		for(int i=0; i<10;i++) {
			// Strict comparison means that on a tie the lower floor wins.
			if (tmp < floor_probaility[i]) {
				max_floor = i;
				tmp = floor_probaility[i];
			}
		}
		// Empties the candidate lists so the full-scan pass in do_localization starts from
		// nothing.
		clear_keep_floor_info();

		floor_num = max_floor;
	}
	
	private int find_possible_location(Master_record rec, wifi_database database) {
		int counter = 0;
		int already_find;

		Iterator<Record> it = rec.get_records().iterator();
        while(it.hasNext()) {
        	Record record = it.next();
        	
        	AP_data ap_data = database.get_ap_data(record);
        	if (ap_data == null) {
        		continue;
        	}
        	Iterator<Location> it_place = ap_data.get_locations().iterator();
        	
        	while (it_place.hasNext()) {
        		Location req_place = it_place.next();
        		already_find = 0;
        		
        		Iterator<Indiv_Result> our_it = results.iterator();
        		while (our_it.hasNext()) {
        			Indiv_Result our_place = our_it.next();
        			// Candidates are deduplicated with is_match, so the same place listed under
        			// several APs is scored once.
        			if (our_place.location_match(req_place)) {
        				already_find = 1;
        				break;
        			} 
        		}

        		if (already_find == 0) {
        			Indiv_Result new_place = new Indiv_Result(req_place);
        			results.add(new_place);
        			counter++;
        		}
 
        	}
        }
        return counter;
	}
	
	/**
	 * For each AP that has database data, every candidate with a distribution for that AP gets one
	 * more Probaility_Data. The sums are recomputed after each AP, so they are complete once the
	 * loop ends.
	 */
	private void calculate_all_probaility(Master_record rec, wifi_database database) {
		Iterator<Record> it = rec.get_records().iterator();
        while(it.hasNext()) {
        	Record record = it.next();
        	AP_data ap_data = database.get_ap_data(record);
        	if(ap_data == null) {
        		continue;
        	}
        	
    		Iterator<Indiv_Result> our_it = results.iterator();
    		while (our_it.hasNext()) {
    			Indiv_Result result_place = our_it.next();
    			Distribution distribution;
    			
    			distribution = ap_data.get_distribution(result_place);

    			if (distribution != null) {
    				// Pushes the current factor before scoring, because Indiv_Result copies it
    				// into the new entry.
    				result_place.set_cal_factor(cal_factor);
    				result_place.calculate(record, distribution);
    			}
				result_place.sum_up_result();   				
				result_place.sum_up_result(true);
    		}
        }		
	}
	
	/**
	 * Selection ranking: each pass picks the highest unskipped sum, records its index in orders
	 * and flags it, so after results.size() passes orders lists every candidate once.
	 */
	private Location make_decision() {
		int max_id;
		int order=1;
		int id=0;
		float max_probaility = 0;
		Location max_location = null;
		
		
		for(order=1; order<results.size()+1; order++) {
			max_probaility = 0;
			max_id = 0;
			id=0;
    		Iterator<Indiv_Result> it = results.iterator();
        	while(it.hasNext()) {
        		Indiv_Result result_place = it.next();
        		if (result_place.is_skip()) {
        			// DO nothing;
        		} else {
        			// Uses >= so that among equal sums the later candidate wins, and a candidate
        			// whose sum is 0 can still be picked.
        			if (result_place.get_sum_up() >= max_probaility) {
        				max_id = id;
        				max_probaility = result_place.get_sum_up();
        			}
        		}
        		id++;
        	}
        	orders.add(max_id);
        	results.get(max_id).set_skip_flag();
        }
		
		// With no candidates the method returns null and orders stays empty.
		if (results.size() > 0) {
			int max = orders.get(0);
			max_location = results.get(max);
		}
		
		return max_location;
	}

	public Location do_localization(Master_record rec, wifi_database database) {
		clear();
		locate_floor(rec,database);
		find_possible_location(rec, database);
		// Must follow find_possible_location, which creates the candidates that are scored here.
		calculate_all_probaility(rec, database);
		return make_decision();
	}
	
	/**
	 * Any id at or past the number of ranked entries returns null, which is how locate_floor stops
	 * its walk.
	 */
	public Indiv_Result get_results(int id) {
		if (id < orders.size()) {
			return results.get(orders.get(id));
		} else {
			return null;
		}
	}
	
    public String get_result_detail_str(Location place) {
    		String ret="Not found";
    		
			Iterator<Indiv_Result> it = results.iterator();
			while (it.hasNext()) {
				Indiv_Result result = it.next();
				if (result.is_match(place)) {
					ret = result.get_detail_str();
					break;
				}
			}
    return ret;
    }
    
    public int get_result_floor() {
    	return floor_num;
    }

    public void set_cal_factor(float cal_factor) {
    	this.cal_factor = cal_factor;
    }
    
    public void set_floor_factor(float detection_factor , int detection_num) {
    	floor_detection_factor = detection_factor;
    	floor_detection_num = detection_num;
    }

    /**
     * The floor must be in 0..9, or the array index throws.
     */
    public double get_result_floor_avg_probaility(int floor) {
    	return floor_probaility[floor];
    }

    public double get_result_floor_total_probaility(int floor) {
    	return floor_probaility_sum[floor];
    }
}
