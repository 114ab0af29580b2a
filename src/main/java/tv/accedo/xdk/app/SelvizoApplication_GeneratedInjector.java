/*
 * Gives the application component one injection call for SelvizoApplication and nothing else.
 */
package tv.accedo.xdk.app;

import com.selvizo.android.SelvizoApplication;

/**
 * SingletonC implements this; Hilt_SelvizoApplication casts its component here to inject the
 * application.
 */
public interface SelvizoApplication_GeneratedInjector {
  void injectSelvizoApplication(SelvizoApplication selvizoApplication);
}
