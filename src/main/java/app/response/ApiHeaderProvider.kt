/*
 * Turns the session in GlobalVariable into the header map an API call sends, with a single
 * Authorization entry taken from globalVariable.authorization. All the real work is in the
 * companion's headers(). Every other function, in the companion and in the two nested objects,
 * only forwards to it under another name, so changing headers() changes what every caller sends.
 * The map is built when the function is called, so a caller that keeps an old map keeps the token
 * it had then.
 */
package app.response

import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

/**
 * Builds the header map the API calls send, from the session held in GlobalVariable: the
 * Authorization header carries the session's authorization token. Every screen asks for it under
 * its own name; all of them build the same map, afresh on each call, so it carries the session
 * state of that moment.
 */
class ApiHeaderProvider {

    /** The same headers, for the screens that ask a request-header builder. */
    object RequestHeaderBuilder {
        /**
         * Nested objects reach the companion's headers() without qualifying it. From Java, these
         * are called through RequestHeaderBuilder.INSTANCE.
         */
        fun buildHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun build(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildAuthHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
    }

    /** The same headers, for the screens that ask an auth-context factory. */
    object AuthContextFactory {
        /**
         * From Java, reach these through AuthContextFactory.INSTANCE; Kotlin can also get the
         * object through ApiHeaderProvider.authContextFactory.
         */
        fun create(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun build(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildRequestHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildAuthContext(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createAccountHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createMenuHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
    }

    /**
     * Kotlin callers use these as ApiHeaderProvider.name(gv). Java callers go through
     * ApiHeaderProvider.Companion, except for getHeaders, which is also static.
     */
    companion object {

        /**
         * Returns the AuthContextFactory object itself, the same single instance each time.
         */
        val authContextFactory: AuthContextFactory
            get() = AuthContextFactory

        /**
         * Returns the companion itself, so ApiHeaderProvider.instance.headers(gv) and
         * ApiHeaderProvider.headers(gv) are the same call.
         */
        val instance: Companion
            get() = this

        /**
         * hashMapOf makes a new HashMap on every call, so a caller may add or remove entries
         * without touching another caller's map. The key is the literal "Authorization", and the
         * value is read from globalVariable at this moment. If the session token changes later,
         * maps already built keep the old value.
         */
        fun headers(globalVariable: GlobalVariable): MutableMap<String, String> =
            hashMapOf("Authorization" to globalVariable.authorization)

        @JvmStatic fun getHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getAuthHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getAuthContext(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getApiHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getBasicHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getMenuHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun getSourceAccountBalanceHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun build(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildHeaderMap(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildAuthMap(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildTransAuthMap(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildAuthContext(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        /**
         * buildAccountHeader, buildMenuHeader and the account, menu, bill, utility and MFS names
         * below all return the same single-entry map; none adds a header of its own.
         */
        fun buildAccountHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun buildMenuHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun create(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createContext(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createAuthContext(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createAuthHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createAccountHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun createMfsHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun authHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun sessionHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun baseHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun accountHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun forAccount(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun forMenu(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun menuHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun menuHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun billHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        fun utilityHeader(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
        /**
         * Last alias. A new alias only needs to forward to headers() to stay in step with the
         * others.
         */
        fun utilityHeaders(globalVariable: GlobalVariable): MutableMap<String, String> = headers(globalVariable)
    }
}
