/*
 * Turns a newline-separated block of comment rows into Comment objects and appends them to a list
 * that is created on the first add. Rows that throw or produce null are skipped, and errors are
 * logged with the subclass's getFilePath rather than thrown.
 */
package com.cyrirex.product.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class CommentBase {

	private static final Logger logger = Logger.getLogger(CommentBase.class);
	public static final String ROW_SEPERATE="\n";
	protected List<Comment> comments;

	public void addComment(Comment com) {
		if (null == comments) {
			comments = new ArrayList<Comment>();
		}
		this.comments.add(com);
	}

	public void buildComment(String commentStr) {
		try {
			List<String> commentRows = parseCommentRows(commentStr);
			if (commentRows == null || commentRows.size() == 0) {
				return;
			}

			for (String row : commentRows) {
				Comment comment = null;
				try {
					comment = Comment.build(row);
				} catch (Exception e) {
					logger.warn("解析评论数据" + row + "发生了异常" + getFilePath(), e);
				}
				if (comment!=null) addComment(comment);
			}

		} catch (Exception e) {
			logger.warn("解析评论数据发生了异常" + getFilePath(), e);
		}
	}

	/**
	 * Null or blank input gives null. One leading newline is dropped so the first row is not
	 * empty, and split discards trailing empty rows, while inner blank rows reach Comment.build
	 * and come back null.
	 */
	private List<String> parseCommentRows(String commentStr) {
		if (commentStr == null || commentStr.trim().length() == 0)
			return null;
		
		if (commentStr.startsWith(ROW_SEPERATE)) {
			commentStr = commentStr.substring(ROW_SEPERATE.length());
		}
		
		return Arrays.asList(commentStr.split(ROW_SEPERATE));
	}

	public abstract String getFilePath();

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}
}
