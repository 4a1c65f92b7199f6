/*
 * Declares paging, lookup by item id or id, and a resolve-status update over PlatformProductInfo
 * records.
 */
package com.cyrirex.product.service;

import com.cyrirex.product.Page;
import com.cyrirex.product.domain.platform.PlatformProductInfo;

import java.util.List;

public interface PlatformProductInfoService
{

    /**
     * resolvedStatus is varargs, so callers may pass zero or more status values.
     */
    public Page<PlatformProductInfo> queryPlatformProductInfos(String source, int pageNo, int pageSize,
            int... resolvedStatus);

    public void updateResolveStatus4ResolvedProducts(List<PlatformProductInfo> resolvedProducts);

    /**
     * Returns a List, so one item id may map to several records.
     */
    public List<PlatformProductInfo> getProductInfoByItemid(String relatedItemid);

    public PlatformProductInfo getProductInfoById(Long id);

}
