/*
 * On any error, shows Guest as the header name with no surname.
 */
package app.ui2

class GuestErrorHandler(val owner: UserHeaderBinder) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        owner.setUserName("Guest", null)
    }
}
