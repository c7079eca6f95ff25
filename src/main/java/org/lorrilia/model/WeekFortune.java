/*
 * Read-only Gson model of a weekly result with a weekday string, a total score, three integer
 * lists and a separate total for each of those lists. Nothing here computes the totals or checks
 * them against the lists; they hold whatever was parsed. The lists are declared as ArrayList, so
 * Gson fills ArrayList instances, and the getters return those same instances.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WeekFortune implements Serializable {
	@SerializedName("WeekDay")
	protected String weekDay;
	@SerializedName("TotalScore")
	protected Integer totalScore;
	@SerializedName("CaiYun")
	protected ArrayList<Integer> caiYun;
	@SerializedName("ShiYeYun")
	protected ArrayList<Integer> shiYeYun;
	@SerializedName("YinYuanYun")
	protected ArrayList<Integer> yinYuanYun;
	@SerializedName("TotalCaiYun")
	protected Integer totalCaiYun;
	@SerializedName("TotalShiYeYun")
	protected Integer totalShiYeYun;
	@SerializedName("TotalYinYuanYun")
	protected Integer totalYinYuanYun;

	public final String getWeekDay() {
		return weekDay;
	}

	public final Integer getTotalScore() {
		return totalScore;
	}

	public final ArrayList<Integer> getCaiYun() {
		return caiYun;
	}

	public final ArrayList<Integer> getShiYeYun() {
		return shiYeYun;
	}

	public final ArrayList<Integer> getYinYuanYun() {
		return yinYuanYun;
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

}
