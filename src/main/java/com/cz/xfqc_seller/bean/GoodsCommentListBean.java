/*
 * Adds to a comment the good it is about and a star rating. The rating is a boxed Float, so it can
 * be null.
 */
package com.cz.xfqc_seller.bean;

public class GoodsCommentListBean extends GoodsComment {

	private GoodsBean good;
	private Float star;

	public GoodsBean getGood() {
		return good;
	}

	public void setGood(GoodsBean good) {
		this.good = good;
	}

	public Float getStar() {
		return star;
	}

	public void setStar(Float star) {
		this.star = star;
	}

}
