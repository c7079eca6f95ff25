/*
 * Gson-mapped name analysis holding the surname, the given name, five grid values, a rating and
 * three luck texts, each filled from its pinyin JSON key and returned by a final getter. Every
 * value, the rating included, is a String, so any numeric meaning has to be parsed by the caller,
 * and a missing key leaves null. The class has no setters and, unlike most models beside it, does
 * not implement Serializable.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

public class NameAnalysis {

	@SerializedName(value = "Xings")
	protected String surname;
	@SerializedName(value = "Mings")
	protected String givenName;
	@SerializedName(value = "TianGe")
	protected String heavenGrid;
	@SerializedName(value = "RenGe")
	protected String humanGrid;
	@SerializedName(value = "DiGe")
	protected String earthGrid;
	@SerializedName(value = "WaiGe")
	protected String outerGrid;
	@SerializedName(value = "ZongGe")
	protected String totalGrid;
	@SerializedName(value = "PingFen")
	protected String rating;
	@SerializedName(value = "JiChuYun")
	protected String basicLuck;
	@SerializedName(value = "ChengGongYun")
	protected String successLuck;
	@SerializedName(value = "SheJiaoYun")
	protected String socialLuck;

	public final String getSurname() {

		return this.surname;
	}

	public final String getGivenName() {

		return this.givenName;
	}

	public final String getHeavenGrid() {

		return this.heavenGrid;
	}

	public final String getHumanGrid() {

		return this.humanGrid;
	}

	public final String getEarthGrid() {

		return this.earthGrid;
	}

	public final String getOuterGrid() {

		return this.outerGrid;
	}

	public final String getTotalGrid() {

		return this.totalGrid;
	}

	public final String getRating() {

		return this.rating;
	}

	public final String getBasicLuck() {

		return this.basicLuck;
	}

	public final String getSuccessLuck() {

		return this.successLuck;
	}

	public final String getSocialLuck() {

		return this.socialLuck;
	}
}
