/*
 * Deep-copies a Serializable object by writing it to an in-memory byte array and reading it back,
 * so nested serializable fields get fresh instances; any failure, such as a non-serializable
 * field, is printed and yields null.
 */
package net.zennelia.admin.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CloneUtils {
    companion object {
        /**
         * 深复制，效率不高
         */
        @JvmStatic
        fun <T : Serializable> clone(obj: T): T? {
            var clonedObj: T? = null
            try {
                val baos = ByteArrayOutputStream()
                val oos = ObjectOutputStream(baos)
                oos.writeObject(obj)
                // Closing flushes ObjectOutputStream's internal buffer; taking the bytes before
                // that could give a truncated stream.
                oos.close()

                val bais = ByteArrayInputStream(baos.toByteArray())
                val ois = ObjectInputStream(bais)
                @Suppress("UNCHECKED_CAST")
                clonedObj = ois.readObject() as T?
                ois.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return clonedObj
        }
    }

}
