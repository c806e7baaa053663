/*
 * Describes a named place with its floor and x/y coordinates.
 */
package utility;

/** 
 * 	代表校園內一個定位座標，包含其名字、樓層、XY座標 <br>
 * 存取各參數用的 get method
 */

public class Location {
	String name;
	int floor;
	double x, y;
	
	public Location(String place_name, int floor, double x, double y) {
		this.name = place_name;
		this.floor = floor;
		this.x = x;
		this.y = y;
	}
	
	public String get_name() {
		return this.name;
	}
	
	/**
	 * Only the names are compared, ignoring case. Floor and coordinates play no part in the match.
	 */
	public boolean is_match(Location another_loc) {
		if(this.name.equalsIgnoreCase(another_loc.get_name()))
			return true;
		else
			return false;
	}
	
	public int get_floor() {
		return this.floor;
	}

	public double get_x() {
		return this.x;
	}
	
	public double get_y() {
		return this.y;
	}
}
