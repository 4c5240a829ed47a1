// Stands in for an ORM's column model: a is the column name.
package androidx.base.e4

class b(@JvmField val a: String)
