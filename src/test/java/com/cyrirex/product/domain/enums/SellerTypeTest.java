/*
 * Checks how SellerType maps numeric codes and shop URLs to a type.
 */
package com.cyrirex.product.domain.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SellerTypeTest {

	@Test
	public void typeFromCodeOrShopUrl() {
		assertEquals(SellerType.TMALL, SellerType.create(2));
		assertEquals(SellerType.TAOBAO, SellerType.create(1));
		// Code 2 gives TMALL, while 1 and the other code 7 both give TAOBAO.
		assertEquals(SellerType.TAOBAO, SellerType.create(7));
		// URL matching ignores case. An unknown host or a null URL gives null.
		assertEquals(SellerType.TMALL, SellerType.getTypeByUrl("http://shop.TMALL.com/"));
		assertEquals(SellerType.TAOBAO, SellerType.getTypeByUrl("http://shop1.taobao.com"));
		assertNull(SellerType.getTypeByUrl("http://shop.example"));
		assertNull(SellerType.getTypeByUrl(null));
	}

}
