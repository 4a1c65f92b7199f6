/*
 * Tests the platform product service against a small seeded database, covering lookups filtered by
 * source and resolve status, paging, marking rows resolved and fetching by item id or row id. Each
 * test starts from the same four rows built in setUp, so the counts and URLs asserted below follow
 * from those rows alone.
 */
package com.cyrirex.product.service;

import static com.cyrirex.product.Example.insertPlatformProduct;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

import com.cyrirex.product.Example;
import com.cyrirex.product.Page;
import com.cyrirex.product.domain.platform.PlatformProductInfo;

public class PlatformProductInfoServiceImplTest {

	/**
	 * Static so the counter outlives the per-test instances JUnit creates, giving every test its
	 * own database name.
	 */
	private static int databases;

	private PlatformProductInfoService service;

	@Before
	public void setUp() throws Exception {
		DataSource dataSource = Example.dataSource("platform" + databases++);
		service = new PlatformProductInfoServiceImpl(dataSource);
		// The last argument is the resolve status: only the second T1 row starts resolved, so
		// taobao has two unresolved rows (p/1, p/3) and three in all.
		insertPlatformProduct(dataSource, "T1", "taobao", "http://platform.example/p/1", false);
		insertPlatformProduct(dataSource, "T1", "taobao", "http://platform.example/p/2", true);
		insertPlatformProduct(dataSource, "T2", "taobao", "http://platform.example/p/3", false);
		insertPlatformProduct(dataSource, "T3", "paipai", "http://platform.example/p/4", false);
	}

	@Test
	public void queryBySourceAndResolveStatusPageByPage() {
		Page<PlatformProductInfo> unresolved = service.queryPlatformProductInfos("taobao", 1, 10, 0);
		assertEquals(2, unresolved.getTotalCount());
		assertEquals("http://platform.example/p/1", unresolved.getResult().get(0).getPlatformProductUrl());
		assertEquals("http://platform.example/p/3", unresolved.getResult().get(1).getPlatformProductUrl());
		// Passing both statuses 0 and 1 widens the filter to every taobao row, so the count goes
		// from 2 to 3.
		assertEquals(3, service.queryPlatformProductInfos("taobao", 1, 10, 0, 1).getTotalCount());

		// Page 2 of size 2 over three taobao rows holds just the third row, p/3, while the total
		// still counts all three.
		Page<PlatformProductInfo> secondPage = service.queryPlatformProductInfos("taobao", 2, 2);
		assertEquals(3, secondPage.getTotalCount());
		assertEquals(1, secondPage.getResult().size());
		assertEquals("http://platform.example/p/3", secondPage.getResult().get(0).getPlatformProductUrl());

		Page<PlatformProductInfo> none = service.queryPlatformProductInfos("jd", 1, 10);
		assertEquals(0, none.getTotalCount());
		assertTrue(none.getResult().isEmpty());
	}

	@Test
	public void markResolved() {
		// Marks the two unresolved taobao rows resolved; the paipai row is not in the list and
		// stays unresolved.
		service.updateResolveStatus4ResolvedProducts(service.queryPlatformProductInfos("taobao", 1, 10, 0).getResult());
		assertEquals(0, service.queryPlatformProductInfos("taobao", 1, 10, 0).getTotalCount());
		assertEquals(1, service.queryPlatformProductInfos("paipai", 1, 10, 0).getTotalCount());
		// Id 3 is the third inserted row (T2, p/3), one of the rows just marked.
		PlatformProductInfo resolved = service.getProductInfoById(3L);
		assertEquals(Boolean.TRUE, resolved.getResolveStatus());
		assertNotNull(resolved.getUpdateTime());
	}

	@Test
	public void lookUpByItemIdOrId() {
		List<PlatformProductInfo> rows = service.getProductInfoByItemid("T1");
		assertEquals(2, rows.size());
		// Rows come back in insertion order, so index 1 is the T1 row inserted as resolved.
		assertEquals(Boolean.TRUE, rows.get(1).getResolveStatus());
		assertEquals("T2", service.getProductInfoById(3L).getItemId());
		assertNull(service.getProductInfoById(99L));
	}

}
