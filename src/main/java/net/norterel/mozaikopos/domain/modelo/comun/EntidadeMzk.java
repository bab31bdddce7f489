package net.norterel.mozaikopos.domain.modelo.comun;

import java.io.Serializable;

/**
 * Base of the security types exchanged with the server (login, instalacao, autenticacao).
 */
public abstract class EntidadeMzk implements Serializable {
}
