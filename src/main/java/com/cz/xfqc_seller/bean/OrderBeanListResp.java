/*
 * Fixes PageResp's element type to OrderBean and adds no fields.
 */
package com.cz.xfqc_seller.bean;

/** One page of OrderBean. */
public class OrderBeanListResp extends PageResp<OrderBean> {

	private static final long serialVersionUID = 1L;

}
