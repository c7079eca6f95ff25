/*
 * Serializable Gson-mapped pair of a name and its Integer score; only getters exist, so outside
 * code cannot change either value.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NameScore implements Serializable {

	@SerializedName(value = "Ming")
	protected String name;
	@SerializedName(value = "Score")
	protected Integer score;

	public final String getName() {

		return this.name;
	}

	public final Integer getScore() {

		return this.score;
	}
}
