package app.login

import app.feed.SessionHolder as EntitlementManager

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search.VideoSearch

class SearchEntitlementsExtractor(repository: EntitlementManager) : (VideoSearch) -> List<String> {
    private val repository: AuthRepository = repository

    override operator fun invoke(search: VideoSearch): List<String> {
        val itemData = search.itemData
        if (itemData != null) {
            // Roles come from the first item; missing data at any level gives an empty
            // list.
            val item = itemData.firstOrNull()
            val roles = item?.metaData?.sysEntryEntitlements
            if (roles != null) {
                return roles
            }
        }
        return emptyList()
    }
}
