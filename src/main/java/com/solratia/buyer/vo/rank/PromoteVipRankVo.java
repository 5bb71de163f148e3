package com.solratia.buyer.vo.rank;

import com.solratia.buyer.vo.BaseVo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Request for a page of the current ranking, the rows and the total reward.
 */
public class PromoteVipRankVo extends BaseVo {

	private static final long serialVersionUID = -3712146705752343696L;

	private BigDecimal totalFee; // 奖金总额
	private List<PromoteVipRankViewVo> promoteVipRankViewVos;

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		this.totalFee = totalFee;
	}

	public List<PromoteVipRankViewVo> getPromoteVipRankViewVos() {
		return promoteVipRankViewVos;
	}

	public void setPromoteVipRankViewVos(List<PromoteVipRankViewVo> promoteVipRankViewVos) {
		this.promoteVipRankViewVos = promoteVipRankViewVos;
	}
}
