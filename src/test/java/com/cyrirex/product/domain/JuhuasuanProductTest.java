/*
 * Checks JuhuasuanProduct's validation order and title cutting, its change check against a stored
 * copy, expiry by end time, and the stock default. Products built by Example.product carry price
 * 10000 and stock 100 unless changed.
 */
package com.cyrirex.product.domain;

import static com.cyrirex.product.Example.DAY;
import static com.cyrirex.product.Example.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class JuhuasuanProductTest {

	private final long now = System.currentTimeMillis();

	@Test
	public void validateStopsAtFirstFault() {
		JuhuasuanProduct product = new JuhuasuanProduct();
		// Each step fills only the field last reported, so each message marks the first failing
		// check: item id, then ju id, then title, then discount.
		assertEquals("商品itemId不能为空。", product.validate().getMsg());
		product.setItemId(1L);
		assertEquals("聚划算商品的juID不能为空", product.validate().getMsg());
		product.setJuId(2L);
		assertEquals("聚划算商品不能为空", product.validate().getMsg());
		product.setTitle("标题");
		// An unset discount fails like an out-of-range one.
		assertEquals("聚划算的折扣不正确， 折扣只能为1～100", product.validate().getMsg());
		// 101 fails and 100 passes, so 100 is the inclusive upper bound.
		product.setDiscount(101);
		assertFalse(product.validate().isSuccess());
		product.setDiscount(100);
		assertTrue(product.validate().isSuccess());
	}

	@Test
	public void validateCutsLongTitle() {
		StringBuilder title = new StringBuilder();
		while (title.length() < 120) {
			title.append("长");
		}
		// 120 characters pass validation and are cut to 100 rather than refused.
		JuhuasuanProduct product = product(1L, title.toString(), 50, now, now);
		assertTrue(product.validate().isSuccess());
		assertEquals(100, product.getTitle().length());
	}

	@Test
	public void changedProductIsInvalidAgainstStoredOne() {
		JuhuasuanProduct stored = product(1L, "a", 50, now, now + DAY);
		// These differ only in title, which the change check ignores.
		assertFalse(product(1L, "b", 50, now, now + DAY).isInvalid(stored));
		JuhuasuanProduct changed = product(1L, "a", 50, now, now + DAY);
		// The price goes from 10000 to 9000.
		changed.setPrice(9000);
		assertTrue(changed.isInvalid(stored));
		// An end time one day later also counts as a change.
		assertTrue(product(1L, "a", 50, now, now + 2 * DAY).isInvalid(stored));
	}

	@Test
	public void expiredOnceEndTimeHasPassed() {
		// The end time passed one second ago, so the product is expired.
		assertTrue(product(1L, "a", 50, now - DAY, now - 1000).isExpired());
		assertFalse(product(1L, "a", 50, now - DAY, now + DAY).isExpired());
		JuhuasuanProduct openEnded = product(1L, "a", 50, now - DAY, now);
		// A null end time never expires.
		openEnded.setEndDatetime(null);
		assertFalse(openEnded.isExpired());
	}

	@Test
	public void noStockOrMinusOneIsUnlimited() {
		JuhuasuanProduct product = new JuhuasuanProduct();
		// An unset stock and -1 both read as Integer.MAX_VALUE.
		assertEquals(Integer.valueOf(Integer.MAX_VALUE), product.getStock());
		product.setStock(-1);
		assertEquals(Integer.valueOf(Integer.MAX_VALUE), product.getStock());
		product.setStock(5);
		assertEquals(Integer.valueOf(5), product.getStock());
	}

}
