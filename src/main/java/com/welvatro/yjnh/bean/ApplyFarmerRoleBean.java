/*
 * Carries one farmer role application as thirteen strings set once through the constructor:
 * identity, contact, chosen farm option, coordinates and the paths of identity and licence photos.
 * There are no setters, so the values cannot be changed through this class after construction. It
 * implements Serializable so an instance can be passed wherever a serialized object is required.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

public class ApplyFarmerRoleBean implements Serializable{
	
	private String name;
	private String sex;
	private String address;
	private String tel;
	private String personid;
	private String farmer_role;
	/**
	 * Longitude and latitude are kept as text; no numeric range is checked.
	 */
	private String lng;
	private String lat;
	/**
	 * The photo paths are stored only as strings, and this class never opens the files.
	 */
	private String id_front_path;
	private String id_back_path;
	private String cer_front_path;
	private String cer_back_path;
	private String cer_back_1_path;
	
	/**
	 * All thirteen parameters are Strings taken by position, so swapping two arguments still
	 * compiles; keep the call order matching this list. Nothing is checked: null, empty text and
	 * paths to missing files are stored as given.
	 */
	public ApplyFarmerRoleBean (String name, String sex, String address, String tel,
			String personid, String farmer_role, String lng, String lat,
			String id_front_path,String id_back_path,String cer_front_path,String cer_back_path,
			String cer_back_1_path){
		this.name = name;
		this.sex = sex;
		this.address = address;
		this.tel = tel;
		this.personid = personid;
		this.farmer_role = farmer_role;
		this.lng = lng;
		this.lat = lat;
		this.id_front_path = id_front_path;
		this.id_back_path = id_back_path;
		this.cer_front_path = cer_front_path;
		this.cer_back_path = cer_back_path;
		this.cer_back_1_path = cer_back_1_path;
	}

	/**
	 * @return 姓名
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return 性别
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @return 地址
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return 电话
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * @return 身份证号
	 */
	public String getPersonid() {
		return personid;
	}

	/**
	 * @return 选择的农场项
	 */
	public String getFarmer_role() {
		return farmer_role;
	}

	/**
	 * @return 经度
	 */
	public String getLng() {
		return lng;
	}


	/**
	 * @return 纬度
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @return 证件照正面
	 */
	public String getId_front_path() {
		return id_front_path;
	}

	/**
	 * @return 证件照反面
	 */
	public String getId_back_path() {
		return id_back_path;
	}

	/**
	 * @return 营业执照正面
	 */
	public String getCer_front_path() {
		return cer_front_path;
	}

	/**
	 * @return 营业执照反面
	 */
	public String getCer_back_path() {
		return cer_back_path;
	}

	/**
	 * @return 营业执照其他图片
	 */
	public String getCer_back_1_path() {
		return cer_back_1_path;
	}



	
}
