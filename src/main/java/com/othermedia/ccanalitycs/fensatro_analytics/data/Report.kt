package com.othermedia.ccanalitycs.fensatro_analytics.data

import java.io.File

/**
 * One stored analytics event file and the event read from it (null when the file could not be
 * read). The upload sends ccaEventDataList; file moves when the upload locks it.
 */
class Report(var file: File, val ccaEventData: CcaEventData?) {
    val ccaEventDataList: List<CcaEventData> get() = listOfNotNull(ccaEventData)
}
