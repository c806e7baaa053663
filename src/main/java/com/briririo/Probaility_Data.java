/*
 * Scores one AP reading at one location. The score is a Gaussian in the measured power around mean
 * u1, with spread u2 widened by factor, divided by a difference of erfc terms over the -90 to -30
 * range. value uses the factor that was set, and value_test always uses 1. erf is computed with a
 * polynomial-in-t approximation inside an exponential.
 */
package com.briririo;

import utility.ACCESS_PT;
import utility.Distribution;

public class Probaility_Data extends ACCESS_PT{
	private float value;
	private float value_test;
	private float factor = 1.8f;
	private int measured_pwd;
	private float weighting;
	private float u1;
	private float u2;
    
	private float erfc(double z) {
		return (float) (1-erf(z));
	}
	
    private double erf(double z) {
        double t = 1.0 / (1.0 + 0.5 * Math.abs(z));

        double ans = 1 - t * Math.exp( -z*z   -   1.26551223 +
                                            t * ( 1.00002368 +
                                            t * ( 0.37409196 + 
                                            t * ( 0.09678418 + 
                                            t * (-0.18628806 + 
                                            t * ( 0.27886807 + 
                                            t * (-1.13520398 + 
                                            t * ( 1.48851587 + 
                                            t * (-0.82215223 + 
                                            t * ( 0.17087277))))))))));
        if (z >= 0) return  ans;
        else        return -ans;
    }
	
	
	public Probaility_Data(String SSID, String mac_addr, int channel, int power) {
		super(SSID,mac_addr,channel,power);
	}
	
	/**
	 * calculate reads measured_pwd, so this must be called first, or the power is 0.
	 */
	public void set_power(int pwd){
		measured_pwd = pwd;
		weighting = 1f;
	}
	
	public float get_weighting() {
		return weighting;
	}
	
	public float get_value() {
		return value;
	}
	
	/**
	 * The argument only selects this overload; value_test is returned whatever it is.
	 */
	public float get_value(boolean test) {
		return value_test;
	}
	
	public float calculate(Distribution data) {
	    u1 = data.get_u1();
	    u2 = data.get_u2();
	    // When the measured power equals u1 the exponent is 0. The erfc difference is positive for
	    // u2 greater than 0, because the -90 bound gives the smaller erfc argument.
	    value = (float) (Math.exp(- Math.pow((measured_pwd - u1),2)/(u2*2*factor)) / Math.sqrt(factor * u2) / (erfc((-90-u1)/Math.sqrt(u2*2*factor)) - erfc((-30-u1)/Math.sqrt(u2*2*factor))));
	    // Overwrites the factor, so a second calculate() on this object uses 1 unless set_factor
	    // is called again.
	    factor = 1;
	    value_test = (float) (Math.exp(- Math.pow((measured_pwd - u1),2)/(u2*2*factor)) / Math.sqrt(factor * u2) / (erfc((-90-u1)/Math.sqrt(u2*2*factor)) - erfc((-30-u1)/Math.sqrt(u2*2*factor))));
	    
	    return value;
	}
	
	public String get_data_str() {
		String ret = "Rst:"+String.format("%.4f", value)+" measured:" + measured_pwd + " u1: " + String.format("%.4f", u1);
		return ret;
	}
	
	public void set_factor(float factor) {
		this.factor = factor;
	}
}
