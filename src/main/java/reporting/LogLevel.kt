package reporting

/**
 * How severe a reported error is.
 */
enum class LogLevel {
    ERROR,
    FATAL,
}
