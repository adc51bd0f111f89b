/*
 * Sealed root of Success and Failure, so ThreadRunner's when matches exhaustively.
 */
package app.threading

sealed class Outcome
