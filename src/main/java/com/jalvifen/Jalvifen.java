package com.jalvifen;

import com.briririo.Indiv_Result;
import com.briririo.Localization;
import com.briririo.Master_record;
import com.briririo.calibration;

import java.io.File;

import utility.Location;
import utility.wifi_database;

/**
 * wifi fingerprinting 定位的主要控制class <br>
 */

public class Jalvifen {

	/**
	 * Each of these four objects lives as long as this core, so its state carries over from one
	 * call to the next.
	 */
	Master_record master_record = new Master_record();
	wifi_database database = new wifi_database();
	Localization localization = new Localization();
	calibration calibrate = new calibration();

	/**
	 * 初始化指紋資料庫，指定檔案的內容、格示必須符合該系統的資料庫格示要求
	 * 
	 * @return 返回0，代表載入成功。返回1，代表檔案讀取錯誤。返回-1，代表讀入的檔案不是一般檔案。
	 */
	public int init_database(File fp, String filename) {
		/* 同時初始化校正資料 */
		calibrate.calibration_init();
		// Calibration is reset before the load, so it is cleared even when load_file fails and
		// returns a nonzero code.
		return database.load_file(fp, filename);
	}

	/**
	 * 進行訊號校正，由於各家手機的WIFI訊號強度的顯示不一，需進行測試比較。
	 * 作此動作前需事先讀入指紋資料庫，呼叫此 method 時需給予頻率與訊號強度。
	 * 
	 * @param frequency
	 *            AP的頻率（MHz）
	 * @param signal_lv
	 *            測量到的訊號強度
	 * @return 返回 0（正確的校正資料）、1（與過去紀錄相同的校正資料）、-1（不完整的AP資料）、-2（無法添加或修改到校正表中）、-3（無資料庫）。
	 */
	public int calibration_adjust(int frequency, int signal_lv) {
		// Needs init_database first; the meaning of the return codes is listed in the javadoc
		// above.
		return this.calibrate.calibration_adjust(frequency, signal_lv);
	}

	/**
	 * 向master_record添加AP資料。每添加一筆資料，須呼叫 method A,Para:
	 * SSID,MAC,Frequency,Signal_Level(dbm)
	 * 
	 * @param SSID
	 *            AP的SSID
	 * @param mac_addr
	 *            AP的MAC位址
	 * @param frequency
	 *            AP的Frequency格式：2.4GHz或5GHz
	 * @param signal_lv
	 *            AP測量到的訊號強度，須已經校正
	 */
	public void add_record(String SSID, String mac_addr, int frequency, int signal_lv) {
		// Records add up across calls until clear_record is called, so stale APs from a previous
		// scan would take part in the next localization.
		this.master_record.add_record(SSID, mac_addr, frequency, signal_lv);
	}

	/**
	 * 清空master_record。當進行下一次定位時，需呼叫一次
	 */
	public void clear_record() {
		// Call this between scans; otherwise do_localization sees the old and new records mixed
		// together.
		this.master_record.clear();
	}

	/**
	 * 進行定位分析與確定當前位置。在進行前需要先初始化指紋資料庫，並已向master_record中添加AP資料。若有資料不足等錯誤，返回null
	 * 
	 * @return 返回定位結果之當前位置名字
	 */
	public String do_localization() {
		// Uses whatever master_record holds at this moment, so all add_record calls for the scan
		// must come first.
		Location current_place = this.localization.do_localization(this.master_record, this.database);
		// A null Location, for example when there is too little data, becomes a null name rather
		// than an exception.
		if (current_place != null)
			return current_place.get_name();
		else
			return null;
	}

	/**
	 * 用於query定位結果的比較列表中，第rank名的是哪個地點。此method
	 * 須在do_localization()之後呼叫，否則會返回null。比較結果依分數高低排名
	 * 
	 * @param rank
	 *            排名次序，例如想查詢第3名的地點是甚麼，就輸入3。最高名為第1名
	 * @return 返回Indiv_Result結構體，即排名次序號碼、地點名稱、地點的分數
	 */
	public Indiv_Result get_results(int rank) {
		// Ranks start at 1 here, while the Localization counts from 0.
		return this.localization.get_results(rank - 1);
	}

	/**
	 * 用於query定位結果的比較列表中，特定地點的各AP分數細節。此method
	 * 須在do_localization()之後呼叫，否則會返回null。
	 * 
	 * @param location
	 *            指定一個地點的位置資訊，建構一個Location物件，輸入該物件即可
	 * @return 返回列表 detail_of_score,各row的意義為:<br>
	 *         row0: <AP的SSID> <MAC addr> <AP的Frequency> <調整後的訊號強度> <原始訊號測量強度><br>
	 *         row1: signal recodes數量與 avg_signal value <br>
	 *         row2: p(Ai)分布參數，u1到u4,再來是beta1和beta2 <br>
	 *         row3: P(......|Hj)機率值 <br>
	 *         row4: u1,u1-u2,beta1,P(ri|Hj)<br>
	 *         row5: u2,u3-u2,beta2,P(ri|Hj)<br>
	 *         row6: u3,u4-u3,beta3,P(ri|Hj)<br>
	 */
	public String get_result_detail_str(Location location) {
		// Places are matched by the Localization, not by this core; pass a Location describing the
		// place wanted.
		return this.localization.get_result_detail_str(location);
	}

	/**
	 * 設定從資料庫比對測定到的各AP分組到定位資訊時，所要考慮的訊號容許範圍。 例如測到的訊號強度落在 +- @para 範圍內，
	 * 則將此AP與訊號都算上加以考慮，否則會直接跳過此測定AP。 呼叫此 method 否則會採用預設值。
	 * 
	 * @param cal_factor
	 *            容許範圍，傳入值不可大於1
	 */
	public void set_cal_factor(float cal_factor) {
		// Takes effect from the next do_localization call; earlier results stay as they are.
		this.localization.set_cal_factor(cal_factor);
	}

	/**
	 * 設定樓層判斷“去留”與“勝負”的關鍵值。 此關鍵值自己挑選，一般可取判斷地點“去留”關鍵值的1/2或1/3
	 * 
	 * @param decision_factor
	 *            去留”關鍵值，關鍵值大小同上文所述。
	 * @param decision_diff_cnt
	 *            “勝負”關鍵值。預設值為3，呼叫method 以自定義為準。
	 */
	public void set_floor_decision_factor(float decision_factor, int decision_diff_cnt) {
		// Both values are passed together, so the win count must be given even when only the
		// keep-or-drop value changes.
		this.localization.set_floor_factor(decision_factor, decision_diff_cnt);
	}

	/**
	 * 取得經定位分析得出的樓層，須在呼叫do_localization()之後呼叫，否則會返回0。
	 * 
	 * @return 返回結果樓層層號，回傳0代表尚未進行樓層判斷，也就是還沒呼叫do_localization()
	 */
	public int get_result_floor() {
		// A result of 0 means no floor decision has been made yet.
		return this.localization.get_result_floor();
	}

	/**
	 * 取得指定樓層平均機率分數，指定樓層為判斷後所餘留的樓層。 在進行過程中沒有精確的平均機率，會是0。
	 * 
	 * @param layer
	 *            要查詢的樓層號碼
	 * @return 返回該樓層平均機率分數
	 */
	public double get_result_floor_avg_probaility(int layer) {
		return this.localization.get_result_floor_avg_probaility(layer);
	}

	/**
	 * 取得指定樓層總機率分數，指定樓層為判斷後所餘留的樓層。 在進行過程中沒有精確的總機率，會是0。
	 * 
	 * @param layer
	 *            要查詢的樓層號碼
	 * @return 返回該樓層總機率分數
	 */
	public double get_result_floor_total_probaility(int layer) {
		return this.localization.get_result_floor_total_probaility(layer);
	}

}
