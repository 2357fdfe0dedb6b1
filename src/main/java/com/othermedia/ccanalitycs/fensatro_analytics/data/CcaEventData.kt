package com.othermedia.ccanalitycs.fensatro_analytics.data

import com.google.gson.annotations.Expose

/**
 * One analytics event: what was seen or done (category, label, action), up to three identifiers,
 * and when. Stored as JSON; only @Expose fields are written and read.
 */
class CcaEventData {
    @Expose var category: String? = null
    @Expose var label: String? = null
    @Expose var action: String? = null
    @Expose var identifier1: String? = null
    @Expose var identifier2: String? = null
    @Expose var identifier3: String? = null
    @Expose var date: Long? = null
    @Expose var deviceId: String? = null
}
