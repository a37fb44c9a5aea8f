/*
 * Holds one message: an integer id, a title, the content, the creation time as text and an integer
 * type. MessageResp carries pages of them.
 */
package com.cz.xfqc_seller.bean.message;

import com.cz.xfqc_seller.bean.BaseBean;

public class MessageBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content;
	private String create_time;
	/**
	 * type is a plain int with no meaning fixed here, and it reads 0 when unset.
	 */
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
