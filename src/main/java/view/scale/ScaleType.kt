/*
 * Image scaling modes; each constant's string argument is a plain constructor parameter, not kept
 * as a property.
 */
package view.scale

enum class ScaleType(value: String) {
    FIT("fit"),
    CENTER_CROP("centerCrop"),
    CENTER_INSIDE("centerInside")
}
