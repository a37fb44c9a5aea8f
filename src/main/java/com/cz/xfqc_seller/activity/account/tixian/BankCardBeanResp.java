/*
 * Adds no fields; the paging structure comes from PageResp typed to BankCardBean.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import com.cz.xfqc_seller.bean.PageResp;

/** One page of BankCardBean. */
public class BankCardBeanResp extends PageResp<BankCardBean> {

	private static final long serialVersionUID = 1L;

}
