package com.brinetia.loyaltyshop.model.network

import androidx.annotation.StringRes

/**
 * Sealed class which defines all the possible errors handled by the framework
 *
 */
sealed class ErrorType : Exception() {
    /** Error to signalize a general backend generated exception.
     *
     * @property code The result code value.
     * @property message The message contained in the response object.
     * @property domain The error domain set from the server.
     */
    data class ApiErrorType(
        override val message: String,
        val domain: String,
        val code: Int,
        override val internalMessage: String?) : ErrorType()

    /** Error to signalize a general frame-generated exception.
     *
     * The secondary constructor takes the message of the given throwable, if any.
     */
    data class UnexpectedErrorType(
        override val internalMessage: String? = null)
        : ErrorType() {
        /**
         * A null throwable, or one without a message, leaves internalMessage null.
         */
        constructor(e: Throwable?) : this(
            internalMessage = e?.message)
    }

    /** Error to signalize a generic network error
     */
    data class NetworkUnavailableErrorType(
        override val internalMessage: String? = null)
        : ErrorType()

    /** Error to signalize that the response was not the expected one
     */
    data class InvalidResponseErrorType(
        override val internalMessage: String? = null)
        : ErrorType()

    /** Error to signalize a forbidden request
     */
    data class ForbiddenErrorType(
        override val internalMessage: String? = null)
        : ErrorType()

    /** Error to signalize a backend validation error.
     *
     * @property message The validation message received.
     */
    data class BackendValidationErrorType(
        override val message: String,
        override val internalMessage: String?
    ) : ErrorType()

    /** Error to signalize a ui error before even calling the server
     *
     * @property messageId The string resource id for the Ui validation error.
     *
     * Internal Message: Always null
     */
    data class UiValidationErrorType(
        @StringRes val messageId: Int?
    ) : ErrorType() {
        /**
         * Always null, so toMap stores null under "internalMessage" for this subtype.
         */
        override val internalMessage: String?
            get() = null
    }

    /**
     * Builds a new mutable map on each call, so callers may add their own keys. The "type" and
     * "internalMessage" keys are always present, even when their values are null.
     */
    fun toMap(): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        // Holds the subtype's simple name, e.g. "ApiErrorType".
        map["type"] = this::class.simpleName
        map["internalMessage"] = internalMessage
        // Only these two subtypes add extra entries; every other subtype yields just "type" and
        // "internalMessage".
        if (this is ApiErrorType) {
            map["message"] = message
            map["domain"] = domain
            map["code"] = code
        } else if (this is UiValidationErrorType) {
            map["messageId"] = messageId
        }
        return map
    }

    abstract val internalMessage: String?
}
