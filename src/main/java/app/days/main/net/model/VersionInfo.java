package app.days.main.net.model;

/**
 * The newest app version the server offers: its version code (compared with the installed one),
 * its name, what changed and where the apk is downloaded.
 */
public class VersionInfo {

    public String versionCode;
    public String versionName;
    public String content;
    public String url;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
