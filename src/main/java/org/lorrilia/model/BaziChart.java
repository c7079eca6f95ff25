/*
 * Holds one chart result decoded by Gson from JSON whose keys are pinyin, each @SerializedName
 * mapping a key onto an English-named String field. It has no setters and no constructor logic, so
 * values arrive through Gson's reflective field writes, and every getter returns the stored
 * reference unchanged. A key absent from the JSON leaves its field null, and callers receive that
 * null directly.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

public class BaziChart {

	/**
	 * The annotation value, not the field name, must match the JSON key: renaming the field is
	 * harmless, but changing the value silently leaves the field null.
	 */
	@SerializedName(value = "ZhuXing")
	protected String mainStar;
	@SerializedName(value = "TianGan")
	protected String heavenlyStem;
	@SerializedName(value = "DiZhi")
	protected String earthlyBranch;
	@SerializedName(value = "CangGan")
	protected String hiddenStem;
	@SerializedName(value = "FuXing")
	protected String secondaryStar;
	@SerializedName(value = "XingYun")
	protected String starLuck;
	@SerializedName(value = "KongWan")
	protected String emptyBranch;
	/**
	 * Kept as text even though it reads like an age, so this class does no numeric parsing or
	 * range check on it.
	 */
	@SerializedName(value = "JiaoYunShiJian")
	protected String luckTransitionAge;
	@SerializedName(value = "WuXing")
	protected String element;
	@SerializedName(value = "QiangRuo")
	protected String strength;
	@SerializedName(value = "GeJu")
	protected String pattern;
	@SerializedName(value = "YongShen")
	protected String favorableElement;
	@SerializedName(value = "XiShen")
	protected String helpfulElement;
	@SerializedName(value = "JiShen")
	protected String harmfulElement;
	/**
	 * The five fields from here down are independent Strings, with no cross-check between them or
	 * against element.
	 */
	@SerializedName(value = "Mu")
	protected String wood;
	@SerializedName(value = "Jin")
	protected String metal;
	@SerializedName(value = "Shui")
	protected String water;
	@SerializedName(value = "Tu")
	protected String earth;
	@SerializedName(value = "Huo")
	protected String fire;
	/**
	 * Both clash values are free text, and the class imposes no format on them.
	 */
	@SerializedName(value = "TianGanHeChong")
	protected String heavenlyStemClash;
	@SerializedName(value = "DiZhiHeChong")
	protected String earthlyBranchClash;
	@SerializedName(value = "DaYun")
	protected String majorLuck;

	public final String getMainStar() {

		return this.mainStar;
	}

	public final String getHeavenlyStem() {

		return this.heavenlyStem;
	}

	public final String getEarthlyBranch() {

		return this.earthlyBranch;
	}

	public final String getHiddenStem() {

		return this.hiddenStem;
	}

	public final String getSecondaryStar() {

		return this.secondaryStar;
	}

	public final String getStarLuck() {

		return this.starLuck;
	}

	public final String getEmptyBranch() {

		return this.emptyBranch;
	}

	public final String getLuckTransitionAge() {

		return this.luckTransitionAge;
	}

	public final String getElement() {

		return this.element;
	}

	public final String getStrength() {

		return this.strength;
	}

	public final String getPattern() {

		return this.pattern;
	}

	public final String getFavorableElement() {

		return this.favorableElement;
	}

	public final String getHelpfulElement() {

		return this.helpfulElement;
	}

	public final String getHarmfulElement() {

		return this.harmfulElement;
	}

	public final String getWood() {

		return this.wood;
	}

	public final String getMetal() {

		return this.metal;
	}

	public final String getWater() {

		return this.water;
	}

	public final String getEarth() {

		return this.earth;
	}

	public final String getFire() {

		return this.fire;
	}

	public final String getHeavenlyStemClash() {

		return this.heavenlyStemClash;
	}

	public final String getEarthlyBranchClash() {

		return this.earthlyBranchClash;
	}

	public final String getMajorLuck() {

		return this.majorLuck;
	}
}
