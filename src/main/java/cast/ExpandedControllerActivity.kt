package cast

/**
 * The full-screen cast controller that the cast notification opens.
 */
class ExpandedControllerActivity : com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity()
