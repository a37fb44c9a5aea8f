/*
 * Each constant bundles a code, a display label, a drawable id and a status group. The static
 * helpers look an entry up by Java constant name, by code or by label, or collect the labels or
 * images of one status group in declaration order. Every lookup scans values() from the start,
 * stops at the first match and returns "" or 0 when nothing matches. Enum constants are single
 * shared instances, so a call to any setter changes what every later lookup returns.
 */
package com.cz.xfqc_seller.enums;

import com.cz.xfqc_seller.R;

public enum SellersTypeEnums {

	/**
	 * Status "2" holds exactly three constants (SPDD, TGDD, TKDD) and status "1" exactly six (WMYZ
	 * to WMFB). The array sizes in getArrayOfName and getArrayOfImagaID are fixed to these counts,
	 * so adding a constant to a group means enlarging them too. All codes are distinct, so a code
	 * lookup can match only one constant.
	 */
	SPDD("0", "商品订单", R.drawable.img_goodorder,"2"), TGDD("1", "团购订单", R.drawable.img_grouporder,"2"), TKDD(
			"2", "退款订单", R.drawable.img_tuikuanorder,"2"), WMYZ("11", "新订单",
			R.drawable.neworder,"1"), WMDD("12", "我的订单", R.drawable.wodedingdan,"1"),WMSP("13",
			"我的商品", R.drawable.wodeshangpin,"1"),WMDP("14", "店铺管理", R.drawable.dianpuguanli,"1"),WMTX("15", "账户提现", R.drawable.zhanghutixian,"1"),WMFB("16", "商品发布", R.drawable.shangpinfabu,"1");
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImageID() {
		return imageID;
	}

	public void setImageID(int imageID) {
		this.imageID = imageID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String name;
	private int imageID;
	private String status;

	private SellersTypeEnums(String code, String name, int imageID,String status) {
		this.code = code;
		this.name = name;
		this.imageID = imageID;
		this.status = status;
	}

	/**
	 * Matches the Java constant name from name(), not the display label: "WMDD" gives "12", while
	 * an unknown name or a label gives "".
	 */
	public static String getCodeByEnumName(String enumName) {
		String code = "";
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.name().equals(enumName)) {
				code = ele.getCode();
				break;
			}
		}
		return code;
	}

	public static int getImageIDByEnumName(String enumName) {
		int imageID = 0;
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.name().equals(enumName)) {
				imageID = ele.getImageID();
				break;
			}
		}
		return imageID;
	}
	
	/**
	 * Labels are filled in declaration order, so index i here lines up with index i of
	 * getArrayOfImagaID for the same status; for "2" the result is the SPDD, TGDD and TKDD labels
	 * in that order.
	 */
	public static String[] getArrayOfName(String status) {
		String[] array = null;
		if("2".equals(status)){
			array = new String[3];
		}else if("1".equals(status)){
			array = new String[6];
		}
		int i=0;
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.getStatus().equals(status)) {
				array[i] = ele.getName();
				i++;
			}
		}
		return array;
	}
	
	// 传入不同状态加载不同图片
	public static Integer[] getArrayOfImagaID(String status) {
		// Uses the same grouping as getArrayOfName; for "1" it yields the six drawable ids from
		// WMYZ through WMFB.
		Integer[] array = null;
		if("1".equals(status)){
			array = new Integer[6];
		}else if("2".equals(status)){
			array = new Integer[3];
		}
		int i=0;
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.getStatus().equals(status)) {
				array[i] = ele.getImageID();
				i++;
			}
		}
		return array;
	}	

	/**
	 * Reverse of getCodeByEnumName: code "13" gives "WMSP", and an unknown code gives "".
	 */
	public static String getEnumByCode(String code) {
		String enumName = "";
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.getCode().equals(code)) {
				enumName = ele.name();
				break;
			}
		}
		return enumName;
	}
	
	public static String getNameByCode(String code) {
		String name = "";
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.getCode().equals(code)) {
				name = ele.getName();
				break;
			}
		}
		return name;
	}
	
	public static int getImageIdByCode(String code) {
		int imageId = 0;
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.getCode().equals(code)) {
				imageId = ele.getImageID();
				break;
			}
		}
		return imageId;
	}
	
	/**
	 * Compares against the display label exactly, so the WMDD label gives "12" and any other
	 * spelling gives "".
	 */
	public static String getCodeByNameType(String nametype) {
		String code = "";
		SellersTypeEnums[] enums = values();
		for (SellersTypeEnums ele : enums) {
			if (ele.getName().equals(nametype)) {
				code = ele.getCode();
				break;
			}
		}
		return code;
	}
	
}
