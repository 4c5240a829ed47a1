// Stands in for kotlin.internal.jdk8.JDK8PlatformImplementations.
package androidx.base.b5

class a : androidx.base.z4.a()
