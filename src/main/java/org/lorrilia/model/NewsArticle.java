/*
 * Serializable article summary that Gson decodes from capitalized JSON keys, read through final
 * getters.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NewsArticle implements Serializable {

	@SerializedName(value = "Id")
	protected Integer id;
	@SerializedName(value = "Title")
	protected String title;
	@SerializedName(value = "Digest")
	protected String digest;
	@SerializedName(value = "Thumb_Media_Id")
	protected String thumbMediaId;
	@SerializedName(value = "Url")
	protected String url;
	/**
	 * The field is a primitive long, so a missing UpdateTime key leaves 0 rather than null, unlike
	 * the boxed id, and this class gives the number no unit.
	 */
	@SerializedName(value = "UpdateTime")
	protected long updateTime;

	public final Integer getId() {

		return this.id;
	}

	public final String getTitle() {

		return this.title;
	}

	public final String getDigest() {

		return this.digest;
	}

	public final String getThumbMediaId() {

		return this.thumbMediaId;
	}

	public final String getUrl() {

		return this.url;
	}

	public final long getUpdateTime() {

		return this.updateTime;
	}
}
