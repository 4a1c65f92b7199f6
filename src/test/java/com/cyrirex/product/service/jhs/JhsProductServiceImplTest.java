/*
 * Tests the Juhuasuan product service on four products seeded through the taoke product service,
 * whose start and end times sit one or two days around a single captured now. The tests cover
 * loading with ordered categories, expiry checks, per-category listing and counts, paging with
 * order specs, category membership and the list of products running now. Unknown ids give null on
 * load and count as expired.
 */
package com.cyrirex.product.service.jhs;

import static com.cyrirex.product.Example.DAY;
import static com.cyrirex.product.Example.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

import com.cyrirex.product.Example;
import com.cyrirex.product.Page;
import com.cyrirex.product.domain.JuhuasuanCategory;
import com.cyrirex.product.domain.JuhuasuanProduct;
import com.cyrirex.product.domain.enums.JhsCategoryType;
import com.cyrirex.product.service.JuhuasuanTaokeProductService;
import com.cyrirex.product.service.JuhuasuanTaokeProductServiceImpl;

public class JhsProductServiceImplTest {

	/**
	 * Static so each new test instance still gets a distinct database name.
	 */
	private static int databases;

	/**
	 * Captured once per instance so every start and end time in setUp is placed relative to the
	 * same moment.
	 */
	private final long now = System.currentTimeMillis();

	private final JuhuasuanCategory women = JuhuasuanCategory.newRootCategory("女装", "http://ju.example/women",
			JhsCategoryType.ITEM);

	private final JuhuasuanCategory shoes = JuhuasuanCategory.newSubCategory("女鞋", "http://ju.example/shoes", women);

	private JhsProductService service;

	/**
	 * 1001 running, 1002 ended, 1003 running, 1004 not started yet; all but 1004 are in shoes.
	 */
	@Before
	public void setUp() throws Exception {
		DataSource dataSource = Example.dataSource("jhs" + databases++);
		JuhuasuanTaokeProductService taokeService = new JuhuasuanTaokeProductServiceImpl(dataSource);
		taokeService.addJuhuasuanTaokeProduct(product(1001L, "连衣裙", 80, now - DAY, now + DAY, women, shoes));
		taokeService.addJuhuasuanTaokeProduct(product(1002L, "凉鞋", 50, now - 2 * DAY, now - DAY, shoes));
		taokeService.addJuhuasuanTaokeProduct(product(1003L, "高跟鞋", 65, now - DAY, now + 2 * DAY, shoes));
		taokeService.addJuhuasuanTaokeProduct(product(1004L, "外套", 70, now + DAY, now + 2 * DAY, women));
		service = new JhsProductServiceImpl(dataSource);
	}

	@Test
	public void loadByIdOrItemIdWithCategories() {
		JuhuasuanProduct byItemId = service.findByItemId(1001L);
		assertEquals("连衣裙", byItemId.getTitle());
		// Categories come back in the order they were attached, root first; the sub-category has
		// level 1.
		assertEquals(Arrays.asList(women, shoes), byItemId.getCategories());
		assertEquals(shoes.getId(), byItemId.getCategories().get(1).getId());
		assertEquals(Integer.valueOf(1), byItemId.getCategories().get(1).getLevel());
		JuhuasuanProduct byId = service.load(byItemId.getId());
		assertEquals(Long.valueOf(1001L), byId.getItemId());
		assertEquals(2, byId.getCategories().size());
		assertNull(service.load(99L));
		assertNull(service.findByItemId(99L));
	}

	@Test
	public void expiredByIdOrItemId() {
		assertTrue(service.isExpired(service.findByItemId(1002L).getId()));
		assertFalse(service.isExpired(service.findByItemId(1001L).getId()));
		// An id with no product is reported as expired rather than failing.
		assertTrue(service.isExpired(99L));
		assertTrue(service.isExpiredItem(1002L));
		assertFalse(service.isExpiredItem(1003L));
		assertTrue(service.isExpiredItem(99L));
	}

	@Test
	public void listAndCountCategoryProducts() {
		assertEquals(Arrays.asList(1001L, 1002L, 1003L), itemIds(service.findJhsProductByCategory(shoes.getId())));
		// The two numbers act as offset and count here: offset 1, count 1 over 1001, 1002, 1003
		// yields 1002.
		assertEquals(Arrays.asList(1002L), itemIds(service.findJhsProductByCategory(shoes.getId(), 1, 1)));
		assertEquals(3, service.getJhsProductCountByCategory(shoes.getId()));
	}

	@Test
	public void pagesInTheGivenOrderWithTotal() {
		// The order entry may carry padding and any case; by discount descending shoes runs 1001
		// (80), 1003 (65), 1002 (50), so offset 0 size 2 gives 1001 and 1003.
		Page<JuhuasuanProduct> page = service.findOnePageByCategory(shoes.getId(), 0, 2,
				new String[] { " DISCOUNT  desc " });
		assertEquals(3, page.getTotalCount());
		assertEquals(Arrays.asList(1001L, 1003L), itemIds(page.getResult()));
		// By end time ascending the order is 1002, 1001, then 1003 and 1004 tied at now plus two
		// days and split by discount 65 before 70; offset 1 size 2 gives 1001 and 1003.
		page = service.findOnePageJhsProduct(1, 2, new String[] { "end_datetime", "discount asc" });
		assertEquals(4, page.getTotalCount());
		assertEquals(Arrays.asList(1001L, 1003L), itemIds(page.getResult()));
		// With no order given rows follow item id, so offset 2 leaves 1003 and 1004.
		page = service.findOnePageJhsProduct(2, 10);
		assertEquals(Arrays.asList(1003L, 1004L), itemIds(page.getResult()));
		assertEquals(4, service.getTotalJhsProductCount());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownOrderColumnIsRefused() {
		// An order entry with text beyond a column and direction is refused with
		// IllegalArgumentException.
		service.findOnePageJhsProduct(0, 10, new String[] { "id; DROP TABLE juhuasuan_product" });
	}

	@Test
	public void knowsItsCategories() {
		assertTrue(service.isJuhuasuanCategory(shoes.getId()));
		assertFalse(service.isJuhuasuanCategory(99L));
	}

	@Test
	public void currentItemIdsAreStartedAndNotExpired() {
		// 1002 has ended and 1004 has not started, leaving 1001 and 1003 in that order.
		assertEquals(Arrays.asList(1001L, 1003L), service.getCurrentJhsItemIds());
	}

	/**
	 * Keeps list order so assertions also check the order the service returned.
	 */
	private static List<Long> itemIds(List<JuhuasuanProduct> products) {
		Long[] ids = new Long[products.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = products.get(i).getItemId();
		}
		return Arrays.asList(ids);
	}

}
