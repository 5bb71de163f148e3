/*
 * Picker screen that lists a fixed set of bank names and returns the chosen one to its caller.
 * initView copies the array into a list for BankNameAdapter and registers the click listeners. A
 * tap puts the name under the bank_name extra, sets RESULT_OK and finishes; the back icon finishes
 * without setting a result.
 */
package com.solratia.buyer.withdrawals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: SelectBankActivity.java
 * 银行信息列表
 */
public class SelectBankActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	@ViewInject(R.id.head_left)
	private ImageView mIvBack;
	@ViewInject(R.id.head_title)
	private TextView mTvTitle;
	@ViewInject(R.id.select_bank_listview)
	private ListView mLvBankList;
	/**
	 * onItemClick indexes this array by list position, so its order has to match the list given to
	 * the adapter.
	 */
	private String[] bankNames = new String[]{"中国银行","中国工商银行","中国农业银行","中国建设银行","招商银行",
			"中国民生银行","中国光大银行","中信银行","中国邮政储蓄银行","交通银行","兴业银行","浦发银行","平安银行","华夏银行"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mTvTitle.setText("选择银行");
		mIvBack.setOnClickListener(this);
		List<String> datas = new ArrayList<String>();
		for (int i = 0; i < bankNames.length; i++) {
			datas.add(bankNames[i]);
		}
		BankNameAdapter adapter = new BankNameAdapter(this,datas);
		mLvBankList.setAdapter(adapter);
		mLvBankList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon uses this listener, so any click here closes the screen and the
		// caller gets the default RESULT_CANCELED.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reusing the launching intent means its original extras go back along with bank_name.
		Intent intent = getIntent();
		intent.putExtra("bank_name", bankNames[position]);
		setResult(RESULT_OK, intent);
		finish();
	}
}
