package app.login

import app.data.EntitlementManager

import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.search.VideoSearch

import r7.t

class SearchEntitlementsExtractor(repository: EntitlementManager) : (VideoSearch) -> List<String> {
    private val repository: AuthRepository = repository

    override operator fun invoke(search: VideoSearch): List<String> {
        val itemData = search.itemData
        if (itemData != null) {
            // Roles come from the item that t.G0 picks; missing data at any level gives an empty
            // list.
            val item = t.G0(itemData)
            val roles = item?.metaData?.sysEntryEntitlements
            if (roles != null) {
                return roles
            }
        }
        return emptyList()
    }
}
