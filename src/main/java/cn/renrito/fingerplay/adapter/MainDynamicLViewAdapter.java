/*
 * A list adapter that shows either the user's followed items or their message notifications,
 * switched by the isAttention flag. Each add method fills one list and then empties the other once
 * it refreshes, so at most one list holds data after an add. Rows use four layouts: followed user,
 * followed game, system notice and reply. getItemViewType and getView pick the layout from the
 * item's type code. Clicks are handled by MyOnclick, which posts the clicked Attention or Message
 * on the default EventBus for other components to handle.
 */
package cn.renrito.fingerplay.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.fsatjson.model.Attention;
import cn.renrito.fingerplay.fsatjson.model.Message;
import cn.renrito.fingerplay.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息列表适配器
 *
 */
public class MainDynamicLViewAdapter extends BaseAdapter {

    /**
     * Selects which list drives getCount, getItem, getItemViewType and getView. It starts true, so
     * attentions show first. setAttention does not call notifyDataSetChanged, so the caller must
     * refresh after switching.
     */
    private boolean isAttention = true;
    /**
     * Paging state is read only by the last-page check in addMessages. Either add method resets
     * nowPage to 1 on a clear or refresh; otherwise it changes only through setNowPage.
     */
    private int pageCount = 1;
    private int nowPage = 1;
    private Context context;
    /**
     * Live list returned by getMessages. setMessages replaces the reference, so later adds write
     * into the caller's list.
     */
    private List<Message> messages;
    private List<Attention> attentions;

    public MainDynamicLViewAdapter(Context cont) {
        context = cont;
        messages = new ArrayList<Message>();
        attentions = new ArrayList<Attention>();
    }

    // 添加用户的关注内容
    public void addAttentions(List<Attention> newDataList, boolean isClaerAll, boolean isRefresh) {
        // Set only when the list really changes, so a batch of already-known attentions neither
        // clears messages nor redraws the view.
        boolean isNotify = false;
        if (isClaerAll || isRefresh) {// 清理所有
            attentions.clear();
            messages.clear();// 不管处于哪个界面，点击刷新，虚拟数据清空
            nowPage = 1;
            attentions.addAll(newDataList);
            isNotify = true;
        } else {
            // Duplicates are found with Attention.equals through contains. A repeat inside the
            // same batch is also skipped, because the first copy has already been added.
            for (Attention attention : newDataList) {
                if (!attentions.contains(attention)) {
                    attentions.add(attention);
                    isNotify = true;
                }
            }
        }
        if (isNotify) {
            // Emptying messages only on change keeps the two lists exclusive once new attention
            // data is shown.
            messages.clear();
            notifyDataSetChanged();
        }
    }

    // 添加用户的消息通知
    public void addMessages(List<Message> newDataList, boolean isClaerAll, boolean isRefresh) {
        // Unlike addAttentions, every call ends with isNotify true, so each addMessages call
        // empties attentions and redraws the view.
        boolean isNotify = false;
        if (isClaerAll || isRefresh) {
            attentions.clear();
            messages.clear();// 不管处于哪个界面，点击刷新，虚拟数据清空
            nowPage = 1;
            messages.addAll(newDataList);
            isNotify = true;
        } else {
            // Appending does no duplicate check, so a page loaded twice shows its messages twice.
            messages.addAll(newDataList);
            isNotify = true;
        }
        // 当的前页数是最后1页时
        if ((nowPage == pageCount || pageCount == 1 || pageCount == 0) && !messages.contains(Utils.message)) {
            messages.add(Utils.message);
            isNotify = true;
        }
        if (isNotify) {
            attentions.clear();
            notifyDataSetChanged();
        }
    }

    public List<Attention> getAttentions() {
        return attentions;
    }

    /**
     * Replaces the list reference without refreshing, so the caller must call
     * notifyDataSetChanged.
     */
    public void setAttentions(List<Attention> attentions) {
        this.attentions = attentions;
    }

    // 返回所有的layout的数量
    @Override
    public int getViewTypeCount() {
        // Matches the codes 0 to 3 that getItemViewType returns; BaseAdapter needs every returned
        // type to be below this count.
        return 4;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getNowPage() {
        return nowPage;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    // 返回item的类型，
    public int getItemViewType(int position) {
        // Attention type 1 maps to 0 and type 2 to 1; a message of type 1 maps to 2 and any other
        // message to 3.
        if (isAttention) {
            if (attentions.get(position).getUpOrGame().getType() == 1) {// 关注头像
                return 0;
            } else if (attentions.get(position).getUpOrGame().getType() == 2) {// 关注游戏
                return 1;
            }
        } else {
            if (messages.get(position).getType() == 1) {// 系统通知
                return 2;
            } else {// 收信消息
                return 3;
            }
        }
        // Any other attention type falls back to 0.
        return 0;
    }

    @Override
    public int getCount() {
        // Count, item and type all read the list picked by isAttention, so flipping the flag
        // without refreshing can ask for positions the other list lacks.
        return isAttention ? attentions.size() : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return isAttention ? attentions.get(position) : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The branches use the same codes as getItemViewType. Attention code 2 is a game and any
        // other a followed user; message code 1 is a system notice and any other a reply.
        if (isAttention) {
            switch (attentions.get(position).getUpOrGame().getType()) {
                case 1: // 关注的头像
                default:
                    ViewHolder upViewHolder = ViewHolder.get(context, convertView, parent, R.layout.attention_item_up, position);
                    if (position >= attentions.size()) {
                        convertView = null;
                    } else {
                        Attention attention = attentions.get(position);
                        if (attention != null) {
                            upViewHolder
                                    .setImageByUrlNoScal(R.id.main_attention_up_user_photo, attention.getUpOrGame().getImg())
                                    .setText(R.id.main_attention_up_user_name, attention.getUpOrGame().getName())
                                    .setText(R.id.main_attention_up_video_name, attention.getVideoName())
                                    .setText(R.id.main_attention_up_video_update_time, attention.getAttentionTime())
                                    .setImageByUrl(R.id.main_attention_up_video_photo, attention.getVideo().getVideoImg());
                            // The photo and the whole row get separate listeners; MyOnclick tells
                            // them apart by view id and posts the attention with type 1 or 2.
                            upViewHolder.getView(R.id.main_attention_up_video_photo).setOnClickListener(new MyOnclick(attention, null));// 设置点击事件
                            upViewHolder.getView(R.id.dynamic_attention_up_layout).setOnClickListener(new MyOnclick(attention, null));// 设置点击事件
                        }
                        convertView = upViewHolder.getConvertView();
                    }
                    break;
                case 2: // 关注的游戏
                    ViewHolder gameViewHolder = ViewHolder.get(context, convertView, parent, R.layout.attention_item_game, position);
                    if (position >= attentions.size()) {
                        convertView = null;
                    } else {
                        Attention attention_game = attentions.get(position);
                        if (attention_game != null) {
                            gameViewHolder
                                    .setImageByUrlNoScal(R.id.main_attention_game_user_photo, attention_game.getUpOrGame().getImg())
                                    .setText(R.id.main_attention_game_user_name, attention_game.getUpOrGame().getName())
                                    .setText(R.id.main_attention_game_video_name, attention_game.getVideoName())
                                    .setText(R.id.main_attention_game_video_update_time, attention_game.getAttentionTime())
                                    .setImageByUrl(R.id.main_attention_game_video_photo, attention_game.getVideo().getVideoImg());
                            // The game row follows the same photo/row split as the followed-user
                            // row, with its own view ids.
                            gameViewHolder.getView(R.id.main_attention_game_video_photo).setOnClickListener(new MyOnclick(attention_game, null));// 设置点击事件
                            gameViewHolder.getView(R.id.dynamic_attention_game_layout).setOnClickListener(new MyOnclick(attention_game, null));// 设置点击事件
                        }
                        convertView = gameViewHolder.getConvertView();
                    }
                    break;
            }
        } else {
            if (messages.get(position).getType() == 1) { // 系统消息通知
                ViewHolder sysViewHolder = ViewHolder.get(context, convertView, parent, R.layout.message_item_come, position);
                if (position >= messages.size()) {
                    convertView = null;
                } else {
                    Message message = messages.get(position);
                    if (message != null) {
                        sysViewHolder.setText(R.id.main_message_come_time,
                                message.getMessageTime()).setText(R.id.main_message_content,
                                message.getMessageContent());
                        // Treats a URL as present only if it is not null, not blank after
                        // trimming, and not the literal text "null".
                        if (message.getUrl() != null && !message.getUrl().trim().equals("")// 点击加载网页，不加载评论内容
                                && !message.getUrl().trim().equals("null")) {
                            sysViewHolder.getView(R.id.main_message_content_tip).setVisibility(View.VISIBLE);
                            sysViewHolder.getView(R.id.main_message_sys_layout).setClickable(true);
                            sysViewHolder.getView(R.id.main_message_sys_layout).setOnClickListener(new MyOnclick(null, message));// 设置点击事件
                        } else {
                            sysViewHolder.getView(R.id.main_message_content_tip).setVisibility(View.GONE);
                            // Without a URL, a notice can still be opened if it has a nonzero
                            // replyTypeId; otherwise the row is made not clickable.
                            if (message.getReplyTypeId() != 0) {
                                sysViewHolder.getView(R.id.main_message_sys_layout).setClickable(true);
                                sysViewHolder.getView(R.id.main_message_sys_layout).setOnClickListener(new MyOnclick(null, message));// 设置点击事件
                            } else {
                                sysViewHolder.getView(R.id.main_message_sys_layout).setClickable(false);// 不能点击
                            }
                        }
                    }
                    convertView = sysViewHolder.getConvertView();
                }
            } else {
                // 消息和评论的通知
                ViewHolder replyViewHolder = ViewHolder.get(context, convertView, parent, R.layout.message_item_reply, position);
                if (position >= messages.size()) {
                    convertView = null;
                } else {
                    Message message = messages.get(position);
                    if (message != null) {
                        // The replied-to name comes from the shared Utils.userName, not from the
                        // message. The floor numbers are joined with an empty string to turn them
                        // into text.
                        replyViewHolder
                                .setImageByUrlNoScal(R.id.main_message_user_photo, message.getReplyUserImg())
                                .setText(R.id.main_message_user_name, message.getReplyUserName())
                                .setText(R.id.main_message_reply_update_time, message.getMessageTime())
                                .setText(R.id.main_message_reply_content, message.getReplyContent())
                                .setText(R.id.main_message_replyed_user_name, Utils.userName)
                                .setText(R.id.main_message_replyed_user_content, message.getReplyedContent())
                                .setText(R.id.main_message_replyed_user_time, message.getReplyedTime())
                                .setText(R.id.main_message_replyed_user_floor, message.getFloorNum() + "")
                                .setText(R.id.main_message_reply_floor_num, message.getReplyFloorNum() + "");
                        replyViewHolder.getView(R.id.dynamic_reply_layout).setOnClickListener(new MyOnclick(null, message));// 设置点击事件
                    }
                    convertView = replyViewHolder.getConvertView();
                }
            }
        }
        return convertView;
    }

    /**
     * Each instance carries either an attention or a message, with the other left null. The field
     * to use follows from the id of the clicked view.
     */
    private class MyOnclick implements View.OnClickListener {
        private Attention attention;
        private Message message;

        public MyOnclick(Attention attention, Message message) {
            this.attention = attention;
            this.message = message;
        }

        // 点击事件
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.main_message_sys_layout:// 系统通知条目
                        EventBus.getDefault().post(message);
                        break;
                    case R.id.dynamic_reply_layout:// 消息，评论条目
                        EventBus.getDefault().post(message);
                        break;
                    case R.id.main_attention_up_video_photo:// 关注的用户
                        // Photo clicks set the attention's type to 1 and row clicks set it to 2,
                        // for followed users and games alike. This changes the shared list element
                        // before it is posted.
                        attention.setType(1);
                        EventBus.getDefault().post(attention);
                        break;
                    case R.id.dynamic_attention_up_layout:// 关注的用户
                        attention.setType(2);
                        EventBus.getDefault().post(attention);
                        break;
                    case R.id.main_attention_game_video_photo:// 关注的游戏
                        attention.setType(1);
                        EventBus.getDefault().post(attention);
                        break;
                    case R.id.dynamic_attention_game_layout:// 关注的游戏
                        attention.setType(2);
                        EventBus.getDefault().post(attention);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
