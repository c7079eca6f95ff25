/*
 * Serializable, read-only record of one transaction decoded by Gson, holding an Integer amount,
 * its creation time as text, and a memo.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Transaction implements Serializable {

	@SerializedName(value = "Amount")
	protected Integer amount;
	@SerializedName(value = "Created")
	protected String created;
	@SerializedName(value = "Memo")
	protected String memo;

	public final Integer getAmount() {

		return this.amount;
	}

	public final String getCreated() {

		return this.created;
	}

	public final String getMemo() {

		return this.memo;
	}
}
