/*
 * Fixes PageResp's element type to MoneyHistoryBean and adds nothing else.
 */
package com.cz.xfqc_seller.bean;

/** One page of MoneyHistoryBean. */
public class MoneyHistoryBeanResp extends PageResp<MoneyHistoryBean> {

	private static final long serialVersionUID = 1L;

}
