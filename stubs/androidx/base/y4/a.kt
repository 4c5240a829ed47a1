// Stands in for kotlin.enums.EnumEntries (no member of it is used).
package androidx.base.y4

interface a<E>
