package euromsg.com.euromobileandroid;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Euromsg push SDK, which no registry serves: it keeps the app aliases it is
 * given and registers no device token anywhere, since there is no push service to reach.
 */
public class EuroMobileManager {
    private final String appAlias;
    private final String huaweiAppAlias;

    private EuroMobileManager(String appAlias, String huaweiAppAlias) {
        this.appAlias = appAlias;
        this.huaweiAppAlias = huaweiAppAlias;
    }

    public static EuroMobileManager init(String appAlias, String huaweiAppAlias, Context context) {
        return new EuroMobileManager(appAlias, huaweiAppAlias);
    }

    public void registerToFCM(Context context) {
        Log.i("EuroMobileManager", "no push service here; " + appAlias + "/" + huaweiAppAlias + " not registered");
    }
}
