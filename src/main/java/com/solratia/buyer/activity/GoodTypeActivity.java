/*
 * Lets the user pick a specification value for each spec of a goods item, set a quantity, and then
 * add it to the cart, buy it now, or place an in-store order. The goods object, stock and buy mode
 * arrive as intent extras in initData, which fills the header and builds one row of selectable
 * values per spec. Taps on values record one choice per spec name in propertys. Each purchase path
 * checks that every spec has a choice and that the user is logged in before posting a request.
 * setHttpRequestData then routes the reply by request name. The panel slides in and out, and the
 * shared entry flag tells the listener which animation has ended.
 */
package com.solratia.buyer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.o2owealth.O2oSuccessActivity;
import com.solratia.buyer.utils.DialogUtils;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.view.FlowLayout;
import com.solratia.buyer.view.ScrollListView;
import com.solratia.buyer.vo.CartVoItemList;
import com.solratia.buyer.vo.GoodsBuyOrderVo;
import com.solratia.buyer.vo.GoodsBuyVo;
import com.solratia.buyer.vo.GoodsViewPropertyVoList;
import com.solratia.buyer.vo.GoodsViewSpecVoList;
import com.solratia.buyer.vo.GoodsViewVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Closing works in two phases, and both use animationListener and the entry flag.
 */
public class GoodTypeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.rl_goodtype_root)
	private RelativeLayout mRlRoot;
	@ViewInject(R.id.iv_goodtype_img)
	private ImageView mIvPic;
	@ViewInject(R.id.item_current_goods_price)
	private TextView mTvPrice;
	@ViewInject(R.id.tv_goodtype_des)
	private TextView mTvDes;
	@ViewInject(R.id.item_normal_goods_price)
	private TextView mTvNormalPrice;
	@ViewInject(R.id.lv_goodtype_type)
	private ScrollListView mLvType;
	@ViewInject(R.id.tv_goodtype_number)
	private EditText mEtNumber;
	@ViewInject(R.id.tv_goodtype_buy)
	private TextView mTvBuy;
	@ViewInject(R.id.tv_goodtype_putcart)
	private TextView mTvPutcart;

	@ViewInject(R.id.ll_goodtype_root)
	private LinearLayout mLlRoot;
	@ViewInject(R.id.iv_goodtype_add)
	private ImageView mIvAdd;
	@ViewInject(R.id.iv_goodtype_sub)
	private ImageView mIvSub;
	/**
	 * Sent as the result code when goods are added to the cart, together with the added quantity
	 * under "shop_cart_account".
	 */
	public static final int TYPE_RESULT_CODE = 0;

	private GoodsViewVo goodsViewVo; //商品对象
	public static String GOODSBUYVO = "goodsbuyvo";

	private List<GoodsViewSpecVoList> goodsViewSpecVoList; //商品规格列表
	/**
	 * Stays 0 when the "goodsInventory" extra is absent, so addAction then refuses every
	 * increment.
	 */
	private int goodsInventory;  //商品库存

	/**
	 * Keyed by spec name, so choosing a second value for the same spec replaces the first. The
	 * purchase paths treat its size matching the spec count as "every spec chosen". Insertion
	 * order sets the order of the property string.
	 */
	private Map<String, String> propertys = new LinkedHashMap<String, String>(); //已选择的规格属性

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goodtype);
		ViewUtils.inject(this);
		mRlRoot.setBackgroundResource(R.drawable.shadow0_1);
		Animation ta = AnimationUtils.loadAnimation(this,
				R.anim.next_enter_anim);
		// The same listener handles the exit animation, and entry tells the two apart.
		ta.setAnimationListener(animationListener);
		mRlRoot.startAnimation(ta);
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
		//获取商品的详细信息
		goodsViewVo = (GoodsViewVo) bundle.getSerializable("good_detail_bean");
		//商品库存
		if (getIntent().hasExtra("goodsInventory")) {
			goodsInventory = bundle.getInt("goodsInventory", 0);
		}
		//判断是立即购买还是放入购物车
		boolean isNowBuy = false;
		if (getIntent().hasExtra("is_now_buy")) {
			isNowBuy = bundle.getBoolean("is_now_buy");
		}
		// In cart mode the main button's text becomes the cart label and the second button is
		// hidden. onClick later checks that text to pick the cart path over buy-now.
		if (!isNowBuy) { //放入购物车
			mTvBuy.setText(getString(R.string.put_into_cart));
			mTvPutcart.setVisibility(View.GONE);
		}

		mTvDes.setText(goodsViewVo.getGoodsName());
		// A current price of "0.00" or numerically zero means there is no discount. Only the base
		// price is then shown, in the main price field, and the struck-through field is hidden.
		if (goodsViewVo.getGoodsCurrentPrice().toString().equals("0.00") || goodsViewVo.getGoodsCurrentPrice().doubleValue() == 0) { //没有当前价格或当前价格为0的情况下
			//只显示原价
			mTvNormalPrice.setVisibility(View.GONE);
			mTvPrice.setText(UIUtils.formatNumber(goodsViewVo.getGoodsPrice()));
		} else {
			//设置现价 和原价
			mTvPrice.setText(UIUtils.formatNumber(goodsViewVo
					.getGoodsCurrentPrice()));
			//设置原价，戳中横线
			mTvNormalPrice
			.setText(UIUtils.formatNumber(goodsViewVo.getGoodsPrice()));
			UIUtils.setStrikeText(mTvNormalPrice);
		}
		//动态设置商品图片
		String url =  "http://img.shop.example/" + goodsViewVo.getPhotoPath() + "/"
				+ goodsViewVo.getPhotoName();
		ImageLoadHelper.displayImage(url, mIvPic);
		//获取商品属性
		goodsViewSpecVoList = goodsViewVo.getGoodsViewSpecVoList();
		mLvType.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mLvType.setDivider(getResources().getDrawable(R.drawable.img_space));
		// With no spec list the list stays empty and the spec-count checks in the purchase paths
		// are skipped.
		if (goodsViewSpecVoList != null) {
			mLvType.setAdapter(new GoodTypeAdapter(goodsViewSpecVoList));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The root only gets this listener once the entry animation ends, so tapping the backdrop
		// cannot close the panel mid-slide.
		case R.id.rl_goodtype_root:
			closeTypeSelectPage();
			break;
		case R.id.iv_goodtype_sub: //购买数量 -
			subAction();
			break;
		case R.id.iv_goodtype_add: //商品数量 +
			addAction();
			break;
		case R.id.tv_goodtype_buy:
			// Empty text or a value of 0 or less shows a toast and stops before any request.
			if(TextUtils.isEmpty(mEtNumber.getText().toString()) || !(Integer.parseInt(mEtNumber.getText().toString()) > 0)){
				ShowToast.show(UIUtils.getContext(), "请输入正确的商品数量");
				break;
			}
			String str = mTvBuy.getText().toString();//放入购物车或立即购买
			if (str.equals(getString(R.string.put_into_cart))) { //放入购物车
				if (SPUtils.getBoolean(this, "login_status")) { //已登陆
					requestAddDataForNet(); //放入购物车
				} else { //未登陆
					UIUtils.openActivity(this, LoginActivity.class);
				}
			} else {
				buyGoodsNow(); //立即购买
			}
			break;
		// This second button is visible only in buy-now mode, and it leads to the in-store order
		// flow.
		case R.id.tv_goodtype_putcart:
			if(TextUtils.isEmpty(mEtNumber.getText().toString()) || !(Integer.parseInt(mEtNumber.getText().toString()) > 0)){
				ShowToast.show(UIUtils.getContext(), "请输入正确的商品数量");
				break;
			}
			buyFromSeller();
			break;
		default:
			break;
		}

	}

	/**
	 * 直接到店议价
	 */
	private void buyFromSeller() {
		if (goodsViewSpecVoList != null) { 
			if (propertys.size() != goodsViewSpecVoList.size()) { //属性不一致
				ShowToast.show(this, "每种规格至少选择一种");
				return;
			}
		}
		//登陆
		boolean status = SPUtils.getBoolean(this, "login_status");
		if (status) {
			showOrderConfirmDialog(); //是否已立即下单
		} else {
			UIUtils.openActivity(this, LoginActivity.class);
		}
	}
	/**
	 * 提示框
	 */
	private void showOrderConfirmDialog() {
		final DialogUtils utils = new DialogUtils(this);
		// Confirming posts an in-store order of the typed quantity for this goods id. The chosen
		// spec values are not sent with it. The reply is handled under "O2O_goods_buy_order.do".
		utils.createDialog("立即下单", "以后再说", "温馨提示", "您的姓名+手机将发送给商家", null);
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				GoodsBuyOrderVo vo = new GoodsBuyOrderVo();
				vo.setUserId(SPUtils.getLong(GoodTypeActivity.this,  "userId"));
				vo.setGoodsIds(goodsViewVo.getId()+"");
				vo.setGoodsCounts(mEtNumber.getText().toString());
				vo.setDirectBuy(true);
				HttpRequest.sendHttpPost("O2O_goods_buy_order.do", vo,
						GoodTypeActivity.this);
				utils.dialogDismiss();
			}
		});

	}
	/**
	 * 购买数量 -
	 */
	private void subAction() {
		if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
			return;
		}
		int subNum = Integer.parseInt(mEtNumber.getText().toString());
		// Never goes below 1. For example, "1" stays "1" and "3" becomes "2".
		if (subNum > 1) {
			subNum--;
			mEtNumber.setText(String.valueOf(subNum));
		}
	}
	/**
	 * 购买数量 +
	 */
	private void addAction() {
		if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
			return;
		}
		int addNum = Integer.parseInt(mEtNumber.getText().toString());
		addNum++;
		// Checks the value after incrementing. With "3" in the field and a stock of 3, addNum is
		// 4, so the toast shows and the field keeps "3".
		if (addNum > goodsInventory) {
			ShowToast.show(this, "商品库存不足");
		} else {
			mEtNumber.setText(String.valueOf(addNum));
		}
	}
	/**
	 * 立即购买， 跳转到商品订单界面
	 * 
	 */
	private void buyGoodsNow() {
		
		if (goodsViewSpecVoList != null) {
			if (propertys.size() != goodsViewSpecVoList.size()) {
				ShowToast.show(this, "每种规格至少选择一种");
				return;
			}
		}
		boolean status = SPUtils.getBoolean(this, "login_status");
		if (status) {
			GoodsBuyVo vo = new GoodsBuyVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setGoodsId(goodsViewVo.getId());
			vo.setGoodsCount(Integer.parseInt(mEtNumber.getText().toString()));
			// Joins each chosen pair as ":key  :value". For example, Color→Red and Size→M gives
			// ":Color  :Red:Size  :M".
			if (propertys.size() != 0) {
				StringBuffer sb = new StringBuffer();
				for (Map.Entry<String, String> entry : propertys.entrySet()) {
					sb.append(":").append(entry.getKey()).append("  ")
					.append(":").append(entry.getValue());
				}
				vo.setGoodsProperty(sb.toString());
			}
			HttpRequest.sendHttpPost("goods_buy.do", vo, this);
		} else {
			UIUtils.openActivity(this, LoginActivity.class);
		}

	}

	/**
	 * 关闭商品选择页面
	 * 
	 */
	private void closeTypeSelectPage() {
		// Blocks further backdrop taps so the exit animation is not started twice.
		mRlRoot.setClickable(false);
		Animation ta = AnimationUtils.loadAnimation(this,
				R.anim.prev_exit_anim);
		ta.setAnimationListener(animationListener);
		mLlRoot.startAnimation(ta);
	}

	/**
	 * True until the entry animation ends, then false for the exit animation.
	 */
	private boolean entry = true;
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			// Clears the dimmed backdrop as soon as the exit slide begins.
			if (!entry) {
				mRlRoot.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// After the entry animation it enables tap-to-close. After the exit animation it
			// closes the activity.
			if (entry) {
				entry = false;
				mRlRoot.setOnClickListener(GoodTypeActivity.this);
			} else {
				mRlRoot.setBackgroundColor(Color.TRANSPARENT);
				finish();
			}
		}
	};
	/**
	 *直接购买
	 */
	@SuppressWarnings("unused")
	private void buyGoodsDirectly() {
		if (goodsViewSpecVoList != null) { //有规格列表的情况下
			if (propertys.size() != goodsViewSpecVoList.size()) { // 已选属性数和商品规格数不一样
				ShowToast.show(this, "每种规格至少选择一种");
				return;
			}
		}
		boolean status = SPUtils.getBoolean(this, "login_status");
		if (status) {  //已登陆，添加商品
			GoodsBuyVo vo = new GoodsBuyVo();
			vo.setUserId(SPUtils.getLong(this, "userId"));
			vo.setGoodsId(goodsViewVo.getId());
			vo.setGoodsCount(Integer.parseInt(mEtNumber.getText().toString()));
			HttpRequest.sendHttpPost("goods_buy.do", vo, this);
		} else {
			UIUtils.openActivity(this, LoginActivity.class);
		}
	}
	/**
	 * 加入购物车
	 */
	private void requestAddDataForNet() {
		if (goodsViewSpecVoList != null) {
			if (propertys.size() != goodsViewSpecVoList.size()) {
				ShowToast.show(this, "每种规格至少选择一种");
				return;
			}
		}
		// Unlike buy-now, this sends no login check of its own. onClick only calls it when the
		// stored login status is true.
		CartVoItemList vo = new CartVoItemList();
		vo.setUserId(SPUtils.getLong(this, "userId"));
		vo.setGoodsId(goodsViewVo.getId());
		vo.setGoodsCount(Integer.parseInt(mEtNumber.getText().toString()));
		if (propertys.size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (Map.Entry<String, String> entry : propertys.entrySet()) {
				sb.append(":").append(entry.getKey()).append("  ").append(":")
				.append(entry.getValue());
			}
			vo.setGoodsProperty(sb.toString());
		}
		HttpRequest.sendHttpPost("add_goods_to_cart.do", vo, this);
	}

	/**
	 * 处理网络请求返回的结果，按请求的flag区分不同的请求
	 */
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Each reply is matched by comparing the intent's flags with the hashCode of a request
		// name passed to sendHttpPost. The response object is read from the extra with that same
		// name.
		if (data.getFlags() == "add_goods_to_cart.do".hashCode()) { //加入购物车
			CartVoItemList resonseVo = (CartVoItemList) data
					.getSerializableExtra("add_goods_to_cart.do");//http成功返回的数据对象
			if (resonseVo != null) {
				if (resonseVo.getReturnCode().equals("1")) { //返回正确的结果
					Toast toast = Toast.makeText(this, "已加入购物车!",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					LinearLayout linearLayout = (LinearLayout) toast.getView();
					ImageView iv = new ImageView(UIUtils.getContext());
					iv.setImageResource(R.drawable.cart_img_addsuccess);
					// Index 0 puts the success icon before the toast's text in its layout.
					linearLayout.addView(iv, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.show();
					Intent backIntent = new Intent();
					backIntent.putExtra("shop_cart_account", Integer.parseInt(mEtNumber.getText().toString()));
					// Hands the added quantity back to the caller before the panel slides out.
					setResult(TYPE_RESULT_CODE, backIntent);
					closeTypeSelectPage();
				} else {
					ShowToast.show(this, resonseVo.getResultMsg());
				}
			}
		} else if ("goods_buy.do".hashCode() == data.getFlags()) { //立即购买
			GoodsBuyVo goodsBuyVo = (GoodsBuyVo) data
					.getSerializableExtra("goods_buy.do");
			if (goodsBuyVo != null) {
				// The returned object is given the goods id, user and count before it is passed to
				// OrderInfoActivity under GOODSBUYVO. A code of "0" shows the own-goods toast, and
				// any other code shows nothing.
				if (goodsBuyVo.getReturnCode().equals("1")) {
					goodsBuyVo.setGoodsId(goodsViewVo.getId());
					goodsBuyVo.setUserId(SPUtils.getLong(this, "userId"));
					goodsBuyVo.setGoodsCount(Integer.parseInt(mEtNumber.getText().toString()));
					UIUtils.openActivity(this, OrderInfoActivity.class,
							GOODSBUYVO, goodsBuyVo);
					closeTypeSelectPage();
				} else if (goodsBuyVo.getReturnCode().equals("0")) {
					ShowToast.show(this, "不能购买自己的商品哦");
				}
			}
		} else if ("O2O_goods_buy_order.do".hashCode() == data.getFlags()) { //到店购买
			GoodsBuyOrderVo goodsBuyVo = (GoodsBuyOrderVo) data
					.getSerializableExtra("O2O_goods_buy_order.do");
			if (goodsBuyVo != null) {
				// Opens the success page but leaves this panel open.
				if (goodsBuyVo.getReturnCode().equals("1")) {
					//跳转到成功提示页面
					UIUtils.openActivity(GoodTypeActivity.this, O2oSuccessActivity.class);
				} else if (goodsBuyVo.getReturnCode().equals("0")) {
					ShowToast.show(this, "不能购买自己的商品哦");
				}
			}
		}
	}
	/**
	 * 传入一个集合，改变你的是否选中状态
	 * @param textViews
	 */
	public void setNotSelected(List<TextView> textViews) {
		// Clears the highlight on every value in one spec row so that only the tapped one is shown
		// as selected.
		for (TextView view : textViews) {
			view.setSelected(false);
		}
	}

	/**
	 * 商品适配器
	 * @see BaseBaseAdapter
	 * 
	 */
	private class GoodTypeAdapter extends BaseBaseAdapter<GoodsViewSpecVoList> {

		public GoodTypeAdapter(List<GoodsViewSpecVoList> datas) {
			super(datas);
		}

		@Override
		public View initConvertView(int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on each call and adds a text view for every property value of the
			// spec at this position.
			convertView = View.inflate(UIUtils.getContext(),
					R.layout.item_goodtype_lv, null);
			TextView tvKey = (TextView) SuperViewHolder.get(convertView,
					R.id.tv_goodtype_item_type);
			FlowLayout fl = (FlowLayout) SuperViewHolder.get(convertView,
					R.id.fl_item_goodtype);
			final String specName = goodsViewSpecVoList.get(position)
					.getSpecName();
			tvKey.setText(specName);
			List<GoodsViewPropertyVoList> goodsPropertyVoLists = goodsViewSpecVoList
					.get(position).getGoodsPropertyVoList();
			// Holds only this row's views, so a tap clears selection within the same spec and
			// leaves other specs alone.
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
						setNotSelected(textViews);
						tv.setSelected(true);
						String property = tv.getText().toString();
						propertys.put(specName, property);
					}
				});
			}
			return convertView;
		}

	}

}
