/*
 * Plain holder for one scored item: rank, title, score, summary, detail and weight. Unlike the
 * other models it carries no Gson annotations, so any JSON mapping has to use the lowercase field
 * names exactly as written.
 */
package org.lorrilia.model;

public final class ScoreEntry {

	/**
	 * rank has a getter but no setter, so outside this package and its subclasses it stays at its
	 * initial null.
	 */
	protected Integer rank;
	protected String title;
	protected Integer score;
	protected String summary;
	protected String detail;
	protected Integer weight;

	public final String getTitle() {

		return this.title;
	}

	public final void setTitle(final String title) {

		this.title = title;
	}

	public final Integer getScore() {

		return this.score;
	}

	public final void setScore(final Integer score) {

		this.score = score;
	}

	public final String getSummary() {

		return this.summary;
	}

	public final void setSummary(final String summary) {

		this.summary = summary;
	}

	public final Integer getRank() {

		return this.rank;
	}

	public final String getDetail() {

		return this.detail;
	}

	public final void setDetail(final String detail) {

		this.detail = detail;
	}

	public final Integer getWeight() {

		return this.weight;
	}

	public final void setWeight(final Integer weight) {

		this.weight = weight;
	}
}
