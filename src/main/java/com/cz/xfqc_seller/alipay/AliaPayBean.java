/*
 * Plain bean with an out_tra_no string, a string-to-string map alipayData_ and a type string. The
 * map is stored and returned as the same object, not copied.
 */
package com.cz.xfqc_seller.alipay;

import com.cz.xfqc_seller.bean.BaseBean;
import java.util.HashMap;

public class AliaPayBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String out_tra_no;
	private HashMap<String, String> alipayData_;
	private String type;

	public String getOut_tra_no() {
		return out_tra_no;
	}

	public void setOut_tra_no(String out_tra_no) {
		this.out_tra_no = out_tra_no;
	}

	public HashMap<String, String> getAlipayData_() {
		return alipayData_;
	}

	public void setAlipayData_(HashMap<String, String> alipayData_) {
		this.alipayData_ = alipayData_;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
