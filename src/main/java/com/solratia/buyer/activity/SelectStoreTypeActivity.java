/*
 * Fetches store categories with a "store_list.do" post at start, fills the list when the reply
 * arrives through setHttpRequestData, and returns the tapped category to the caller as the
 * "storeType" extra with RESULT_OK. mDatas is the list shown by TextViewAdapter, so appending to
 * it and notifying refreshes the screen.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.adapter.TextViewAdapter;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.vo.StoreclassListVo;
import com.solratia.buyer.vo.StoreclassVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a store category.
 */
public class SelectStoreTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.head_left)
	private ImageView mHeadBack;
	@ViewInject(R.id.head_title)
	private TextView mHeadTitle;
	@ViewInject(R.id.general_list)
	private ListView mStoreTypeList;

	private TextViewAdapter mAdapter;
	private List<StoreclassListVo> mDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_list);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		mHeadTitle.setText("\u9009\u62e9\u5e97\u94fa\u5206\u7c7b");

		mHeadBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter shares mDatas, so the list stays empty until the reply arrives.
		mDatas = new ArrayList<StoreclassListVo>();
		mAdapter = new TextViewAdapter(this, mDatas);
		mStoreTypeList.setAdapter(mAdapter);
		mStoreTypeList.setOnItemClickListener(this);

		StoreclassVo vo = new StoreclassVo();
		// The reply is handled in setHttpRequestData, matched by the hash of this request name.
		HttpRequest.sendHttpPost("store_list.do", vo, this);
	}

	/**
	 * Returns the clicked category.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mDatas because that is the list the adapter shows.
		returnValue(mDatas.get(position));
	}

	/**
	 * Hands the chosen category back to the caller.
	 * 
	 * @param vo
	 */
	private void returnValue(StoreclassListVo vo) {

		Intent intent = new Intent();
		// The caller reads the chosen category back under the key "storeType".
		intent.putExtra("storeType", vo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	
	@Override
	public void setHttpRequestData(Intent data) {
		super.setHttpRequestData(data);
		// store categories
		if (data.getFlags() == "store_list.do".hashCode()) {
			StoreclassVo storeclassVo = (StoreclassVo) data.getSerializableExtra("store_list.do");
			if(storeclassVo != null){
				if(storeclassVo.getReturnCode().equals("1")){
					// New categories are appended to the shared list and the view is refreshed.
					mDatas.addAll(storeclassVo.getStoreclassListVo());
					mAdapter.notifyDataSetChanged();
				}else{
					// On any return code other than "1" the server message is shown; a null reply
					// is ignored.
					ShowToast.show(this, storeclassVo.getResultMsg());
				}
			}
		}
	}
}
