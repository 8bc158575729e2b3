/*
 * Copies a list of nullable strings into an array of the same size.
 */
package com.talrovio.wenlv.kit

object ArrayKit {

    fun List<String?>.toStringArray(): Array<String?> = Array(size) { this[it] }

}
