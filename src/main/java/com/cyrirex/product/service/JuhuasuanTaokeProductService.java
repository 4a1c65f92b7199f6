/*
 * Declares a single operation that adds one JuhuasuanTaokeProduct.
 */
package com.cyrirex.product.service;

import com.cyrirex.product.domain.JuhuasuanTaokeProduct;

public interface JuhuasuanTaokeProductService{

    public void addJuhuasuanTaokeProduct(JuhuasuanTaokeProduct juhuasuanTaokeProduct);

}
