/*
 * A coroutine body that asks the view model's catalog to look up the video whose id is in the
 * current PlaybackState. The request carries an authorization token taken from the
 * PlayerConfigState's config, and the result goes to a VideoEventListener bound to the same view
 * model. The body starts the lookup and returns Unit without suspending, so the outcome only
 * arrives through the listener. When the catalog is null it throws instead of starting a request.
 */
package app.player.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Coroutine para carregar o vídeo a partir do catalog
public final class VideoLoadCoroutine extends SuspendLambda implements Function2 {
    public final PlayerViewModel viewModel;

    public VideoLoadCoroutine(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    /**
     * The coroutine scope argument is not used, since the body needs only the view model.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VideoLoadCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new instance's body at once and returns its result.
        return ((VideoLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        r5.g_2.T(obj);

        if (this.viewModel.catalog == null) {
            // Exception verificada relançada sem declaração no método
            throw sneakyThrow(new Exception("Catalog not initialized"));
        }

        // With no current media id, nothing is requested and the coroutine just returns Unit.
        String mediaId = ((PlaybackState) this.viewModel.status.getValue()).currentMediaId;
        if (mediaId != null && this.viewModel.catalog != null) {
            this.viewModel.catalog.findVideoByID(
                    mediaId,
                    new com.brightcove.player.network.HttpRequestConfig.Builder()
                            .setBrightcoveAuthorizationToken(((PlayerConfigState) this.viewModel.errorState.getValue()).config.jwtToken)
                            .build(),
                    new VideoEventListener(this.viewModel)
            );
        }
        return Unit.INSTANCE;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged; because
     * T is inferred as RuntimeException at the call site, Java's checked-exception rules ask for
     * no throws clause, and the RuntimeException return type lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
