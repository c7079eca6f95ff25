/*
 * Holds one message as Gson decodes it from the server's JSON. Each field's SerializedName gives
 * its capitalized JSON key, and state is the only value that can change after decoding.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserMessage implements Serializable {

	@SerializedName(value = "Id")
	protected Integer id;
	/**
	 * The JSON key is "Send", not "Sender".
	 */
	@SerializedName(value = "Send")
	protected String sender;
	@SerializedName(value = "Receiver")
	protected String receiver;
	@SerializedName(value = "Content")
	protected String content;
	@SerializedName(value = "Created")
	protected String created;
	@SerializedName(value = "State")
	protected Integer state;
	@SerializedName(value = "Type")
	protected Integer type;

	public final Integer getId() {

		return this.id;
	}

	public final String getSender() {

		return this.sender;
	}

	public final String getReceiver() {

		return this.receiver;
	}

	public final String getContent() {

		return this.content;
	}

	public final String getCreated() {

		return this.created;
	}

	public final Integer getState() {

		return this.state;
	}

	/**
	 * Changes only this object's copy; nothing in this class sends the new state to the server.
	 */
	public final void setState(final Integer state) {

		this.state = state;
	}

	public final Integer getType() {

		return this.type;
	}
}
