/*
 * Holds one product comment and converts it to and from a single text row of the form
 * time,commenter!,@text. build splits a row and turns a millisecond timestamp or a
 * Date.toString-style time into the yyyy-MM-dd HH:mm:ss string kept in time, leaving commentTime
 * unset. toCsv writes commentTime as milliseconds when it is set, otherwise the time string,
 * otherwise a made-up recent time. Both date formats are static and shared by every instance.
 * compareTo orders comments newest first by the time string.
 */
package com.cyrirex.product.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class Comment implements Serializable, Comparable<Comment> {

	private static final long serialVersionUID = 755299981429242557L;
	private static final Logger log = Logger.getLogger(Comment.class);
	
	protected long commentId;
	protected String comment;
	protected Date commentTime;
	protected String commenter;
	protected String level;
	protected String images;
	private String time;
	
	private Long itemId;

	public Comment() {}

	public Comment(String comment, Date commentTime, String commenter) {
		this.comment = comment;
		this.commentTime = commentTime;
		this.commenter = commenter;
	}

	public static Comment newInstance(long itemId) {
		Comment comment = new Comment();
		comment.itemId = itemId;
		return comment;
	}

	public long getCommentId() {
		return commentId;
	}

	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommenter() {
		return commenter;
	}

	public void setCommenter(String commenter) {
		this.commenter = commenter;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String toCsv() {
		StringBuilder sb = new StringBuilder();

		// Time preference is commentTime as epoch milliseconds, then the time string as stored,
		// then a generated value.
		String localCommentTime = null;
		if (getCommentTime() == null) {
			localCommentTime = this.time;
		} else {
			localCommentTime = String.valueOf(getCommentTime().getTime());
		}
		// With no time at all, uses now minus 0 to 999 whole hours, so the output is random and
		// differs between calls.
		if (localCommentTime == null) {
			// 没有时间的评论，用当前时间减去随机的小时数
			localCommentTime = String.valueOf(System.currentTimeMillis()
					- new Random().nextInt(1000) * 3600000L);
		}
		sb.append(localCommentTime).append(",").append(getCommenter())
				.append("!,@");
		// 评论内容去掉回车
		String comment = this.getComment();
		// Strips form feeds, carriage returns, vertical tabs and newlines so the text cannot break
		// the one-row-per-line layout that CommentBase splits on.
		comment = comment.replaceAll("[\f\r\\x0B\\x0D\n]", "");
		sb.append(comment);
		return sb.toString();
	}

	/**
	 * sdf is the normalised form kept in time; dateToStringFormat reads the Date.toString form, with
	 * English day and month names.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static SimpleDateFormat dateToStringFormat = new SimpleDateFormat(
			"EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);

	/**
	 * 行格式：时间,评论人!,@评论内容
	 */
	public static Comment build(String row) {
		// A row without any comma yields null, which CommentBase skips.
		if (null == row || !row.contains(",")) {
			return null;
		} else {
			Comment comment = new Comment();
			int commaIndex = row.indexOf(",");
			String timeStr = row.substring(0, commaIndex);
			// An all-digit prefix is read as epoch milliseconds; for example, a prefix of 0
			// becomes the epoch start shown in the JVM default time zone.
			if (timeStr.matches("[0-9]+")) {
				comment.time = sdf.format(new Date(Long.parseLong(timeStr)));
			} else {
				comment.time = parseCommentTime(timeStr);
			}

			int commenterIndex = 0;
			int sepLength = 0;
			// With the !,@ separator the text starts right after it; otherwise the row is split at
			// the first ,\" and the text keeps its opening quote.
			if (row.contains("!,@")) {
				commenterIndex = row.indexOf("!,@");
				sepLength = 3;
			} else {
				commenterIndex = row.indexOf(",\"");
				sepLength = 1;
			}

			// Example: "123,u1!,@nice" gives commaIndex 3 and commenterIndex 6, so the commenter
			// is u1 and the comment is nice.
			comment.commenter = row.substring(commaIndex + 1, commenterIndex);
			comment.comment = row.substring(commenterIndex + sepLength);
			return comment;
		}
	}

	/**
	 * <pre>
	 * Wed Aug 08 00:23:48 CST 2012
	 * 2013-07-22 18:29:03
	 * 2012-08-08
	 * 2013-07-22 18:29
	 * </pre>
	 */
	static Pattern DATE_PATTERN = Pattern.compile("\\d{4}-\\d{2}-\\d{2}.*");
	/**
	 * Values already starting with yyyy-MM-dd are returned untouched, so date-only or
	 * minute-precision forms stay as they are. Any other value is trimmed, parsed as Date.toString
	 * output and reformatted, and an unparseable value becomes the current time.
	 */
	private static String parseCommentTime(String time) {
		if (DATE_PATTERN.matcher(time).matches()) {
			return time;
		}
		
		try {
			time = time.trim().replaceAll("[\f\r\\x0B\\x0D\n]", "");
			return sdf.format(dateToStringFormat.parse(time));
		} catch (Exception e) {
			log.info("评论日期转换异常" + time);
			return sdf.format(new Date());
		}
	}

	@Override
	public int compareTo(Comment o) {
		if (null != this.time && null != o.getTime()) {
			// Gives descending order by time string, which matches chronological order for the
			// normalised yyyy-MM-dd HH:mm:ss form; if either time is null the pair compares as
			// equal.
			return this.time.compareTo(o.getTime()) * -1;
		} else {
			return 0;
		}
	}
}
