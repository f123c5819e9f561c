package com.mx.calmebex.play;

/**
 * The player of a grid video: PlayUrl's player, put in playerSection by the grid's play icon.
 */
public class PlayHome extends PlayUrl {

    /**
     * Same three arguments as PlayUrl.newInstance; only the fragment type differs.
     */
    public static PlayHome newInstance(String path, long position, String chave) {
        return comArgumentos(new PlayHome(), path, position, chave);
    }
}
