/*
 * Binds each freight template to a list row that shows its name, the first of its pricing rules,
 * and edit and delete icons. Icon taps go back to the owning screen through two listener
 * interfaces. The owner supplies the list at construction and registers both listeners with the
 * setters. The positions passed to those listeners index that same list. A delete is confirmed in
 * a dialog before its listener fires, while an edit is reported at once.
 */
package com.solratia.seller.logistics_management.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.seller.logistics_management.model.TransportTemplateListVo;

import java.util.List;

public class FreightModelAdapter extends BaseBaseAdapter<TransportTemplateListVo.TransportTemplateListBean> {

    /**
     * Receives the list position of a row whose delete was confirmed in the dialog; the adapter
     * itself removes nothing from its data.
     */
    public interface OnClickDeleteModelListener {
        public void onDelete(int position);
    }
    private OnClickDeleteModelListener mOnClickDeleteModelListener;
    /**
     * Receives the list position of a row whose edit icon was tapped, with no confirmation step.
     */
    public interface OnClickEditModelListener {
        public void onEdit(int position);
    }
    private OnClickEditModelListener mOnClickEditModelListener;

    public FreightModelAdapter(Context context,
                               List<TransportTemplateListVo.TransportTemplateListBean> datas) {
        super(context, datas);
    }

    @Override
    public View initConvertView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: an existing view is reused as it is, which is why every text field
        // below is reset before it is filled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_seller_freight_model, null);
        }
        TextView tvTitle = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_title);
        ImageView ivDelete = (ImageView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_delete);
        ImageView ivEdit = (ImageView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_edit);
        TextView tvItemImg = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_img);
        TextView tvItemName = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_name);
        TextView tvItemPs = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_ps);
        TextView tvItemFirst = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_first);
        TextView tvItemOther = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_other);
        TextView tvItemFirstFreight = (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_first_freight);
        TextView tvItemOtherFreight= (TextView) SuperViewHolder.get(convertView, R.id.item_seller_freight_model_content_other_freight);

        TransportTemplateListVo.TransportTemplateListBean transportTemplateListBean = datas.get(position);
        tvTitle.setText(transportTemplateListBean.getTransName());
        // The note in brackets is set on every row whatever the data, and the fields after it are
        // cleared so a recycled row does not keep text from the template it showed last.
        tvItemPs.setText("(偏远地区除外)");
        tvItemName.setText("");
        tvItemFirst.setText("");
        tvItemOther.setText("");
        tvItemFirstFreight.setText("");
        tvItemOtherFreight.setText("");
        // Only the first rule in the template's list is shown; a null or empty list leaves the
        // cleared fields blank, so only the title and the note appear.
        if (transportTemplateListBean.getTransInfo() != null && !transportTemplateListBean.getTransInfo().isEmpty()) {
            TransportTemplateListVo.TransportTemplateListBean.TransInfoBean transInfoBean = transportTemplateListBean.getTransInfo().get(0);
            if (transInfoBean != null) {
                tvItemName.setText(transInfoBean.getCity_name());
                /*0-按件数配送,1-按重量,2-按体积*/
                int transType = transportTemplateListBean.getTransType();
                // The type picks which pair of format strings wraps the first and additional
                // quantities; a type outside 0 to 2 leaves both quantity fields blank, while the
                // two fee fields below are still filled.
                if (transType == 0) {
                    tvItemFirst.setText(UIUtils.getString(R.string.freight_model_piece_first_value, transInfoBean.getTrans_weight()));
                    tvItemOther.setText(UIUtils.getString(R.string.freight_model_piece_other_value, transInfoBean.getTrans_add_weight()));
                } else if (transType == 2) {
                    tvItemFirst.setText(UIUtils.getString(R.string.freight_model_volume_first_value, transInfoBean.getTrans_weight()));
                    tvItemOther.setText(UIUtils.getString(R.string.freight_model_volume_other_value, transInfoBean.getTrans_add_weight()));
                } else if (transType == 1) {
                    tvItemFirst.setText(UIUtils.getString(R.string.freight_model_weight_first_value, transInfoBean.getTrans_weight()));
                    tvItemOther.setText(UIUtils.getString(R.string.freight_model_weight_other_value, transInfoBean.getTrans_add_weight()));
                }
                // Both fees pass through formatNumber before they are placed in their format
                // strings.
                tvItemFirstFreight.setText(UIUtils.getString(R.string.freight_model_freight_first_value, UIUtils.formatNumber(transInfoBean.getTrans_fee())));
                tvItemOtherFreight.setText(UIUtils.getString(R.string.freight_model_freight_add_value, UIUtils.formatNumber(transInfoBean.getTrans_add_fee())));
            }
        }

        // A new listener is built on every bind so that it captures this call's final position;
        // attaching it to recycled icons replaces the listener left from the row's previous
        // position.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_seller_freight_model_delete:
                        // Only the positive button forwards the position to the delete listener;
                        // the negative button just closes the dialog.
                        new AlertDialog.Builder(context)
                                .setTitle("温馨提示")
                                .setMessage("是否要删除该模块？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mOnClickDeleteModelListener.onDelete(position);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        break;
                    case R.id.item_seller_freight_model_edit:
                        mOnClickEditModelListener.onEdit(position);
                        break;
                }
            }
        };
        ivDelete.setOnClickListener(listener);
        ivEdit.setOnClickListener(listener);
        return convertView;
    }

    /**
     * Both listeners need to be registered before any row icon is tapped, since the click handlers
     * call them directly.
     */
    public void setOnClickDeleteModelListener(OnClickDeleteModelListener listener) {
        this.mOnClickDeleteModelListener = listener;
    }
    public void setOnClickEditModelListener(OnClickEditModelListener listener) {
        this.mOnClickEditModelListener = listener;
    }
}
