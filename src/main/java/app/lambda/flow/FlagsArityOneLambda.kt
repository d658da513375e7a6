package app.lambda.flow

import kotlin.jvm.internal.Lambda

import ad.novel.cache.NovelAdRepository
import app.promo.model.AdResponse

/**
 * Arity 1 must match the one-argument (Any?) -> Unit type.
 * NovelAdRepository.preloadAds' success: the request has ended; a pirated book's ad goes on the
 * preload stack (a book's own ad is put there by ChapterAdCallback), and preloading goes on with
 * one attempt fewer until the stack holds the asked number.
 */
class FlagsArityOneLambda(val flag: Boolean, val first: Int, val second: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(value: Any?) {
        NovelAdRepository.isPreloading = false
        if (flag && value is AdResponse) {
            NovelAdRepository.preloadStack.push(value)
        }
        NovelAdRepository.INSTANCE.preloadAds(flag, first, second - 1)
    }
}
