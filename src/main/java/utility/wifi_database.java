package utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 指紋資料庫，每個 AP 一個 AP_data，內含其在各地點的訊號分佈 <br>
 * 檔案每行: ssid,mac,frequency,place,floor,x,y,u1,u2,u3,u4,beta1,beta2
 */

public class wifi_database {
	private ArrayList<AP_data> ap_datas = new ArrayList<AP_data>();

	/**
	 * @return 返回0，代表載入成功。返回1，代表檔案讀取錯誤或格式不符。返回-1，代表讀入的檔案不是一般檔案。
	 */
	public int load_file(File fp, String filename) {
		File input_file = new File(fp, filename);
		// A new load replaces the old one; a failed load leaves nothing behind.
		ap_datas.clear();
		if (!input_file.isFile()) {
			return -1;
		}
		int ret = read_lines(input_file);
		if (ret != 0) {
			ap_datas.clear();
		}
		return ret;
	}

	/**
	 * Adds every line of the file to ap_datas; returns 1 at the first line not in the format or on
	 * a read error, else 0.
	 */
	private int read_lines(File input_file) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(input_file), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					// Blank lines are skipped rather than counted as a format error.
					if (line.trim().isEmpty()) {
						continue;
					}
					// A limit of -1 keeps trailing empty fields, so the count of 13 is taken from
					// the line as written.
					String[] item = line.split(",", -1);
					if (item.length != 13) {
						return 1;
					}
					for (int i = 0; i < item.length; i++) {
						item[i] = item[i].trim();
					}

					int floor = Integer.parseInt(item[4]);
					Distribution distribution = new Distribution(Float.parseFloat(item[7]), Float.parseFloat(item[8]),
							Float.parseFloat(item[9]), Float.parseFloat(item[10]), Float.parseFloat(item[11]),
							Float.parseFloat(item[12]));
					// Localization indexes arrays of 10 by floor, and u2 is a variance.
					if (floor < 0 || floor > 9 || !(distribution.get_u2() > 0)) {
						// Written as !(u2 > 0) so that a NaN variance is rejected as well.
						return 1;
					}

					// The signal of 0 is unused here; this object only serves as a lookup key and
					// as the new entry when no match exists.
					AP_data new_ap = new AP_data(item[0], item[1], Integer.parseInt(item[2]), 0);
					AP_data ap_data = get_ap_data(new_ap);
					// Lines for the same AP, with the MAC in any case and the same channel, are
					// merged into one AP_data.
					if (ap_data == null) {
						ap_data = new_ap;
						ap_datas.add(ap_data);
					}
					ap_data.add_data(new Location(item[3], floor, Double.parseDouble(item[5]), Double.parseDouble(item[6])),
							distribution);
				}
			} finally {
				// Runs even on an early return of 1, so the file is always closed.
				in.close();
			}
		} catch (IOException | NumberFormatException e) {
			return 1;
		}
		return 0;
	}

	/**
	 * @return 返回與 ap 相同（MAC 不分大小寫、同頻道）的 AP_data，沒有則返回 null
	 */
	public AP_data get_ap_data(ACCESS_PT ap) {
		Iterator<AP_data> it = ap_datas.iterator();
		while (it.hasNext()) {
			AP_data ap_data = it.next();
			if (ap_data.is_same(ap)) {
				return ap_data;
			}
		}
		return null;
	}
}
