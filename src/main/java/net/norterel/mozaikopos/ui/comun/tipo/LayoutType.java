/*
 * A stateless enum that carries no layout parameters such as a column count.
 */
package net.norterel.mozaikopos.ui.comun.tipo;

/**
 * Disposição de uma lista: em grade ou em linhas.
 */
public enum LayoutType {
    GRID,
    LINEAR
}
