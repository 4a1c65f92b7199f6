/*
 * Declares lookups, expiry checks, counts and paged listings of JuhuasuanProduct records, keyed by
 * product id, item id or category.
 */
package com.cyrirex.product.service.jhs;

import com.cyrirex.product.Page;
import com.cyrirex.product.domain.JuhuasuanProduct;

import java.util.List;

public interface JhsProductService {

	JuhuasuanProduct load(Long id);

	JuhuasuanProduct findByItemId(Long itemId);

	/**
	 * 判断聚划算商品是否过期
	 *
	 * @param juhuasuanProductId
	 * @return
	 */
	boolean isExpired(Long juhuasuanProductId);

	/**
	 * 判断聚划算的过期商品
	 *
	 * @param itemId
	 * @return
	 */
	boolean isExpiredItem(Long itemId);

	List<JuhuasuanProduct> findJhsProductByCategory(Long categoryId);

	/**
	 * Bounded overload of the category lookup, taking a start position and a maximum count.
	 */
	List<JuhuasuanProduct> findJhsProductByCategory(Long categoryId, int start, int max);

	int getJhsProductCountByCategory(Long categoryId);

	Page<JuhuasuanProduct> findOnePageByCategory(Long categoryId, int first,
			int max, String[] orderbys);

	Page<JuhuasuanProduct> findOnePageJhsProduct(int first, int max, String[] orderbys);

	/**
	 * Takes a primitive long, unlike the Long parameters elsewhere, so callers cannot pass null.
	 */
	boolean isJuhuasuanCategory(long categoryId);

	/**
	 * Same paged listing as above, but without orderbys.
	 */
	public Page<JuhuasuanProduct> findOnePageJhsProduct(
			final int first, final int max);

	int getTotalJhsProductCount();

	/**
	 * 获得当前聚划算的ItemId
	 *
	 * @return
	 */
	List<Long> getCurrentJhsItemIds();
}
