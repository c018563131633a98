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
     * Every upload is sent with this type, whatever the file name.
     */
    public String mimeType = "application/zip";

    public g.s.a.b client;

    /**
     * Creates the shared manager on first call.
     */
    public static DavBackupManager getInstance(){
        if(instance == null){
            instance = new DavBackupManager();
        }
        return instance;
    }

    /**
     * Builds the client on first use and rebuilds it when the held values differ from the config.
     * An IOException is only printed.
     */
    public void initClient(){
        try {
            if(client == null){
                davUrl = AppConfigStore.getInstance().getOrCreateConfig().getDavUrl();
                davUser = AppConfigStore.getInstance().getOrCreateConfig().getDavU();
                davPassword = AppConfigStore.getInstance().getOrCreateConfig().getDavP();
                String rootUrl;
                // Exactly one slash joins the configured URL and ImportantDays, e.g. "x" and "x/"
                // both give "x/ImportantDays/".
                if(davUrl.endsWith("/")){
                    rootUrl = davUrl + "ImportantDays/";
                }else {
                    rootUrl = davUrl + "/ImportantDays/";
                }
                // From here on, davUrl holds the backup folder rather than the configured URL;
                // uploads go below it.
                davUrl = rootUrl + "backup/";
                client = new g.s.a.c.b();
                ((g.s.a.c.b) client).h(davUser, davPassword);
                ((g.s.a.c.b) client).a(rootUrl);
                ((g.s.a.c.b) client).a(davUrl);
            } else {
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
                    client = new g.s.a.c.b();
                    ((g.s.a.c.b) client).h(davUser, davPassword);
                    ((g.s.a.c.b) client).a(rootUrl);
                    ((g.s.a.c.b) client).a(davUrl);
                }
            }

        } catch (IOException e){e.printStackTrace();}
    }

    public List<g.s.a.a> backupFiles = new ArrayList<>();
    public List<g.s.a.a> remoteFiles = new ArrayList<>();

    /**
     * Returns the result of d on the same remote path, or false if either call throws IOException.
     */
    public boolean uploadFile(String fileName, File fullFileGoToUpload){
        initClient();
        try {
            ((g.s.a.c.b) client).f(davUrl + fileName, fullFileGoToUpload, mimeType);
            return ((g.s.a.c.b) client).d(davUrl + fileName);
        } catch (IOException e){e.printStackTrace();}
        return false;
    }

}
