package types

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * The type of the metaconfiguration's appConfiguration object, for Gson.
 */
class AppConfigurationTypeToken : TypeToken<JsonObject>()
