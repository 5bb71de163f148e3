/*
 * Lists goods kept in the depository. Each row shows a picture, name, price and inventory, with
 * shelve, edit, share and delete actions. Shelve and delete ask for confirmation, show a progress
 * dialog, store the row's goods item in mPendingGoods under its position, and call
 * IManageGoodPresenterCompl.requestGoodsOperation with the goods id and position. The adapter is
 * also the IGoodOperationView callback. On success it removes the stored item from datas on the UI
 * thread and redraws; on failure it toasts. Edit opens GoodsReleaseActivity with the item, and
 * share only shows a not-yet-open message.
 */
package com.solratia.seller.goods_management.depository.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.seller.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.goods_management.main.presenter.IManageGoodPresenterCompl;
import com.solratia.seller.goods_management.onsale.model.GoodsVoList;
import com.solratia.seller.goods_management.onsale.view.IGoodOperationView;
import com.solratia.seller.goods_release.main.view.GoodsReleaseActivity;
import com.solratia.seller.utils.DialogUtils;
import com.solratia.seller.utils.FrescoUtils;
import com.solratia.seller.utils.ShowToast;
import com.solratia.seller.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositoryAdapter extends BaseBaseAdapter<GoodsVoList> implements IGoodOperationView {
    private DialogUtils mDialogUtils;
    /**
     * Built as a field with this adapter as its view, so operation results come back to
     * handleOperationSuccess and handleOperationFail.
     */
    private IManageGoodPresenterCompl mIManageGoodPresenterCompl = new IManageGoodPresenterCompl(this);
    /**
     * Goods item of each pending request, keyed by the position passed with that request.
     */
    private final Map<Integer, GoodsVoList> mPendingGoods = new HashMap<>();

    public DepositoryAdapter(Context context, List<GoodsVoList> datas) {
        super(context, datas);
        mDialogUtils = new DialogUtils(context);
    }

    /**
     * position and goodsVoList are final so the click and dialog callbacks created below capture
     * this row's values.
     */
    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_management, null);
        }
        SimpleDraweeView ivGoodPic = SuperViewHolder.get(convertView, R.id.item_manage_good_pic);
        TextView tvGoodDes = SuperViewHolder.get(convertView, R.id.item_manage_goods_des);
        TextView tvGoodPrice = SuperViewHolder.get(convertView, R.id.item_manage_goods_price);
        TextView tvGoodDepository = SuperViewHolder.get(convertView, R.id.item_manage_goods_depository);

        View depositoryRoot = SuperViewHolder.get(convertView, R.id.goods_manage_depository_part);

        final GoodsVoList goodsVoList = datas.get(position);

        // Set visible on every bind, whatever state the inflated or recycled view had.
        depositoryRoot.setVisibility(View.VISIBLE);

        tvGoodDes.setText(goodsVoList.getGoodsName());
        tvGoodPrice.setText(UIUtils.getString(R.string.manage_good_price_value, goodsVoList.getGoodsPrice()));
        tvGoodDepository.setText(UIUtils.getString(R.string.manage_good_depository_value, goodsVoList.getGoodsInventory()));

        String photoPath = goodsVoList.getPhotoPath();
        String photoName = goodsVoList.getPhotoName();
        // The URL joins photoPath and photoName with slashes; a null part becomes the text null by
        // Java string concatenation.
        String url = "http://images.example/" + photoPath + "/" + photoName;

        // The image is requested scaled to a 100dp square, with dp converted to pixels for this
        // screen.
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100), UIUtils.dp2Px(100), ivGoodPic);

        TextView tvOnShelves = SuperViewHolder.get(convertView, R.id.goods_manage_depository_part_shelves);
        TextView tvEdit = SuperViewHolder.get(convertView, R.id.goods_manage_depository_part_edit);
        TextView tvShare = SuperViewHolder.get(convertView, R.id.goods_manage_depository_part_share);
        TextView tvDelete = SuperViewHolder.get(convertView, R.id.goods_manage_depository_part_delete);

        // One listener serves all four buttons and switches on the clicked view's id. It is
        // rebuilt on each bind, so it always holds the current row's position and item.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.goods_manage_depository_part_shelves:
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("确定要上架此商品吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialogUtils.showDialog();
                                        // Stored before the request so handleOperationSuccess can
                                        // find the item by position; a second request for the same
                                        // position overwrites the entry.
                                        mPendingGoods.put(position, goodsVoList);
                                        // Shelve passes 0 and null where delete passes null and
                                        // true; the position travels with the request and comes
                                        // back in handleOperationSuccess.
                                        mIManageGoodPresenterCompl.requestGoodsOperation(goodsVoList.getGoodsId(), 0, null, position);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    case R.id.goods_manage_depository_part_edit:
                        // Passes the whole goods item to GoodsReleaseActivity under the key
                        // good_info_bean.
                        UIUtils.openActivity(context,GoodsReleaseActivity.class,"good_info_bean",goodsVoList);
                        break;
                    case R.id.goods_manage_depository_part_share:
                        ShowToast.show(context, UIUtils.getString(R.string.function_is_not_yet_open));
                        break;
                    case R.id.goods_manage_depository_part_delete:
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("确定要删除此商品吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialogUtils.showDialog();
                                        // Same bookkeeping as shelving, so a successful delete
                                        // removes the row the same way.
                                        mPendingGoods.put(position, goodsVoList);
                                        mIManageGoodPresenterCompl.requestGoodsOperation(goodsVoList.getGoodsId(), null,true, position);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                }
            }
        };

        //设置按钮监听器
        tvOnShelves.setOnClickListener(listener);
        tvEdit.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
        tvDelete.setOnClickListener(listener);

        return convertView;
    }

    @Override
    public void handleOperationSuccess(int position) {
        // Dismissed before posting, so the progress dialog closes without waiting for the list
        // update.
        mDialogUtils.dismissDialog();
        // The row leaves datas on the UI thread, where the list reads it, and is redrawn there.
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Removes the item by object, not by index, so shifted rows still resolve. For
                // example, with requests pending for positions 1 and 3, removing position 1 moves
                // the old third item to index 2, yet the stored object still removes it. With no
                // entry, remove(null) changes nothing unless datas holds a null.
                datas.remove(mPendingGoods.remove(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleOperationFail() {
        // No position is passed on failure, so the row stays in the list and only a toast reports
        // it.
        mDialogUtils.dismissDialog();
        ShowToast.show(UIUtils.getContext(), "操作失败");
    }
}
