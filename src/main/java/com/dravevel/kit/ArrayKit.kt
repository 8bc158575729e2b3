/*
 * Copies a string list, element by element, into a nullable String array of equal size.
 */
package com.dravevel.kit

object ArrayKit {
    fun List<String>.toStringArray() = arrayOfNulls<String>(size).apply {
        for (i in indices) this[i] = this@toStringArray[i]
    }
}
