/*
 * Holds one scanned access point's SSID, MAC address, channel and signal value, and serves as the
 * base of Record and AP_data. The MAC is kept as a string and, after a setter runs, also as a
 * six-byte array. The constructor fills only the string, so get_mac_addr_byte returns null until
 * set_mac_addr is called.
 */
package utility;

import java.util.Scanner;

/**
 * 將各剖析到的AP數據化 <br>
 * 
 * SSID、MAC、channel、signal power
 */

public class ACCESS_PT {
	private String mac_addr;
	private byte[] mac_addr_byte;
	private String SSID;
	private int channel;
	private int signal;

	/**
	 * Each byte is masked with 0xff so it prints as two lowercase hex digits, not a sign-extended
	 * value. For example, byte -1 gives ff, and six bytes give a 12-character string with no
	 * separators.
	 */
	private String bytArrayToHex(byte[] mac_addr_bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : mac_addr_bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public ACCESS_PT(String SSID, String mac_addr, int channel, int power) {
		this.SSID = SSID;
		this.mac_addr = mac_addr;
		this.channel = channel;
		this.signal = power;
	}

	public void clear() {
		this.mac_addr = "";
		this.SSID = "";
		this.channel = 0;
		this.signal = 0;
	}

	public byte[] get_mac_addr_byte() {
		return this.mac_addr_byte;
	}

	public String get_mac_addr() {
		return this.mac_addr.toString();
	}

	public String get_ssid() {
		return this.SSID;
	}

	public int get_channel() {
		return this.channel;
	}

	public int get_signal() {
		return this.signal;
	}

	/**
	 * @param mac_addr
	 *            必須是 12:34:56:78:90:12 這樣子以冒號分隔的六組數字形式
	 */
	public void set_mac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
		// There must be six colon-separated tokens, each parsing as a byte from -128 to 127, or
		// nextByte throws.
		Scanner scan = new Scanner(mac_addr);
		scan.useDelimiter(":");
		this.mac_addr_byte = new byte[6];
		this.mac_addr_byte[0] = scan.nextByte();
		this.mac_addr_byte[1] = scan.nextByte();
		this.mac_addr_byte[2] = scan.nextByte();
		this.mac_addr_byte[3] = scan.nextByte();
		this.mac_addr_byte[4] = scan.nextByte();
		this.mac_addr_byte[5] = scan.nextByte();
	}

	/**
	 * @param mac_addr
	 *            mac位址的byte形式，是一個長度為6的byte 陣列
	 */
	public void set_mac_addr(byte[] mac_addr) {
		this.mac_addr_byte = mac_addr.clone();
		this.mac_addr = bytArrayToHex(mac_addr);
	}

	public void set_ssid(String SSID) {
		this.SSID = SSID;
	}

	public void set_channel(int channel) {
		this.channel = channel;
	}

	public void set_signal(int signal) {
		this.signal = signal;
	}

	public boolean is_same(ACCESS_PT another_ap) {
		// Two entries count as the same AP when their MAC strings match ignoring case and their
		// channels are equal. SSID and signal are not compared.
		if (this.mac_addr.equalsIgnoreCase(another_ap.get_mac_addr()) && this.channel == another_ap.get_channel()) {
			return true;
		} else
			return false;
	}
}
