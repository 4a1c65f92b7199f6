package com.cyrirex.product;

/**
 * Outcome of Validation.validate(): successful while no message is set.
 */
public class ValidationResult {

	private String msg;

	public boolean isSuccess() {
		return msg == null;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
