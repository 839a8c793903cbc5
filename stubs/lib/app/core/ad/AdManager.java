// Stand-in for the ad service, not rebuilt here: ads are on; the splash ad is a placeholder for 1 s.
package lib.app.core.ad;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevio.agp.StartActivity;
import com.lanlevio.agp.event.AdLoadEvent;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** 1: splash ads are on. */
    public int getAdStatus() {
        return 1;
    }

    public void showSplashAd(StartActivity activity) {
        FrameLayout container = activity.getSplashContainer();
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        container.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.postDelayed(() -> EventBus.getDefault().post(new AdLoadEvent(2)), 1000);
    }
}
