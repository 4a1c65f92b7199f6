/*
 * A product is stored across three tables: juhuasuan_product keyed by item_id, juhuasuan_category
 * keyed by category_url, and the juhuasuan_product_category join table. addJuhuasuanTaokeProduct
 * validates the product, then looks it up by item id and either inserts it or updates it when it
 * changed. It then hands the product's database id to addCategory for each category, which finds
 * or inserts the category and links it at most once. Each QueryRunner call takes its own
 * connection from the DataSource, and no transaction spans the steps. SQLException surfaces as
 * IllegalStateException.
 */
package com.cyrirex.product.service;

import java.sql.SQLException;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.GenerousBeanProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.log4j.Logger;

import com.cyrirex.product.ValidationResult;
import com.cyrirex.product.domain.JuhuasuanCategory;
import com.cyrirex.product.domain.JuhuasuanProduct;
import com.cyrirex.product.domain.JuhuasuanTaokeProduct;

/**
 * Stores Taoke Juhuasuan products and their categories over JDBC.
 */
public class JuhuasuanTaokeProductServiceImpl implements JuhuasuanTaokeProductService {

	private static final Logger logger = Logger.getLogger(JuhuasuanTaokeProductServiceImpl.class);

	private final QueryRunner runner;

	/**
	 * GenerousBeanProcessor maps underscored columns such as item_id onto camel-case properties
	 * such as itemId. BeanHandler yields null when no row matches, and the insert-or-update choice
	 * below relies on that.
	 */
	private final ResultSetHandler<JuhuasuanProduct> productHandler = new BeanHandler<JuhuasuanProduct>(
			JuhuasuanProduct.class, new BasicRowProcessor(new GenerousBeanProcessor()));

	/**
	 * Reads the first column of the first row. It serves both for generated keys returned by
	 * insert and for SELECT id and COUNT(*) results.
	 */
	private final ScalarHandler<Long> idHandler = new ScalarHandler<Long>();

	public JuhuasuanTaokeProductServiceImpl(DataSource dataSource) {
		this.runner = new QueryRunner(dataSource);
	}

	/**
	 * A product that fails validation is logged and not stored; one whose item id is stored
	 * already is updated only when its times, prices, discount or stock changed.
	 */
	@Override
	public void addJuhuasuanTaokeProduct(JuhuasuanTaokeProduct product) {
		// Validation comes first, so an invalid product leaves no rows at all and the caller gets
		// no exception.
		ValidationResult result = product.validate();
		if (!result.isSuccess()) {
			logger.warn("聚划算商品" + product.getItemId() + "没有通过校验：" + result.getMsg());
			return;
		}
		try {
			// item_id alone decides whether the product is new.
			JuhuasuanProduct stored = runner.query("SELECT * FROM juhuasuan_product WHERE item_id = ?",
					productHandler, product.getItemId());
			if (stored == null) {
				// insert returns the generated key through idHandler, and that key becomes the
				// product's id so the category links below can point at it. create_date and
				// update_datetime are written exactly as the product holds them.
				product.setId(runner.insert("INSERT INTO juhuasuan_product (item_id, ju_id, title, image_url,"
						+ " start_datetime, end_datetime, price, discount_price, stock, sold_volumn, discount,"
						+ " create_date, update_datetime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", idHandler,
						product.getItemId(), product.getJuId(), product.getTitle(), product.getImageUrl(),
						product.getStartDatetime(), product.getEndDatetime(), product.getPrice(),
						product.getDiscountPrice(), product.getStock(), product.getSoldVolumn(), product.getDiscount(),
						product.getCreateDate(), product.getUpdateDatetime()));
			} else {
				// The stored id is copied even when nothing is updated, so that the category links
				// still reach the existing row.
				product.setId(stored.getId());
				// The UPDATE rewrites only the times, prices, discount, stock and update time.
				// Title, image, ju id and sold volume keep their first stored values.
				if (product.isInvalid(stored)) {
					// Set on the object before the UPDATE, so the row and the caller's object
					// carry the same timestamp.
					product.setUpdateDatetime(new Date());
					runner.update("UPDATE juhuasuan_product SET start_datetime = ?, end_datetime = ?, price = ?,"
							+ " discount_price = ?, discount = ?, stock = ?, update_datetime = ? WHERE id = ?",
							product.getStartDatetime(), product.getEndDatetime(), product.getPrice(),
							product.getDiscountPrice(), product.getDiscount(), product.getStock(),
							product.getUpdateDatetime(), product.getId());
				}
			}
			// Categories are linked for new and existing products alike. Re-adding a product with
			// an extra category adds that link and keeps the old ones.
			if (product.getCategories() != null) {
				for (JuhuasuanCategory category : product.getCategories()) {
					addCategory(product.getId(), category);
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException("保存聚划算商品" + product.getItemId() + "发生了异常", e);
		}
	}

	/**
	 * productId must already be the stored id. A failing category is only logged: the product
	 * stays stored and the remaining categories are still linked.
	 */
	private void addCategory(Long productId, JuhuasuanCategory category) throws SQLException {
		ValidationResult result = category.validate();
		if (!result.isSuccess()) {
			logger.warn("聚划算类目" + category + "没有通过校验：" + result.getMsg());
			return;
		}
		// A category with a URL that is already stored reuses that row. Its stored name, level and
		// type are not changed.
		Long categoryId = runner.query("SELECT id FROM juhuasuan_category WHERE category_url = ?", idHandler,
				category.getCategoryUrl());
		if (categoryId == null) {
			// The type is stored by its enum name, and a null type stays null.
			categoryId = runner.insert("INSERT INTO juhuasuan_category (name, category_url, level, type)"
					+ " VALUES (?, ?, ?, ?)", idHandler, category.getName(), category.getCategoryUrl(),
					category.getLevel(), category.getType() == null ? null : category.getType().name());
		}
		// The id is set on the caller's category object, so later lookups by category can use it
		// directly.
		category.setId(categoryId);
		// This count check keeps at most one link per product and category pair, so re-adding the
		// same product adds no duplicate links.
		Long links = runner.query("SELECT COUNT(*) FROM juhuasuan_product_category WHERE product_id = ?"
				+ " AND category_id = ?", idHandler, productId, categoryId);
		if (links == 0) {
			runner.update("INSERT INTO juhuasuan_product_category (product_id, category_id) VALUES (?, ?)",
					productId, categoryId);
		}
	}

}
