package com.solratia.buyer.activity.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.base.SuperViewHolder;
import com.solratia.buyer.conf.ImageLoaderConfig;
import com.solratia.buyer.utils.ImageLoadHelper;
import com.solratia.buyer.utils.UIUtils;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMChatRoomManager;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SolratiaConversationAdapter extends ArrayAdapter<EMConversation> {

    private List<EMConversation> conversationList;
    private List<EMConversation> copyConversationList;
    private List<BadgeView> badgeViews;

    public SolratiaConversationAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
        super(context, textViewResourceId, objects);
        conversationList = objects;
        badgeViews = new ArrayList<>();
        copyConversationList = new ArrayList<>();
        copyConversationList.addAll(objects);
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public EMConversation getItem(int position) {
        if (position < conversationList.size()) {
            return conversationList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_solratia_im, parent, false);
        }
        ImageView avatar = SuperViewHolder.get(convertView, R.id.item_solratia_im_avatar);
        final ImageView msgState = SuperViewHolder.get(convertView, R.id.item_solratia_im_msg_state);
        TextView name = SuperViewHolder.get(convertView, R.id.item_solratia_im_name);
        TextView message = SuperViewHolder.get(convertView, R.id.item_solratia_im_message);
        TextView time = SuperViewHolder.get(convertView, R.id.item_solratia_im_time);

        // 获取与此用户/群组的会话
        EMConversation conversation = getItem(position);
        String username = conversation.getUserName();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // 群聊消息，显示群聊头像
            ImageLoadHelper.displayImage("drawable://2130837756", avatar, ImageLoaderConfig.getRoundedViewOption(getContext()));
            EMGroupManager groupManager = EMUtils.getInstance().getGroupManager();
            if (groupManager != null){
                EMGroup group = groupManager.getGroup(username);
                if (group != null)
                    username = group.getGroupName();
            }
            name.setText(username);
        } else if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
            ImageLoadHelper.displayImage("drawable://2130837756", avatar, ImageLoaderConfig.getRoundedViewOption(getContext()));
            EMChatRoomManager chatroomManager = EMUtils.getInstance().getChatroomManager();
            if (chatroomManager != null){
                EMChatRoom room = chatroomManager.getChatRoom(username);
                if(room != null && !TextUtils.isEmpty(room.getName())){
                    username = room.getName();
                }
            }

            name.setText(username);
        }

        else {
            EaseUserUtils.setUserAvatar(getContext(), username, avatar);
            EaseUserUtils.setUserNick(username, name);
        }

        //设置Badge
        // The badge goes with the row view, which the list may hand to another position; it
        // is tagged with the position it shows.
        BadgeView badgeView = (BadgeView) avatar.getTag(R.id.item_solratia_im_avatar);
        if(badgeView == null){
            badgeView = initBadgeView(avatar);
            avatar.setTag(R.id.item_solratia_im_avatar, badgeView);
            badgeViews.add(badgeView);
        }
        badgeView.setTag(position);
        int unreadCount = 0;
        if (conversation.getUnreadMsgCount() > 0) {
            unreadCount = conversation.getUnreadMsgCount();
        }
        setBadgeView(badgeView, unreadCount);

        if (conversation.getAllMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            message.setText(EaseSmileUtils.getSmiledText(getContext(),EaseCommonUtils.getMessageDigest(lastMessage,(this.getContext()))), TextView.BufferType.SPANNABLE);

            time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                msgState.setVisibility(View.VISIBLE);
            } else {
                msgState.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    private BadgeView initBadgeView(View targetView){
        BadgeView badgeView = new BadgeView(getContext());
        badgeView.setTargetView(targetView);
        return badgeView;
    }

    private void setBadgeView(BadgeView badgeView, int badgeCount){
        badgeView.setBadgeCount(badgeCount);
        badgeView.measure(0, 0);
        int offsetX = badgeView.getMeasuredWidth() / 2;
        int offsetY = badgeView.getMeasuredHeight() / 2;
        int offsetDip = UIUtils.dip2Px(12);
        int rightMargin = offsetDip - offsetX;
        int topMargin = offsetDip - offsetY;
        badgeView.setBadgeMargin(0, UIUtils.px2Dp(topMargin) + 2, UIUtils.px2Dp(rightMargin) + 2, 0);
    }

    public void readMessege(int position){
        for (BadgeView badgeView : badgeViews) {
            if (Integer.valueOf(position).equals(badgeView.getTag()))
                badgeView.setBadgeCount(0);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        copyConversationList.clear();
        copyConversationList.addAll(conversationList);
    }
}
