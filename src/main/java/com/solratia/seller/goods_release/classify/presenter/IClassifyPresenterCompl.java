/*
 * Drives a three-level category picker over HTTP. initView sets up the view and posts the
 * top-level request. Each level's protocol calls back into the matching success method, which
 * parses the reply with Gson and either hands the list to the view or toasts the server message.
 * Clicks at the first two levels come back through requestSecondClassify and requestThirdClassify.
 * A third-level click ends in returnClassifyData, which lets the view return the choice.
 */
package com.solratia.seller.goods_release.classify.presenter;

import com.solratia.seller.goods_release.classify.model.GoodsClassVo;
import com.solratia.seller.goods_release.classify.protocol.FirstClassifyProtocol;
import com.solratia.seller.goods_release.classify.protocol.IFirstClassifyResult;
import com.solratia.seller.goods_release.classify.protocol.ISecondClassifyResult;
import com.solratia.seller.goods_release.classify.protocol.IThirdClassifyResult;
import com.solratia.seller.goods_release.classify.protocol.SecondClassifyProtocol;
import com.solratia.seller.goods_release.classify.protocol.ThirdClassifyProtocol;
import com.solratia.seller.goods_release.classify.view.IClassifyView;
import com.solratia.seller.utils.UIUtils;
import com.google.gson.Gson;

import java.util.Map;

public class IClassifyPresenterCompl implements IClassifyPresenter, IFirstClassifyResult, ISecondClassifyResult,
		IThirdClassifyResult {

	private IClassifyView mIClassifyView;

	public IClassifyPresenterCompl(IClassifyView iClassifyView) {
		mIClassifyView = iClassifyView;
	}

	@Override
	public void close() {

		mIClassifyView.close();
	}

	@Override
	public void initView() {
		mIClassifyView.initView();

		// The top level sends only the common request parameters; the lower levels add parentId.
		new FirstClassifyProtocol("seller_goods_class_level0.do", UIUtils.getRequestMap(), this).sendHttpPost();
	}

	@Override
	public void onFirstFail() {
	}

	@Override
	public void onFirstSuccess(String result) {
		Gson gson = new Gson();
		GoodsClassVo goodsClassVo = gson.fromJson(result, GoodsClassVo.class);

		// A return code of "1" means the list is usable. Any other code shows the server's
		// resultMsg and leaves the current list unchanged.
		if (goodsClassVo.getReturnCode().equals("1")) {
			mIClassifyView.showFirstData(goodsClassVo.getGoodsClassVoList());
		} else {
			mIClassifyView.showToast(goodsClassVo.getResultMsg());
		}
	}

	// 请求二级分类数据
	@Override
	public void requestSecondClassify(int position, long parentId) {
		// The view records the clicked name and empties its list before the request goes out. The
		// reply then fills an empty list rather than being appended to the previous level.
		mIClassifyView.clearData(position);

		Map<String, Object> requestMap = UIUtils.getRequestMap();
		requestMap.put("parentId", parentId);
		new SecondClassifyProtocol("seller_goods_class_level01.do", requestMap, this).sendHttpPost();
	}

	// 请求三级分类的数据
	@Override
	public void requestThirdClassify(int position, long parentId) {
		mIClassifyView.clearData(position);
		Map<String, Object> requestMap = UIUtils.getRequestMap();
		requestMap.put("parentId", parentId);
		new ThirdClassifyProtocol("seller_goods_class_level2.do", requestMap, this).sendHttpPost();

	}

	// 返回分类数据
	@Override
	public void returnClassifyData(int position) {
		mIClassifyView.setReturnData(position);
	}

	@Override
	public void onSecondFail() {

	}

	@Override
	public void onSecondSuccess(String result) {
		Gson gson = new Gson();
		GoodsClassVo goodsClassVo = gson.fromJson(result, GoodsClassVo.class);

		if (goodsClassVo.getReturnCode().equals("1")) {
			mIClassifyView.showSecondData(goodsClassVo.getGoodsClassVoList());
		} else {
			mIClassifyView.showToast(goodsClassVo.getResultMsg());
		}
	}

	@Override
	public void onThirdFail() {

	}

	@Override
	public void onThirdSuccess(String result) {
		Gson gson = new Gson();
		GoodsClassVo goodsClassVo = gson.fromJson(result, GoodsClassVo.class);

		if (goodsClassVo.getReturnCode().equals("1")) {
			mIClassifyView.showThirdData(goodsClassVo.getGoodsClassVoList());
		} else {
			mIClassifyView.showToast(goodsClassVo.getResultMsg());
		}
	}
}
