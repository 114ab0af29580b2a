package managers;

/**
 * What the sign-up collects on its way: the landing sheet's two inputs (name and e-mail address).
 */
public class AppSessionProvider {
    private static AppSessionProvider instance;

    public String firstInput;
    public String secondInput;

    /**
     * Forgets what the finished sign-up collected.
     */
    public void reset() {
        firstInput = null;
        secondInput = null;
    }

    public static synchronized AppSessionProvider getInstance() {
        if (instance == null) {
            instance = new AppSessionProvider();
        }
        return instance;
    }
}
