/*
 * Walks a map whose values link each key to the next, starting at nextKey and following
 * entry.next, while index counts the keys returned so iteration ends after map.size steps; a
 * missing key raises ConcurrentModificationException.
 */
package app.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class PersistentMapIterator<T>(
    var nextKey: Any?,
    val map: Map<T, Links>
) : Iterator<T> {
    
    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < map.size
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        val current = nextKey as T
        index++
        
        val entry = map[current]?: throw ConcurrentModificationException(
            "Hash code of an element ($current) has changed after it was added to the persistent set."
        )
        
        nextKey = entry.next
        return current
    }
}
