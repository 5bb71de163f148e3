/*
 * Describes one shared post for display, linking its own id, the open id and the goods id with the
 * post text, a nested CloudGoodsViewVo, a list of photo objects and the posting member. getContext
 * turns null or empty text into ""; every other getter returns the stored reference, so nested
 * objects and the list may be null.
 */
package com.solratia.buyer.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CloudShowOrderViewVo extends BaseVo implements Serializable{
	private static final long serialVersionUID = 7299184633702765973L;
	private Long id;//晒单分享表id
	private Long openId;//开奖ID
	private Long addtime;//增加时间
	private Long cloudGoodsId;//云购商品id
	private String context;//晒单分享内容
	private CloudGoodsViewVo cloudGoodsVo;//云购商品
	/**
	 * The getter hands out this same list reference, so changes a caller makes to it show up in
	 * this object.
	 */
	private List<GoodsViewPhotoVoList> photoVoLists;//图片对象集合
	//会员信息展示
		private UserVo userVo;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getOpenId() {
		return openId;
	}
	public void setOpenId(Long openId) {
		this.openId = openId;
	}
	public Long getAddtime() {
		return addtime;
	}
	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}
	public Long getCloudGoodsId() {
		return cloudGoodsId;
	}
	public void setCloudGoodsId(Long cloudGoodsId) {
		this.cloudGoodsId = cloudGoodsId;
	}
	public String getContext() {
		return TextUtils.isEmpty(context)?"":context; 
	}
	public void setContext(String context) {
		this.context = context;
	}
	public CloudGoodsViewVo getCloudGoodsVo() {
		return cloudGoodsVo;
	}
	public void setCloudGoodsVo(CloudGoodsViewVo cloudGoodsVo) {
		this.cloudGoodsVo = cloudGoodsVo;
	}
	public List<GoodsViewPhotoVoList> getPhotoVoLists() {
		return photoVoLists;
	}
	public void setPhotoVoLists(List<GoodsViewPhotoVoList> photoVoLists) {
		this.photoVoLists = photoVoLists;
	}
	public UserVo getUserVo() {
		return userVo;
	}
	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}
}
