/*
 * Adds no state or behaviour to JuhuasuanProduct beyond its own serial version id.
 */
package com.cyrirex.product.domain;

/**
 * 从淘客渠道得到的聚划算商品
 */
public class JuhuasuanTaokeProduct extends JuhuasuanProduct {

	private static final long serialVersionUID = 1L;

}
