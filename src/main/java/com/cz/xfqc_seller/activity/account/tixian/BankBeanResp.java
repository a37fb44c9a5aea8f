/*
 * Adds no fields; the paging structure comes from PageResp typed to BankBean.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import com.cz.xfqc_seller.bean.PageResp;

/** One page of BankBean. */
public class BankBeanResp extends PageResp<BankBean> {

	private static final long serialVersionUID = 1L;

}
