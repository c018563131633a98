/*
 * Uploads files to a WebDAV server through the Sardine OkHttp client. initClient reads URL, user
 * and password from AppConfigStore, derives a root folder and a backup subfolder, sets credentials
 * and creates both folders. uploadFile calls it before each put, so the shared getInstance
 * singleton follows configuration changes. The client and the derived URL live in fields and are
 * replaced whenever the stored fields and the configuration differ.
 */
package app.reminder;

import app.data.AppConfigStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DavBackupManager {

    public static DavBackupManager instance;

    public String davUrl = "";
    public String davUser = "";
    public String davPassword = "";
    /**
     * Content type sent with every put.
     */
    public String mimeType = "application/zip";

    public com.thegrizzlylabs.sardineandroid.Sardine client;

    public static DavBackupManager getInstance(){
        if(instance == null){
            instance = new DavBackupManager();
        }
        return instance;
    }

    /**
     * Builds a client only when none exists or the saved URL, user or password no longer equals
     * the configuration; an IOException from createDirectory is printed and swallowed, leaving the
     * fields already assigned.
     */
    public void initClient(){
        try {
            if(client == null){
                davUrl = AppConfigStore.getInstance().getOrCreateConfig().getDavUrl();
                davUser = AppConfigStore.getInstance().getOrCreateConfig().getDavU();
                davPassword = AppConfigStore.getInstance().getOrCreateConfig().getDavP();
                String rootUrl;
                // A configured URL without a trailing slash gets one inserted before the fixed
                // folder name, so both forms yield the same root; davUrl then becomes that root
                // plus "backup/".
                if(davUrl.endsWith("/")){
                    rootUrl = davUrl + "ImportantDays/";
                }else {
                    rootUrl = davUrl + "/ImportantDays/";
                }
                davUrl = rootUrl + "backup/";
                client = new com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine();
                ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).setCredentials(davUser, davPassword);
                ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).createDirectory(rootUrl);
                ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).createDirectory(davUrl);
            } else {
                // All three equal means the existing client is kept unchanged.
                if(davUrl.equals(AppConfigStore.getInstance().getOrCreateConfig().getDavUrl())
                        && davUser.equals(AppConfigStore.getInstance().getOrCreateConfig().getDavU())
                        &&davPassword.equals(AppConfigStore.getInstance().getOrCreateConfig().getDavP())){

                } else {
                    davUrl = AppConfigStore.getInstance().getOrCreateConfig().getDavUrl();
                    davUser = AppConfigStore.getInstance().getOrCreateConfig().getDavU();
                    davPassword = AppConfigStore.getInstance().getOrCreateConfig().getDavP();
                    String rootUrl;
                    if(davUrl.endsWith("/")){
                        rootUrl = davUrl + "ImportantDays/";
                    }else {
                        rootUrl = davUrl + "/ImportantDays/";
                    }
                    davUrl = rootUrl + "backup/";
                    client = null;
                    client = new com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine();
                    ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).setCredentials(davUser, davPassword);
                    ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).createDirectory(rootUrl);
                    ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).createDirectory(davUrl);
                }
            }

        } catch (IOException e){e.printStackTrace();}
    }

    public List<com.thegrizzlylabs.sardineandroid.DavResource> backupFiles = new ArrayList<>();
    public List<com.thegrizzlylabs.sardineandroid.DavResource> remoteFiles = new ArrayList<>();

    /**
     * Returns the result of exists on the same remote path, or false if either call throws IOException.
     */
    public boolean uploadFile(String fileName, File fullFileGoToUpload){
        // Runs first so davUrl already ends in the backup folder when the remote path is composed.
        initClient();
        try {
            ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).put(davUrl + fileName, fullFileGoToUpload, mimeType);
            return ((com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine) client).exists(davUrl + fileName);
        } catch (IOException e){e.printStackTrace();}
        return false;
    }

}
