/*
 * Picks images from a list by type and builds image URLs, plus small coroutine and numeric
 * helpers. An image lookup falls back to a sibling type, then to the list's first image, then to
 * an empty Image(). Relative image paths are prefixed with the configured image service and host
 * and keep a {template} placeholder, which resolveImageTemplateUrl later fills with width and
 * quality. flattenFlow combines several flows, and processInParallel runs one coroutine per
 * element.
 */
package tv.accedo.elevate.domain.extension

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Maps each container item type to the image type it shows; the when has no else branch, so every
 * new ItemType must be given a mapping here.
 */
fun List<Image>.getImage(itemType: Container.ItemType): Image {
    return when (itemType) {
        Container.ItemType.Portrait -> getImage(Image.Type.Poster)
        Container.ItemType.UpcomingMatch -> getImage(Image.Type.Poster)
        Container.ItemType.LiveMatch -> getImage(Image.Type.Backdrop)
        Container.ItemType.ContinueWatching -> getImage(Image.Type.Backdrop)
        Container.ItemType.Character -> getImage(Image.Type.Avatar)
        Container.ItemType.League -> getImage(Image.Type.Logo)
        Container.ItemType.Category -> getImage(Image.Type.Poster)
        Container.ItemType.Favorite -> getImage(Image.Type.Backdrop)
        Container.ItemType.GenericMatch -> getImage(Image.Type.Backdrop)
        Container.ItemType.Wide -> getImage(Image.Type.Backdrop)
        Container.ItemType.Highlight -> getImage(Image.Type.Backdrop)
    }
}

fun List<Image>.getImage(type: Image.Type, appConfig: ApplicationConfiguration) : Image{
    return appConfig.resolveImageHostUrl(getImage(type))
}

/**
 * Poster/PosterClean and Backdrop/BackdropClean fall back to each other, then to the first image,
 * then to an empty Image(), so a result always exists.
 */
fun List<Image>.getImage(type: Image.Type): Image {
    return when (type) {
        Image.Type.Poster -> find { it.type == type } ?: find { it.type == Image.Type.PosterClean }
            ?: fallbackImage(this)
        Image.Type.PosterClean -> find { it.type == type } ?: find { it.type == Image.Type.Poster }
            ?: fallbackImage(this)
        Image.Type.Backdrop -> find { it.type == type } ?: find { it.type == Image.Type.BackdropClean }
            ?: fallbackImage(this)
        Image.Type.BackdropClean -> find { it.type == type } ?: find { it.type == Image.Type.Backdrop }
            ?: fallbackImage(this)
        // Hero falls back through the BackdropClean chain, e.g. a list holding only a Backdrop
        // yields that Backdrop.
        Image.Type.Hero -> find { it.type == type } ?: (getImage(Image.Type.BackdropClean))
        else -> find { it.type == type } ?: fallbackImage(this)
    }
}

fun List<Image>.getImage(aspectRatio: Float): Image {
    // Aspect ratio 16/9 ≈ 1.78 picks BackdropClean and 2/3 ≈ 0.67 picks PosterClean; exactly 1.0
    // counts as landscape.
    return getImage(if (aspectRatio >= 1.0f) Image.Type.BackdropClean else Image.Type.PosterClean)
}

/**
 * Emits a fresh list each time any source flow emits, but only after every flow has emitted at
 * least once.
 */
inline fun <reified T> Collection<Flow<T>>.flattenFlow(): Flow<Collection<T>> =
    combine(*toList().toTypedArray()) { it.toList() }

const val GOOGLE_CDN_IMAGE_TEMPLATE = "{transforms}"
const val IMAGE_SERVICE_TEMPLATE = "{transform}"

fun ApplicationConfiguration.resolveImageTemplateUrl(url: String, width: Int): String =
    url.resolveImageTemplateUrl(width, custom.defaultThumbnailQuality)

/**
 * Returns an empty string unchanged; otherwise width 300 turns .../{template}/... into
 * .../w:300/q:80/.... "{transforms}" is replaced before "{transform}", because the shorter
 * replacement would otherwise leave a stray "s".
 */
fun String.resolveImageTemplateUrl(width: Int, quality: Int = 80): String {
    if (isEmpty()) {
        return this
    }

    val templateValue = "w:$width/q:$quality"
    return replace(
        GOOGLE_CDN_IMAGE_TEMPLATE,
        templateValue
    ).replace("{template}", templateValue).replace(IMAGE_SERVICE_TEMPLATE, templateValue)
}


fun ApplicationConfiguration.resolveImageHostUrl(baseUrl: String): String {
    // Rewrites only non-blank relative paths, and only when both imageHost and imageService are
    // set; e.g. /a.jpg becomes service + {template}/plain/ + host + /a.jpg.
    return if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://") && baseUrl.isNotBlank()) {
        if (custom.imageHost != null && custom.imageService != null) {
            "${custom.imageService}{template}/plain/${custom.imageHost}${baseUrl}"
        }
        else baseUrl
    } else {
        baseUrl
    }
}

/**
 * Resolves both url and fallbackUrl; a null fallbackUrl stays null.
 */
fun ApplicationConfiguration.resolveImageHostUrl(image: Image): Image = image.copy(
    url = resolveImageHostUrl(image.url),
    fallbackUrl = image.fallbackUrl?.let { resolveImageHostUrl(it) }
)

/**
 * Null when no webOrigin is configured; otherwise this is plain concatenation, so the caller
 * supplies any separator.
 */
fun ApplicationConfiguration.resolveWebPath(path: String): String? = custom.webOrigin?.plus(path)

// Like Math.floorMod, but returns the value unchanged for a zero divisor
fun Int.floorMod(other: Int): Int {
    // Example: (-7).floorMod(3) = -7 - (-3) * 3 = 2.
    return if (other == 0) this else this - floorDiv(other) * other
}


/**
 * Starts one async child per element and awaits them all, keeping input order; if any block
 * throws, coroutineScope cancels the rest and rethrows.
 */
suspend fun <T, R> Iterable<T>.processInParallel(processBlock: suspend (T) -> R) = coroutineScope {
    map {
        async { processBlock(it) }
    }.awaitAll()
}

/**
 * An empty list yields a default Image().
 */
private fun fallbackImage(images: List<Image>) = images.firstOrNull() ?: Image()

/**
 * True for 200 through 299; 300 is excluded.
 */
val Int.isHttpSuccess
    get() = this in (200 until 300)
