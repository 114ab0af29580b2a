/*
 * Injection method for MainActivity, implemented by the activity component ActivityC.
 */
package tv.accedo.xdk.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
