// Stands in for an outside interface ReportUtil implements; it has no members.
package androidx.base.c3

interface h
