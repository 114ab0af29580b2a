package managers;

import com.selvizo.android.models.exxencrmapis.PackageResult;
import com.selvizo.android.models.exxencrmapis.Product;

import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.util.List;

/**
 * What the sign-up collects on its way: the landing sheet's name and e-mail address, the password,
 * the phone number to verify, the consent to communication, the package chosen among the offers,
 * and the CRM's sign-up session.
 */
public class AppSessionProvider {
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
     * Forgets what the finished sign-up collected.
     */
    public void clearSession() {
        instance = new AppSessionProvider();
    }

    public static synchronized AppSessionProvider getInstance() {
        if (instance == null) {
            instance = new AppSessionProvider();
        }
        return instance;
    }
}
