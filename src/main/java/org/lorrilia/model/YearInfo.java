/*
 * Read-only Gson model of five string values, each filled from its annotated JSON key and null
 * when that key is absent. Unlike several sibling models, it does not implement Serializable.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

public final class YearInfo {
	@SerializedName("Nian")
	protected String nian;
	@SerializedName("Sui")
	protected String sui;
	@SerializedName("NianGanZhi")
	protected String nianGanZhi;
	@SerializedName("DaYun")
	protected String daYun;

	@SerializedName("Desc")
	protected String desc;

	public final String getNian() {
		return nian;
	}

	public final String getSui() {
		return sui;
	}

	public final String getNianGanZhi() {
		return nianGanZhi;
	}

	public final String getDaYun() {
		return daYun;
	}

	public final String getDesc() {
		return desc;
	}

}
