/*
 * Runs JuhuasuanTaokeProductServiceImpl against a fresh H2 database for each test and reads the
 * results back through JhsProductServiceImpl on the same DataSource. It checks that valid
 * categories are linked while an invalid one is skipped, that an invalid product leaves no rows,
 * and that re-adding an item updates the row only when it changed.
 */
package com.cyrirex.product.service;

import static com.cyrirex.product.Example.DAY;
import static com.cyrirex.product.Example.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;

import com.cyrirex.product.Example;
import com.cyrirex.product.domain.JuhuasuanCategory;
import com.cyrirex.product.domain.JuhuasuanProduct;
import com.cyrirex.product.domain.JuhuasuanTaokeProduct;
import com.cyrirex.product.domain.enums.JhsCategoryType;
import com.cyrirex.product.service.jhs.JhsProductService;
import com.cyrirex.product.service.jhs.JhsProductServiceImpl;

public class JuhuasuanTaokeProductServiceImplTest {

	/**
	 * A static counter gives each test its own database name. In-memory databases outlive their
	 * connections, so a reused name would carry over rows from earlier tests.
	 */
	private static int databases;

	private final long now = System.currentTimeMillis();

	/**
	 * JUnit builds a new instance for each test, so this category starts each test without an id.
	 */
	private final JuhuasuanCategory category = JuhuasuanCategory.newRootCategory("女装", "http://ju.example/women",
			JhsCategoryType.ITEM);

	private JuhuasuanTaokeProductService service;

	private JhsProductService jhsService;

	@Before
	public void setUp() throws Exception {
		DataSource dataSource = Example.dataSource("taoke" + databases++);
		service = new JuhuasuanTaokeProductServiceImpl(dataSource);
		jhsService = new JhsProductServiceImpl(dataSource);
	}

	@Test
	public void addStoresProductWithItsValidCategories() {
		// The second category has no URL, so it fails validation and is skipped.
		JuhuasuanTaokeProduct product = product(1001L, "连衣裙", 80, now, now + DAY, category,
				JuhuasuanCategory.newRootCategory("没有URL", null, JhsCategoryType.ITEM));
		service.addJuhuasuanTaokeProduct(product);
		// The service sets the ids on the caller's own objects.
		assertNotNull(product.getId());
		assertNotNull(category.getId());
		JuhuasuanProduct stored = jhsService.load(product.getId());
		assertEquals("连衣裙", stored.getTitle());
		// Example.product sets the ju id to item id plus 90000.
		assertEquals(90000 + 1001L, stored.getJuId());
		// Only the valid category was linked.
		assertEquals(1, stored.getCategories().size());
		assertEquals("女装", stored.getCategories().get(0).getName());
		assertEquals(JhsCategoryType.ITEM, stored.getCategories().get(0).getType());
	}

	@Test
	public void invalidProductIsNotStored() {
		// A discount of 150 fails validation, so neither the product nor its category is stored.
		service.addJuhuasuanTaokeProduct(product(1001L, "连衣裙", 150, now, now + DAY, category));
		assertEquals(0, jhsService.getTotalJhsProductCount());
		assertEquals(false, jhsService.isJuhuasuanCategory(1L));
	}

	@Test
	public void readdingUpdatesOnlyAChangedProduct() {
		service.addJuhuasuanTaokeProduct(product(1001L, "连衣裙", 80, now, now + DAY, category));
		JuhuasuanProduct first = jhsService.findByItemId(1001L);
		JuhuasuanTaokeProduct same = product(1001L, "连衣裙", 80, now, now + DAY, category);
		// Identical data: the stored id is copied back, and since nothing changed the update time
		// stays the same.
		service.addJuhuasuanTaokeProduct(same);
		assertEquals(first.getId(), same.getId());
		assertEquals(first.getUpdateDatetime(), jhsService.findByItemId(1001L).getUpdateDatetime());

		// The discount and end time changed, so the existing row is updated in place.
		JuhuasuanTaokeProduct changed = product(1001L, "连衣裙", 60, now, now + 2 * DAY, category);
		service.addJuhuasuanTaokeProduct(changed);
		JuhuasuanProduct stored = jhsService.findByItemId(1001L);
		assertEquals(first.getId(), stored.getId());
		assertEquals(Integer.valueOf(60), stored.getDiscount());
		assertEquals(now + 2 * DAY, stored.getEndDatetime().getTime());
		// Still one product row, and the category link was not duplicated.
		assertEquals(1, jhsService.getTotalJhsProductCount());
		assertEquals(1, stored.getCategories().size());
	}

}
