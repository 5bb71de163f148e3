/*
 * Lets the user pick goods specification values and hands the picks back to the screen that
 * launched it. onCreate injects the views and passes control to the presenter. initView reads the
 * specification groups from the launching intent and binds them to SpecialAdapter, whose
 * selectedSpecials map holds the checked property ids. The confirm button requires at least one
 * pick in every group. It then returns the picks as a JSON array and as a comma-joined id string.
 */
package com.solratia.seller.goods_release.specification.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseActivity;
import com.solratia.seller.conf.Constants;
import com.solratia.seller.goods_release.specification.model.GoodsSpecPorpertyVo;
import com.solratia.seller.goods_release.specification.model.GoodsSpecporpertyViewVo;
import com.solratia.seller.goods_release.specification.presenter.ISpecificationPresenterCompl;
import com.solratia.seller.goods_release.specification.presenter.SpecialAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificationActivity extends BaseActivity implements ISpecificationView,View.OnClickListener{

	@ViewInject(R.id.transparent_head_back)
	TextView mTransparentHeadBack;
	
	@ViewInject(R.id.transparent_head_title)
	TextView mTransparentHeadTitle;
	
	@ViewInject(R.id.transparent_head_right)
	TextView mTransparentHeadRight;
	
	@ViewInject(R.id.general_list_view)
	ListView mGeneralListView;
	
	private ISpecificationPresenterCompl mISpecificationPresenterCompl;//Presenter层
	
	private  List<GoodsSpecPorpertyVo> mGoodSpecificationList;//商品规格数据
	
	/**
	 * Created in initView; while it is null the confirm click does nothing.
	 */
	private SpecialAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);
		// Runs after setContentView so the @ViewInject fields can be found in the inflated layout.
		ViewUtils.inject(this);
		mISpecificationPresenterCompl=new ISpecificationPresenterCompl(this);
		mISpecificationPresenterCompl.initView();
	}



	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.transparent_head_back:
				mISpecificationPresenterCompl.close();
				break;
			case R.id.transparent_head_right:
				if(mAdapter!=null)
				{
					if(mAdapter.selectedSpecials.size()==0)
					{
					    showToast("请选择商品规格");
					    break;
					}
					// Keyed by group id, with the value holding that group's checked ids; for
					// example, group 7 with ids 12 and 15 checked gives "12|15|y", and sbProperty
					// gathers "12,15," across all groups.
					Map<String,String>map=new HashMap<String, String>();
					StringBuilder sbProperty=new StringBuilder();
					for(int i=0;i<mGoodSpecificationList.size();i++)
					{
					   // Rebuilt for each group so ids from one group never leak into the next.
					   StringBuilder sbId=new StringBuilder();
					   List<GoodsSpecporpertyViewVo> goodsSpecporpertyViewVoList=mGoodSpecificationList.get(i).getGoodsSpecporpertyViewVoList();
					   for(int j=0;j<goodsSpecporpertyViewVoList.size();j++)
					   {
						   // Selection is matched by property id, so a name that appears in two
						   // groups counts only where it was checked.
						   if(mAdapter.selectedSpecials.containsKey(goodsSpecporpertyViewVoList.get(j).getGoodsPorperId()))
						   {
							   sbId.append(goodsSpecporpertyViewVoList.get(j).getGoodsPorperId()+"|");
							   sbProperty.append(goodsSpecporpertyViewVoList.get(j).getGoodsPorperId()+",");
						   }
					   }
					   // Only groups with at least one checked id get an entry, so the map size
					   // counts the groups that are covered.
					   if(!TextUtils.isEmpty(sbId.toString()))
					   {
						   map.put(mGoodSpecificationList.get(i).getGoodsIficationId()
									.toString(), sbId.toString()+"y");
					   }
					}
					// A smaller map means some group has no pick, so the user is told to choose at
					// least one style per group.
					if(map.size()<mGoodSpecificationList.size())
					{
						showToast("请每种规格最少选择一种样式");
					}
					else
					{
						// Each entry becomes an object with "key" and "value" fields; because the
						// source is a HashMap, the array order is not fixed.
						List<Map<String, String>> list = new ArrayList<Map<String, String>>();
						for (Map.Entry<String, String> entry : map.entrySet()) {
							Map<String, String> keyMap = new HashMap<String, String>();
							keyMap.put("key", entry.getKey());
							keyMap.put("value", entry.getValue());
							list.add(keyMap);
						}
						String str = new Gson().toJson(list).toString();
						// Reuses the launching intent, so its original extras travel back with the
						// result.
						Intent intent = getIntent();
						intent.putExtra("good_special_property_id",str);
						// The substring drops the trailing comma, turning "12,15," into "12,15".
						intent.putExtra("good_special_id", sbProperty.toString().substring(0, sbProperty.length()-1));
						setResult(Constants.RESPONSE_CODE_SELECT_GOOD_SPECIAL, intent);
						finish();
					}
				}
				
			
				break;
		}
		
	}



	@Override
	public void initView() {
		mTransparentHeadTitle.setText("规格");
		mTransparentHeadBack.setOnClickListener(this);
		mTransparentHeadRight.setOnClickListener(this);
		mTransparentHeadRight.setVisibility(View.VISIBLE);
		// The transparent selector hides the row press highlight.
		mGeneralListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGeneralListView.setDivider(null);
		// Expects the launcher to store the group list as a Serializable under good_special_list;
		// the cast is unchecked.
		mGoodSpecificationList =(List<GoodsSpecPorpertyVo>) getIntent().getExtras().
                                                                        getSerializable("good_special_list");
		mAdapter=new SpecialAdapter(this, mGoodSpecificationList);
		mGeneralListView.setAdapter(mAdapter);
	}

}
