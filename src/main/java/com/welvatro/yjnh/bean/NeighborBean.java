package com.welvatro.yjnh.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 邻居 or 帖子
 */
public class NeighborBean extends XtomObject implements Serializable {

	private static final long serialVersionUID = -7099760665090853114L;

	private String avatar;
	private String role;
	private String client_id;
	private String role_id;
	private String content;
	private String imgurl;
	private String videourl;
	private String topflag;
	private String name;
	private String regdate;
	private String goodcount;
	private String nickname;
	private String hotflag;
	private String id;
	private String visitcount;
	private String reward_score;
	private ArrayList<ImgItemsBean> imgItems = new ArrayList<ImgItemsBean>();
	private String replycount;
	private String collectflag;
	private String goodflag;
	private String followflag;
	private String from;
	private boolean isRead = false;
	private boolean isCheck = false;
	private String typename;

	public NeighborBean(String name, String videourl) {
		this.name = name;
		this.videourl = videourl;
	}

	public NeighborBean(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null)
			try {
				avatar = get(jsonObject, "avatar");
				role = get(jsonObject, "role");
				client_id = get(jsonObject, "client_id");
				role_id = get(jsonObject, "role_id");
				content = get(jsonObject, "content");
				imgurl = get(jsonObject, "imgurl");
				videourl = get(jsonObject, "videourl");
				topflag = get(jsonObject, "topflag");
				name = get(jsonObject, "name");
				typename = get(jsonObject, "typename");
				regdate = get(jsonObject, "regdate");
				goodcount = get(jsonObject, "goodcount");
				nickname = get(jsonObject, "nickname");
				hotflag = get(jsonObject, "hotflag");
				id = get(jsonObject, "id");
				visitcount = get(jsonObject, "visitcount");
				reward_score = get(jsonObject, "reward_score");
				replycount = get(jsonObject, "replycount");
				collectflag = get(jsonObject, "collectflag");
				goodflag = get(jsonObject, "goodflag");
				followflag = get(jsonObject, "followflag");
				from = get(jsonObject, "from");
				String imgs = get(jsonObject, "imgItems");
				if (!isNull(imgs)) {
					imgItems = new ArrayList<ImgItemsBean>();
					JSONArray arr = new JSONArray(imgs);
					for (int i = 0; i < arr.length(); i++) {
						imgItems.add(new ImgItemsBean(arr.getJSONObject(i)));
					}
				}
				log_i(toString());
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getRole_id() {
		return role_id;
	}

	public String getRole() {
		return role;
	}

	public String getFrom() {
		return from;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getCollectflag() {
		return collectflag;
	}

	public void setCollectflag(String collectflag) {
		this.collectflag = collectflag;
	}

	public void setGoodflag(String goodflag) {
		this.goodflag = goodflag;
	}

	public void setFollowflag(String followflag) {
		this.followflag = followflag;
	}

	public String getGoodflag() {
		return goodflag;
	}

	public String getFollowflag() {
		return followflag;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getTopflag() {
		return topflag;
	}

	public void setTopflag(String topflag) {
		this.topflag = topflag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public void setGoodcount(String goodcount) {
		this.goodcount = goodcount;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHotflag() {
		return hotflag;
	}

	public void setHotflag(String hotflag) {
		this.hotflag = hotflag;
	}

	public ArrayList<ImgItemsBean> getImgItems() {
		return imgItems;
	}

	public void setImgItems(ArrayList<ImgItemsBean> imgItems) {
		this.imgItems = imgItems;
	}

	public String getVisitcount() {
		return visitcount;
	}

	public void setVisitcount(String visitcount) {
		this.visitcount = visitcount;
	}

	public String getReward_score() {
		return reward_score;
	}

	public void setReward_score(String reward_score) {
		this.reward_score = reward_score;
	}

	public String getReplycount() {
		return replycount;
	}

	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

}
