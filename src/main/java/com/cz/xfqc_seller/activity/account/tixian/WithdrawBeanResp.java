/*
 * Adds no fields; the paging structure comes from PageResp typed to WithdrawBean.
 */
package com.cz.xfqc_seller.activity.account.tixian;

import com.cz.xfqc_seller.bean.PageResp;

/** One page of WithdrawBean. */
public class WithdrawBeanResp extends PageResp<WithdrawBean> {

	private static final long serialVersionUID = 1L;

}
