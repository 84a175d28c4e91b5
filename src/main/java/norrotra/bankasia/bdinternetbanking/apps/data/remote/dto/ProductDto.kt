/*
 * Carries one product entry's text, image details, date and link as non-null strings.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

data class ProductDto(
    val title: String,
    val message: String,
    val imageId: String,
    val imageFlg: String,
    val imageUrl: String,
    val date: String,
    val url: String
)
