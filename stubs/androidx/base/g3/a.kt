// Stands in for the outside type one ReportUtil constructor takes; no member of it is used.
package androidx.base.g3

interface a
