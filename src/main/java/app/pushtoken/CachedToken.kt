package app.pushtoken

/**
 * This device's registration in the push registry, as the registry answers it (or as kept from
 * the last registration when the push token has not changed).
 */
class CachedToken(val deviceId: String?)
