package com.mx.calmebex.play.Db;

/**
 * One stored link: the key made from the link's path, and the player position in ms.
 */
public class Getset_link {

    private String id;
    /**
     * In ms; a key with no stored row lists as one link at 0.
     */
    private long position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
