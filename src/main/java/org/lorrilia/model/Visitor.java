/*
 * Serializable, read-only visitor record decoded by Gson from capitalized JSON keys.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Visitor implements Serializable {

	@SerializedName(value = "Id")
	protected Integer id;
	/**
	 * Only the annotation value has to match the JSON key, which is why the field name can differ
	 * from it, as it does here.
	 */
	@SerializedName(value = "Guester")
	protected String guest;
	@SerializedName(value = "Type")
	protected Integer type;
	@SerializedName(value = "State")
	protected Integer state;
	@SerializedName(value = "Email")
	protected String email;

	public final Integer getId() {

		return this.id;
	}

	public final String getGuest() {

		return this.guest;
	}

	public final Integer getType() {

		return this.type;
	}

	public final Integer getState() {

		return this.state;
	}

	public final String getEmail() {

		return this.email;
	}
}
