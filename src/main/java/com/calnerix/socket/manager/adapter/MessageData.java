/*
 * Plain record for one message or user entry, passed through the callback interfaces; instances
 * sort by send time and count as equal when their target matches.
 */
package com.calnerix.socket.manager.adapter;

public class MessageData implements Comparable<MessageData> {
    public String description;
    public String data;
    public long sequence;
	
	public long sender;			// 发送方用户ID（当发送系统消息时，该字段为0）
	public long recver;			// 接收方用户ID（当接收系统消息时，该字段为0）

	public long user_id;		//用户Id
	public long target;
	public int prof_level;
	public String user_nick_name;		//用户昵称
	public String user_avatar;			//用户头像
	public long send_key;				//系统消息号
	public int user_gender;				//用户性别 1:男 2:女
	public String user_name;			//用户名
	public String user_phone;			//用户电话
	public String user_email;			//用户邮箱
	public String is_attention;	//是否关注,有为YES 没有为NO
	public int user_type;		//用户等级
    public int time;			//消息发送时间
    public int type;            //消息类型
    public int video_num;       //观看数量
    public int attention_num;//关注数量
    /**
     * Orders ascending by time alone, so entries with equal time compare as 0 even if their
     * targets differ; e.g. time 5 against 9 gives -1.
     */
    @Override
    public int compareTo(MessageData another) {
        if(time !=another.time){
            return (time<another.time)?-1:1;
        }else{
            return 0;
        }
    }
    @Override
    public boolean equals(Object o) {
        boolean result=false;
        if(this==o){
            result=true;
        }else if(o!=null&&getClass()==o.getClass()){
            MessageData messageData= (MessageData) o;
            result=target==messageData.target;
        }
        return result;
    }
    /**
     * Folds the 64-bit target into an int by XOR of its high and low halves, in step with equals,
     * which also looks only at target.
     */
    @Override
    public int hashCode() {
        return (int) (target ^ (target >>> 32));
    }
}
