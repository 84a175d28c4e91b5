package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Reply of a login call (password or fingerprint): outCode "0" with the session the later requests
 * carry (authorization, sessionId, mailId), who logged in, and passwordChangeFlg "Y" when the
 * password must be changed before going on.
 */
data class Login(
    val outCode: String? = null,
    val outMessage: String? = null,
    val authorization: String? = null,
    val sessionId: String? = null,
    val userId: String? = null,
    val customerCode: String? = null,
    val customerName: String? = null,
    val mobileNo: String? = null,
    val mailId: String? = null,
    val passwordChangeFlg: String? = null
)
