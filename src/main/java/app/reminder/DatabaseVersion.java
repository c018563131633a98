package app.reminder;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * The version of the app's database, as assets/litepal.xml declares it for LitePal. Backups carry
 * it so a restore knows which layout the data was written with.
 */
public class DatabaseVersion {

    public static DatabaseVersion instance;

    public static DatabaseVersion getInstance() {
        if (instance == null) {
            synchronized (DatabaseVersion.class) {
                if (instance == null) {
                    instance = new DatabaseVersion();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 1, LitePal's default, when the file gives no version.
     */
    public int getVersion(Context context) {
        int version = 1;
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
