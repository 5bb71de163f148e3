/*
 * One class serves several red-packet exchanges. It holds the fields of a single packet, sender
 * totals, and two nested lists: one of further RedPackgeVo rows and one of RedPaperVo entries. Its
 * only logic is compareTo, which orders packets by status so that sorting puts status 0 ahead of
 * status 1.
 */
package com.solratia.buyer.vo;

import java.util.List;

/**
 * A red packet of the red hall: the send request, one row of the hall or of the records, and the
 * list replies. Sorted with the unopened packets first.
 */
public class RedPackgeVo extends BaseVo implements Comparable<RedPackgeVo> {

	private static final long serialVersionUID = 3780201451830987658L;

	private Long id;
	private String userName; // 发送人
	private String photoPath;
	private String photoName;
	/**
	 * compareTo reads this field, so both packets being compared need a non-null status. Each
	 * Integer is unboxed for the subtraction, and a null throws NullPointerException.
	 */
	private Integer status; // 0:未领取 1:已领取
	/**
	 * The three counts are independent fields, and no method derives one from another. For
	 * example, with redNumber 10 and reciveRedNumber 3, redPackgeRemain is whatever value was set,
	 * not a computed 7.
	 */
	private Integer redPackgeRemain; // 剩余个数
	private String redPackgeType; // random 或 equal
	private Integer redNumber; // 红包个数
	private Integer reciveRedNumber; // 已领取个数
	private Integer totalGold; // 总金豆
	private String adInfo; // 广告语
	private Long addTime;
	/**
	 * These two are set independently of totalGold and redNumber; nothing here adds up packets to
	 * fill them.
	 */
	private Integer sendTotalGold;
	private Integer sendTotalNum;
	/**
	 * A list of this same type lets one reply carry many packets, each of which can be sorted
	 * through compareTo.
	 */
	private List<RedPackgeVo> redPackgeVoList;
	private List<RedPaperVo> redPaperVoList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getRedPackgeRemain() {
		return redPackgeRemain;
	}

	public void setRedPackgeRemain(Integer redPackgeRemain) {
		this.redPackgeRemain = redPackgeRemain;
	}

	public String getRedPackgeType() {
		return redPackgeType;
	}

	public void setRedPackgeType(String redPackgeType) {
		this.redPackgeType = redPackgeType;
	}

	public Integer getRedNumber() {
		return redNumber;
	}

	public void setRedNumber(Integer redNumber) {
		this.redNumber = redNumber;
	}

	public Integer getReciveRedNumber() {
		return reciveRedNumber;
	}

	public void setReciveRedNumber(Integer reciveRedNumber) {
		this.reciveRedNumber = reciveRedNumber;
	}

	public Integer getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(Integer totalGold) {
		this.totalGold = totalGold;
	}

	public String getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(String adInfo) {
		this.adInfo = adInfo;
	}

	public Long getAddTime() {
		return addTime;
	}

	public void setAddTime(Long addTime) {
		this.addTime = addTime;
	}

	public Integer getSendTotalGold() {
		return sendTotalGold;
	}

	public void setSendTotalGold(Integer sendTotalGold) {
		this.sendTotalGold = sendTotalGold;
	}

	public Integer getSendTotalNum() {
		return sendTotalNum;
	}

	public void setSendTotalNum(Integer sendTotalNum) {
		this.sendTotalNum = sendTotalNum;
	}

	public List<RedPackgeVo> getRedPackgeVoList() {
		return redPackgeVoList;
	}

	public void setRedPackgeVoList(List<RedPackgeVo> redPackgeVoList) {
		this.redPackgeVoList = redPackgeVoList;
	}

	public List<RedPaperVo> getRedPaperVoList() {
		return redPaperVoList;
	}

	public void setRedPaperVoList(List<RedPaperVo> redPaperVoList) {
		this.redPaperVoList = redPaperVoList;
	}

	// 未领取(status 0)的排在前面
	@Override
	public int compareTo(RedPackgeVo another) {
		// The subtraction gives the order: status 0 against 1 yields -1, so the unopened packet
		// sorts first. Equal statuses yield 0, so a stable sort such as Collections.sort keeps
		// their incoming order. With only 0 and 1 the difference cannot overflow.
		return status - another.getStatus();
	}
}
