/*
 * Shows a slide-in sheet where the buyer picks one property value for each spec of a goods item,
 * sets a quantity capped by the inventory passed in, and places a direct O2O order. onCreate binds
 * the views, plays the entry animation, fills the sheet from the GoodsViewVo in the intent extras
 * and wires the click handlers. Property choices made in the list rows build up in propertys.
 * Buying needs one choice per spec and a saved login flag before a confirmation dialog posts the
 * order. The server reply comes back through setHttpRequestData, matched by the hash of the
 * request name.
 */
package com.solratia.buyer.o2owealth;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.LoginActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.FlowLayout;
import com.solratia.buyer.view.ScrollListView;
import com.solratia.buyer.vo.GoodsBuyOrderVo;
import com.solratia.buyer.vo.GoodsViewPropertyVoList;
import com.solratia.buyer.vo.GoodsViewSpecVoList;
import com.solratia.buyer.vo.GoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class O2oGoodsTypeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rl_o2ogoodtype_root)
	private RelativeLayout mRlRoot;

	@ViewInject(R.id.ll_o2ogoodtype_root)
	private LinearLayout mLlRoot;

	@ViewInject(R.id.iv_o2ogoodtype_img)
	private ImageView mIvPic;

	@ViewInject(R.id.tv_o2ogoodtype_des)
	private TextView mTvDes;

	@ViewInject(R.id.tv_o2ogoodtype_price)
	private TextView mTvPrice;

	@ViewInject(R.id.lv_o2ogoodtype_type)
	private ScrollListView mLvType;

	@ViewInject(R.id.iv_o2ogoodtype_sub)
	private ImageView mIvSub;
	
	@ViewInject(R.id.iv_o2ogoodtype_add)
	private ImageView mIvAdd;

	@ViewInject(R.id.tv_o2ogoodtype_number)
	private TextView mTvNumber;

	@ViewInject(R.id.tv_o2ogoodtype_buy)
	private TextView mTvBuy;

	@ViewInject(R.id.tv_o2ogoodtype_putcart)
	private TextView mTvPutcart;
	
	
	public static final int TYPE_RESULT_CODE=0;//本页面的请求响应码

	public static String GOODSBUYVO="goodsbuyvo";
	
	private GoodsViewVo goodsViewVo;
	/**
	 * Upper bound for the quantity in addAction; it defaults to 0 when the extra is absent, so
	 * every increase from 1 is then refused.
	 */
	private int goodsInventory;
	private List<GoodsViewSpecVoList> goodsViewSpecVoList;
	
	
	/**
	 * Maps spec name to the chosen property value; picking again in the same spec overwrites the
	 * entry, so its size counts the specs that have a choice.
	 */
	private Map<String, String> propertys = new LinkedHashMap<String, String>();
	private boolean isBuyNow=false;//是否立即下单
	/**
	 * True until the entry animation ends; the shared animationListener uses it to tell the entry
	 * animation from the exit one.
	 */
	private boolean entry = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_o2o_goodtype);
		ViewUtils.inject(this);
		// Shadow shown behind the sheet while it is open; it is cleared when the exit animation
		// starts.
		mRlRoot.setBackgroundResource(R.drawable.shadow0_1);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.next_enter_anim);
		anim.setAnimationListener(animationListener);
		mRlRoot.startAnimation(anim);
		initData();
		initEvent();
	}

	private void initEvent() {
		mTvBuy.setOnClickListener(this);
		mTvPutcart.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mIvSub.setOnClickListener(this);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Requires the extras to carry a GoodsViewVo under "goodsviewvo"; initData dereferences it
		// right away.
		goodsViewVo = (GoodsViewVo) bundle.getSerializable("goodsviewvo");
		goodsInventory = bundle.getInt("goodsInventory", 0);
		mTvDes.setText(goodsViewVo.getGoodsName());
		mTvPrice.setText(""+goodsViewVo.getGoodsPrice());
		//图片加载
		String url="http://images.shop.example/"+goodsViewVo.getPhotoPath()+"/"+goodsViewVo.getPhotoName();
		ImageLoadHelper.displayImage(url, mIvPic);
		goodsViewSpecVoList = goodsViewVo.getGoodsViewSpecVoList();
		mLvType.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mLvType.setDivider(getResources().getDrawable(R.drawable.img_space));// 设置ListView的分割线
		// With no spec list no adapter is set, and buyGoodsNow then treats the item as having
		// nothing to choose.
		if (goodsViewSpecVoList != null) {
			mLvType.setAdapter(new GoodTypeAdapter(goodsViewSpecVoList));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The root gets this listener only when the entry animation ends, so a tap during entry
		// does not close the sheet.
		case R.id.rl_o2ogoodtype_root:
			closeTypeSelectPage();
			break;
		case R.id.iv_o2ogoodtype_sub:
			subAction();
			break;
		case R.id.iv_o2ogoodtype_add:
			addAction();
			break;
		case R.id.tv_o2ogoodtype_buy:
			isBuyNow=true;
			buyGoodsNow();
			break;
		default:
			break;
		}
	}

	private void subAction() {
		// The number text view is the only store of the current quantity, so it must always hold
		// an integer; at 1 nothing changes.
		int num = Integer.parseInt(mTvNumber.getText().toString());
		if (num > 1) {
			num--;
			mTvNumber.setText(String.valueOf(num));
		}
	}

	private void addAction() {
		int num = Integer.parseInt(mTvNumber.getText().toString());
		num++;
		// Example: inventory 3 and shown 3 gives num 4, which is over 3, so the toast shows and
		// the text stays 3.
		if(num>goodsInventory){
			ShowToast.show(this, "商品库存不足");
		}else{
			mTvNumber.setText(String.valueOf(num));
		}
	}
	
	/**
	 * 立即购买
	 * 
	 */
	private void buyGoodsNow() {
		// Example: specs Color and Size with only Color chosen give 1 against 2, so the buyer is
		// told to pick one of each.
		if (goodsViewSpecVoList==null || propertys.size() == goodsViewSpecVoList.size()) {
			// When the login flag is false the login screen opens and this sheet stays where it
			// is.
			boolean isLogin = SPUtils.getBoolean(this, "login_status");
			if (isLogin) {
				showConfirmOrderDialog();
			} else {
				UIUtils.openActivity(this, LoginActivity.class);
			}
		} else {
			ShowToast.show(this, "每种规格至少选择一种");
		}
	}


	/**
	 * Shared by the entry animation on mRlRoot and the exit animation on mLlRoot; the entry field
	 * tells them apart.
	 */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			if (!entry) {
				mRlRoot.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// When entry ends, the flag flips and taps on the root are enabled; when exit ends,
			// the activity finishes.
			if (entry) {
				entry = false;
				mRlRoot.setOnClickListener(O2oGoodsTypeActivity.this);
			} else {
				mRlRoot.setBackgroundColor(Color.TRANSPARENT);
				finish();
			}

		}
	};
	
	
	private void closeTypeSelectPage() {
		// Stops further root taps so a second tap cannot restart the exit animation while it runs.
		mRlRoot.setClickable(false);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.prev_exit_anim);
		anim.setAnimationListener(animationListener);
		mLlRoot.startAnimation(anim);
	};
	
	
	@Override
	public void setHttpRequestData(Intent intent) {
		super.setHttpRequestData(intent);
		int flag = intent.getFlags();
		// The reply is identified by comparing the intent flags with the hash code of the request
		// name.
		int RequestFlagO2oGoodsBuy = "O2O_goods_buy_order.do".hashCode();//立即下单
		
		if (RequestFlagO2oGoodsBuy == flag) {// O2O_goods_buy_order.do 立即下单
			GoodsBuyOrderVo  goodsBuyVo = (GoodsBuyOrderVo) intent.getSerializableExtra("O2O_goods_buy_order.do");
			if(goodsBuyVo!=null){
				// Code "1" opens the success screen and "0" warns that one's own goods cannot be
				// bought; any other code is ignored.
				if(goodsBuyVo.getReturnCode().equals("1")){
					UIUtils.openActivity(this, O2oSuccessActivity.class);
				}else if(goodsBuyVo.getReturnCode().equals("0")){
					ShowToast.show(this, "不能购买自己的商品哦");
				}
			}
		}
	}
	
	
	/**
	 * Clears the selected state on every option of one spec, so only the view tapped next shows as
	 * selected.
	 */
	public  void setNotSelected(List<TextView> list) {
		for (TextView tv : list) {
			tv.setSelected(false);
		}
	}

	
	/**
	 * Builds one row per spec, holding its name and a flow of tappable property values; each call
	 * inflates a new view.
	 */
	private class GoodTypeAdapter extends BaseBaseAdapter<GoodsViewSpecVoList> {

		public GoodTypeAdapter(List<GoodsViewSpecVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(UIUtils.getContext(), R.layout.item_goodtype_lv, null);
			TextView tvKey = SuperViewHolder.get(view, R.id.tv_goodtype_item_type);
			FlowLayout fl = SuperViewHolder.get(view, R.id.fl_item_goodtype);
			final String specName = goodsViewSpecVoList.get(position).getSpecName();
			tvKey.setText(specName);
			List<GoodsViewPropertyVoList> goodsPropertyVoLists = goodsViewSpecVoList.get(position).getGoodsPropertyVoList();
			final List<TextView> textViews = new ArrayList<TextView>();
			for (final GoodsViewPropertyVoList goodsViewPropertyVoList : goodsPropertyVoLists) {
				final TextView tv = new TextView(UIUtils.getContext());
				tv.setText(goodsViewPropertyVoList.getPropertyValue());
				tv.setClickable(true);
				tv.setBackgroundResource(R.drawable.tv_goodtype_selector);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.rgb(102, 102, 102));
				textViews.add(tv);
				fl.addView(tv);
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Example: tapping Red under Color deselects its siblings, selects Red and
						// stores Color to Red; tapping Blue later overwrites it.
						setNotSelected(textViews);
						tv.setSelected(true);
						String property = tv.getText().toString();
						propertys.put(specName, property);
					}
				});
			}
			return view;
		}

	}

	private void showConfirmOrderDialog() {
		 final DialogUtils utils = new DialogUtils(this);
		 // Buttons read "Order now" and "Later", and the message warns that the buyer's name and
		 // phone go to the seller.
		 utils.createDialog("立即下单", "以后再说", "温馨提示", "您的姓名+手机将发送给商家", null);
		 utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				//立即下单O2O_goods_buy_order.do
				GoodsBuyOrderVo goodsBuyOrderVo = new GoodsBuyOrderVo();
				goodsBuyOrderVo.setUserId(SPUtils.getLong(O2oGoodsTypeActivity.this,"userId"));
				goodsBuyOrderVo.setGoodsIds(""+goodsViewVo.getId());
				goodsBuyOrderVo.setGoodsCounts(mTvNumber.getText().toString());
				// The order carries the saved userId, the item id as text, the displayed quantity
				// and the direct-buy flag; the reply is handled in setHttpRequestData.
				goodsBuyOrderVo.setDirectBuy(true);
				//发出请求
				HttpRequest.sendHttpPost("O2O_goods_buy_order.do",goodsBuyOrderVo,O2oGoodsTypeActivity.this);
				
				// The dialog is closed as soon as the request is sent, without waiting for the
				// reply.
				utils.dialogDismiss();
			}
		});
	}

}
