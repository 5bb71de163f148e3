/*
 * Binds each goods item in the shared list to a row showing its name, price, inventory and
 * picture, and wires the row's five action buttons. Off-shelf and delete ask for confirmation,
 * show a progress dialog, record the item in mPendingGoods under its row position and ask
 * IManageGoodPresenterCompl to run the operation. The adapter is also that presenter's
 * IGoodOperationView, so results come back through handleOperationSuccess and handleOperationFail.
 * On success the recorded item is removed from the list on the UI thread and the list is redrawn.
 * Edit opens GoodsReleaseActivity with the item, and cancel and share only show a not-yet-open
 * toast.
 */
package com.solratia.seller.goods_management.onsale.presenter;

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

public class OnSaleAdapter extends BaseBaseAdapter<GoodsVoList> implements IGoodOperationView {
    private DialogUtils mDialogUtils;
    /**
     * Built with this adapter as its view, so operation results call back into
     * handleOperationSuccess and handleOperationFail below.
     */
    private IManageGoodPresenterCompl mIManageGoodPresenterCompl = new IManageGoodPresenterCompl(this);
    /**
     * Goods item of each pending request, keyed by the position passed with that request.
     */
    private final Map<Integer, GoodsVoList> mPendingGoods = new HashMap<>();

    public OnSaleAdapter(Context context, List<GoodsVoList> datas) {
        super(context, datas);
        mDialogUtils = new DialogUtils(context);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is; only a fresh one is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_goods_management, null);
        }
        SimpleDraweeView ivGoodPic = SuperViewHolder.get(convertView, R.id.item_manage_good_pic);
        TextView tvGoodDes = SuperViewHolder.get(convertView, R.id.item_manage_goods_des);
        TextView tvGoodPrice = SuperViewHolder.get(convertView, R.id.item_manage_goods_price);
        TextView tvGoodDepository = SuperViewHolder.get(convertView, R.id.item_manage_goods_depository);
        View onSaleRoot = SuperViewHolder.get(convertView, R.id.goods_manage_on_sale_part);
        // Captured as final so the listeners act on the item bound now, not on whatever later sits
        // at this position.
        final GoodsVoList goodsVoList = datas.get(position);
        // Set visible on every bind, so a recycled row always exposes the on-sale action bar.
        onSaleRoot.setVisibility(View.VISIBLE);
        //给Item赋值
        tvGoodDes.setText(goodsVoList.getGoodsName());
        tvGoodPrice.setText(UIUtils.getString(R.string.manage_good_price_value, goodsVoList.getGoodsPrice()));
        tvGoodDepository.setText(UIUtils.getString(R.string.manage_good_depository_value, goodsVoList.getGoodsInventory()));
        //商品的图片
        String photoPath = goodsVoList.getPhotoPath();
        String photoName = goodsVoList.getPhotoName();
        // The URL is the fixed host prefix, then photoPath, a slash and photoName; path "p" with
        // name "x.jpg" gives the prefix plus "p/x.jpg".
        String url = new StringBuilder().append("http://img.shop.example/")
                .append(photoPath)
                .append("/").append(photoName)
                .toString();
        // The picture is requested scaled to 100 by 100 dp, converted to pixels.
        FrescoUtils.setScaleImage(url, UIUtils.dp2Px(100),UIUtils.dp2Px(100),ivGoodPic);
        //事件绑定
        TextView tvOffShelves = SuperViewHolder.get(convertView, R.id.goods_manage_on_sale_part_shelves);
        TextView tvCancel = SuperViewHolder.get(convertView, R.id.goods_manage_on_sale_part_cancel);
        TextView tvEdit = SuperViewHolder.get(convertView, R.id.goods_manage_on_sale_part_edit);
        TextView tvShare = SuperViewHolder.get(convertView, R.id.goods_manage_on_sale_part_share);
        TextView tvDelete = SuperViewHolder.get(convertView, R.id.goods_manage_on_sale_part_delete);
        // A new listener is made on each bind so it holds this row's position and item; one
        // listener serves all five buttons and dispatches on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.goods_manage_on_sale_part_shelves:
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("确定要下架此商品吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialogUtils.showDialog();
                                        // Recorded before the request so the success callback can
                                        // find the item by the same position; a second request for
                                        // the same position overwrites the entry.
                                        mPendingGoods.put(position, goodsVoList);
                                        // Off-shelf passes 1 and null as the operation arguments,
                                        // where delete passes null and true; the position must
                                        // match the key just stored.
                                        mIManageGoodPresenterCompl.requestGoodsOperation(goodsVoList.getGoodsId(),1,null,position);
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
                    case R.id.goods_manage_on_sale_part_cancel:
                        ShowToast.show(context, UIUtils.getString(R.string.function_is_not_yet_open));
                        break;
                    case R.id.goods_manage_on_sale_part_edit:
                        // Edit hands the whole item to the release screen under the key
                        // "good_info_bean".
                        UIUtils.openActivity(context, GoodsReleaseActivity.class, "good_info_bean", goodsVoList);
                        break;
                    case R.id.goods_manage_on_sale_part_share:
                        ShowToast.show(context, UIUtils.getString(R.string.function_is_not_yet_open));
                        break;
                    case R.id.goods_manage_on_sale_part_delete:
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("确定要删除此商品吗?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialogUtils.showDialog();
                                        mPendingGoods.put(position, goodsVoList);
                                        // Same flow as off-shelf, differing only in the operation
                                        // arguments null and true.
                                        mIManageGoodPresenterCompl.requestGoodsOperation(goodsVoList.getGoodsId(),null,true,position);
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
        tvOffShelves.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        tvEdit.setOnClickListener(listener);
        tvShare.setOnClickListener(listener);
        tvDelete.setOnClickListener(listener);
        return convertView;
    }

    @Override
    public void handleOperationSuccess(int position) { //操作成功后
        // The dialog is closed at once, while the list change is posted to run later.
        mDialogUtils.dismissDialog();
        // Drops the goods item recorded for this request from the shared data list,
        // on the UI thread, where the list reads its data and notifyDataSetChanged must run.
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Removal is by the stored item, not by index, so it stays right after earlier
                // removals shift rows: with rows 2 and 5 pending, removing row 2 moves the other
                // item to index 4, yet it is still found; if no item was stored for this position,
                // the map returns null.
                datas.remove(mPendingGoods.remove(position));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleOperationFail() {
        // A failure leaves the list unchanged and only reports it with a toast.
        mDialogUtils.dismissDialog();
        ShowToast.show(UIUtils.getContext(), "操作失败");
    }
}
