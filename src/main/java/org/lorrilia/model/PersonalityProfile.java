/*
 * Gson-mapped set of six free-text reading sections, each filled from a pinyin JSON key and
 * returned unchanged by a final getter. It has no setters and does not implement Serializable, so
 * the fields are written only reflectively or from the package and its subclasses, and a missing
 * key yields null.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

public class PersonalityProfile {

	@SerializedName(value = "XingGe")
	protected String personality;
	@SerializedName(value = "XueLi")
	protected String education;
	@SerializedName(value = "CaiFuShiYe")
	protected String career;
	@SerializedName(value = "LiuQin")
	protected String family;
	@SerializedName(value = "JiBing")
	protected String health;
	@SerializedName(value = "HunYin")
	protected String marriage;

	public final String getPersonality() {

		return this.personality;
	}

	public final String getEducation() {

		return this.education;
	}

	public final String getCareer() {

		return this.career;
	}

	public final String getFamily() {

		return this.family;
	}

	public final String getHealth() {

		return this.health;
	}

	public final String getMarriage() {

		return this.marriage;
	}
}
