// Stands in for kotlin.enums.EnumEntriesList.
package androidx.base.y4

class b<E>(entries: Array<E>) : a<E>
