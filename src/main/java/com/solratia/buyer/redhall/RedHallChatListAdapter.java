/*
 * Binds chat messages to rows of the room list. initConvertView picks a text or image binding from
 * each message's msgType value (0 to 3) and reuses one received or one sent row layout for both
 * kinds. Both bindings load the sender avatar and nickname and switch which of the text or image
 * view is shown. An image row stores its full URL as a tag so a tap can open the cached file in
 * BigImageActivity. notifyDataSetChanged is overridden so each data change also scrolls the bound
 * ListView to its last row.
 */
package com.solratia.buyer.redhall;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.activity.BigImageActivity;
import com.solratia.buyer.base.BaseBaseAdapter;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.emoji.FaceConversionUtil;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.UIUtils;
import com.solratia.buyer.vo.MessageVo;

import java.io.File;
import java.util.List;

/**
 * <p>
 * 功能描述:承装聊天室数据的适配器，处理具体item的UI逻辑。
 */

public class RedHallChatListAdapter extends BaseBaseAdapter<MessageVo> implements View.OnClickListener {

    /**
     * Kept only so notifyDataSetChanged can scroll it.
     */
    private ListView mChatList;

    /**
     * Codes 100 and 101 are what getItemViewType compares msgType against; they are separate from
     * the 0 to 3 row codes used by initConvertView.
     */
    public interface MsgType {
        // item的类型：文本 图片
        public static final int TXT = 100;
        public static final int IMG = 101;
    }

    // item的类型： 接受的文本0 发送的文本1 发送的图片2 接收的图片3
    public static final int MESSAGE_TYPE_RECV_TXT = 0;
    public static final int MESSAGE_TYPE_SENT_TXT = 1;
    public static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    public static final int MESSAGE_TYPE_SENT_IMAGE = 2;

    public RedHallChatListAdapter(Context context, ListView listView, List<MessageVo> datas) {
        super(context, datas);
        mChatList = listView;
    }

    @Override
    public View initConvertView(int position, View convertView, ViewGroup parent) {
        MessageVo item = getItem(position);
        // 判断消息为 文本、图片
        int msgType = item.getMsgType();
        // A msgType outside 0 to 3 returns convertView unchanged, as it was passed in.
        if (msgType == MESSAGE_TYPE_RECV_TXT) {
            convertView = createTxtRow(position, convertView, parent, R.layout.chat_received_message, item);
        } else if (msgType == MESSAGE_TYPE_SENT_TXT) {
            convertView = createTxtRow(position, convertView, parent, R.layout.chat_sent_message, item);
        } else if (msgType == MESSAGE_TYPE_RECV_IMAGE) {
            convertView = createImgRow(position, convertView, parent, R.layout.chat_received_message, item);
        } else if (msgType == MESSAGE_TYPE_SENT_IMAGE) {
            convertView = createImgRow(position, convertView, parent, R.layout.chat_sent_message, item);
        }
        return convertView;
    }

    private View createImgRow(int position, View convertView, ViewGroup parent, int layoutId, MessageVo item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        ImageView imageView = (ImageView) SuperViewHolder.get(convertView, R.id.iv_userhead);
        ImageView ivContent = (ImageView) SuperViewHolder.get(convertView, R.id.iv_chatcontent);
        TextView txtContent = (TextView) SuperViewHolder.get(convertView, R.id.tv_chatcontent);
        TextView nickname = (TextView) SuperViewHolder.get(convertView, R.id.tv_userid);

        // Text and image rows share layouts, so a recycled view may come from either kind; each
        // binding sets both views' visibility.
        ivContent.setVisibility(View.VISIBLE);
        txtContent.setVisibility(View.GONE);

        // The avatar URL is the fixed image-host prefix plus photoPath, a slash and photoName,
        // e.g. "u/7" and "a.png" give the prefix plus "u/7/a.png".
        String uri = "http://images.shop.example/" + item.getPhotoPath() + "/" + item.getPhotoName();

        ivContent.setOnClickListener(this);
        ImageLoadHelper.displayImage(uri, imageView, ImageLoaderConfig.getRoundedViewOption(context));
        // The message content is appended to the same prefix, so content is expected to be a
        // server-relative path.
        String imgMsgUri = "http://images.shop.example/" + item.getContent();
        ImageLoadHelper.displayImage(imgMsgUri, ivContent);
        // onClick reads this tag back to find the image in the disk cache.
        ivContent.setTag(imgMsgUri);
        nickname.setText(item.getName());

        return convertView;
    }

    private View createTxtRow(int position, View convertView, ViewGroup parent, int layoutId, MessageVo item) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        ImageView imageView = (ImageView) SuperViewHolder.get(convertView, R.id.iv_userhead);
        TextView txtContent = (TextView) SuperViewHolder.get(convertView, R.id.tv_chatcontent);
        ImageView ivContent = (ImageView) SuperViewHolder.get(convertView, R.id.iv_chatcontent);
        TextView nickname = (TextView) SuperViewHolder.get(convertView, R.id.tv_userid);
        txtContent.setVisibility(View.VISIBLE);
        ivContent.setVisibility(View.GONE);
        // Clears the listener and tag left by an earlier image binding, so a recycled text row
        // cannot open a stale image.
        ivContent.setOnClickListener(null);
        ivContent.setTag(null);

        String uri = "http://images.shop.example/" + item.getPhotoPath() + "/" + item.getPhotoName();
        ImageLoadHelper.displayImage(uri, imageView, ImageLoaderConfig.getRoundedViewOption(context));

        // FaceConversionUtil turns emoji codes in the content into a spannable string with inline
        // images.
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,
                item.getContent());

        txtContent.setText(spannableString);
        nickname.setText(item.getName());
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Nested ternary: msgType 100 gives 0 if received and 1 if sent, 101 gives 3 if received
        // and 2 if sent, any other value gives -1. For example 101 with isRecive false gives 2.
        MessageVo vo = getItem(position);
        // 判断消息是文本还是图片
        return vo.getMsgType() == MsgType.TXT ? vo.getIsRecive() ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT : vo
                .getMsgType() == MsgType.IMG ? vo.getIsRecive() ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE
                : -1;
    }

    @Override
    public int getViewTypeCount() {
        // Five types are declared; the codes getItemViewType returns for text and image messages
        // are 0 to 3.
        return 5;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // datas is the base adapter's list; the last index is size minus one.
        mChatList.setSelection(datas.size() - 1);
    }

    // 对图片大图显示的监听
    @Override
    public void onClick(View v) {
        if (R.id.iv_chatcontent == v.getId()) {
            // A tap opens the big image only if it is already in the disk cache; if it has not
            // been downloaded yet, nothing happens.
            File cacheFile = ImageLoadHelper.getDiskCache((String) v.getTag());
            if (cacheFile != null) {
                Uri fromFile = Uri.fromFile(cacheFile);
                UIUtils.openActivity(context, BigImageActivity.class, "obj", fromFile);
            }
        }
    }
}
