/*
 * Parses an order's tracking result: the State code plus a Traces array, each element of which
 * becomes an OrderLogisticsTraces entry kept in array order. It does not implement Serializable.
 */
package com.welvatro.yjnh.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 订单物流信息(快递鸟格式: State, Traces)
 */
public class OrderLogistics extends XtomObject {
	private String state;// 物流状态 0在途 1揽件 2疑难 3签收 4退签 5派件 6退回
	private ArrayList<OrderLogisticsTraces> traces = new ArrayList<OrderLogisticsTraces>();// 物流轨迹

	public OrderLogistics(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				// The keys here are capitalized (State, Traces), unlike the lower-case keys the
				// other beans read.
				state = get(jsonObject, "State");
				String str = get(jsonObject, "Traces");
				// When isNull reports no Traces value, traces remains the empty list rather than
				// null. A non-object element or a bad step aborts the whole parse as
				// DataParseException.
				if (!isNull(str)) {
					JSONArray jsons = new JSONArray(str);
					for (int i = 0; i < jsons.length(); i++) {
						traces.add(new OrderLogisticsTraces(jsons.getJSONObject(i)));
					}
				}

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "OrderLogistics [state=" + state + ", traces=" + traces + "]";
	}

	public String getState() {
		return state;
	}

	public ArrayList<OrderLogisticsTraces> getTraces() {
		return traces;
	}
}
