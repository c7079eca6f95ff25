/*
 * Serializable Gson model holding one string, an array of boxed integers and three string lists,
 * all read-only after parsing. The getters return the parsed array and lists themselves, so
 * changing them through a getter changes this object.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaziInfo implements Serializable {
	@SerializedName("Bazi")
	protected String bazi;
	@SerializedName("ShenShu")
	protected Integer[] shenShu;
	@SerializedName("WuXing")
	protected List<String> wuXing;
	@SerializedName("WuHang")
	protected List<String> wuHang;
	@SerializedName("PingJian")
	protected List<String> pingJian;

	public final String getBazi() {
		return bazi;
	}

	public final Integer[] getShenShu() {
		return shenShu;
	}

	public final List<String> getWuXing() {
		return wuXing;
	}

	public final List<String> getWuHang() {
		return wuHang;
	}

	public final List<String> getPingJian() {
		return pingJian;
	}

}
