/*
 * Adapts regions for the region picker. Each group row shows a floor name and an "all <region>"
 * tip, each child row shows a province, and the last child position is a 6dp spacer. Tapping a
 * group or a province builds the same key list with addData and opens SpecialtyRegionListActivity
 * with a current-province index. It then finishes the hosting activity. The child count comes from
 * the base adapter.
 */
package com.solratia.buyer.specialty;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Space;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseForExpandableListAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.ModuleFloorNextViewVo;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyRegionAdapter extends BaseForExpandableListAdapter<String, ModuleFloorNextViewVo> {
    private static final int VIEW_NORMAL = 0;
    private static final int VIEW_SPACE = 1;

    public SpecialtyRegionAdapter(Activity activity, List<String> mGroupsData,
            List<List<ModuleFloorNextViewVo>> mChildsData, int addChildCount) {
        super(activity, mGroupsData, mChildsData, addChildCount);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.region_title, null);
        }

        TextView tvName = SuperViewHolder.get(convertView, R.id.tv_region_title_region);
        TextView tvNameTip = SuperViewHolder.get(convertView, R.id.tv_region_title_tip);

        // Copied into a final local so the click listener can capture it.
        final int mGroupPosition = groupPosition;
        // Takes the text before the first "@", so "East@3" shows "East" with the tip "所有East".
        String region = mGroupsData.get(groupPosition).split("@")[0];
        tvName.setText(region);
        tvNameTip.setText("所有" + region);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = addData(mGroupPosition);
                // Index 0 points at the floor key itself, which selects the whole region.
                bundle.putInt("specialty_cur_provionce", 0);
                // After the launch, the hosting activity is finished, which requires mContext to
                // be an Activity.
                UIUtils.openActivity(mContext, SpecialtyRegionListActivity.class, bundle);
                ((Activity) mContext).finish();
            }
        });
        
        return convertView;
    }

    /**
     * Builds the list SpecialtyRegionListActivity receives: the floor key first, then
     * "province@id" for each province in order. For example, group "East@3" with provinces A (7)
     * and B (8) gives ["East@3", "A@7", "B@8"].
     */
    private Bundle addData(int mGroupPosition) {
        ArrayList<String> names = new ArrayList<String>();
        names.add(mGroupsData.get(mGroupPosition));
        for(ModuleFloorNextViewVo vo:mChildsData.get(mGroupPosition)){
            names.add(vo.getProvince()+"@"+vo.getId());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("specialty_region_pro", names);
        return bundle;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Built fresh each time instead of reusing convertView, so province rows and the spacer
        // never get mixed up.
        View view = null;
        if (getChildType(groupPosition, childPosition) == VIEW_NORMAL) {
            view = View.inflate(UIUtils.getContext(), R.layout.region_content, null);

            TextView tvName = SuperViewHolder.get(view, R.id.tv_region_content);
            tvName.setText(mChildsData.get(groupPosition).get(childPosition).getProvince());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = addData(groupPosition);
                    // Shifted by one because index 0 of the list is the floor key. Tapping child 1
                    // (B) sends 2, which is "B@8" in the example above.
                    bundle.putInt("specialty_cur_provionce", childPosition+1);
                    // As with group taps, the picker activity is finished after the launch.
                    UIUtils.openActivity(mContext, SpecialtyRegionListActivity.class, bundle);
                    ((Activity) mContext).finish();
                }
            });
        } else if (getChildType(groupPosition, childPosition) == VIEW_SPACE) {
            Space space = new Space(mContext);
            view = space;
            // The gap is 6dp high.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(6));
            space.setLayoutParams(params);
        }

        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The last position counted by getChildrenCount is the spacer, and all earlier positions
        // are provinces.
        return childPosition == getChildrenCount(groupPosition) - 1 ? VIEW_SPACE : VIEW_NORMAL;
    }

    @Override
    public int getChildTypeCount() {
        // Adds the spacer as an extra view type on top of the base adapter's count.
        return super.getChildTypeCount() + 1;
    }

}
