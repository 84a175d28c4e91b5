/*
 * Touch event kinds; each string argument is a plain constructor parameter, not stored.
 */
package view.scale

enum class TouchAction(value: String) {
    DOWN("down"),
    UP("up"),
    MOVE("move")
}
