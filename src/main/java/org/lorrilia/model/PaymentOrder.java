/*
 * Serializable payment order with a getter and setter for every field, so an order can be decoded
 * by Gson or assembled field by field. The fields keep capitalized names identical to their JSON
 * keys, so the annotations repeat them, but they still pin each key if a field is ever renamed.
 * Numeric fields are boxed and may be null when a key is absent, and Sum is a Double, so amounts
 * carry binary floating-point rounding.
 */
package org.lorrilia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PaymentOrder implements Serializable {

	/**
	 * Here Id is a String, while the other models use an Integer id, so the two cannot be treated
	 * as interchangeable.
	 */
	@SerializedName(value = "Id")
	protected String Id;
	@SerializedName(value = "ProductName")
	protected String ProductName;
	@SerializedName(value = "Quantity")
	protected Integer Quantity;
	/**
	 * Because this is a Double, 0.1 + 0.2 evaluates to 0.30000000000000004, so amounts need
	 * rounding before they are compared or displayed.
	 */
	@SerializedName(value = "Sum")
	protected Double Sum;
	@SerializedName(value = "Status")
	protected String Status;
	@SerializedName(value = "CreateDate")
	protected String CreateDate;
	@SerializedName(value = "Email")
	protected String Email;
	@SerializedName(value = "SerialNum")
	protected String SerialNum;
	@SerializedName(value = "Description")
	protected String Description;
	@SerializedName(value = "Type")
	protected String Type;
	@SerializedName(value = "UserName")
	protected String UserName;
	/**
	 * Payway, Endpoint and Payresult are plain integer codes, and their setters store any value,
	 * null included, without checks.
	 */
	@SerializedName(value = "Payway")
	protected Integer Payway;
	@SerializedName(value = "Endpoint")
	protected Integer Endpoint;
	@SerializedName(value = "Payresult")
	protected Integer Payresult;
	@SerializedName(value = "Memo")
	protected String Memo;

	public final String getId() {

		return this.Id;
	}

	/**
	 * Each setter writes straight to its field, and nothing validates or trims the input.
	 */
	public final void setId(final String id) {

		this.Id = id;
	}

	public final String getEmail() {

		return this.Email;
	}

	public final void setEmail(final String email) {

		this.Email = email;
	}

	public final String getProductName() {

		return this.ProductName;
	}

	public final void setProductName(final String productName) {

		this.ProductName = productName;
	}

	public final Integer getQuantity() {

		return this.Quantity;
	}

	public final void setQuantity(final Integer quantity) {

		this.Quantity = quantity;
	}

	public final Double getSum() {

		return this.Sum;
	}

	public final void setSum(final Double sum) {

		this.Sum = sum;
	}

	public final String getStatus() {

		return this.Status;
	}

	public final void setStatus(final String status) {

		this.Status = status;
	}

	public final String getCreateDate() {

		return this.CreateDate;
	}

	public final void setCreateDate(final String createDate) {

		this.CreateDate = createDate;
	}

	public final String getSerialNum() {

		return this.SerialNum;
	}

	public final void setSerialNum(final String serialNum) {

		this.SerialNum = serialNum;
	}

	public final String getDescription() {

		return this.Description;
	}

	public final void setDescription(final String description) {

		this.Description = description;
	}

	public final String getType() {

		return this.Type;
	}

	public final void setType(final String type) {

		this.Type = type;
	}

	public final String getUserName() {

		return this.UserName;
	}

	public final void setUserName(final String userName) {

		this.UserName = userName;
	}

	public final Integer getPayway() {

		return this.Payway;
	}

	public final void setPayway(final Integer payway) {

		this.Payway = payway;
	}

	public final Integer getEndpoint() {

		return this.Endpoint;
	}

	public final void setEndpoint(final Integer endpoint) {

		this.Endpoint = endpoint;
	}

	public final Integer getPayresult() {

		return this.Payresult;
	}

	public final void setPayresult(final Integer payresult) {

		this.Payresult = payresult;
	}

	public final String getMemo() {

		return this.Memo;
	}

	public final void setMemo(final String memo) {

		this.Memo = memo;
	}
}
