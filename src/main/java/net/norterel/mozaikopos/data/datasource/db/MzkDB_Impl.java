/*
 * Concrete MzkDB that Room uses to open, create, check and track the database holding the
 * perfil_config and conexao tables. createOpenHelper wires a RoomOpenHelper delegate. The delegate
 * creates both tables on a fresh file, drops them on destructive migration, turns on foreign keys
 * at each open, and checks the live table layout against the expected one. The DAO getters build
 * one instance each, lazily, and share it. clearAllTables and the invalidation tracker name the
 * same two tables. No automatic migrations or specs are declared.
 */
package net.norterel.mozaikopos.data.datasource.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MzkDB_Impl extends MzkDB {
  // Each DAO field is volatile so that a thread reading it outside the lock sees the fully built
  // instance written by another thread.
  private volatile PerfilConfigDao _perfilConfigDao;

  private volatile ConexaoDao _conexaoDao;

  @Override
  public ConexaoDao conexaoDao() {
    // Double-checked locking: the unlocked read serves later calls, and the second check under the
    // lock keeps two racing first calls from building two ConexaoDaoImpl objects.
    if (_conexaoDao != null) {
      return _conexaoDao;
    } else {
      synchronized(this) {
        if(_conexaoDao == null) {
          _conexaoDao = new ConexaoDaoImpl(this);
        }
        return _conexaoDao;
      }
    }
  }

  @Override
  public PerfilConfigDao perfilConfigDao() {
    // Same lazy pattern as conexaoDao, so each database holds at most one PerfilConfigDaoImpl.
    if (_perfilConfigDao != null) {
      return _perfilConfigDao;
    } else {
      synchronized(this) {
        if(_perfilConfigDao == null) {
          _perfilConfigDao = new PerfilConfigDaoImpl(this);
        }
        return _perfilConfigDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // perfil_config rows reference conexao rows, so foreign keys are deferred while both are
    // emptied.
    super.performClear(true, "perfil_config", "conexao");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Neither table has a shadow table or a view over it, so both maps are empty and only the two
    // named tables are tracked for changes.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "perfil_config","conexao");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // The delegate carries schema version 2, and RoomOpenHelper compares the hashes passed after
    // the delegate with the one stored in room_master_table to detect a schema mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // perfil_config is created before the conexao table it references, which SQLite accepts
        // because a foreign key's parent is only resolved when rows change. With foreign keys on,
        // deleting a conexao row also deletes its perfil_config rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `perfil_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nome` TEXT NOT NULL, `caixa` INTEGER NOT NULL, `nome_so` TEXT NOT NULL, `conexao_id` INTEGER NOT NULL, `conta_id` INTEGER, `conta_nome` TEXT, `estabelecimento_id` INTEGER, `estabelecimento_nome` TEXT, `ambiente_id` INTEGER, `ambiente_nome` TEXT, `tabela_preco_id` INTEGER, `tabela_preco_nome` TEXT, `deposito_id` INTEGER, `deposito_nome` TEXT, `impressora_id` INTEGER, `impressora_nome` TEXT, `impressora_prod_id` INTEGER, `impressora_prod_nome` TEXT, `operacao_codigo` TEXT, `operacao_id` INTEGER, `operacao_nome` TEXT, `moeda_id` INTEGER, `moeda_nome` TEXT, `dispositivo_id` INTEGER, `dispositivo_nome` TEXT, `api_perfil_id` INTEGER, `api_perfil_nome` TEXT, FOREIGN KEY(`conexao_id`) REFERENCES `conexao`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conexao` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `protocolo` TEXT, `nome` TEXT, `host` TEXT, `porta` TEXT NOT NULL, `contexto` TEXT, `padrao` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE on a fixed id keeps a single row, and the hash written here matches the one
        // given to RoomOpenHelper, so later opens pass the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '066fdb86607c0da6da5cc33199e1c182')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `perfil_config`");
        _db.execSQL("DROP TABLE IF EXISTS `conexao`");
        // Registered callbacks hear of the destructive migration only after both tables are gone;
        // a null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks run in list order on the newly created database.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Change tracking is set up on this connection before user callbacks are told of the open.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room drops FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, NOT NULL flag and primary key position. id is the only key
        // column, at position 1, and the capacity of 28 equals the column count of the CREATE
        // TABLE above.
        final HashMap<String, TableInfo.Column> _columnsPerfilConfig = new HashMap<String, TableInfo.Column>(28);
        _columnsPerfilConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPerfilConfig.put("nome", new TableInfo.Column("nome", "TEXT", true, 0, null, 1));
        _columnsPerfilConfig.put("caixa", new TableInfo.Column("caixa", "INTEGER", true, 0, null, 1));
        _columnsPerfilConfig.put("nome_so", new TableInfo.Column("nome_so", "TEXT", true, 0, null, 1));
        _columnsPerfilConfig.put("conexao_id", new TableInfo.Column("conexao_id", "INTEGER", true, 0, null, 1));
        _columnsPerfilConfig.put("conta_id", new TableInfo.Column("conta_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("conta_nome", new TableInfo.Column("conta_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("estabelecimento_id", new TableInfo.Column("estabelecimento_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("estabelecimento_nome", new TableInfo.Column("estabelecimento_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("ambiente_id", new TableInfo.Column("ambiente_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("ambiente_nome", new TableInfo.Column("ambiente_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("tabela_preco_id", new TableInfo.Column("tabela_preco_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("tabela_preco_nome", new TableInfo.Column("tabela_preco_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("deposito_id", new TableInfo.Column("deposito_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("deposito_nome", new TableInfo.Column("deposito_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("impressora_id", new TableInfo.Column("impressora_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("impressora_nome", new TableInfo.Column("impressora_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("impressora_prod_id", new TableInfo.Column("impressora_prod_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("impressora_prod_nome", new TableInfo.Column("impressora_prod_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("operacao_codigo", new TableInfo.Column("operacao_codigo", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("operacao_id", new TableInfo.Column("operacao_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("operacao_nome", new TableInfo.Column("operacao_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("moeda_id", new TableInfo.Column("moeda_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("moeda_nome", new TableInfo.Column("moeda_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("dispositivo_id", new TableInfo.Column("dispositivo_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("dispositivo_nome", new TableInfo.Column("dispositivo_nome", "TEXT", false, 0, null, 1));
        _columnsPerfilConfig.put("api_perfil_id", new TableInfo.Column("api_perfil_id", "INTEGER", false, 0, null, 1));
        _columnsPerfilConfig.put("api_perfil_nome", new TableInfo.Column("api_perfil_nome", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerfilConfig = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are parent table, on-delete action, on-update action, child columns and parent
        // columns, mirroring the FOREIGN KEY clause.
        _foreignKeysPerfilConfig.add(new TableInfo.ForeignKey("conexao", "CASCADE", "NO ACTION",Arrays.asList("conexao_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPerfilConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerfilConfig = new TableInfo("perfil_config", _columnsPerfilConfig, _foreignKeysPerfilConfig, _indicesPerfilConfig);
        // TableInfo.read inspects the live table, and equals compares columns, foreign keys and
        // indices, so an added, dropped or retyped column fails the check.
        final TableInfo _existingPerfilConfig = TableInfo.read(_db, "perfil_config");
        // The check stops at the first mismatching table and returns false with both layouts in
        // the message, so conexao is not checked when perfil_config fails.
        if (! _infoPerfilConfig.equals(_existingPerfilConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "perfil_config(net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig).\n"
                  + " Expected:\n" + _infoPerfilConfig + "\n"
                  + " Found:\n" + _existingPerfilConfig);
        }
        // conexao expects seven columns; only id, porta and padrao are NOT NULL, so writes with a
        // null porta fail.
        final HashMap<String, TableInfo.Column> _columnsConexao = new HashMap<String, TableInfo.Column>(7);
        _columnsConexao.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConexao.put("protocolo", new TableInfo.Column("protocolo", "TEXT", false, 0, null, 1));
        _columnsConexao.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, 1));
        _columnsConexao.put("host", new TableInfo.Column("host", "TEXT", false, 0, null, 1));
        _columnsConexao.put("porta", new TableInfo.Column("porta", "TEXT", true, 0, null, 1));
        _columnsConexao.put("contexto", new TableInfo.Column("contexto", "TEXT", false, 0, null, 1));
        _columnsConexao.put("padrao", new TableInfo.Column("padrao", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConexao = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConexao = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConexao = new TableInfo("conexao", _columnsConexao, _foreignKeysConexao, _indicesConexao);
        final TableInfo _existingConexao = TableInfo.read(_db, "conexao");
        if (! _infoConexao.equals(_existingConexao)) {
          return new RoomOpenHelper.ValidationResult(false, "conexao(net.norterel.mozaikopos.data.datasource.db.entidade.Conexao).\n"
                  + " Expected:\n" + _infoConexao + "\n"
                  + " Found:\n" + _existingConexao);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "066fdb86607c0da6da5cc33199e1c182", "4882b864564e08eecf64561af728b948");
    // The helper receives the configured context, file name and the RoomOpenHelper callback, and
    // the configured factory builds it.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context);
    _sqliteConfigBuilder.name(_configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    return _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns no automatic migrations, and no specs are required for them.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to its implementation's converter list; ConexaoDaoImpl's list is
    // empty.
    _typeConvertersMap.put(PerfilConfigDao.class, PerfilConfigDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConexaoDao.class, ConexaoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
