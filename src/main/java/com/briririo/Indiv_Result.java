/*
 * Scores one candidate location against the access points in a scan. Each calculate call builds a
 * Probaility_Data from the AP reading, keeps it in ap_probaility and returns its score.
 * sum_up_result then totals the stored scores into sum_up, and its boolean overload totals the
 * test scores into sum_test. The skip flag lets a caller mark a result as already ranked. clear
 * resets the list, sum_up and the flag, but leaves sum_test and cal_factor as they are.
 */
package com.briririo;

import java.util.ArrayList;
import java.util.Iterator;

import utility.ACCESS_PT;
import utility.Distribution;
import utility.Location;

public class Indiv_Result extends Location {
	private ArrayList<Probaility_Data> ap_probaility = new ArrayList<Probaility_Data>();
	private float sum_up;
	private float sum_test;
	private boolean skip_flag;
	/**
	 * Passed into each new Probaility_Data in calculate, so a change affects only entries created
	 * afterwards.
	 */
	private float cal_factor = 1.8f;
	
	public Indiv_Result(Location place) {
		super(place.get_name(), place.get_floor(), place.get_x(), place.get_y());
		sum_up = 0;
		skip_flag = false;
	}
	
	public void set_skip_flag() {
		skip_flag = true;
	}
	
	public boolean is_skip() {
		return skip_flag;
	}
	
	public void clear() {
		ap_probaility.clear();
		sum_up = 0;
		skip_flag = false;

	}
	
	public float calculate(ACCESS_PT ap, Distribution dis) {
		Probaility_Data data = new Probaility_Data(ap.get_ssid(),ap.get_mac_addr(),ap.get_channel(),ap.get_signal());
		data.set_factor(cal_factor);
		ap_probaility.add(data);
		
		// calculate on the data uses the power set here rather than the one given to its
		// constructor, so this call must come before data.calculate.
		data.set_power(ap.get_signal());

		return data.calculate(dis);
	}
	
	/**
	 * Rebuilds the total from every stored entry instead of adding the newest one, so calling it
	 * after each calculate leaves sum_up equal to the full sum.
	 */
	public void sum_up_result() {
		float result = 0;
		Iterator<Probaility_Data> pr = ap_probaility.iterator();
		while (pr.hasNext()) {
			Probaility_Data data = pr.next();
			result += data.get_value();
		}
		
		sum_up = result;
		
	}

	public void sum_up_result(boolean test) {
		float result = 0;
		Iterator<Probaility_Data> pr = ap_probaility.iterator();
		while (pr.hasNext()) {
			Probaility_Data data = pr.next();
			result += data.get_value(test);
		}
		
		sum_test = result;
	}

	public float get_sum_up() {
		return sum_up;
	}
	
	public float get_sum_up(boolean test) {
		if (test) {
			return sum_test;
		} else {
			return sum_up;
		}
	}
	
	public boolean location_match(Location req_place) {
		return super.is_match(req_place);
	}
	
	/**
	 * Gives one line per stored AP, in the order calculate added them, for example "mac Rst:0.1234
	 * measured:-60 u1: -58.0000".
	 */
	public String get_detail_str() {
		String ret="";
		Iterator<Probaility_Data> pr = ap_probaility.iterator();
		while (pr.hasNext()) {
			Probaility_Data data = pr.next();
			ret += "" + data.get_mac_addr() + " ";
			ret += data.get_data_str()+ "\n";
		}
		return ret;
	}
	
	public void set_cal_factor(float cal_factor) {
		this.cal_factor = cal_factor;
	}
}
