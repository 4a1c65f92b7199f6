/*
 * Checks Comment's CSV round trip, its refusal of a row without a comma, and newest-first sorting.
 */
package com.cyrirex.product.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class CommentTest {

	@Test
	public void toCsvWritesOneRowThatBuildReadsBack() {
		// The expected row shows the CR and LF dropped from the text, the time written as epoch
		// milliseconds, "!," after the commenter and "@" before the text.
		Comment comment = new Comment("第一行\r\n第二行", new Date(1375000000000L), "张三");
		String row = comment.toCsv();
		assertEquals("1375000000000,张三!,@第一行第二行", row);
		Comment back = Comment.build(row);
		assertEquals("张三", back.getCommenter());
		assertEquals("第一行第二行", back.getComment());
		// The time reads back formatted in the local zone, so the expected value is formatted with
		// the same pattern rather than written out.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1375000000000L)), back.getTime());
	}

	@Test
	public void buildSkipsRowWithoutComma() {
		assertNull(Comment.build("没有逗号"));
	}

	@Test
	public void sortPutsNewestFirst() {
		// Date-time and date-only forms are still ordered by time.
		List<Comment> comments = new ArrayList<Comment>(Arrays.asList(Comment.build("2013-07-22 18:29:03,b!,@x"),
				Comment.build("2014-01-01,c!,@x"), Comment.build("2012-08-08,a!,@x")));
		Collections.sort(comments);
		assertEquals("c", comments.get(0).getCommenter());
		assertEquals("b", comments.get(1).getCommenter());
		assertEquals("a", comments.get(2).getCommenter());
	}

}
