package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

/**
 * Stand-in for LitePal's context holder (LitePal is served by no registry). It keeps the app context and opens the
 * SQLite database that assets/litepal.xml names (dbname, version); the tables are made from the model classes.
 */
public class LitePalApplication {

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext();
        sDatabase = null;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            String name = "litepal";
            int version = 1;
            try (InputStream in = sContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    String value = parser.getAttributeValue(null, "value");
                    if ("dbname".equals(parser.getName())) name = value;
                    else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                }
            } catch (Exception ignored) {
                // no configuration: the defaults above
            }
            sDatabase = sContext.openOrCreateDatabase(name.endsWith(".db") ? name : name + ".db", Context.MODE_PRIVATE, null);
            sDatabase.setVersion(version);
        }
        return sDatabase;
    }
}
