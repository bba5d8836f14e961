/*
 * An exception that carries an optional message, code, domain, message reference and internal
 * message, and can be sent through an Android Parcel. Equality, hashing and toString use all five
 * fields rather than exception identity. writeToParcel and ParcelCreator.createFromParcel must
 * keep the same field order and the same 0/1 presence flag before each nullable Int; otherwise
 * every later field is read from the wrong position.
 */
package com.brinetia.library.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ErrorModel(
    private val msg: String? = null,
    private val code: Int? = null,
    private val domain: String? = null,
    private val msgRef: Int? = null,
    private val internalMsg: String? = null
) : Exception(msg), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorModel) return false

        if (msg != other.msg) return false
        if (code != other.code) return false
        if (domain != other.domain) return false
        if (msgRef != other.msgRef) return false
        if (internalMsg != other.internalMsg) return false

        return true
    }

    override val message: String?
        get() {
            return when (msg.isNullOrEmpty()) {
                true -> super.message
                false -> msg
            }
        }

    override fun hashCode(): Int {
        // Null fields contribute 0, and the running factor of 31 combines the same five fields
        // that equals compares, so equal instances hash equally.
        var result = msg?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (domain?.hashCode() ?: 0)
        result = 31 * result + (msgRef?.hashCode() ?: 0)
        result = 31 * result + (internalMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorModel(msg=$msg, code=$code, domain=$domain, msgRef=$msgRef, internalMsg=$internalMsg)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(msg)
        // A nullable Int is written as a flag: 0 alone for null, or 1 followed by the value. For
        // example, a code of 404 becomes the two ints 1, 404.
        if (code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(code)
        }
        out.writeString(domain)
        if (msgRef == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(msgRef)
        }
        out.writeString(internalMsg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ErrorModel> {
        override fun createFromParcel(parcel: Parcel): ErrorModel {
            // Arguments are evaluated in the order they were written. Each flag read decides
            // whether the next readInt is consumed, so a null code uses one int and a present code
            // uses two.
            return ErrorModel(
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ErrorModel?> {
            return arrayOfNulls(size)
        }
    }

}
