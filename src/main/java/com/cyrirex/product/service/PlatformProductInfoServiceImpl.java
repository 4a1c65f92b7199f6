/*
 * Reads platform_product_info rows into PlatformProductInfo beans and sets resolve_status to true
 * for a given list. The paged query builds one WHERE clause and parameter list, then runs it
 * twice: once for COUNT(*) and once with LIMIT and OFFSET appended. Every read goes through the
 * private query helper, which wraps SQLException in IllegalStateException; the batch update wraps
 * it the same way.
 */
package com.cyrirex.product.service;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.GenerousBeanProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.RowProcessor;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

import com.cyrirex.product.Page;
import com.cyrirex.product.domain.platform.PlatformProductInfo;

/**
 * Reads products listed on outside platforms and marks them resolved, over JDBC. Their rows are
 * written by the crawling side of the larger program.
 */
public class PlatformProductInfoServiceImpl implements PlatformProductInfoService {

	private final QueryRunner runner;

	/**
	 * Shared by both handlers, so underscored columns map onto camel-case bean properties.
	 */
	private final RowProcessor rowProcessor = new BasicRowProcessor(new GenerousBeanProcessor());

	private final ResultSetHandler<List<PlatformProductInfo>> productsHandler = new BeanListHandler<PlatformProductInfo>(
			PlatformProductInfo.class, rowProcessor);

	public PlatformProductInfoServiceImpl(DataSource dataSource) {
		this.runner = new QueryRunner(dataSource);
	}

	/**
	 * pageNo counts from 1; resolvedStatus 0 is not resolved, 1 resolved, and none given means any.
	 */
	@Override
	public Page<PlatformProductInfo> queryPlatformProductInfos(String source, int pageNo, int pageSize,
			int... resolvedStatus) {
		StringBuilder where = new StringBuilder(" FROM platform_product_info WHERE platform = ?");
		List<Object> params = new ArrayList<Object>();
		params.add(source);
		// Each status adds one placeholder. For example, (source, 0) gives "WHERE platform = ? AND
		// resolve_status IN (?)" with parameters [source, false]. Any nonzero status binds as
		// true, so passing 0 and 1 matches both states.
		for (int i = 0; i < resolvedStatus.length; i++) {
			where.append(i == 0 ? " AND resolve_status IN (?" : ", ?");
			params.add(resolvedStatus[i] != 0);
		}
		if (resolvedStatus.length > 0) {
			where.append(")");
		}
		// The count runs before the paging values are appended, so it binds only the filter
		// parameters.
		Long total = query("SELECT COUNT(*)" + where, new ScalarHandler<Long>(), params.toArray());
		params.add(pageSize);
		// pageSize and then the offset are appended, matching the order of LIMIT ? OFFSET ?. For
		// pageNo 3 and pageSize 10 the offset is 20.
		params.add((pageNo - 1) * pageSize);
		// Ordering by id keeps pages stable between calls.
		List<PlatformProductInfo> products = query("SELECT *" + where + " ORDER BY id LIMIT ? OFFSET ?",
				productsHandler, params.toArray());
		return new Page<PlatformProductInfo>(products, total.intValue());
	}

	@Override
	public void updateResolveStatus4ResolvedProducts(List<PlatformProductInfo> resolvedProducts) {
		Date now = new Date();
		// One parameter row per product, and every row in the batch shares the same timestamp.
		Object[][] params = new Object[resolvedProducts.size()][];
		for (int i = 0; i < params.length; i++) {
			params[i] = new Object[] { now, resolvedProducts.get(i).getId() };
		}
		try {
			// Rows are matched by id only, so each product must carry its stored id, as the beans
			// this class reads do.
			runner.batch("UPDATE platform_product_info SET resolve_status = TRUE, update_time = ? WHERE id = ?",
					params);
		} catch (SQLException e) {
			throw new IllegalStateException("更新平台商品的解析状态发生了异常", e);
		}
	}

	@Override
	public List<PlatformProductInfo> getProductInfoByItemid(String relatedItemid) {
		// Several rows can share an item id, so all of them come back ordered by id.
		return query("SELECT * FROM platform_product_info WHERE item_id = ? ORDER BY id", productsHandler,
				relatedItemid);
	}

	@Override
	public PlatformProductInfo getProductInfoById(Long id) {
		// BeanHandler returns null when no row has this id.
		return query("SELECT * FROM platform_product_info WHERE id = ?",
				new BeanHandler<PlatformProductInfo>(PlatformProductInfo.class, rowProcessor), id);
	}

	private <T> T query(String sql, ResultSetHandler<T> handler, Object... params) {
		try {
			return runner.query(sql, handler, params);
		} catch (SQLException e) {
			throw new IllegalStateException("查询平台商品发生了异常", e);
		}
	}

}
