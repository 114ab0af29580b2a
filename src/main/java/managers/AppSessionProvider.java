package managers;

import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * What the sign-up collects on its way: the landing sheet's two inputs (name and e-mail address)
 * and the phone number to verify.
 */
public class AppSessionProvider {
    private static AppSessionProvider instance;

    public String firstInput;
    public String secondInput;
    public Phonenumber.PhoneNumber phoneNumber;

    /**
     * Forgets what the finished sign-up collected.
     */
    public void reset() {
        firstInput = null;
        secondInput = null;
        phoneNumber = null;
    }

    public static synchronized AppSessionProvider getInstance() {
        if (instance == null) {
            instance = new AppSessionProvider();
        }
        return instance;
    }
}
