/*
 * Builds a MediaHelper whose base URL depends on the build type, and exposes one
 * FensaTroDatabaseProvider shared by every DatabaseHelper, created on first construction and
 * reused afterwards.
 */
package app.database

import android.content.Context
import app.config.AppConfig
import sc.ServerConfig.BuildType
import app.feed2.MediaHelper
import app.feed2.FensaTroDatabaseProvider

class DatabaseHelper(context: Context) : MediaHelper(context, selectUrl()) {

    val database: FensaTroDatabaseProvider

    init {
        // Lazily create the shared provider with double-checked locking
        if (FensaTroDatabaseProvider.instance == null) {
            synchronized(FensaTroDatabaseProvider::class.java) {
                if (FensaTroDatabaseProvider.instance == null) {
                    FensaTroDatabaseProvider.instance = FensaTroDatabaseProvider(context)
                }
            }
        }
        database = FensaTroDatabaseProvider.instance!!
    }

    companion object {
        private fun selectUrl(): String {
            // Development builds use the development URL and any other build type gets the
            // production URL; living in the companion lets it run before the instance exists.
            return when (AppConfig.instance.buildType) {
                BuildType.Development -> AppConfig.instance.developmentUrl()
                else -> AppConfig.instance.productionUrl()
            }
        }
    }
}
