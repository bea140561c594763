/*
 * Holds one uploader's profile and counters, and turns some of them into a map from view ids to
 * display values for a list item. Only the full constructor builds that map, by calling OnInitMap
 * after every field is assigned. The no-arg constructor builds no map, and the setters never
 * rebuild it, so the map shows the values from the moment it was built. Equality and hashing use
 * only userId and updateNum, so the same user with a different update count is a different set
 * element or map key.
 */
package cn.renrito.fingerplay.mycenter.entity;

import cn.renrito.fingerplay.activity.R;
import cn.renrito.fingerplay.util.Utils;

import java.text.NumberFormat;
import java.util.LinkedHashMap;

/**
 * 网红
 */
public class Celebrity extends BaseModel {

    /**
     * Value 0, which is also what fromWhich holds after the no-arg constructor or when 0 is
     * passed.
     */
    public static final int FROM_MAIN_UP = 0;

    // 用户id
    private int userId;
    // 名称
    private String userName;
    // 头像链接
    private String userPhoto;
    // 性别
    private int gender;
    // 等级
    private int level;
    // 描述
    private String description;
    // 获得的被点赞的数量
    private int userLikeNum;
    // 视频数量
    private int userVideoNum;
    // 是否点赞过
    private boolean hasLiked;
    // 来自哪个页面
    private int fromWhich;
    // 更新数量
    private int updateNum;
    //up主类型
    private int userType;

    /**
     * Leaves every field at its default and, unlike the full constructor, never calls OnInitMap.
     */
    public Celebrity() {
        super();
    }

    /**
     * Sets every field except userType, which stays 0 unless setUserType is called later.
     */
    public Celebrity(int userId, String userName, String userPhoto,
            int gender, int level, String description, int userLikeNum,
            int userVideoNum, boolean hasLiked, int fromWhich, int updateNum) {
        super();
        this.userId = userId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.gender = gender;
        this.level = level;
        this.description = description;
        this.userLikeNum = userLikeNum;
        this.userVideoNum = userVideoNum;
        this.hasLiked = hasLiked;
        this.fromWhich = fromWhich;
        this.updateNum = updateNum;

        // Must come after all the assignments above, because the map takes the field values as
        // they are now; later setter calls do not change what it holds.
        this.OnInitMap();
    }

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

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUserLikeNum() {
        return userLikeNum;
    }

    public void setUserLikeNum(int userLikeNum) {
        this.userLikeNum = userLikeNum;
    }

    public int getUserVideoNum() {
        return userVideoNum;
    }

    public void setUserVideoNum(int userVideoNum) {
        this.userVideoNum = userVideoNum;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public int getFromWhich() {
        return fromWhich;
    }

    public void setFromWhich(int fromWhich) {
        this.fromWhich = fromWhich;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	@Override
	public String toString() {
		return "Celebrity [userId=" + userId + ", userName=" + userName
				+ ", userPhoto=" + userPhoto + ", gender=" + gender
				+ ", level=" + level + ", description=" + description
				+ ", userLikeNum=" + userLikeNum + ", userVideoNum="
				+ userVideoNum + ", hasLiked=" + hasLiked + ", fromWhich="
				+ fromWhich + ", updateNum=" + updateNum + ", userType="
				+ userType + "]";
	}

	@Override
	protected void OnInitMap() {
		// A LinkedHashMap keeps the keys in the order they are put below.
		LinkedHashMap<Integer, Object> map = new LinkedHashMap<Integer, Object>();
        map.put(R.id.id_main_hot_listview_item_user_name, userName);
        map.put(R.id.id_main_up_listview_item_user_photo, userPhoto);
        // Formats the count with the default locale's grouping, then a space and the localized
        // label; under an English locale 12345 becomes "12,345" followed by the label.
        map.put(R.id.id_main_hot_up_listview_item_user_video,
                NumberFormat.getNumberInstance().format(userVideoNum) + " "
                        + Utils.applicationContext.getString(R.string.video_num));
        // Uses the raw count with a fixed Chinese prefix and suffix and no locale formatting:
        // updateNum 3 gives "，新增3部".
        map.put(R.id.id_main_hot_up_listview_item_user_update_video, "，新增" + updateNum + "部");
        // Same pattern as the video count: the grouped number, a space, then the label from
        // resources.
        map.put(R.id.id_main_hot_up_listview_item_like_user, NumberFormat
                .getNumberInstance().format(userLikeNum)
                + " " + Utils.applicationContext.getString(R.string.uploder_like_num));
        if (map != null) {
            setmMap(map);
        }
		// Runs the base step only after setmMap has received the new map.
		super.OnInitMap();
	}

	@Override
	public int hashCode() {
		// With userId 5 and updateNum 2 this gives 31*1+2 = 33, then 31*33+5 = 1028.
		final int prime = 31;
		int result = 1;
		result = prime * result + updateNum;
		result = prime * result + userId;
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
		Celebrity other = (Celebrity) obj;
		// Compares only updateNum and userId, matching hashCode; name, photo, counts and like
		// state are ignored.
		if (updateNum != other.updateNum)
			return false;
		if (userId != other.userId)
			return false;
		return true;
	}
	

}
