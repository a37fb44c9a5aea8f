/*
 * Describes one goods standard: an id, a name, a default value string, the list of
 * GoodsStandardValue options and the option currently picked. The class keeps no link between
 * these: setting checkedValue does not touch the isCheched flags of the list entries, and
 * standard_value is not matched against the list.
 */
package com.cz.xfqc_seller.bean.good;

import com.cz.xfqc_seller.bean.BaseBean;

import java.util.List;

public class GoodsStandard extends BaseBean {
	
	private static final long serialVersionUID = 34531L;
	
	private String id; 
	private String standard_name;
	private String standard_value;/*默认选中的属性*/
	public String getStandard_value() {
		return standard_value;
	}
	public void setStandard_value(String standard_value) {
		this.standard_value = standard_value;
	}

	/**
	 * Null until setStand_values is called; the getter hands back the same list reference it was
	 * given.
	 */
	private List<GoodsStandardValue> stand_values;
	private GoodsStandardValue checkedValue;/*选中的值*/
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStandard_name() {
		return standard_name;
	}
	public void setStandard_name(String standard_name) {
		this.standard_name = standard_name;
	}
	
	

	public List<GoodsStandardValue> getStand_values() {
		return stand_values;
	}
	public void setStand_values(List<GoodsStandardValue> stand_values) {
		this.stand_values = stand_values;
	}
	public GoodsStandardValue getCheckedValue() {
		return checkedValue;
	}
	public void setCheckedValue(GoodsStandardValue checkedValue) {
		this.checkedValue = checkedValue;
	}
	@Override
	public String toString() {
		// Printing the list calls toString on each GoodsStandardValue in it.
		return "GoodsStandard [id=" + id + ", standard_name=" + standard_name
				+ ", standard_value=" + standard_value + ", stand_values="
				+ stand_values + ", checkedValue=" + checkedValue + "]";
	}
	
	
	
	

}
