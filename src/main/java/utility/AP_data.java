/*
 * Stores one access point's fingerprint distribution per location in two parallel lists, where
 * entry i of locations pairs with entry i of distributes. add_data appends to both lists together
 * so they stay aligned.
 */
package utility;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 代表一個指紋資料，透過收集多個地點過程中的有共 <br>
 * 		同出現的 AP 訊號建構而成。包含此 AP 在不同地點中的測量訊號 <br>
 * 		分佈狀況。繼承自ACCESS_PT，擁有其 SSID、MAC、channel與訊號
 */

public class AP_data extends ACCESS_PT {
	private ArrayList<Location> locations = new ArrayList<Location>();
	private ArrayList<Distribution> distributes = new ArrayList<Distribution>();
	
	public AP_data(String SSID, String mac_addr, int channel, int power) {
		super(SSID, mac_addr, channel, power);
	}
	
	public void add_data(Location place, Distribution data) {
		this.locations.add(place);
		this.distributes.add(data);
	}
	
	public ArrayList<Location> get_locations(){
		return this.locations;
	}
	
	public Distribution get_distribution(Location query_place) {
		Iterator<Location> iterator = this.locations.iterator();
		// Matching is by name through is_match. indexOf then returns the first position holding
		// that same Location object. The method returns null when no location matches.
		while (iterator.hasNext()) {
			Location locate = iterator.next();
			if(locate.is_match(query_place))
				return this.distributes.get(this.locations.indexOf(locate));
		}
		return null;
	}
}
