/*
 * Fixes PageResp's element type to ReturnOrderBean and adds no fields.
 */
package com.cz.xfqc_seller.bean;

/** One page of ReturnOrderBean. */
public class ReturnOrderBeanListResp extends PageResp<ReturnOrderBean> {

	private static final long serialVersionUID = 1L;

}
