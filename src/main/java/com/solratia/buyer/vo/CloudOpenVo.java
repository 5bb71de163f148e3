/*
 * Draw result bean that nests the winner as a UserVo and the goods as a CloudGoodsViewVo. These
 * sit beside the draw's own id, winning code, times and the winner's purchase count and codes.
 * Extending BaseVo adds the reply code and message.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * Result of one draw: the winner, the winning code and the goods.
 */
public class CloudOpenVo extends BaseVo {

	private static final long serialVersionUID = 1796462688606077367L;

	private Long id; // 揭晓期数ID
	private Long cloudGoodsId; // 商品ID
	private Integer cloudCode; // 中奖码
	private Long addtime; // 揭晓时间
	private Long joinTime; // 参与时间
	private Integer buyCount; // 中奖者购买次数
	/**
	 * Kept apart from buyCount, so the list's size need not equal it; cloudCode is a single value
	 * held outside the list.
	 */
	private List<Integer> codes; // 中奖者的全部号码
	/**
	 * Serializing this object also serializes userVo and cloudGoodsVo. A non-null value whose type
	 * is not Serializable makes that throw NotSerializableException.
	 */
	private UserVo userVo; // 中奖者
	private CloudGoodsViewVo cloudGoodsVo;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCloudGoodsId() {
		return cloudGoodsId;
	}

	public void setCloudGoodsId(Long cloudGoodsId) {
		this.cloudGoodsId = cloudGoodsId;
	}

	public Integer getCloudCode() {
		return cloudCode;
	}

	public void setCloudCode(Integer cloudCode) {
		this.cloudCode = cloudCode;
	}

	public Long getAddtime() {
		return addtime;
	}

	public void setAddtime(Long addtime) {
		this.addtime = addtime;
	}

	public Long getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(Long joinTime) {
		this.joinTime = joinTime;
	}

	public Integer getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(Integer buyCount) {
		this.buyCount = buyCount;
	}

	public List<Integer> getCodes() {
		return codes;
	}

	public void setCodes(List<Integer> codes) {
		this.codes = codes;
	}

	public UserVo getUserVo() {
		return userVo;
	}

	public void setUserVo(UserVo userVo) {
		this.userVo = userVo;
	}

	public CloudGoodsViewVo getCloudGoodsVo() {
		return cloudGoodsVo;
	}

	public void setCloudGoodsVo(CloudGoodsViewVo cloudGoodsVo) {
		this.cloudGoodsVo = cloudGoodsVo;
	}
}
