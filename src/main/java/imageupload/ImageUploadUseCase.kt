/*
 * Hands out the one ImageUploadAction it was built with; repository() returns it unchanged.
 */
package imageupload

/**
 * Holds the upload action; ImageUploadViewModel reaches it through repository().
 */
class ImageUploadUseCase(
    private val imageUploadAction: ImageUploadAction
) {
    fun repository(): ImageUploadAction = imageUploadAction
}
