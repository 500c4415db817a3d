// Stand-in for the host SDK's asset resource loader: strings from Android-form values XML, drawables from asset dirs.
package com.hlib.sdk.lib.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.hlib.sdk.lib.util.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceLoader {
    private static final String TAG = "ResourceLoader";
    private final Context context;
    private final List<String> drawableDirs = new ArrayList<String>();
    /** Each entry: asset path of a values file, then the element name ("string") read from it. */
    private final List<String[]> valueFiles = new ArrayList<String[]>();
    private final Map<String, String> strings = new HashMap<String, String>();

    public ResourceLoader(Context context) {
        this.context = context;
    }

    public void registerDrawables(String root, String[] subDirs) {
        for (String dir : subDirs) {
            drawableDirs.add(root + "/" + dir);
        }
    }

    public void addDirectories(String root, String[] subDirs) {
        registerDrawables(root, subDirs);
    }

    public void addDrawableDirs(String root, String[] subDirs) {
        registerDrawables(root, subDirs);
    }

    public void registerValues(String root, String type, String[] files) {
        for (String file : files) {
            valueFiles.add(new String[] { root + "/" + file, type });
        }
    }

    public void addValueFiles(String root, String type, String[] files) {
        registerValues(root, type, files);
    }

    /** Reads every registered values file; later files override earlier keys. */
    public void load() {
        for (String[] entry : valueFiles) {
            try (InputStream in = context.getAssets().open(entry[0])) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType == XmlPullParser.START_TAG && entry[1].equals(parser.getName())) {
                        String name = parser.getAttributeValue(null, "name");
                        strings.put(name, parser.nextText().replace("\\n", "\n").replace("\\'", "'").replace("\\\"", "\""));
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "cannot read " + entry[0], e);
            }
        }
    }

    /** The value registered under key, or null. */
    public String getString(String key) {
        return strings.get(key);
    }

    /** The image fileName from the first registered dir holding it, or null. */
    public Drawable getDrawable(String fileName) {
        for (String dir : drawableDirs) {
            try (InputStream in = context.getAssets().open(dir + "/" + fileName)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (IOException e) {
                // not in this dir
            }
        }
        LogUtil.debug(TAG, "no drawable " + fileName);
        return null;
    }
}
