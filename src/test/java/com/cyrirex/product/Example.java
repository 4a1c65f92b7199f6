/*
 * Builds the three services on one shared H2 database and runs them end to end. It stores Taoke
 * products with categories, reads a category page, counts, checks expiry and the current item ids,
 * then inserts platform rows and marks them resolved. dataSource, product and
 * insertPlatformProduct are public and static so they can be reused. product fixes the price at
 * 10000 and stock at 100, and derives the discount price and ju id from its arguments.
 */
package com.cyrirex.product;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.h2.jdbcx.JdbcDataSource;

import com.cyrirex.product.domain.JuhuasuanCategory;
import com.cyrirex.product.domain.JuhuasuanProduct;
import com.cyrirex.product.domain.JuhuasuanTaokeProduct;
import com.cyrirex.product.domain.enums.JhsCategoryType;
import com.cyrirex.product.domain.platform.PlatformProductInfo;
import com.cyrirex.product.service.JuhuasuanTaokeProductService;
import com.cyrirex.product.service.JuhuasuanTaokeProductServiceImpl;
import com.cyrirex.product.service.PlatformProductInfoService;
import com.cyrirex.product.service.PlatformProductInfoServiceImpl;
import com.cyrirex.product.service.jhs.JhsProductService;
import com.cyrirex.product.service.jhs.JhsProductServiceImpl;

/**
 * The library's start: the three services over an H2 in-memory database loaded with schema.sql.
 * The tests build their data with the same helpers.
 */
public class Example {

	/**
	 * Milliseconds in a day: 24 * 3600 * 1000 = 86,400,000.
	 */
	public static final long DAY = 24 * 3600 * 1000L;

	public static void main(String[] args) throws SQLException {
		DataSource dataSource = dataSource("example");
		JuhuasuanTaokeProductService taokeService = new JuhuasuanTaokeProductServiceImpl(dataSource);
		JhsProductService jhsService = new JhsProductServiceImpl(dataSource);
		PlatformProductInfoService platformService = new PlatformProductInfoServiceImpl(dataSource);

		// The categories exist only as objects here; each gets an id when it is first stored along
		// with a product.
		JuhuasuanCategory women = JuhuasuanCategory.newRootCategory("女装", "http://ju.example/women",
				JhsCategoryType.ITEM);
		// The sub category sits one level below women and takes women's ITEM type.
		JuhuasuanCategory shoes = JuhuasuanCategory.newSubCategory("女鞋", "http://ju.example/women/shoes", women);
		long now = System.currentTimeMillis();
		// Item 1001 started a day ago and ends in a day, so it is on sale now.
		taokeService.addJuhuasuanTaokeProduct(product(1001L, "连衣裙", 80, now - DAY, now + DAY, women));
		// Item 1002 ended a day ago, so it counts as expired and is missing from the current item
		// ids.
		taokeService.addJuhuasuanTaokeProduct(product(1002L, "凉鞋", 50, now - 2 * DAY, now - DAY, shoes));
		// Item 1003 is linked to both categories, which gives it two join rows.
		taokeService.addJuhuasuanTaokeProduct(product(1003L, "高跟鞋", 65, now - DAY, now + 2 * DAY, women, shoes));
		System.out.println("Adding a product with discount 150 (fails validation):");
		// A discount of 150 is outside 1 to 100, so the product is logged and skipped and nothing
		// is stored for it.
		taokeService.addJuhuasuanTaokeProduct(product(1004L, "运动鞋", 150, now - DAY, now + DAY, shoes));

		// shoes got its id while item 1002 was stored. Offset 0 and max 10 cover the whole
		// category: 1003 (discount 65) comes before 1002 (discount 50), with a total of 2.
		Page<JuhuasuanProduct> page = jhsService.findOnePageByCategory(shoes.getId(), 0, 10,
				new String[] { "discount desc" });
		System.out.println("Category " + shoes.getName() + " (id " + shoes.getId() + "), by discount desc, "
				+ page.getTotalCount() + " in all:");
		for (JuhuasuanProduct product : page.getResult()) {
			System.out.println("  item " + product.getItemId() + " " + product.getTitle() + ", discount "
					+ product.getDiscount() + ", expired " + product.isExpired());
		}
		// This prints 3 products stored in all, and 2 in women (items 1001 and 1003).
		System.out.println("Products stored: " + jhsService.getTotalJhsProductCount() + "; in " + women.getName()
				+ ": " + jhsService.getJhsProductCountByCategory(women.getId()));
		JuhuasuanProduct first = jhsService.findByItemId(1001L);
		// findByItemId fills in the categories. Item 1001 reports not expired, and item 1002
		// reports expired.
		System.out.println("Item 1001 is product id " + first.getId() + " in " + first.getCategories() + "; expired: "
				+ jhsService.isExpired(first.getId()) + "; item 1002 expired: " + jhsService.isExpiredItem(1002L));
		// Prints [1001, 1003], in id order.
		System.out.println("Item ids on sale now: " + jhsService.getCurrentJhsItemIds());

		// Three unresolved rows, two of which share item T1.
		insertPlatformProduct(dataSource, "T1", "taobao", "http://platform.example/p/1", false);
		insertPlatformProduct(dataSource, "T1", "taobao", "http://platform.example/p/2", false);
		insertPlatformProduct(dataSource, "T2", "taobao", "http://platform.example/p/3", false);
		// Status 0 selects the unresolved rows. Page 1 with size 10 returns all three, with a
		// total of 3.
		Page<PlatformProductInfo> unresolved = platformService.queryPlatformProductInfos("taobao", 1, 10, 0);
		print("Unresolved on taobao, " + unresolved.getTotalCount() + " in all", unresolved.getResult());
		// Marks all three rows resolved, so the next query returns an empty list and a total of 0.
		platformService.updateResolveStatus4ResolvedProducts(unresolved.getResult());
		unresolved = platformService.queryPlatformProductInfos("taobao", 1, 10, 0);
		print("Unresolved after marking them resolved, " + unresolved.getTotalCount() + " in all",
				unresolved.getResult());
		// Both T1 rows come back whatever their status.
		print("Rows of item T1", platformService.getProductInfoByItemid("T1"));
	}

	private static void print(String title, List<PlatformProductInfo> infos) {
		System.out.println(title + ":");
		for (PlatformProductInfo info : infos) {
			System.out.println("  id " + info.getId() + " item " + info.getItemId() + " "
					+ info.getPlatformProductUrl() + ", resolved " + info.getResolveStatus());
		}
	}

	/**
	 * A fresh in-memory database of that name, loaded with the schema that ships in the jar.
	 */
	public static DataSource dataSource(String name) throws SQLException {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
		// Without it, the schema loaded here would be gone once the connection below is closed.
		// Each distinct name is a separate database.
		dataSource.setURL("jdbc:h2:mem:" + name + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
		Connection connection = dataSource.getConnection();
		try {
			// RUNSCRIPT reads schema.sql from the classpath.
			connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
		} finally {
			// In finally, so the connection is closed even if the script fails.
			connection.close();
		}
		return dataSource;
	}

	/**
	 * For example, item 1001 with discount 80 gives ju id 91001, price 10000 and discount price
	 * 8000. The start and end times are epoch milliseconds.
	 */
	public static JuhuasuanTaokeProduct product(long itemId, String title, int discount, long start, long end,
			JuhuasuanCategory... categories) {
		JuhuasuanTaokeProduct product = new JuhuasuanTaokeProduct();
		product.setItemId(itemId);
		product.setJuId(itemId + 90000);
		product.setTitle(title);
		product.setDiscount(discount);
		product.setPrice(10000);
		product.setDiscountPrice(100 * discount);
		product.setStock(100);
		product.setStartDatetime(new Date(start));
		product.setEndDatetime(new Date(end));
		// Categories are added in the order given.
		for (JuhuasuanCategory category : categories) {
			product.add(category);
		}
		return product;
	}

	/**
	 * Platform rows are written by the crawling side of the larger program; here plain SQL does it.
	 */
	public static void insertPlatformProduct(DataSource dataSource, String itemId, String platform, String url,
			boolean resolved) throws SQLException {
		// A separate QueryRunner on the same DataSource writes the row. resolve_status binds as a
		// boolean.
		new QueryRunner(dataSource).update("INSERT INTO platform_product_info (item_id, platform,"
				+ " platform_product_url, resolve_status, create_time) VALUES (?, ?, ?, ?, ?)", itemId, platform, url,
				resolved, new Date());
	}

}
