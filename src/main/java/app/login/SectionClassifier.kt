/*
 * Turns a section's tags into a type number. The result is 1 when the deciding tag is empty or
 * contains "?", 2 when it contains "*", and 4 when the user's profile shares a role with those
 * cached for that tag. Any other case, including an empty or all-null list, gives 3. Role data
 * comes from the EntitlementManager's profile cache, whose loading starts here when incomplete.
 */
package app.login

import app.feed.SessionHolder as EntitlementManager
import io.reactivex.schedulers.Schedulers

class SectionClassifier(repository: EntitlementManager) : (List<String?>) -> Int {
    private val repository: AuthRepository = repository

    override operator fun invoke(tags: List<String?>): Int {
        var access = 0
        var i = 0
        var sectionType = 3
        // only the first non-null tag decides the section type
        while (true) {
            if (i < tags.size) {
                val tag = tags[i]
                if (tag == null) {
                    i++
                    continue
                }
                sectionType = 1
                // The "?" test comes first, so a tag such as "a?*" gives 1, not 2.
                if (tag.length == 0 || tag.contains("?", false)) {
                    break
                }
                if (tag.contains("*", false)) {
                    sectionType = 2
                    break
                }

                val profileCache = (repository as EntitlementManager).profile!!
                val cache = profileCache.cache
                // load the profile and the role conditions when either is missing
                if (profileCache.profile == null || cache == null) {
                    // Runs on the io scheduler, and its result and errors are dropped; this call
                    // is not awaited, so it goes on with the profile and cache as they are now.
                    profileCache.buildConditions().subscribeOn(Schedulers.io()).firstElement()
                        .observeOn(Schedulers.computation())
                        .subscribe({ }, { })
                }

                // access is granted when one of the user's roles is listed for the tag
                val current = profileCache.profile
                if (current != null && current.roles != null) {
                    // Example: roles ["a","b"] and a cache mapping "vip" to ["b"] match on "b", so
                    // tag "vip" gives 4.
                    if (profileCache.profile!!.roles.size > 0 && cache!!.containsKey(tag)) {
                        val roles = profileCache.profile!!.roles
                        val cachedRoles = cache[tag]!!
                        outer@ for (myRole in roles) {
                            for (cachedRole in cachedRoles) {
                                if (myRole == cachedRole) {
                                    access = 1
                                    break@outer
                                }
                            }
                        }
                    }
                }
                if (access != 0) {
                    sectionType = 4
                    break
                }
            }
            sectionType = 3
            break
        }
        return sectionType
    }
}
