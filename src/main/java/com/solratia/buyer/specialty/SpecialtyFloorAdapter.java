/*
 * Adapts the specialty floors for an ExpandableListView. Each group row shows the floor name and a
 * "more" link, and each group has exactly two child rows: a goods grid and a 6dp spacer. Group
 * keys are "name@id" strings, and the province lists in pros are indexed by the same group
 * position. The "more" link passes the group key followed by each province key to
 * SpecialtyRegionListActivity, with index 0 selected.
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
import com.solratia.buyer.view.GridInScrollView;
import com.solratia.buyer.vo.ModuleFloorNextViewVo;
import com.solratia.buyer.vo.ModuleGoodsViewVo;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyFloorAdapter extends BaseForExpandableListAdapter<String, ModuleGoodsViewVo> {
    private static final int VIEW_NORMAL = 0;
    private static final int VIEW_SPACE = 1;

    /**
     * Province entries per group, aligned with mGroupsData. The "more" click reads the list at the
     * clicked group position.
     */
    private List<List<ModuleFloorNextViewVo>> pros;

    public SpecialtyFloorAdapter(Activity activity, List<String> mGroupsData, List<List<ModuleGoodsViewVo>> mChildsData,
            List<List<ModuleFloorNextViewVo>> pros, int addChildCount) {
        super(activity, mGroupsData, mChildsData, addChildCount);
        this.pros = pros;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.home_floor_title, null);
        }

        TextView tvTitle = SuperViewHolder.get(convertView, R.id.tv_floor_title_name);
        TextView tvMore = SuperViewHolder.get(convertView, R.id.tv_floor_title_more);

        tvMore.setVisibility(View.VISIBLE);

        // Only the text before the first "@" is shown, so the key "Fruit@12" displays "Fruit".
        tvTitle.setText(mGroupsData.get(groupPosition).split("@")[0]);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 holds the floor key itself, followed by one "province@id" per province.
                // This is why a current-province index of 0 selects the whole floor.
                ArrayList<String> names = new ArrayList<String>();
                names.add(mGroupsData.get(groupPosition));
                for (ModuleFloorNextViewVo vo : pros.get(groupPosition)) {
                    names.add(vo.getProvince() + "@" + vo.getId());
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("specialty_region_pro", names);
                bundle.putInt("specialty_cur_provionce", 0);
                UIUtils.openActivity(mContext, SpecialtyRegionListActivity.class, bundle);
            }
        });

        return convertView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View view = null;
        // convertView is ignored and a child view is built fresh each time, so a spacer is never
        // rebound as a grid or the other way round.
        if (getChildType(groupPosition, childPosition) == VIEW_NORMAL) {
            view = View.inflate(UIUtils.getContext(), R.layout.global_in_scroll_gridview, null);
            GridInScrollView gsv = SuperViewHolder.get(view, R.id.global_in_scroll_gridview);
            gsv.setFocusable(false);
            // The grid gets all goods of the group at once, so the list's child position never
            // indexes the goods.
            gsv.setAdapter(new SpecialtyFloorContentAdapter(mContext, mChildsData.get(groupPosition)));
        } else if (getChildType(groupPosition, childPosition) == VIEW_SPACE) {
            Space space = new Space(mContext);
            view = space;
            // The height is a fixed 6dp gap.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(6));
            space.setLayoutParams(params);
        }

        return view;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // With two children, position 0 is the grid and position 1, the last one, is the spacer.
        return childPosition == getChildrenCount(groupPosition) - 1 ? VIEW_SPACE : VIEW_NORMAL;
    }

    @Override
    public int getChildTypeCount() {
        // Adds the spacer as an extra view type on top of the base adapter's count.
        return super.getChildTypeCount() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at two however many goods the floor holds, since a single grid row shows them all.
        return 2;
    }
}
