/*
 * Stores the signed-in user's profile as a LitePal model whose public fields map to table columns.
 * Each field has a getter and setter that pass the value through unchanged. Every String starts as
 * "" and vipType as 0, so a new instance reads as a user with no name, no bound accounts and no
 * membership until values are set.
 */
package cn.valnetec.days.database.litepal;

import org.litepal.crud.LitePalSupport;

/**
 * The signed-in user, kept as the single stored row and replaced by the server's copy after
 * login, binding and VIP changes. vipType: -1 membership expired, 0 none, 1 member until
 * vipEndDate, 2 donor, 3 permanent. Dates are the server's ISO text (e.g. "2024-01-02T03:04:05Z").
 */
public class UserInfoBean extends LitePalSupport {
    public String userId = "";
    public String userName = "";
    public String userEmail = "";
    public String userAvatar = "";
    public String qqOpenId = "";
    public String qqName = "";
    public String wechatOpenId = "";
    public String wechatName = "";
    public int vipType = 0;
    /**
     * Kept as the server's text; nothing here parses or compares it.
     */
    public String vipEndDate = "";
    public String createDate = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getQqName() {
        return qqName;
    }

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public int getVipType() {
        return vipType;
    }

    /**
     * Accepts any int, so a value outside -1 to 3 is stored as given.
     */
    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
