package net.norterel.mozaikopos.integration;

/**
 * Enumerador para tipos de interface com a Maquina de cartão
 */
public enum MachineCardType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    CIELO, GETNET, STANDALONE, PAGSEGURO, STONE, REDE
}
