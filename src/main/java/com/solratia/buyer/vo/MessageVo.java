package com.solratia.buyer.vo;

/**
 * One red-hall chat message: sent as the request, and kept in the chat list with its direction
 * and type.
 */
public class MessageVo extends BaseVo {

	private static final long serialVersionUID = -943058751198313097L;

	private String name; // 发送人
	private String content; // 文本或图片地址
	private String photoPath; // 头像路径
	private String photoName; // 头像名称
	private Boolean isRecive; // 是否接收的消息
	private Integer msgType; // 消息类型

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public Boolean getIsRecive() {
		return isRecive;
	}

	public void setIsRecive(Boolean isRecive) {
		this.isRecive = isRecive;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}
}
