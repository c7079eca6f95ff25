/*
 * Serializable account record decoded by Gson from capitalized JSON keys, with setters so that
 * fields can be changed after decoding.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserAccount implements Serializable {

	@SerializedName(value = "Id")
	protected Integer id;
	@SerializedName(value = "Type")
	protected Integer type;
	@SerializedName(value = "State")
	protected Integer state;
	@SerializedName(value = "Created")
	protected String created;
	@SerializedName(value = "Email")
	protected String email;

	/**
	 * id can be set but has no getter, so its value is visible only to this package, to
	 * subclasses, and to Gson when the object is written back to JSON.
	 */
	public final void setId(final Integer id) {

		this.id = id;
	}

	public final Integer getType() {

		return this.type;
	}

	public final void setType(final Integer type) {

		this.type = type;
	}

	public final Integer getState() {

		return this.state;
	}

	public final void setState(final Integer state) {

		this.state = state;
	}

	public final String getCreated() {

		return this.created;
	}

	public final void setCreated(final String created) {

		this.created = created;
	}

	public final String getEmail() {

		return this.email;
	}

	public final void setEmail(final String email) {

		this.email = email;
	}
}
