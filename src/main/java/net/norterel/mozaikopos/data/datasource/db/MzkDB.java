/*
 * Room database type exposing the two DAOs that reach its tables.
 */
package net.norterel.mozaikopos.data.datasource.db;

import androidx.room.RoomDatabase;

public abstract class MzkDB extends RoomDatabase {
    public abstract PerfilConfigDao perfilConfigDao();
    public abstract ConexaoDao conexaoDao();
}
