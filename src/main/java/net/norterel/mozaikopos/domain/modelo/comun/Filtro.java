/*
 * Paging state for every search filter: page number, page count and page size. All three are
 * mutable, so the caller can move between pages and store what comes back, and subclasses add
 * their own criteria fields.
 */
package net.norterel.mozaikopos.domain.modelo.comun;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Paged search sent to the server's .../consulta endpoints; the server answers with the page it
 * returned (from 1) and the number of pages.
 */
public class Filtro implements Serializable {
    private int numeroPagina;
    private int totalPagina;
    private int tamanhoPagina;

    /**
     * Values are stored as given with no range check, so a page of 0 or a size of 0 is kept.
     */
    public Filtro(int numeroPagina, int totalPagina, int tamanhoPagina) {
        this.numeroPagina = numeroPagina;
        this.totalPagina = totalPagina;
        this.tamanhoPagina = tamanhoPagina;
    }

    // Each bit of mask set takes that argument's default: page 1, no page count yet, 10 a page.
    public Filtro(int numeroPagina, int totalPagina, int tamanhoPagina, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1 : numeroPagina, (mask & 2) != 0 ? 0 : totalPagina, (mask & 4) != 0 ? 10 : tamanhoPagina);
    }

    public Filtro() {
        // Mask 7 is 1|2|4, so all three bits are set and the zeros passed here are replaced: a new
        // filter has page 1, 0 pages and size 10.
        this(0, 0, 0, 7, null);
    }

    public int getNumeroPagina() {
        return numeroPagina;
    }

    public void setNumeroPagina(int numeroPagina) {
        this.numeroPagina = numeroPagina;
    }

    public int getTotalPagina() {
        return totalPagina;
    }

    public void setTotalPagina(int totalPagina) {
        this.totalPagina = totalPagina;
    }

    public int getTamanhoPagina() {
        return tamanhoPagina;
    }

    public void setTamanhoPagina(int tamanhoPagina) {
        this.tamanhoPagina = tamanhoPagina;
    }
}
