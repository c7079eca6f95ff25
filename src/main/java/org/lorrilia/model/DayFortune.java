/*
 * Gson-mapped daily fortune record in which pinyin JSON keys fill English-named fields, exposed
 * through read-only getters. It implements Serializable, and Java serialization of it works
 * because every field type, String and Integer, is itself serializable.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DayFortune implements Serializable {

	@SerializedName(value = "ShiXiang")
	protected String zodiac;
	@SerializedName(value = "XinXingShiXiang")
	protected String constellation;
	@SerializedName(value = "GongLi")
	protected String solarDate;
	@SerializedName(value = "NongLi")
	protected String lunarDate;
	/**
	 * The score fields are boxed Integer, so a key missing from the JSON yields null, and
	 * auto-unboxing that null into an int throws a NullPointerException.
	 */
	@SerializedName(value = "CaiYun")
	protected Integer wealthLuck;
	@SerializedName(value = "ShiYeYun")
	protected Integer careerLuck;
	@SerializedName(value = "YinYuanYun")
	protected Integer relationshipLuck;
	@SerializedName(value = "GanZhi")
	protected String ganZhi;
	@SerializedName(value = "TotalScore")
	protected Integer totalScore;

	public final Integer getTotalScore() {

		return this.totalScore;
	}

	public final Integer getWealthLuck() {

		return this.wealthLuck;
	}

	public final Integer getCareerLuck() {

		return this.careerLuck;
	}

	public final Integer getRelationshipLuck() {

		return this.relationshipLuck;
	}

	public final String getZodiac() {

		return this.zodiac;
	}

	public final String getConstellation() {

		return this.constellation;
	}

	public final String getSolarDate() {

		return this.solarDate;
	}

	public final String getLunarDate() {

		return this.lunarDate;
	}

	public final String getGanZhi() {

		return this.ganZhi;
	}
}
