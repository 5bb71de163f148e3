/*
 * Walks the user down a region hierarchy read from the local DBServer database, one level per list
 * click, and returns the chosen region to the caller as an activity result. Each click appends the
 * region name to areaBuff, records the second pick as the city, and either replaces the list with
 * that region's children or finishes. The click count stops the walk at the second level when the
 * "apply_agent" extra is present and at the third otherwise, or earlier when a region has no
 * children. data and areaName are parallel lists for the current level.
 */
package com.solratia.buyer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.sqlite.DBServer;
import com.solratia.buyer.vo.LocalAddressVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends Activity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	
	@ViewInject(R.id.tv_select_result)
	private TextView mSelectResult;
	@ViewInject(R.id.lv_address)
	private ListView mLvAddress;
	@ViewInject(R.id.head_left)
	private ImageView mBack;
	@ViewInject(R.id.head_title)
	private TextView mTitle;
	
	private DBServer dbServer;
	
	private String district;
	
	private boolean mIsApplyAgent;
	private List<LocalAddressVo> data;
	private List<String> areaName;
	private List<Integer> areaIds;

	private StringBuffer areaBuff;
	private ArrayAdapter<String> adapter;
	private boolean isLBS = false;
	/**
	 * Number of clicks so far, which is the depth reached: 1 for the first level, 2 for the city,
	 * 3 for the next level down.
	 */
	private int currentValue = 0;
	private String mCity;
	private int mCityId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		ViewUtils.inject(this);
		
		intView();
		
		initAddressData();
		
	}
	
	private void intView(){
		
		mTitle.setText("选择地址");
		mSelectResult.setText("请选择");
		
		mBack.setOnClickListener(this);
		mSelectResult.setOnClickListener(this);
		mLvAddress.setOnItemClickListener(this);
		
		// Set after setOnClickListener, which makes a view clickable, so the result label starts
		// unclickable.
		mSelectResult.setClickable(false);
		
		mIsApplyAgent = getIntent().hasExtra("apply_agent");
	}
	
	private void initAddressData(){
		
		dbServer = new DBServer(this);
		
		data = dbServer.queryProvince();
		
		areaName = new ArrayList<String>();
		areaIds = new ArrayList<Integer>();
		
		if(data != null){
			
			for(int i=0;i<data.size();i++)
				areaName.add(data.get(i).getAreaName());
			
			// The adapter uses areaName by reference, so refreshData can clear and refill it and
			// then notify.
			adapter = new ArrayAdapter<String>(this, R.layout.item_address_simple_layout, 
					R.id.address_simple_tv, areaName);
			
			mLvAddress.setAdapter(adapter);
			
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.tv_select_result:
			
			returnValue(null);
			
			break;
		default:
			break;
		}
	}

	private void settingAreaBuff(String area) {
		
		if (areaBuff == null)
			areaBuff = new StringBuffer();
		
		if ((areaBuff.length() > 0) && isLBS) {
			areaBuff.delete(0, areaBuff.length());
			isLBS = false;
		}
		// The trailing space separates names, e.g. picking A then B gives "A B ".
		areaBuff.append(area+" ");
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mSelectResult.isClickable())
			mSelectResult.setClickable(false);
		
		currentValue += 1;
		
		// The item from the second click is the city; its name and id go into the result.
		if(currentValue==2){
			mCity = data.get(position).getAreaName();
			mCityId = data.get(position).get_id();
		}
		
		settingAreaBuff(areaName.get(position));
		
		mSelectResult.setText(areaBuff);
		
		if(mIsApplyAgent){//从申请代理跳转
			
			if((currentValue != 2)&&(dbServer.queryChildCountByParent(data.get(position).get_id())>0)){//申请代理时选到第二级城市即返回
				refreshData(data.get(position).getLevel()+1, data.get(position).get_id());
				
			}else if(areaName.get(position).equals(mCity)){
				returnValue(mCityId);
				
			}else{
				returnValue(data.get(position).get_id());
			}
			
		}else{//其他跳地址选择页面
			if((currentValue != 3)&&(dbServer.queryChildCountByParent(data.get(position).get_id())>0)){//默认三级地址最终选到第三级区
				
				refreshData(data.get(position).getLevel()+1, data.get(position).get_id());
				
			}else{
				
				// Also reached when a region has no children, so a shallower leaf ends the walk
				// early.
				returnValue(data.get(position).get_id());//默认取地址编号
			}
		}
		
	}
	
	private void refreshData(int level,int parentId){
		data.clear();
		areaName.clear();
		areaIds.clear();
		
		// data is replaced with the child regions; areaName is refilled from them in the same
		// order.
		data = dbServer.queryCity(level, parentId);
		
		for(int i=0;i<data.size();i++){
			
			String areaStr = data.get(i).getAreaName();
			
			areaName.add(areaStr);
		}
		adapter.notifyDataSetChanged();
		
		// Scrolls back to the top of the new level.
		mLvAddress.setSelection(0);
	}
	
	private void returnValue(Integer areaId) {
		
		Intent intent = new Intent();
		// The result carries the path text as "area", the city name as "city_name" and the region
		// id as "id", which is null when returned from the result label.
		intent.putExtra("area", areaBuff.toString());
		intent.putExtra("city_name", mCity);
		intent.putExtra("id", areaId);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}


	

	@Override
	protected void onStop() {
		super.onStop();
	}

}
