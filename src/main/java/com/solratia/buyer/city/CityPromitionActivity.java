/*
 * Shows a partner's promotion records under three radio tabs: monthly summaries, dividends and
 * subsidies. Each tab has its own list and adapter, and one pull-to-refresh list view is pointed
 * at whichever is active. Every request goes to "record.do" with a page index, and each reply
 * arrives in setHttpRequestData. There the current Type, not the request, decides which list the
 * rows are added to. The page counters, hasMore and Type are shared by the tab handler, both pull
 * handlers and the reply handler. Pull-down resets a counter to 0. Pull-up adds 1 and asks for
 * that page.
 */
package com.solratia.buyer.city;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.city.model.BuZhu;
import com.solratia.buyer.city.model.CityPartNerSum;
import com.solratia.buyer.city.model.FengHong;
import com.solratia.buyer.city.model.PartnerVo;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市合伙人-城市推广
 */
public class CityPromitionActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.red_head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.red_head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.record_group2)
	private RadioGroup mRecordGroup;
	@ViewInject(R.id.citypromotion_countdetails)
	private PullToRefreshListView plwdetails;
	@ViewInject(R.id.city_agent_value1)
	private TextView mCityAgentNum1;// 服务的代理商
	@ViewInject(R.id.city_agent_value2)
	private TextView mCityAgentNum2;// 服务的客户
	@ViewInject(R.id.citypromotion_count)
	private TextView citypromotion_count;
	@ViewInject(R.id.citypromotion_cash)
	private TextView citypromotion_cash;//时间-总金额
	@ViewInject(R.id.city_cash_time)
	private LinearLayout city_cash_time;//时间-总金额
	@ViewInject(R.id.city_month_cash)
	private LinearLayout city_month_cash;

	
	/**
	 * Stays null until the subsidy tab is first picked, which is why the pull-down and tab
	 * handlers check for null before clearing it.
	 */
	private ArrayList<BuZhu> mDatas;
	private CityPlatAdapter mAdapter;
	
	private ArrayList<FengHong> mDatas2;
	private CityOrderAdapter mAdapter2;

	/**
	 * Created in initPullToRefreshListView, so the month list exists before the first reply
	 * arrives.
	 */
	private ArrayList<CityPartNerSum> mDatas3;
	private CityMonthAdapter mAdapter3;
	
	/**
	 * The inner ListView of plwdetails. Every tab change calls setAdapter on it to swap which list
	 * is shown.
	 */
	private ListView refreshableView;
	private int Type;//代表数据类型
	
	private int startMonth = 0;//代表月订单数据
	/**
	 * Page indexes sent as countRows. For example, after the dividend tab is picked, startFen is
	 * 0, and two pull-ups send pages 1 and then 2.
	 */
	private int startFen = 0;
	private int startBu = 0;
	/**
	 * Set to true once any page brings rows, and reset only when the tab changes. An empty reply
	 * then shows a "no more data" toast instead of setting the total to "0".
	 */
	private boolean hasMore = false;
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies are told apart by their flags, which carry the hash code of the action name. The
		// payload is stored as an extra under that same name.
		int code = data.getFlags();
		if (code == "record.do".hashCode()) {//记录
			PartnerVo responseVo = (PartnerVo) data.getSerializableExtra("record.do");
			if (responseVo != null) {
				if (responseVo.getReturnCode().equals("1")) {
					// The two counts fill the string resources' format arguments and are set on
					// every successful reply, whichever tab is active.
					mCityAgentNum1.setText(getString(R.string.city_agent_value1, responseVo.getSuperShopsSum()));
					mCityAgentNum2.setText(getString(R.string.city_agent_value2, responseVo.getShopsSum()));
					responseVo.getCityNerSums();
					// All three tabs share the "record.do" action, so the reply is routed by the
					// Type in force when it arrives.
					if (Type == 2) {
						List<FengHong> fengHongs = responseVo.getFengHongs();
						if (fengHongs != null && fengHongs.size() != 0) {
							mDatas2.addAll(fengHongs);
							mAdapter2.notifyDataSetChanged();
							BigDecimal fh = responseVo.getFh();
							// Marks that rows have been received, so a later empty page shows a
							// toast rather than resetting the total.
							hasMore = true;
							citypromotion_count.setText(fh+"");
						}else{
							if (hasMore) {
								ShowToast.show(this, "没有更多数据");
							}else
								citypromotion_count.setText("0");
						}
					}else if (Type == 3) {
						List<BuZhu> buZhus = responseVo.getBuzhuList();
						if (buZhus != null && buZhus.size() != 0) {
							mDatas.addAll(buZhus);
							mAdapter.notifyDataSetChanged();
							// On the first subsidy page, the list view is set to this tab's
							// adapter again.
							if (startBu == 0) {
								refreshableView.setAdapter(mAdapter);
							}
							BigDecimal bz = responseVo.getBz();
							hasMore = true;
							citypromotion_count.setText(bz+"");
						}else{
							if (hasMore) {
								ShowToast.show(this, "没有更多数据");
							}else
								citypromotion_count.setText("0");
						}
					}else if (Type == 1) {
						List<CityPartNerSum> monthSums = responseVo.getCityNerSums();
						if (monthSums != null && monthSums.size() != 0) {
							mDatas3.addAll(monthSums);
							mAdapter3.notifyDataSetChanged();
							// On the first month page, the list view is set to mAdapter3 again,
							// which covers the first load started from onCreate.
							if (startMonth == 0) {
								refreshableView.setAdapter(mAdapter3);
							}
							BigDecimal ze = responseVo.getZe();
							hasMore = true;
							// If the total is null, the previous total text is kept.
							if (ze != null) {
								citypromotion_count.setText(ze+"");
							}
							
						}else{
							if (hasMore) {
								ShowToast.show(this, "没有更多数据");
							}else
								citypromotion_count.setText("0");
						}
					}
				}else{
					ShowToast.show(this, responseVo.getResultMsg());
				}
			}
			// Ends the pull indicator for any reply, including a null one or one whose return
			// code is not "1".
			plwdetails.onRefreshComplete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_promition);
		ViewUtils.inject(this);
		mHeadTitle.setText(R.string.title_personal_city_promotion);
		citypromotion_cash.setText(R.string.title_personal_city_monthcash);
		mHeadBack.setOnClickListener(this);
		
		mRecordGroup.setOnCheckedChangeListener(this);
		initPullToRefreshListView();
		
		loadData();
	}

	// 初始化下拉刷新
	private void initPullToRefreshListView() {
		refreshableView = plwdetails.getRefreshableView();
		plwdetails.setOnRefreshListener(this);
		// BOTH lets the user pull down to reload page 0 and pull up to fetch the next page.
		plwdetails.setMode(PullToRefreshBase.Mode.BOTH);
		// Tapped rows show no highlight.
		refreshableView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshableView.setDivider(null);
		// Type must be 1 before loadData sends its request, so that the first reply goes into the
		// month list built on the next lines.
		Type = 1;
		mDatas3 = new ArrayList<CityPartNerSum>();
		mAdapter3 = new CityMonthAdapter(this, mDatas3);
		refreshableView.setAdapter(mAdapter3);
	}
	
	private void requestOrderData(int page) {
		PartnerVo vo = new PartnerVo();
		// The three request builders differ only in the second argument used when reading "sum".
		// The page number is passed as countRows.
		vo.setCityRole(SPUtils.getInt(this, "cityRole", 2));
		vo.setSum(SPUtils.getString(this, "sum", "1"));
		vo.setCountRows(page);
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("record.do", vo, this);
	}
	
	private void requestPlatRecord(int page) {
		PartnerVo vo = new PartnerVo();
		vo.setCityRole(SPUtils.getInt(this, "cityRole", 2));
		vo.setSum(SPUtils.getString(this, "sum", "0"));
		vo.setCountRows(page);
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("record.do", vo, this);
	}
	
	private void requestMonthRecord(int page) {
		PartnerVo vo = new PartnerVo();
		vo.setCityRole(SPUtils.getInt(this, "cityRole", 2));
		vo.setSum(SPUtils.getString(this, "sum", "2"));
		vo.setCountRows(page);
		vo.setUserId(SPUtils.getLong(this, "userId"));
		HttpRequest.sendHttpPost("record.do", vo, this);
	}
	
	/**
	 * 获取数据
	 */
	private void loadData() {
		// Builds the same request as requestMonthRecord(0). It relies on initPullToRefreshListView
		// having run first in onCreate, so mDatas3 and mAdapter3 exist when the reply is handled.
		PartnerVo vo = new PartnerVo();
		vo.setCityRole(SPUtils.getInt(this, "cityRole", 2));
		vo.setSum(SPUtils.getString(this, "sum", "2"));
		vo.setUserId(SPUtils.getLong(this, "userId"));
		vo.setCountRows(0);
		HttpRequest.sendHttpPost("record.do", vo, this);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down empties the active tab's list and resets its page counter, then asks for page
		// 0, so the reply refills the list from the start.
		if (Type == 3) {
			startBu = 0;
			// mDatas is null until the subsidy tab is first chosen, so it is checked before
			// clearing.
			if (mDatas != null && mDatas.size() > 0) {
				mDatas.clear();
				mAdapter.notifyDataSetChanged();
			}
			requestPlatRecord(0);
		}else if (Type == 2) {
			startFen = 0;
			if (mDatas2 != null) {
				mDatas2.clear();
				mAdapter2.notifyDataSetChanged();
			}
			requestOrderData(0);
		}else if (Type == 1) {
			startMonth = 0;
			if (mDatas3 != null) {
				mDatas3.clear();
				mAdapter3.notifyDataSetChanged();
			}
			requestMonthRecord(0);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up raises the active tab's counter before sending it. Any Type other than 2 or 3
		// falls to the month branch.
		if (Type == 2) {
			startFen++;
			requestOrderData(startFen);
		}else if (Type == 3) {
			startBu++;
			requestPlatRecord(startBu);
		}else{
			startMonth++;
			requestMonthRecord(startMonth);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.red_head_left:
				finish();
				break;
	
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clearing hasMore makes an empty first page on the new tab show a total of "0" rather
		// than a toast.
		hasMore = false;
		if (mDatas != null) {
			mDatas.clear();
		}else if (mDatas2 != null) {
			mDatas2.clear();
		}else if (mDatas3 != null) {
			mDatas3.clear();
		}
		// Each tab switches which summary header is visible, sets Type and resets its counter. It
		// then builds a fresh list and adapter, attaches them to the list view before the request
		// goes out, and finally sets the caption for the total.
		switch (checkedId) {
			case R.id.recharge_month_details:
				city_month_cash.setVisibility(View.VISIBLE);
				city_cash_time.setVisibility(View.GONE);
				//注意与详细列表里面的类型显示保持一致
				Type = 1;
				startMonth = 0;
				// A new list replaces any rows kept from an earlier visit to this tab, so the
				// reply for page 0 starts on an empty list.
				mDatas3 = new ArrayList<CityPartNerSum>();
				mAdapter3 = new CityMonthAdapter(this, mDatas3);
				refreshableView.setAdapter(mAdapter3);
				requestMonthRecord(0);
				citypromotion_cash.setText(R.string.title_personal_city_monthcash);
				break;
			case R.id.consumption_detail_rb2:
				city_month_cash.setVisibility(View.GONE);
				city_cash_time.setVisibility(View.VISIBLE);
				Type = 2;
				startFen = 0;
				mDatas2 = new ArrayList<FengHong>();
				mAdapter2 = new CityOrderAdapter(this, mDatas2);
				refreshableView.setAdapter(mAdapter2);
				requestOrderData(0);
				citypromotion_cash.setText(R.string.title_personal_city_cashcount);
				break;
			case R.id.recharge_record_rb2:
				city_month_cash.setVisibility(View.GONE);
				city_cash_time.setVisibility(View.VISIBLE);
				Type = 3;
				startBu = 0;
				mDatas = new ArrayList<BuZhu>();
				mAdapter = new CityPlatAdapter(this, mDatas);
				refreshableView.setAdapter(mAdapter);
				requestPlatRecord(0);
				citypromotion_cash.setText(R.string.title_personal_city_custcount);
				break;
			default:
				break;
		}
	}
}
