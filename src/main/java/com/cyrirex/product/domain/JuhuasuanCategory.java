/*
 * Describes a deal-site category identified by its URL. The factories give a root level 0 and a
 * child its parent's level plus one, and the child also inherits the parent's type. equals and
 * hashCode treat URLs as equal when they match up to the first ?, ignoring case, while compareTo
 * orders by the raw URL string. validate reports a missing URL or one longer than 255 characters.
 */
package com.cyrirex.product.domain;

import com.cyrirex.product.Validation;
import com.cyrirex.product.ValidationResult;
import com.cyrirex.product.domain.enums.JhsCategoryType;

import java.io.Serializable;

/**
 * 存放聚划算的类目信息
 * 
 */
public class JuhuasuanCategory extends BaseCategory implements Serializable, Validation, Comparable<JuhuasuanCategory> {

	private static final long serialVersionUID = -1556335734984087926L;

	public static final Integer ROOT_LEVEL = 0;

	private static final int MAX_LENGTH = 255;

	private String categoryUrl;

	private JhsCategoryType type;

	public static JuhuasuanCategory newRootCategory(String name, String categoryUrl, JhsCategoryType type) {
		JuhuasuanCategory category = new JuhuasuanCategory();
		category.name = name;
		category.categoryUrl = categoryUrl;
		category.level = ROOT_LEVEL;
		category.type = type;
		return category;
	}

	/**
	 * parent must be non-null; for example, a child of a root gets level 1 and the root's type.
	 */
	public static JuhuasuanCategory newSubCategory(String name, String categoryUrl, JuhuasuanCategory parent) {
		JuhuasuanCategory category = new JuhuasuanCategory();
		category.name = name;
		category.categoryUrl = categoryUrl;
		category.level = parent.getLevel() + 1;
		category.parent = parent;
		category.type = parent.getType();
		return category;
	}

	public String getCategoryUrl() {
		return categoryUrl;
	}

	public void setCategoryUrl(String categoryUrl) {
		this.categoryUrl = categoryUrl;
	}

	public JhsCategoryType getType() {
		return type;
	}

	public void setType(JhsCategoryType type) {
		this.type = type;
	}
	
	public boolean isType(JhsCategoryType type) {
		return this.type == type;
	}

	@Override
	public String toString() {
		return "JuhuasuanCategory [categoryUrl=" + categoryUrl + ", name=" + name + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 与equals一致：忽略URL中?之后的参数部分，并按equalsIgnoreCase的规则逐字忽略大小写
		String url = (categoryUrl == null || !categoryUrl.contains("?")) ? categoryUrl
				: categoryUrl.substring(0, categoryUrl.indexOf("?"));
		result = prime * result + ((url == null) ? 0 : url.codePoints()
				.map(c -> Character.toLowerCase(Character.toUpperCase(c))).reduce(0, (h, c) -> prime * h + c));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof JuhuasuanCategory))
			return false;
		JuhuasuanCategory other = (JuhuasuanCategory) obj;
		// Two null URLs are equal; a null and a non-null URL are not.
		if (categoryUrl == null) {
			if (other.categoryUrl != null)
				return false;
		} else if (other.categoryUrl == null || !isSameUrl(this.categoryUrl, other.categoryUrl)) {
			return false;
		}		
		return true;
	}

	private boolean isSameUrl(String categoryUrl, String categoryUrl2) {
		// 比较时忽略URL中?之后的参数部分
		if (categoryUrl.contains("?")) {
			categoryUrl = categoryUrl.substring(0, categoryUrl.indexOf("?"));
		}

		if (categoryUrl2.contains("?")) {
			categoryUrl2 = categoryUrl2.substring(0, categoryUrl2.indexOf("?"));
		}

		return categoryUrl.equalsIgnoreCase(categoryUrl2);
	}

	@Override
	public ValidationResult validate() {
		ValidationResult result = new ValidationResult();
		if (categoryUrl == null) {
			result.setMsg("类目的URL不能为空");
		}

		// The length check runs only on a non-null URL, so at most one message is set.
		if (categoryUrl != null && categoryUrl.length() > MAX_LENGTH) {
			result.setMsg("URL长度超过了数据库允许的最大值" + MAX_LENGTH);
		}

		return result;
	}

	@Override
	public int compareTo(JuhuasuanCategory o) {
		// Orders by the raw URL string, query and case included.
		return categoryUrl.compareTo(o.getCategoryUrl());
	}
	
	public boolean isHomePageCategory() {
		return "首页".equals(name);
	}

}
