/*
 * Fixes PageResp's element type to MessageBean and adds no fields.
 */
package com.cz.xfqc_seller.bean.message;

import com.cz.xfqc_seller.bean.PageResp;

/** One page of MessageBean. */
public class MessageResp extends PageResp<MessageBean> {

	private static final long serialVersionUID = 1L;

}
