/*
 * Groups two binding holders for PlayerViewModel: BindsModule maps it to the ViewModel type, and
 * KeyModule's provide returns true for it; private constructors keep either holder from being
 * instantiated.
 */
package tv.accedo.xdk.app.media3exo.viewmodel;

import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PlayerViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
