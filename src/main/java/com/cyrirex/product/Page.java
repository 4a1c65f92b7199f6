package com.cyrirex.product;

import java.io.Serializable;
import java.util.List;

/**
 * The records of one page and the total number of records that match.
 */
public class Page<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<T> result;

	private final int totalCount;

	public Page(List<T> result, int totalCount) {
		this.result = result;
		this.totalCount = totalCount;
	}

	public List<T> getResult() {
		return result;
	}

	public int getTotalCount() {
		return totalCount;
	}

}
