package cn.valnetec.days.entity.resp;

/**
 * What an image upload needs: the key the file is stored under, the upload token and the user it
 * belongs to.
 */
public class UpTokenData {

    public String key;
    public String token;
    public String userId;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
