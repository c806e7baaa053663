/*
 * Adds a band offset to a power reading: freq below 3000 takes offset_2g, and any other value
 * takes offset_5g. Both offsets are zero after calibration_init.
 */
package com.briririo;

public class calibration {
    private int offset_2g;
    private int offset_5g;
    
	public void calibration_init() {
		offset_2g = 0;
		offset_5g = 0;
	}
	
	public int calibration_adjust(int freq, int pwd) {
		int adjusted_value = pwd;
		
		if (freq < 3000) {
			adjusted_value += offset_2g;
		} else {
			adjusted_value += offset_5g;
		}
		
		return adjusted_value;
	}
	
}
