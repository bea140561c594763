/*
 * Holds the user's profile, login token, level progress, pinecone balance, gender, promotion text
 * and the image and web links for the detail view. It is a plain data holder: each field is read
 * and written through its getter and setter with no checks. Nothing ties currntProgress to
 * maxProgress or to level, and the three id fields are stored independently of each other.
 */
package cn.renrito.fingerplay.mycenter.entity;

/**
 * 
 * 用户模型类
 */
public class User extends BaseModel {

    // 用户id
    private int userId;
    
    // 加密字符串    
    private String ciphertextUserID;
    
    /**
     * Kept as a String, separate from the numeric userId and from ciphertextUserID; nothing in
     * this class links them.
     */
    private String giveUserID;
    
    // 用户名
    private String userName;

    // 用户token
    private String tokenId;

    // 用户头像
    private String headImgUrl;

    // 用户等级
    private int level;

    // 当前进度
    private int currntProgress;

    // 最大进度上限
    private int maxProgress;

    // 松果数量
    private int pineconeNum;
    
    //用户性别
    private int gender;
    
    //推广
    private String promote;

    //详细资料中的图片     
    private String imgUrl;
    
    //详细资料中的网页     
    private String webUrl;
    
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Not clamped: a value above maxProgress or below 0 is stored as given.
     */
    public int getCurrntProgress() {
        return currntProgress;
    }

    public void setCurrntProgress(int currntProgress) {
        this.currntProgress = currntProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * No lower bound is kept, so 0 is possible; any ratio of currntProgress to this value has to
     * allow for that.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getPineconeNum() {
        return pineconeNum;
    }

    /**
     * Stored as given; negative balances are not rejected here.
     */
    public void setPineconeNum(int pineconeNum) {
        this.pineconeNum = pineconeNum;
    }

    public String getCiphertextUserID() {
        return ciphertextUserID;
    }

    /**
     * Stored and returned exactly as set; no encryption or decryption happens in this class.
     */
    public void setCiphertextUserID(String ciphertextUserID) {
        this.ciphertextUserID = ciphertextUserID;
    }


    public int getGender() {
        return gender;
    }

    /**
     * A raw int; no mapping from its values to meanings exists in this class.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGiveUserID() {
        return giveUserID;
    }

    public void setGiveUserID(String giveUserID) {
        this.giveUserID = giveUserID;
    }

    public String getPromote() {
        return promote;
    }

    public void setPromote(String promote) {
        this.promote = promote;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public String toString() {
        // Prints every field, with unset strings shown as "null"; the order differs from
        // declaration order, since ciphertextUserID and giveUserID come after pineconeNum.
        return "User [userId=" + userId + ", userName=" + userName
                + ", tokenId=" + tokenId + ", headImgUrl=" + headImgUrl
                + ", level=" + level + ", currntProgress=" + currntProgress
                + ", maxProgress=" + maxProgress + ", pineconeNum="
                + pineconeNum + ", ciphertextUserID=" + ciphertextUserID
                + ", giveUserID=" + giveUserID + ", gender=" + gender
                + ", promote=" + promote + ", imgUrl=" + imgUrl + ", webUrl="
                + webUrl + "]";
    }

    
}
