/*
 * Collects repeated signal readings for one access point and keeps the inherited signal field set
 * to their average.
 */
package utility;

import java.util.ArrayList;

/**
 * 	在記錄 AP 測量到的訊號資料的模板。包含訊號分數列表，計算 <br>
 * 		其平均訊號分量，還有寫入新資料的method <br>
 * 		由於這個class繼承自的ACCESS_PT本就存有平均分數測量值，所 <br>
 * 		以這個class就沒有存取平均測量值的method
 */

public class Record extends ACCESS_PT {
	private ArrayList<Integer> signal_recs;
	
	public Record(String SSID, String mac_addr, int channel, int power) {
		super(SSID, mac_addr, channel, power);
		this.signal_recs = new ArrayList<Integer>();
	}
	
	private int avg_signal() {
		int value = 0;
		for(Integer value_of_rec:this.signal_recs)
			value += value_of_rec;
		// Integer division truncates toward zero, so readings -60 and -61 sum to -121 and average
		// -60. The list is non-empty here because add_record adds a reading before calling this.
		return value/this.signal_recs.size(); 
	}
	
	public int add_record(int signal) {
		this.signal_recs.add(signal);
		super.set_signal(this.avg_signal());
		return this.signal_recs.size();
	}
	
	public void clear_record() {
		this.signal_recs.clear();
	}
	
	public ArrayList<Integer> get_signal_rec(){
		return this.signal_recs;
	}
	
	public int get_signal_rec_num() {
		return this.signal_recs.size();
	}
}
