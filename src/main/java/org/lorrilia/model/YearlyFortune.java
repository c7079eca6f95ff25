/*
 * Gson-mapped yearly fortune holding sign labels, a description, total scores and a list of
 * Integer values under Yun, all read through final getters.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class YearlyFortune implements Serializable {

	@SerializedName(value = "ShiXiang")
	protected String zodiac;
	@SerializedName(value = "XinXingShiXiang")
	protected String constellation;

	@SerializedName(value = "Desc")
	protected String desc;
	@SerializedName(value = "TotalCaiYun")
	protected Integer totalWealth;
	@SerializedName(value = "TotalShiYeYun")
	protected Integer totalCareer;
	@SerializedName(value = "TotalYinYuanYun")
	protected Integer totalRelationship;
	/**
	 * Because the field is declared as ArrayList rather than List, Gson builds an ArrayList
	 * directly. The getter hands out that same mutable list, so any edit a caller makes changes
	 * this object.
	 */
	@SerializedName(value = "Yun")
	protected ArrayList<Integer> yun;
	/**
	 * The offset is boxed, so a missing key gives null, and the class applies no range to it.
	 */
	@SerializedName(value = "WeekdayOffset")
	protected Integer weekdayOffset; // 周几
	@SerializedName(value = "TotalScore")
	protected Integer totalScore;

	public final String getConstellation() {

		return this.constellation;
	}

	public final String getDesc() {

		return this.desc;
	}

	public final Integer getTotalScore() {

		return this.totalScore;
	}

	public final ArrayList<Integer> getYun() {

		return this.yun;
	}

	public final Integer getTotalWealth() {

		return this.totalWealth;
	}

	public final Integer getTotalCareer() {

		return this.totalCareer;
	}

	public final Integer getTotalRelationship() {

		return this.totalRelationship;
	}

	public final Integer getWeekdayOffset() {

		return this.weekdayOffset;
	}

	public final String getZodiac() {

		return this.zodiac;
	}
}
