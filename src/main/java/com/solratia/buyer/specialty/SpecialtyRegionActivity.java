/*
 * Lets the user pick a region. onCreate sets the title, wires the back arrow and posts
 * "specialty_floorInfo.do". On a success reply each floor becomes a group and its provinces become
 * the children, shown in a fully expanded list that cannot be collapsed. Taps on rows are handled
 * by SpecialtyRegionAdapter, which opens the region list and closes this screen. The back arrow
 * reopens SpecialtyActivity rather than only finishing.
 */
package com.solratia.buyer.specialty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseActivity;
import com.solratia.buyer.utils.HttpRequest;
import com.solratia.buyer.utils.ShowToast;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ModuleFloorNextViewVo;
import com.solratia.buyer.vo.ModuleFloorViewVo;
import com.solratia.buyer.vo.ModuleVo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyRegionActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener {
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.elv_region_listview)
    ExpandableListView mFloors;

    /**
     * Keys in the form "floorname@id", index-aligned with mChilds.
     */
    private List<String> mGroups;
    private List<List<ModuleFloorNextViewVo>> mChilds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialtyregion);
        // Injected fields are null until this call, so it must come before initView.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("地区切换");
        mIvBack.setOnClickListener(this);
        ModuleVo vo = new ModuleVo();
        HttpRequest.sendHttpPost("specialty_floorInfo.do", vo, this);
    }

    private void addDataForExpandableListView(List<ModuleFloorViewVo> list) {
        /** 1、将很多数据类型转换成 ExpandingListView 特定的类型 */
        mGroups = new ArrayList<String>();
        mChilds = new ArrayList<List<ModuleFloorNextViewVo>>();
        // Unlike on the specialty screen, no floor is filtered out here, so every floor in the
        // reply gets a group.
        for (int i = 0; i < list.size(); i++) {
            mGroups.add(list.get(i).getFloorname() + "@" + list.get(i).getId());
            mChilds.add(list.get(i).getPros());
        }

        /** 2、配置 ExpandingListView */
        // 去掉指示器
        mFloors.setGroupIndicator(null);
        // 去掉分割线
        mFloors.setDivider(null);
        // 设置父群被点击事件
        mFloors.setOnGroupClickListener(this);
        // 去掉点击颜色
        mFloors.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 设置适配器
        mFloors.setAdapter(new SpecialtyRegionAdapter(this, mGroups, mChilds, 1));

        /** 3、展开所有群 */
        for (int i = 0; i < mGroups.size(); i++) {
            // All groups are opened, and since onGroupClick returns true, they stay open.
            mFloors.expandGroup(i);
        }

    }

    @Override
    public void setHttpRequestData(Intent data) {
        super.setHttpRequestData(data);
        // The reply is matched by intent flags equal to the hash code of the request name, and the
        // data is read from the extra of the same name.
        if (data.getFlags() == "specialty_floorInfo.do".hashCode()) {
            ModuleVo moduleVo = (ModuleVo) data.getSerializableExtra("specialty_floorInfo.do");
            if (moduleVo != null) {
                if (moduleVo.getReturnCode().equals("1")) {
                    // A success code with no floor list leaves the screen as it is.
                    if (moduleVo.getFloorsVoList() != null) {
                        addDataForExpandableListView(moduleVo.getFloorsVoList());
                    }
                } else {
                    // Any return code other than "1" shows the server's message as a toast.
                    ShowToast.show(UIUtils.getContext(), moduleVo.getResultMsg());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view given this listener. Each click on it starts a new
        // SpecialtyActivity and closes this screen.
        UIUtils.openActivity(this, SpecialtyActivity.class);
        this.finish();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consumes the click so the group stays expanded.
        return true;
    }
}
