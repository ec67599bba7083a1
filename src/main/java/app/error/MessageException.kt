/*
 * Declares a checked-free exception type carrying only a message string.
 */
package app.error

/**
 * The message goes straight to Exception, and no cause is attached.
 */
class MessageException(message: String) : Exception(message)
