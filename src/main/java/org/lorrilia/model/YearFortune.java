/*
 * Read-only Gson model of a yearly result with a description, a total score, one integer list,
 * three totals and two text fields. Values stay exactly as parsed, and a missing key leaves its
 * field null. getYun returns the parsed list itself, so editing it changes this object.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class YearFortune implements Serializable {
	@SerializedName("Desc")
	protected String desc;
	@SerializedName("TotalScore")
	protected Integer totalScore;
	@SerializedName("Yun")
	protected ArrayList<Integer> yun;
	@SerializedName("TotalCaiYun")
	protected Integer totalCaiYun;
	@SerializedName("TotalShiYeYun")
	protected Integer totalShiYeYun;
	@SerializedName("TotalYinYuanYun")
	protected Integer totalYinYuanYun;
	@SerializedName("ShiXiang")
	protected String shiXiang;
	@SerializedName("XinXingShiXiang")
	protected String xinXingShiXiang;

	public final String getXinXingShiXiang() {
		return xinXingShiXiang;
	}

	public final String getDesc() {
		return desc;
	}

	public final Integer getTotalScore() {
		return totalScore;
	}

	public final ArrayList<Integer> getYun() {
		return yun;
	}

	public final Integer getTotalCaiYun() {
		return totalCaiYun;
	}

	public final Integer getTotalShiYeYun() {
		return totalShiYeYun;
	}

	public final Integer getTotalYinYuanYun() {
		return totalYinYuanYun;
	}

	public final String getShiXiang() {
		return shiXiang;
	}

}
