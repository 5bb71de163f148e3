/*
 * Lets the user pick a city and apply to become its agent. Tapping the city row opens
 * SelectAddressActivity for a result, and onActivityResult stores the returned name and id. The
 * submit button then posts that id with the saved userId to agency.do. The reply comes back
 * through the base class broadcast into setHttpRequestData, which opens OrderPayActivity with the
 * city id and formatted price when status is 0, or shows a toast otherwise. areaId is the only
 * state these steps share, and submitting is refused while it is null.
 */
package com.solratia.buyer.apply_agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.OrderPayActivity;
import com.solratia.buyer.activity.SelectAddressActivity;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.conf.Constants;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.UserVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ApplyAgentActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.ll_apply_agent_city)
	private LinearLayout mLlApplyAgentCity;
	@ViewInject(R.id.tv_apply_agent_city)
	private TextView mTvApplyAgentCity;
	@ViewInject(R.id.apply_agent_button)
	private TextView mApplyAgentButton;
	
	/**
	 * Null until a city comes back from the picker; it becomes -1 if the result intent carries no
	 * id.
	 */
	private Integer areaId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_agent);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mHeadTitle.setText("申请代理");
		mHeadBack.setOnClickListener(this);
		mLlApplyAgentCity.setOnClickListener(this);
		mApplyAgentButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.ll_apply_agent_city:
			Bundle bundle=new Bundle();
			// The text, passed under the key apply_agent, asks for province, city and county
			// levels only, without districts.
			bundle.putSerializable("apply_agent", "只显示省市县,不显示区");
			// Constants.AREA_REQUEST_CODE is the only result this screen asks for.
			UIUtils.openActivityForResult(this, SelectAddressActivity.class,bundle, Constants.AREA_REQUEST_CODE);
			break;
		case R.id.apply_agent_button:
			// With no city chosen there is nothing to send, so the tap only shows a toast asking
			// the user to pick one.
			if (areaId==null) {
				ShowToast.show(UIUtils.getContext(), "请选择要代理的城市");
				return;
			}
			UserVo vo=new UserVo();
			// The city id travels in the citiRole field, widened from int to long.
			vo.setCitiRole(areaId.longValue());
			vo.setUserId(SPUtils.getLong(UIUtils.getContext(), "userId"));
			HttpRequest.sendHttpPost("agency.do", vo, this);
			break;
		}
	}
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// Replies from every request share one broadcast, so this one is picked out by comparing
		// the intent's flags with the hash code of the endpoint name.
		int hashCode = data.getFlags();
		if (hashCode=="agency.do".hashCode()) {
			UserVo userVo=(UserVo) data.getSerializableExtra("agency.do");
			if (userVo!=null) {
				// returnCode "1" means the call went through; any other code shows the server's
				// resultMsg. On success, status 0 moves on to payment and any other status shows
				// the toast saying the city already has an agent.
				if (userVo.getReturnCode().equals("1")) {
					if (userVo.getStatus()==0) {
						Bundle bundle=new Bundle();
						// areaId is read again here rather than taken from the reply, so if
						// another city is picked before the reply arrives, that newer id is the
						// one sent to payment.
						bundle.putSerializable("apply_agent_city_id", Long.valueOf(areaId));
						bundle.putSerializable("apply_agent_money", UIUtils.formatNumber(userVo.getPrice()));
						UIUtils.openActivity(this, OrderPayActivity.class, bundle);
					}else{
						ShowToast.show(UIUtils.getContext(), "该城市已有城市代理！");
					}
				}else{
					ShowToast.show(UIUtils.getContext(), userVo.getResultMsg());
				}
			}
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked; any result that carries data replaces both
		// the shown city name and areaId.
		if (data!=null) {
			mTvApplyAgentCity.setText(data.getStringExtra("area"));
			areaId=data.getIntExtra("id", -1);
		}
	}
}
