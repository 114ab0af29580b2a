/*
 * Declares the one call that fills ExoPlayerFragment's injected fields.
 */
package tv.accedo.xdk.app.media3exo.ui;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface ExoPlayerFragment_GeneratedInjector {
  void injectExoPlayerFragment(ExoPlayerFragment exoPlayerFragment);
}
