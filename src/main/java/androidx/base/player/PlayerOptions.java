/*
 * Abstract class that declares no members.
 */
package androidx.base.player;

public abstract class PlayerOptions {
}
