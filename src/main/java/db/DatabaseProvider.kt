/*
 * Gives access to one AppDatabase, which is created under a class lock the first time a provider
 * is built.
 */
package db

import android.content.Context
import app.database.AppDatabase

class DatabaseProvider(context : Context)
{
	val database : AppDatabase?

	init
	{
		if (AppDatabase.instance == null)
		{
			synchronized(AppDatabase::class.java) {
				// Checked again inside the lock so that only one database is created.
				if (AppDatabase.instance == null)
					AppDatabase.instance = AppDatabase(context)
			}
		}
		database = AppDatabase.instance
	}

	companion object
	{
		@Volatile
		var instance : DatabaseProvider? = null
	}
}
