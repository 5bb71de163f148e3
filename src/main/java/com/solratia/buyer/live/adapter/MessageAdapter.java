/*
 * Renders chat messages in a RecyclerView, choosing a layout from the integer type each message
 * reports. Type 0 and any unrecognised type use the text layout, type 2 uses the gift layout and
 * type 3 uses the photo layout; onBindViewHolder then fills the holder according to its class.
 * Every holder colours the username with an entry of the username_colors resource array picked by
 * hashing the name, so one name always gets the same colour. The message list is kept by reference
 * and read on each count, type lookup and bind.
 */
package com.solratia.buyer.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;
import com.solratia.buyer.live.fragment.MessageMsg;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageMsg> mMessageMsgs;
    /**
     * Palette read once in the constructor; all three holder types index into it.
     */
    private int[] mUsernameColors;

    public MessageAdapter(Context context, List<MessageMsg> messageMsgs) {
        mMessageMsgs = messageMsgs;
        mUsernameColors = context.getResources().getIntArray(R.array.username_colors);
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        int layout = -1;
        View v;
        // Type 1, for example, falls through to the final branch and gets the same text layout as
        // type 0.
        if (viewType == 0) {
            layout = R.layout.item_message;
            v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
            viewHolder = new ViewHolder(v);
        } else if(viewType==3){
            layout = R.layout.item_photo;
            v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
            viewHolder = new ViewHolderPhoto(v);
        }
        else if(viewType==2){
            layout = R.layout.item_action_gift;
            v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
            viewHolder = new ViewHolder2(v);
        }
        else {
            layout = R.layout.item_message;
            v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
            viewHolder = new ViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MessageMsg messageMsg = mMessageMsgs.get(position);

        // The photo row uses only the name and the bitmap; the message text is ignored for it.
        if(viewHolder instanceof ViewHolderPhoto){
            ((ViewHolderPhoto) viewHolder).setPhoto(messageMsg.getPhoto());
            ((ViewHolderPhoto) viewHolder).setUsername(messageMsg.getUsername());

        }else if(viewHolder instanceof ViewHolder){
            ((ViewHolder) viewHolder).setMessage(messageMsg.getMessage());
            ((ViewHolder) viewHolder).setUsername(messageMsg.getUsername());
        }else if (viewHolder instanceof ViewHolder2) {
            ((ViewHolder2) viewHolder).setMessage(messageMsg.getMessage());
            ((ViewHolder2) viewHolder).setUsername(messageMsg.getUsername());
        }


    }

    @Override
    public int getItemCount() {
        return mMessageMsgs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from each message; onCreateViewHolder maps unknown values to the
        // text layout.
        return mMessageMsgs.get(position).getType();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView mMessageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.username);
            mMessageView = (TextView) itemView.findViewById(R.id.message);
        }

        public void setUsername(String username) {
            // The null check covers any layout that lacks this view.
            if (null != mUsernameView) {
                mUsernameView.setText(username);
                mUsernameView.setTextColor(getUsernameColor(username));
            }
        }

        public void setMessage(String message) {
            if (null != mMessageView) {
                mMessageView.setText(message);
            }
        }

        /**
         * Starts at 7 and for each char index multiplies by 31, written as (hash << 5) - hash,
         * then adds the code point, wrapping on int overflow. Taking Math.abs after the remainder
         * keeps the index in 0..length-1 even for a negative hash. For "a" (97): 7*31 + 97 = 314,
         * and with 8 colours 314 % 8 = 2. An empty name leaves the hash at 7. An empty palette
         * makes the remainder throw ArithmeticException.
         */
        private int getUsernameColor(String username) {
            int hash = 7;
            for (int i = 0, len = username.length(); i < len; i++) {
                hash = username.codePointAt(i) + (hash << 5) - hash;
            }
            int index = Math.abs(hash % mUsernameColors.length);
            return mUsernameColors[index];
        }

    }

    /**
     * Gift-action row; unlike the text row it also colours the message, using the same hash
     * applied to the message string.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private TextView mMessageView;

        public ViewHolder2(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.item_gift_username);
            mMessageView = (TextView) itemView.findViewById(R.id.item_gift_message);

        }

        public void setUsername(String username) {
            if (null != mUsernameView) {
                mUsernameView.setText(username);
                mUsernameView.setTextColor(getUsernameColor(username));
            }
        }

        public void setMessage(String message) {
            if (null != mMessageView) {
                mMessageView.setText(message);
                // The colour is hashed from the message text, so identical gift messages always
                // share a colour.
                mMessageView.setTextColor(getUsernameColor(message));
            }
        }


        /**
         * Same hash and palette as ViewHolder, so a name gets the same colour in every row type.
         */
        private int getUsernameColor(String username) {
            int hash = 7;
            for (int i = 0, len = username.length(); i < len; i++) {
                hash = username.codePointAt(i) + (hash << 5) - hash;
            }
            int index = Math.abs(hash % mUsernameColors.length);
            return mUsernameColors[index];
        }

    }

    /**
     * Photo row with a name label and an image view that shows the message's bitmap.
     */
    public class ViewHolderPhoto extends RecyclerView.ViewHolder {
        private TextView mUsernameView;
        private ImageView mMessageView;

        public ViewHolderPhoto(View itemView) {
            super(itemView);
            mUsernameView = (TextView) itemView.findViewById(R.id.item_photo_username);
            mMessageView = (ImageView) itemView.findViewById(R.id.item_photo_photo);
        }

        public void setUsername(String username) {
            if (null != mUsernameView) {
                mUsernameView.setText(username);
                mUsernameView.setTextColor(getUsernameColor(username));
            }
        }

        public void setPhoto(Bitmap message) {
            if (null != mMessageView) {
                mMessageView.setImageBitmap(message);
            }
        }

        /**
         * Same hash as the other holders, so photo senders keep the colour they have in text rows.
         */
        private int getUsernameColor(String username) {
            int hash = 7;
            for (int i = 0, len = username.length(); i < len; i++) {
                hash = username.codePointAt(i) + (hash << 5) - hash;
            }
            int index = Math.abs(hash % mUsernameColors.length);
            return mUsernameColors[index];
        }
    }
}
