/*
 * A second name for DialogShowListener; both refer to the same class.
 */
package listeners

typealias OnShowListener = DialogShowListener
