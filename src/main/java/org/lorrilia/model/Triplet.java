/*
 * Mutable holder of two strings and a nullable Integer, with plain getters and setters. Unlike the
 * other model classes, it has no JSON annotations and does not implement Serializable.
 */
package org.lorrilia.model;

public final class Triplet {
	protected String first;
	protected String second;
	protected Integer third;

	public final String getFirst() {
		return first;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	public final String getSecond() {
		return second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}

	public final Integer getThird() {
		return third;
	}

	public final void setThird(Integer third) {
		this.third = third;
	}
}
