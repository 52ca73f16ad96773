/*
 * Describes a selectable ratio option: a display name, a percent string and a checked flag, all
 * held locally with no JSON parsing.
 */
package com.welvatro.yjnh.bean;

/**
 * 比例选项(如 1/100 -> 0.01)
 */
public class PercentBean {
	private String name;// 显示名称
	private String percent;// 比例值
	private boolean checked = false;

	public PercentBean(String name, String percent) {
		this.name = name;
		this.percent = percent;
	}

	public String getName() {
		return name;
	}

	public String getPercent() {
		return percent;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
