// Stands in for an ORM's table model: a is the table name, b its columns.
package androidx.base.t5

class h(@JvmField val a: String?, @JvmField val b: List<androidx.base.e4.b>)
