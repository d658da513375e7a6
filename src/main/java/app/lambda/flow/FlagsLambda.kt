package app.lambda.flow

import kotlin.jvm.internal.Lambda

import ad.novel.cache.NovelAdRepository

/**
 * Arity 0 passed to Lambda must match the () -> Unit type.
 * NovelAdRepository.preloadAds' failure: the request has ended, so a later preload may start one.
 */
class FlagsLambda(val flag: Boolean, val first: Int, val second: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        NovelAdRepository.isPreloading = false
    }
}
