/*
 * Plain serializable data holder for one region record: an id and name, the open, capital and m_id
 * strings, a pinyin string and a checked flag. Each is read and written through a getter and
 * setter pair, and toString lists every field.
 */
package com.cz.xfqc_seller.bean.addr;

import com.cz.xfqc_seller.bean.BaseBean;

public class RegionBean extends BaseBean {
	private static final long serialVersionUID = 113416L;

	private String id;
    private String name;
    private String open;
    private String capital;
	private String m_id;
	public String pinyin;// 名称的声母
	/**
	 * Defaults to false; only setChecked_ changes it.
	 */
	private boolean isChecked_;
	public String getOpen() {
		return open;
	}
	public void setOpen(String open) {
		this.open = open;
	}
	public String getCapital() {
		return capital;
	}
	public void setCapital(String capital) {
		this.capital = capital;
	}
	public String getM_id() {
		return m_id;
	}
	public void setM_id(String m_id) {
		this.m_id = m_id;
	}
	/**
	 * The region ID and name accessors map onto the fields id and name.
	 */
	public String getRegionID() {
		return id;
	}
	public void setRegionID(String regionID) {
		this.id = regionID;
	}
	public String getRegionName() {
		return name;
	}
	public void setRegionName(String regionName) {
		this.name = regionName;
	}
	/**
	 * Reads the public pinyin field, which callers can also change directly without this setter.
	 */
	public String getPinyi() {
		return pinyin;
	}
	public void setPinyi(String pinyi) {
		this.pinyin = pinyi;
	}
	public boolean isChecked_() {
		return isChecked_;
	}
	public void setChecked_(boolean isChecked_) {
		this.isChecked_ = isChecked_;
	}
	@Override
	public String toString() {
		return "RegionBean [id=" + id + ", name=" + name + ", open=" + open
				+ ", capital=" + capital + ", m_id=" + m_id + ", pinyin="
				+ pinyin + ", isChecked_=" + isChecked_ + "]";
	}
	
	
	
	

}
