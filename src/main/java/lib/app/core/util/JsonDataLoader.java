/*
 * Reads a whole asset as UTF-8, parses it as one JSON array and wraps each element in a DataBean,
 * keeping the file's order.
 */
package lib.app.core.util;

import android.content.Context;

import com.lanlevio.agp.bean.DataBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an asset holding a JSON array of items.
 */
public class JsonDataLoader {

    public static List<DataBean> loadData(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<DataBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for an element that is not an object, so one bad entry
                // fails the whole load.
                list.add(new DataBean(array.getJSONObject(i)));
            }
            return list;
        } catch (IOException | JSONException e) {
            // Read and parse errors both become an unchecked exception, so callers get a full list
            // or a crash, never null or a partial list.
            throw new IllegalStateException("Cannot read " + assetName, e);
        }
    }
}
