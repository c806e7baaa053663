/*
 * Gathers scan readings per AP and saves or loads them. add_record merges a reading into the first
 * Record that is_same matches, or appends a new one, and tracks in max_num_power_record the
 * largest reading count of any AP. save_file writes a binary layout: version, AP count, that
 * maximum plus one, a zero int, then for each AP a length-prefixed MAC and SSID, the channel, and
 * readings as bytes ended by 127, and finally the byte count. load_file rebuilds records through
 * add_record, so loading into a non-empty object merges with what it already holds.
 */
package com.briririo;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import utility.ACCESS_PT;
import utility.Record;

public class Master_record {
    private ArrayList<Record> records = new ArrayList<Record>();
    private int max_num_power_record=0;
    /**
     * Written first by save_file and checked first by load_file, which returns -1 on a mismatch.
     */
    private int VERSION_NUM=1314;
    
    public void clear() {
    	records.clear();
    }
    
    public Record add_record(String SSID, String mac_addr, int channel, int power) {
        ACCESS_PT new_ap = new ACCESS_PT(SSID,mac_addr,channel,power);
        Iterator<Record> it = records.iterator();
        while(it.hasNext()){
        		Record record = it.next();
        		if (record.is_same(new_ap)) {
        			record.add_record(power);
        			if(record.get_signal_rec_num() > max_num_power_record) 
                        max_num_power_record = record.get_signal_rec_num();
        			new_ap = null;
        			return record;
        		}
        }

        Record new_record = new Record(SSID, mac_addr, channel, power); 
        records.add(new_record);
        new_record.add_record(power);
        if(new_record.get_signal_rec_num() > max_num_power_record) 
            max_num_power_record = new_record.get_signal_rec_num();
        new_ap = null;
        return new_record;
    }
    
    
    /**
     * The power 0 only fills the constructor for the is_same comparison.
     */
    public Record get_record(String SSID, String mac_addr, int channel) {
        ACCESS_PT new_ap = new ACCESS_PT(SSID,mac_addr,channel,0);
        Iterator<Record> it = records.iterator();
        while(it.hasNext()){
        		Record record = it.next();
        		if (record.is_same(new_ap)) {
        			new_ap = null;
        			return record;
        		}
        }
 
        new_ap = null;
        return null;
    }

    /**
     * Returns the live list, so changes a caller makes to it change this object.
     */
    public ArrayList<Record> get_records() {
    	return this.records;
    }
    
    public int get_ap_cnt() {
    	return records.size();
    }
    
    public int get_record_cnt() {
    	return max_num_power_record;
    }

    public boolean save_file(String path, String filename) {
    	File output_file;
		output_file = new File(path, filename);
		
    	try (DataOutputStream out = new DataOutputStream(new FileOutputStream(output_file))) {
			Iterator<Record> it;
			
			int max_record = get_record_cnt();
			try {
				
				out.writeInt(VERSION_NUM);
				out.writeInt(get_ap_cnt());
				// The extra one lets load_file reach the 127 end byte. For example, with 3
				// readings the header holds 4, and load reads one byte plus up to three more:
				// readings two and three, then the end byte.
				out.writeInt(max_record+1);
				// Reserved int, skipped by skipBytes(4) on load.
				out.writeInt(0);
				
				it = get_records().iterator();
        		while(it.hasNext()) {
        			Record record = it.next();
        		
	        		// Lengths count the encoded bytes, which differ from length() for non-ASCII text.
	        		byte[] mac_bytes = record.get_mac_addr().getBytes();
	        		out.writeInt(mac_bytes.length);
	        		out.write(mac_bytes);
	        		byte[] ssid_bytes = record.get_ssid().getBytes();
	        		out.writeInt(ssid_bytes.length);
	        		out.write(ssid_bytes);
	        		out.writeInt(record.get_channel());
	        		
	        		Iterator<Integer> po = record.get_signal_rec().iterator();

		        	while(po.hasNext()) {
		        		int pwd = po.next();
		        		// Only the low 8 bits are written. A reading of -50 becomes 78, and load
		        		// subtracts 128 to get -50 back, which holds for readings from -128 to -2.
		        		out.writeByte(pwd+128);
		        	}
		        	out.writeByte(127);
		        }
        		
        		// out.size() counts every byte written so far, not including this int.
        		out.writeInt(out.size());
        		out.flush();
   	    		out.close();
   	    		return true;	
	        } catch (IOException e) {
	        	e.printStackTrace();
		    	return false;
	        }
    	} catch (IOException e1) {
    		e1.printStackTrace();
    		return false;
    	} 
    }
    
    /**
     * Writes a plain text dump, one line per AP with its readings separated by spaces; load_file
     * does not read this format.
     */
    public boolean save_csv_file(String path, String filename) {
    	File output_file;
		output_file = new File(path, filename);
		
    	try (BufferedWriter buf = new BufferedWriter(new FileWriter(output_file))) {
			Iterator<Record> it;
			try {
				
				it = get_records().iterator();
        		while(it.hasNext()) {
        			Record record = it.next();
        		
        			buf.write(record.get_mac_addr()+" "+record.get_channel()+" " + record.get_ssid() + ":\t ");
	        		Iterator<Integer> po = record.get_signal_rec().iterator();

		        	while(po.hasNext()) {
		        		int pwd = po.next();
		        		buf.write(pwd+ " ");
		        	}
		        	buf.newLine();
		        }
        		
        		
        		buf.flush();
   	    		buf.close();
   	    		return true;	
	        } catch (IOException e) {
	        	e.printStackTrace();
		    	return false;
	        }
    	} catch (IOException e1) {
    		e1.printStackTrace();
    		return false;
    	} 
    }
    // Returns AP count * 1000 + max signal records per AP, or a negative error code
    public int load_file(String path, String filename) {
    	String mac_addr,ssid;
    	int channel;
    	int ap_num;
    	int max_rec_num;
    	int tmp_len;
    	byte[] buffer=null;
    	int power;
    	Record record;
    	int read_ap_cnt=0;

    	File input_file = new File(path, filename);
    	try (DataInputStream in = new DataInputStream(new FileInputStream(input_file))) {
			try {
				if(in.readInt() != VERSION_NUM) {
					return -1; // Wrong Version
				}

				ap_num = in.readInt(); 
				max_rec_num = in.readInt();
				// Skips the reserved zero int that save_file writes after the header counts.
				in.skipBytes(4);
				
				
				for(int i=0; i<ap_num; i++) {
					tmp_len = in.readInt();
					buffer = new byte[tmp_len];
					in.read(buffer, 0, tmp_len);
					mac_addr = new String(buffer);
					buffer = null;
					
					tmp_len = in.readInt();
					buffer = new byte[tmp_len];
					in.read(buffer, 0, tmp_len);
					ssid = new String(buffer);
					buffer = null;
					
					channel = in.readInt();
					
					// The first reading is always read and turned into a record before the end
					// byte is checked.
					power = in.readByte();
					record = add_record(ssid,mac_addr,channel,power-128);
					
					read_ap_cnt++;
					try {
						for(int j = 1; j< max_rec_num; j++) {
							power = in.readByte();
							if (power == 127) // Record end
								break;
							record.add_record(power-128);
						}
					} catch(IOException e) {
						
					}

					// Readings added directly to the Record skip the counter update in add_record,
					// so the counter is refreshed here.
					if(record.get_signal_rec_num() > max_num_power_record) 
                        max_num_power_record = record.get_signal_rec_num();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -3; // Error in reading file
			}

    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    		return -2; //File access error
    	} catch (IOException e) {
    		return -3; // Error in closing file
    	}

    	// For example, 12 APs with at most 7 readings each return 12007.
    	return read_ap_cnt*1000+max_num_power_record;
    
    }
}
