/*
 * Checks CoreSellerInfo's parsing of newline-separated comment rows and its fallback from shop
 * name to seller name.
 */
package com.cyrirex.product.domain.core;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.cyrirex.product.domain.Comment;

public class CoreSellerInfoTest {

	@Test
	public void buildCommentParsesEachTimeFormAndSkipsBadRows() {
		CoreSellerInfo seller = new CoreSellerInfo();
		// Five rows follow the leading newline: epoch milliseconds, a date-time without seconds,
		// the Date.toString form in GMT, a row without a comma, and a number beyond the range of
		// long.
		seller.buildComment("\n1375000000000,张三!,@很好\n2013-07-22 18:29,李四!,@不错\n"
				+ "Wed Aug 08 00:23:48 GMT 2012,王五!,@一般\n没有逗号\n99999999999999999999,赵六!,@时间太长");
		List<Comment> comments = seller.getComments();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Only three comments remain: the row without a comma and the out-of-range number are
		// skipped, and the blank first line adds none.
		assertEquals(3, comments.size());
		assertEquals(format.format(new Date(1375000000000L)), comments.get(0).getTime());
		assertEquals("张三", comments.get(0).getCommenter());
		assertEquals("很好", comments.get(0).getComment());
		// A time without seconds is kept as written.
		assertEquals("2013-07-22 18:29", comments.get(1).getTime());
		// The GMT form is read as an instant and shown in the local zone with the seconds pattern.
		assertEquals(format.format(new Date(1344385428000L)), comments.get(2).getTime());
	}

	@Test
	public void shopNameFallsBackToSellerName() {
		CoreSellerInfo seller = new CoreSellerInfo();
		seller.setSellerName("卖家");
		// With no shop name set, the seller name is returned; once a shop name is set, it wins.
		assertEquals("卖家", seller.getShopName());
		seller.setShopName("店铺");
		assertEquals("店铺", seller.getShopName());
	}

}
