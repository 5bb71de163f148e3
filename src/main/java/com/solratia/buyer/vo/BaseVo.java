package com.solratia.buyer.vo;

import java.io.Serializable;

/**
 * Fields every request and reply vo shares: the reply's code and message, the signature fields,
 * the user and paging. Requests send only the fields that are set.
 */
public class BaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resultMsg;// 返回信息
    private String returnCode;// 返回码, "1" 为成功
    private String sign;// 签名
    private String secretKey;
    private String tid;
    private Long userId;// 用户id
    private Integer startRow;// 分页起始行
    private Integer countRows;// 每页条数

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public Integer getCountRows() {
        return countRows;
    }

    public void setCountRows(Integer countRows) {
        this.countRows = countRows;
    }
}
