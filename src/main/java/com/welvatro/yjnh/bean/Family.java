/*
 * Describes one user on the coupon leaderboard. The id, avatar, nickname and score come from JSON,
 * while rank is assigned afterwards through setRank. It does not implement Serializable.
 */
package com.welvatro.yjnh.bean;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 粮票排行榜中的用户
 */
public class Family extends XtomObject {
	private String id;
	private String avatar;
	private String nickname;
	private String score;// 粮票
	/**
	 * The constructor never sets this, so it is 0 until a caller assigns it. The log line written
	 * at parse time therefore always shows rank=0.
	 */
	private int rank;// 名次(本地计算)

	public Family(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				id = get(jsonObject, "id");
				avatar = get(jsonObject, "avatar");
				nickname = get(jsonObject, "nickname");
				score = get(jsonObject, "score");

				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	@Override
	public String toString() {
		return "Family [id=" + id + ", avatar=" + avatar + ", nickname="
				+ nickname + ", score=" + score + ", rank=" + rank + "]";
	}

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getnickname() {
		return nickname;
	}

	public String getscore() {
		return score;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}
