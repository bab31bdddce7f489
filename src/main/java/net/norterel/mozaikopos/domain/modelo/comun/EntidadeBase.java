/*
 * Serializable base with id, status and uuid. Every new instance, built with or without an id,
 * draws a fresh random uuid, and its status starts at 0.
 */
package net.norterel.mozaikopos.domain.modelo.comun;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base of the full server records: id, status (0 = active) and a uuid that tells apart records
 * not yet saved.
 */
public class EntidadeBase implements Serializable {
    /**
     * Boxed, so it stays null when the no-argument constructor is used.
     */
    private Long id;
    private int status;
    private String uuid = UUID.randomUUID().toString();

    public EntidadeBase() {
    }

    public EntidadeBase(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
