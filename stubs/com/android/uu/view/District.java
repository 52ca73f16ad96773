// Stand-in for the com.android.uu widget library (an outside jar, not served by any registry): a district record
// (地区) as the district_list answer gives it: id, name and the comma-separated name path.
package com.android.uu.view;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class District extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String namepath;// 省市区名称路径，逗号分隔

	public District() {
	}

	public District(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				name = get(jsonObject, "name");
				namepath = get(jsonObject, "namepath");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "District [id=" + id + ", name=" + name + ", namepath=" + namepath + "]";
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamepath() {
		return namepath;
	}
}
