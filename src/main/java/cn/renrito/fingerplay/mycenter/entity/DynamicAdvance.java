/*
 * Carries one entry of the new-message list, either a system notice or a comment reply, and can be
 * serialized. The kind is the type value the caller passes, and neither constructor checks it.
 * Each constructor fills only the fields of its own kind and leaves the rest null, false or 0.
 * Identity rests only on id, so two entries with the same id are equal whatever their content.
 */
package cn.renrito.fingerplay.mycenter.entity;

import java.io.Serializable;

/**
 * 新消息提醒，评论回复
 */
public class DynamicAdvance implements Serializable{
    
    /**
     * Type value defined for system notices.
     */
    public static final int SYSTEM_MESSAGE_TYPE = 0;//系统消息填充对象
    
    /**
     * Type value defined for comment replies.
     */
    public static final int REPLY_MESSAGE_TYPE = 1;//回复消息填充对象
    
    //回复id
    private int id;
    
    /**
     * Any int is stored as given; the two constants above are the values defined for it.
     */
    private int type;
    
    
//系统消息的属性
    //是否可操作
    private boolean isCanClick;
    
    //跳转网页链接
    private String webUrl;
    
//回复信息的属性
    //回复图片url
    private String imgUrl;
    
    //回复的时间
    private String sendTime;
        
    //回复的用户名
    private String replyUserName;
    
    //被回复的用户名
    private String replyedUserName;
    
    //被回复时间        
    private String replyedUserReplyTime;
    //回复内容
    private String replyContent;
    
    //被回复内容
    private String replayedContent;
    
    //楼层
    private int floor;
       
    /**
     * Leaves every field at its default, so type is 0, the same as SYSTEM_MESSAGE_TYPE.
     */
    public DynamicAdvance() {
        super();
    }

    
    /**
     * 系统消息
     */
    public DynamicAdvance(int id, int type, boolean isCanClick, String webUrl,
            String sendTime) {
        super();
        // In this system-notice form, imgUrl, the user names, both contents and floor stay null or
        // 0.
        this.id = id;
        this.type = type;
        this.isCanClick = isCanClick;
        this.webUrl = webUrl;
        this.sendTime = sendTime;
    }


    /**
     * 回复消息
     */
    public DynamicAdvance(int id, int type, String imgUrl, String sendTime,
            String replyUserName, String replyedUserName,
            String replyedUserReplyTime, String replyContent,
            String replayedContent, int floor) {
        super();
        // In this reply form, isCanClick stays false and webUrl stays null.
        this.id = id;
        this.type = type;
        this.imgUrl = imgUrl;
        // sendTime is the only content field both forms fill.
        this.sendTime = sendTime;
        this.replyUserName = replyUserName;
        this.replyedUserName = replyedUserName;
        this.replyedUserReplyTime = replyedUserReplyTime;
        this.replyContent = replyContent;
        this.replayedContent = replayedContent;
        this.floor = floor;
    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public int getType() {
        return type;
    }


    public void setType(int type) {
        this.type = type;
    }


    /**
     * Getter and setter follow the boolean naming style, so bean tools see this property as
     * canClick.
     */
    public boolean isCanClick() {
        return isCanClick;
    }


    public void setCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }


    public String getWebUrl() {
        return webUrl;
    }


    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }


    public String getImgUrl() {
        return imgUrl;
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public String getSendTime() {
        return sendTime;
    }


    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }


    public String getReplyUserName() {
        return replyUserName;
    }


    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }


    public String getReplyedUserName() {
        return replyedUserName;
    }


    public void setReplyedUserName(String replyedUserName) {
        this.replyedUserName = replyedUserName;
    }


    public String getReplyedUserReplyTime() {
        return replyedUserReplyTime;
    }


    public void setReplyedUserReplyTime(String replyedUserReplyTime) {
        this.replyedUserReplyTime = replyedUserReplyTime;
    }


    public String getReplyContent() {
        return replyContent;
    }


    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }


    public String getReplayedContent() {
        return replayedContent;
    }


    public void setReplayedContent(String replayedContent) {
        this.replayedContent = replayedContent;
    }


    public int getFloor() {
        return floor;
    }


    public void setFloor(int floor) {
        this.floor = floor;
    }


    @Override
    public String toString() {
        // Prints the fields of both kinds, so the unused kind shows as null, false or 0.
        return "DynamicAdvance [id=" + id + ", type=" + type + ", isCanClick="
                + isCanClick + ", webUrl=" + webUrl + ", imgUrl=" + imgUrl
                + ", sendTime=" + sendTime + ", replyUserName=" + replyUserName
                + ", replyedUserName=" + replyedUserName
                + ", replyedUserReplyTime=" + replyedUserReplyTime
                + ", replyContent=" + replyContent + ", replayedContent="
                + replayedContent + ", floor=" + floor + "]";
    }


    @Override
    public int hashCode() {
        // With id 7 this gives 31*1+7 = 38; the result depends on id alone, matching equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DynamicAdvance other = (DynamicAdvance) obj;
        // Only id is compared, so a reply and a system notice that share an id count as equal.
        if (id != other.id)
            return false;
        return true;
    }
    
}
