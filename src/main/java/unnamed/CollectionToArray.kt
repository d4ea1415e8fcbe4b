/*
 * Copies a collection into a caller-supplied array the way Collection.toArray(T[]) does,
 * tolerating an iterator that yields fewer or more elements than size reported: the given array is
 * reused and null-terminated when it fits, otherwise a new array of the same component type is
 * grown or trimmed.
 */
package unnamed

import java.util.Arrays

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = collection.size

    // shortcut for an empty collection
    if (size == 0) {
        if (array.size > 0) array[0] = null
        return array
    }

    // size was reported, but the iterator is already empty
    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }

    var r = if (size <= array.size) array else java.lang.reflect.Array.newInstance(
        array.javaClass.componentType,
        size
    ) as Array<Any?>

    var i = 0
    while (true) {
        r[i++] = it.next()
        if (i >= r.size) {
            if (!it.hasNext()) return r
            // Grows by half: with i = 4 slots filled, (4*3+1) ushr 1 = 6.
            var newCapacity = (i * 3 + 1) ushr 1 // 1.5x

            if (newCapacity <= i) {
                if (i >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            r = Arrays.copyOf(r, newCapacity)
        } else if (!it.hasNext()) {
            if (r === array) {
                array[i] = null // null-terminate
                return array
            }
            return Arrays.copyOf(r, i)
        }
    }
}
