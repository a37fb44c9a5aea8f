/*
 * Fixes PageResp's element type to TakeoutOrderListBean and adds no fields.
 */
package com.cz.xfqc_seller.bean;

/** One page of TakeoutOrderListBean. */
public class TakeoutOrderListBeanResp extends PageResp<TakeoutOrderListBean> {

	private static final long serialVersionUID = 1L;

}
