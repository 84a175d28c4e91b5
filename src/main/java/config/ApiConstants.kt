/*
 * Reads ApiConfig.baseUrl on each access, so the two always agree.
 */
package config

/**
 * The same base URL as [ApiConfig], under the name some screens use.
 */
object ApiConstants {

    val baseUrl: String
        get() = ApiConfig.baseUrl
}
