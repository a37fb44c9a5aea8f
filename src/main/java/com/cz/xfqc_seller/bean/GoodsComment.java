/*
 * Holds one comment: the author's nickname and header, the creation time, the text and the images,
 * all as plain strings that are never parsed. GoodsCommentListBean extends it with the good and a
 * star rating.
 */
package com.cz.xfqc_seller.bean;

public class GoodsComment extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String nickname;
	private String header;
	/**
	 * create_time stays a String, so any date formatting or ordering is left to the reader.
	 */
	private String create_time;
	private String content;
	private String images;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

}
