/*
 * Checks that PlatformProductInfo equality and hashing go by product URL, not by id.
 */
package com.cyrirex.product.domain.platform;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PlatformProductInfoTest {

	@Test
	public void sameUrlIsSameProduct() {
		Set<PlatformProductInfo> products = new HashSet<PlatformProductInfo>();
		products.add(info(1L, "http://platform.example/p/1"));
		// A different id with the same URL counts as a duplicate in the HashSet, so two entries
		// remain.
		products.add(info(2L, "http://platform.example/p/1"));
		products.add(info(3L, "http://platform.example/p/2"));
		assertEquals(2, products.size());
	}

	private static PlatformProductInfo info(Long id, String url) {
		PlatformProductInfo info = new PlatformProductInfo();
		info.setId(id);
		info.setPlatformProductUrl(url);
		return info;
	}

}
