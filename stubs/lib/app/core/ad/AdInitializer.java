// Stand-in for the ad service's SDK set-up (ads are not rebuilt here): it only keeps the context.
package lib.app.core.ad;

import android.content.Context;

public class AdInitializer {

    private static final AdInitializer INSTANCE = new AdInitializer();

    private Context context;

    public static AdInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
