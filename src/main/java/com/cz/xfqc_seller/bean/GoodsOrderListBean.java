/*
 * A bean with no fields of its own beyond BaseBean's.
 */
package com.cz.xfqc_seller.bean;

public class GoodsOrderListBean extends BaseBean {

	private static final long serialVersionUID = 1L;


}
