package com.cyrirex.product.domain;

import java.io.Serializable;

/**
 * Fields every category has: its stored id, name, level in the tree and parent.
 */
public abstract class BaseCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Long id;

	protected String name;

	protected Integer level;

	protected BaseCategory parent;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

}
