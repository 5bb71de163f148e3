/*
 * Builds the view for one recommended goods item: it shows the name and promotion text, loads the
 * picture from a URL made from the item's photo path and photo name, and opens GoodDetailActivity
 * with the item's id when the view is tapped.
 */
package com.solratia.buyer.controller.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.GoodDetailActivity;
import com.solratia.buyer.base.TabController;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ModuleGoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 系列推荐中的tab选项，单个主题显示控制
 * 
 */
public class RecommendController extends TabController<ModuleGoodsViewVo> {
	@ViewInject(R.id.iv_item_recommend_pic)
	ImageView mIvPic;
	@ViewInject(R.id.tv_item_recommend_des)
	TextView mTvDes;
	@ViewInject(R.id.tv_item_recommend_name)
	TextView mTvName;


	public RecommendController(Context context,ModuleGoodsViewVo t) {
		super(context, t);
	}


	@Override
	protected View initView(Context context) {
		mRootView = View.inflate(mContext, R.layout.recommend_content, null);
		ViewUtils.inject(this, mRootView);
		// Runs only after injection because it writes into the injected views.
		initRecommendData();
		return mRootView;
	}

	private void initRecommendData() {
		mTvName.setText(t.getGoodsName());
		mTvDes.setText(t.getSalesPromotion());
		// For a photo path "p" and photo name "n.jpg" the built URL ends in "/p/n.jpg".
		String picUrl="http://img.shop.example/"+t.getPhotoPath()+"/"+t.getPhotoName();
		ImageLoadHelper.displayImage(picUrl, mIvPic);
		
		// The whole root view is the click target, and the item's id goes along under the key
		// "id".
		mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", t.getId());
			}
		});
	}

}
