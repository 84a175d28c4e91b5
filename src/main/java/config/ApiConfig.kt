/*
 * Resolves the server base URL from settings; setting() is shared within the module, and
 * RsaEncryptor also reads its key through it.
 */
package config

import java.util.Properties

/**
 * The API server's base URL, a setting: the JVM system property `api.baseUrl`, else the entry of
 * that name in app.properties. It always ends in "/", as Retrofit and the image URLs built on it
 * expect.
 */
object ApiConfig {

    val baseUrl: String
        get() {
            // Nothing is cached, so each access reads the setting again; a missing value throws
            // IllegalStateException with this message.
            val url = checkNotNull(setting("api.baseUrl")) { "api.baseUrl is not set" }
            // Only a missing slash is added: a value ending in "api" becomes "api/", and one
            // already ending in "/" is kept as is.
            return if (url.endsWith("/")) url else "$url/"
        }

    val BASE_URL: String
        get() = baseUrl
}

/**
 * The properties load once, on first use; without the resource the set stays empty, so lookups
 * return null.
 */
private val appProperties: Properties by lazy {
    Properties().apply {
        // use closes the stream even when load throws.
        ApiConfig::class.java.getResourceAsStream("/app.properties")?.use { load(it) }
    }
}

/**
 * Reads one app setting: the JVM system property of that name if set, else the entry in the
 * app.properties resource, else null. The system property is looked up on every call, so a value
 * set after start-up is seen.
 */
internal fun setting(name: String): String? = System.getProperty(name) ?: appProperties.getProperty(name)
