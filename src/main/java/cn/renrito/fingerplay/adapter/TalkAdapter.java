/*
 * Shows a chat with one peer. Each MessageData row is drawn with the friend layout when its sender
 * equals the target id, and with the own layout otherwise. ViewHolder.get fills each row with a
 * formatted time, an avatar and the message text. The friend side uses the image URL given to the
 * constructor, and the own side uses Utils.userImg.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.util.Utils;

import com.calnerix.socket.manager.adapter.MessageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TalkAdapter extends BaseAdapter {
    private Context context;
    private List<MessageData> messages;
    private String mTargetName;
    private long mTargetId;
    private String mTagetImg;
    /**
     * One shared formatter that uses the default locale and time zone; it is only called through
     * formatTime from getView.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public TalkAdapter(Context context, long targetId, String targetName, String targetImg) {
        this.context = context;
        this.mTargetId = targetId;
        this.mTargetName = targetName;
        this.mTagetImg = targetImg;
        messages = new ArrayList<MessageData>();
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types keep recycled rows apart: 0 for the peer's messages and 1 for all others, matching
     * the branch in getView.
     */
    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        return messages.get(position).sender == mTargetId ? 0 : 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (messages.get(position).sender == mTargetId) {
            MessageData msg = messages.get(position);
            ViewHolder friendViewHolder = ViewHolder.get(context, convertView,
                    parent, R.layout.talk_item_friend_layout, position);
            friendViewHolder
                    .setText(R.id.talk_friend_time, formatTime(msg.time))
                    .setImageByUrlNoScal(R.id.talk_friend_img, mTagetImg)
                    .setText(R.id.talk_friend_msg, msg.data);
            view = friendViewHolder.getConvertView();
        } else {
            MessageData msg = messages.get(position);
            ViewHolder meViewHolder = ViewHolder.get(context, convertView,
                    parent, R.layout.talk_item_me_layout, position);
            meViewHolder.setText(R.id.talk_me_time_text, formatTime(msg.time))
                    .setImageByUrlNoScal(R.id.talk_me_listview_item_user_photo,
                            Utils.userImg)
                    .setText(R.id.talk_me_content_text, msg.data);
            view = meViewHolder.getConvertView();
        }
        return view;
    }

    public List<MessageData> getMessages() {
        return messages;
    }

    /**
     * Swaps the list reference without notifying, so the caller must call notifyDataSetChanged.
     * getMessages returns this same list, so edits to it show on the next redraw.
     */
    public void setMessages(List<MessageData> messages) {
        this.messages = messages;
    }

    /**
     * Message time is in seconds. For example, 60 becomes a Date 60000 ms after the epoch, then
     * formats as yyyy-MM-dd HH:mm:ss.
     */
    private String formatTime(long time) {
        Date date = new Date(time * 1000l);

        return dateFormat.format(date);
    }
}
