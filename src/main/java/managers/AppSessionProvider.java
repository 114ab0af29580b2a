/*
 * Holds, in one process-wide object, what a sign-up and a package change gather across several
 * screens. Screens read and write its public fields directly through getInstance. clearSession
 * swaps in a fresh object, so every value set before is dropped at once.
 */
package managers;

import com.selvizo.android.models.exxencrmapis.PackageResult;
import com.selvizo.android.models.enums.PurchasingStatus;
import com.selvizo.android.models.exxencrmapis.Product;
import com.selvizo.android.models.exxencrmapis.SubscriptionResult;

import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.List;

import org.joda.time.DateTime;

/**
 * What the sign-up collects on its way: the landing sheet's name and e-mail address, the password,
 * the phone number to verify, the consent to communication, the package chosen among the offers,
 * and the CRM's sign-up session.
 */
public class AppSessionProvider {
    /**
     * The single shared object: getInstance creates it on first use, and clearSession replaces it.
     */
    private static AppSessionProvider instance;

    public String fullName;
    public String email;
    public String password;
    public String pendingValue;
    public Phonenumber.PhoneNumber phoneNumber;
    public boolean communicationAccepted;
    public List<PackageResult> offers;
    public PackageResult selectedPackage;
    /**
     * The CRM's sign-up session, and the products the new member already holds.
     */
    public String sessionId;
    public List<Product> activeProducts;
    /**
     * A member's change of package: the subscription in force, whether the choice is a new
     * subscription, an upgrade, a downgrade or a plan update (models.enums.PurchaseType), and where
     * a store purchase stands with its start.
     */
    public SubscriptionResult currentSubscription;
    public int purchaseType;
    public PurchasingStatus purchasingStatus;
    public DateTime purchaseStartDate;

    /**
     * Forgets what the finished sign-up collected.
     */
    public void clearSession() {
        // This replaces the object rather than resetting it. A reference taken from getInstance
        // before this call still holds the old values, so callers must fetch the instance again
        // afterwards.
        instance = new AppSessionProvider();
    }

    /**
     * Synchronized so that two threads asking at the same first moment cannot each build their own
     * object.
     */
    public static synchronized AppSessionProvider getInstance() {
        if (instance == null) {
            instance = new AppSessionProvider();
        }
        return instance;
    }
}
