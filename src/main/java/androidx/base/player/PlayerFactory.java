/*
 * Abstract factory that builds an AbstractPlayer subtype from a Context.
 */
package androidx.base.player;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
