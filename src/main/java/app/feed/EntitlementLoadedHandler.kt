/*
 * Copies each role-based entitlement that has both an entitlement and roles into the view model's
 * cache. It then emits whether the cache holds anything and completes the emitter.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

class EntitlementLoadedHandler(
  val viewModel: FensaTroProfileViewModel,
  val subscriber: io.reactivex.ObservableEmitter<Boolean>
) : (MetaconfigurationFeed?) -> Unit {
  override fun invoke(feed: MetaconfigurationFeed?) {
    val entitlements = feed?.streamamg?.roleBasedEntitlements
    val handled = if(entitlements != null) {
      entitlements.forEach {
        if(it.entitlement != null && it.roles != null) {
          viewModel.cache.put(it.entitlement, it.roles)
        }
      }
      // Tests the whole cache, not just this feed, so entries left from earlier calls still give
      // true.
      !viewModel.cache.isEmpty()
    } else {
      false
    }

    subscriber.onNext(handled)
    subscriber.onComplete()
  }
}
