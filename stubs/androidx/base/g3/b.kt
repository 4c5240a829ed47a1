// Stands in for an outside interface ReportUtil implements; it has no members.
package androidx.base.g3

interface b
