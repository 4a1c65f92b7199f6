/*
 * Looks up Juhuasuan products by id, item id or category, and serves paged listings with
 * caller-chosen ordering, counts, expiry checks and the item ids on sale now. Single lookups share
 * findOne. load and findByItemId then fill in the product's categories through the join table,
 * while the expiry checks skip that step. Every category query shares BY_CATEGORY, so its list,
 * page and count see the same rows. A Page gets its total from a separate COUNT(*) query. All SQL
 * runs through query, which turns SQLException into IllegalStateException.
 */
package com.cyrirex.product.service.jhs;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.GenerousBeanProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

import com.cyrirex.product.Page;
import com.cyrirex.product.domain.JuhuasuanCategory;
import com.cyrirex.product.domain.JuhuasuanProduct;

/**
 * Reads Juhuasuan products and categories over JDBC.
 */
public class JhsProductServiceImpl implements JhsProductService {

	/**
	 * The columns an order entry may name; nothing else a caller gives goes into SQL.
	 */
	private static final Set<String> ORDER_COLUMNS = new HashSet<String>(Arrays.asList("id", "item_id", "ju_id",
			"title", "image_url", "start_datetime", "end_datetime", "price", "discount_price", "stock",
			"sold_volumn", "discount", "create_date", "update_datetime"));

	/**
	 * Takes one parameter, the category id. The alias p is required because orderBy prefixes each
	 * column with "p.".
	 */
	private static final String BY_CATEGORY = " FROM juhuasuan_product p JOIN juhuasuan_product_category pc"
			+ " ON pc.product_id = p.id WHERE pc.category_id = ?";

	private final QueryRunner runner;

	private final RowProcessor rowProcessor = new BasicRowProcessor(new GenerousBeanProcessor());

	private final ResultSetHandler<JuhuasuanProduct> productHandler = new BeanHandler<JuhuasuanProduct>(
			JuhuasuanProduct.class, rowProcessor);

	private final ResultSetHandler<List<JuhuasuanProduct>> productsHandler = new BeanListHandler<JuhuasuanProduct>(
			JuhuasuanProduct.class, rowProcessor);

	private final ResultSetHandler<List<JuhuasuanCategory>> categoriesHandler = new BeanListHandler<JuhuasuanCategory>(
			JuhuasuanCategory.class, rowProcessor);

	/**
	 * Used for the COUNT(*) results.
	 */
	private final ScalarHandler<Long> countHandler = new ScalarHandler<Long>();

	public JhsProductServiceImpl(DataSource dataSource) {
		this.runner = new QueryRunner(dataSource);
	}

	@Override
	public JuhuasuanProduct load(Long id) {
		return withCategories(findOne("id", id));
	}

	@Override
	public JuhuasuanProduct findByItemId(Long itemId) {
		return withCategories(findOne("item_id", itemId));
	}

	/**
	 * An id with no stored product counts as expired.
	 */
	@Override
	public boolean isExpired(Long juhuasuanProductId) {
		JuhuasuanProduct product = findOne("id", juhuasuanProductId);
		return product == null || product.isExpired();
	}

	@Override
	public boolean isExpiredItem(Long itemId) {
		// Same rule as isExpired, but by item id. An item id that is not stored also counts as
		// expired.
		JuhuasuanProduct product = findOne("item_id", itemId);
		return product == null || product.isExpired();
	}

	@Override
	public List<JuhuasuanProduct> findJhsProductByCategory(Long categoryId) {
		return query("SELECT p.*" + BY_CATEGORY + " ORDER BY p.id", productsHandler, categoryId);
	}

	@Override
	public List<JuhuasuanProduct> findJhsProductByCategory(Long categoryId, int start, int max) {
		// Parameters bind as category id, then max for LIMIT, then start for OFFSET. start is a
		// zero-based row offset: start 20 with max 10 returns the 21st to 30th rows.
		return query("SELECT p.*" + BY_CATEGORY + " ORDER BY p.id LIMIT ? OFFSET ?", productsHandler, categoryId,
				max, start);
	}

	@Override
	public int getJhsProductCountByCategory(Long categoryId) {
		return query("SELECT COUNT(*)" + BY_CATEGORY, countHandler, categoryId).intValue();
	}

	@Override
	public Page<JuhuasuanProduct> findOnePageByCategory(Long categoryId, int first, int max, String[] orderbys) {
		// orderBy checks the entries before any SQL runs. first is a zero-based row offset, as in
		// the other paged methods.
		List<JuhuasuanProduct> products = query("SELECT p.*" + BY_CATEGORY + orderBy(orderbys) + " LIMIT ? OFFSET ?",
				productsHandler, categoryId, max, first);
		// The total counts every product linked to the category, regardless of the page bounds.
		return new Page<JuhuasuanProduct>(products, getJhsProductCountByCategory(categoryId));
	}

	@Override
	public Page<JuhuasuanProduct> findOnePageJhsProduct(int first, int max, String[] orderbys) {
		// The alias p is required here for the "p." columns that orderBy emits.
		List<JuhuasuanProduct> products = query("SELECT p.* FROM juhuasuan_product p" + orderBy(orderbys)
				+ " LIMIT ? OFFSET ?", productsHandler, max, first);
		return new Page<JuhuasuanProduct>(products, getTotalJhsProductCount());
	}

	@Override
	public boolean isJuhuasuanCategory(long categoryId) {
		return query("SELECT COUNT(*) FROM juhuasuan_category WHERE id = ?", countHandler, categoryId) > 0;
	}

	@Override
	public Page<JuhuasuanProduct> findOnePageJhsProduct(final int first, final int max) {
		// A null ordering gives ORDER BY p.id only.
		return findOnePageJhsProduct(first, max, null);
	}

	@Override
	public int getTotalJhsProductCount() {
		return query("SELECT COUNT(*) FROM juhuasuan_product", countHandler).intValue();
	}

	/**
	 * 开始时间已过（或没有）且没有过期的商品
	 */
	@Override
	public List<Long> getCurrentJhsItemIds() {
		// One instant is bound to both placeholders, so a product is judged against a single
		// moment. A null start or end leaves that side open.
		Date now = new Date();
		return query("SELECT item_id FROM juhuasuan_product WHERE (start_datetime IS NULL OR start_datetime <= ?)"
				+ " AND (end_datetime IS NULL OR end_datetime >= ?) ORDER BY id", new ColumnListHandler<Long>(),
				now, now);
	}

	/**
	 * column is one of this class's own literals, never a caller's text.
	 */
	private JuhuasuanProduct findOne(String column, Long value) {
		return query("SELECT * FROM juhuasuan_product WHERE " + column + " = ?", productHandler, value);
	}

	private JuhuasuanProduct withCategories(JuhuasuanProduct product) {
		if (product != null) {
			// Adds the linked categories in id order through product.add. Products without links
			// come back with no categories added.
			for (JuhuasuanCategory category : query("SELECT c.* FROM juhuasuan_category c JOIN"
					+ " juhuasuan_product_category pc ON pc.category_id = c.id WHERE pc.product_id = ? ORDER BY c.id",
					categoriesHandler, product.getId())) {
				product.add(category);
			}
		}
		return product;
	}

	/**
	 * Each entry is a product column, optionally followed by asc or desc; any other entry is
	 * refused. The id comes last so that pages do not overlap.
	 */
	private String orderBy(String[] orderbys) {
		// For example, {"discount desc"} gives " ORDER BY p.discount desc, p.id", { " Price " }
		// gives " ORDER BY p.price, p.id", and null or an empty array gives " ORDER BY p.id".
		StringBuilder sb = new StringBuilder(" ORDER BY ");
		if (orderbys != null) {
			for (String orderby : orderbys) {
				// Entries are lower-cased, so "DISCOUNT DESC" is accepted. A null entry yields no
				// parts and an empty one yields [""], and both are refused below.
				String[] parts = orderby == null ? new String[0] : orderby.trim().toLowerCase().split("\\s+");
				if (parts.length == 0 || parts.length > 2 || !ORDER_COLUMNS.contains(parts[0])
						|| (parts.length == 2 && !parts[1].equals("asc") && !parts[1].equals("desc"))) {
					throw new IllegalArgumentException("不能按" + orderby + "排序");
				}
				// Every entry ends with ", " because p.id is always appended after the loop.
				sb.append("p.").append(parts[0]).append(parts.length == 2 ? " " + parts[1] : "").append(", ");
			}
		}
		return sb.append("p.id").toString();
	}

	private <T> T query(String sql, ResultSetHandler<T> handler, Object... params) {
		try {
			return runner.query(sql, handler, params);
		} catch (SQLException e) {
			throw new IllegalStateException("查询聚划算商品发生了异常", e);
		}
	}

}
