/*
 * Plain data holder for one stored judge record: a nullable Long id, six string fields, a note and
 * an integer status, reached through final getters and setters. DaoManager matches rows on the six
 * string fields.
 */
package org.lorrilia.dao;

public class JudgeRecord {

	private Long recordId;
	private String name;
	private String code;
	private String category;
	private String type;
	/**
	 * Level and score must hold integer text, because DaoManager parses both with Integer.parseInt
	 * before matching.
	 */
	private String level;
	private String score;
	private String note;
	/**
	 * Status 1 marks a completed record, and replaceJudgeRecords deletes every row with that
	 * value.
	 */
	private Integer status;

	public JudgeRecord() {
	}

	public JudgeRecord(Long recordId, String name, String code, String category, String type, String level, String score, String note,
			Integer status) {
		this.recordId = recordId;
		this.name = name;
		this.code = code;
		this.category = category;
		this.type = type;
		this.level = level;
		this.score = score;
		this.note = note;
		this.status = status;
	}

	public final Long getRecordId() {
		return recordId;
	}

	public final void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCategory() {
		return category;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getLevel() {
		return level;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final String getScore() {
		return score;
	}

	public final void setScore(String score) {
		this.score = score;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final Integer getStatus() {
		return status;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

}
