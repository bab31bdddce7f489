/*
 * Implements ConexaoDao over a Room database by mapping Conexao objects to the conexao table and
 * back. The constructor builds three entity adapters and one shared statement, each with fixed
 * SQL. The write methods run them synchronously on the caller's thread, each inside its own
 * transaction, which commits only when the statement returns without throwing. The read methods
 * wrap a cursor query in an RxJava Single, so no SQL runs until it is subscribed. Each read maps
 * rows to Conexao, keeps text columns null when the cell is null, and reads padrao as true for any
 * non-zero integer. Because booleans are stored as 1 or 0, no type converters are required.
 */
package net.norterel.mozaikopos.data.datasource.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConexaoDaoImpl implements ConexaoDao {
  // Shared by all adapters and queries; every write brackets its statement in this database's
  // transaction.
  private final RoomDatabase database;

  // Inserts or replaces a whole row and returns its row id.
  private final EntityInsertionAdapter<Conexao> insertAdapter;

  // Deletes by the entity's id alone; the other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<Conexao> deleteAdapter;

  // Rewrites every column of the row whose id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<Conexao> updateAdapter;

  // One reusable statement that clears padrao on every row but one; each use must pair acquire
  // with release.
  private final SharedSQLiteStatement clearPadraoStatement;

  public ConexaoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Conexao>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id,
        // while any other id replaces the row holding that id or creates it. Example: id 0 inserts
        // a new row, and id 5 overwrites row 5 if it exists.
        return "INSERT OR REPLACE INTO `conexao` (`id`,`protocolo`,`nome`,`host`,`porta`,`contexto`,`padrao`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Conexao entity) {
        // Parameter 1 is the id, then the six data columns in the order of the column list, so
        // positions must follow the query text.
        statement.bindLong(1, entity.getId());
        if (entity.getProtocolo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProtocolo());
        }
        if (entity.getNome() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNome());
        }
        if (entity.getHost() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHost());
        }
        // porta is NOT NULL in the table with no default, so binding null here makes the insert
        // abort with a constraint error.
        if (entity.getPorta() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPorta());
        }
        if (entity.getContexto() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContexto());
        }
        final int _tmp;
        // padrao is stored as 1 or 0; reads treat any non-zero value as true.
        _tmp = entity.getPadrao() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Conexao>(database) {
      @Override
      public String createQuery() {
        // Matches by primary key only; if no row has that id, nothing is deleted and no error is
        // raised.
        return "DELETE FROM `conexao` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Conexao entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Conexao>(database) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint failure, such as a null porta, undoes this statement and
        // throws. An entity whose id has no row changes nothing.
        return "UPDATE OR ABORT `conexao` SET `id` = ?,`protocolo` = ?,`nome` = ?,`host` = ?,`porta` = ?,`contexto` = ?,`padrao` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Conexao entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getProtocolo() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getProtocolo());
        }
        if (entity.getNome() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNome());
        }
        if (entity.getHost() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHost());
        }
        if (entity.getPorta() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPorta());
        }
        if (entity.getContexto() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContexto());
        }
        final int _tmp;
        _tmp = entity.getPadrao() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // The WHERE id takes the same value as the SET id, so update never changes a row's primary
        // key.
        statement.bindLong(8, entity.getId());
      }
    };
    this.clearPadraoStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Resets padrao on every row except the given id and leaves that row's flag untouched; it
        // does not set it.
        final String _query = "Update conexao set padrao = 0 where id <> ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Conexao conexao) {
    // Refuses calls from within a suspending transaction, then runs the insert in its own
    // transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert returns normally; if it throws,
      // endTransaction in the finally block rolls the insert back and the exception propagates.
      final long _result = insertAdapter.insertAndReturnId(conexao);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final Conexao conexao) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a row was removed.
      deleteAdapter.handle(conexao);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final Conexao conexao) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same commit-or-roll-back pattern as insert, and a missing id passes silently.
      updateAdapter.handle(conexao);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int clearPadraoExcept(final long id) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired and its id bound before the transaction opens; the release
    // in finally returns it for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = clearPadraoStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // Counts the rows matched by the WHERE clause, including rows whose padrao was already 0.
      // Example: rows 1, 2 and 3 cleared except id 2 returns 2.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      clearPadraoStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<Conexao>> getAll() {
    final String _sql = "SELECT * FROM conexao";
    // The pooled query has no bind arguments and is released only when the Callable is finalized,
    // because each subscription reruns call with the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No SQL runs until the Single is subscribed; each subscription queries anew and emits the
    // list or the thrown error.
    return RxRoom.createSingle(new Callable<List<Conexao>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Conexao> call() {
        // The cursor is read directly, with no copy and no cancellation signal, and is closed in
        // finally.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // Columns are located by name, so a missing column throws instead of reading the wrong
          // index.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProtocolo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "protocolo");
          final int _cursorIndexOfNome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPorta = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "porta");
          final int _cursorIndexOfContexto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contexto");
          final int _cursorIndexOfPadrao = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "padrao");
          // An empty table yields an empty list, not an error.
          final List<Conexao> _result = new ArrayList<Conexao>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Conexao _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpProtocolo;
            if (_cursor.isNull(_cursorIndexOfProtocolo)) {
              _tmpProtocolo = null;
            } else {
              _tmpProtocolo = _cursor.getString(_cursorIndexOfProtocolo);
            }
            final String _tmpNome;
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _tmpNome = null;
            } else {
              _tmpNome = _cursor.getString(_cursorIndexOfNome);
            }
            final String _tmpHost;
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null;
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost);
            }
            final String _tmpPorta;
            if (_cursor.isNull(_cursorIndexOfPorta)) {
              _tmpPorta = null;
            } else {
              _tmpPorta = _cursor.getString(_cursorIndexOfPorta);
            }
            final String _tmpContexto;
            if (_cursor.isNull(_cursorIndexOfContexto)) {
              _tmpContexto = null;
            } else {
              _tmpContexto = _cursor.getString(_cursorIndexOfContexto);
            }
            final boolean _tmpPadrao;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPadrao);
            _tmpPadrao = _tmp != 0;
            _item = new Conexao(_tmpId,_tmpProtocolo,_tmpNome,_tmpHost,_tmpPorta,_tmpContexto,_tmpPadrao);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<Conexao> getPadrao() {
    // limit 1 picks one flagged row; with several rows flagged and no ORDER BY, which one is
    // returned is not defined.
    final String _sql = "SELECT * FROM conexao where padrao = 1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Conexao>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Conexao call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProtocolo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "protocolo");
          final int _cursorIndexOfNome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfHost = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfPorta = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "porta");
          final int _cursorIndexOfContexto = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contexto");
          final int _cursorIndexOfPadrao = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "padrao");
          final Conexao _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpProtocolo;
            if (_cursor.isNull(_cursorIndexOfProtocolo)) {
              _tmpProtocolo = null;
            } else {
              _tmpProtocolo = _cursor.getString(_cursorIndexOfProtocolo);
            }
            final String _tmpNome;
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _tmpNome = null;
            } else {
              _tmpNome = _cursor.getString(_cursorIndexOfNome);
            }
            final String _tmpHost;
            if (_cursor.isNull(_cursorIndexOfHost)) {
              _tmpHost = null;
            } else {
              _tmpHost = _cursor.getString(_cursorIndexOfHost);
            }
            final String _tmpPorta;
            if (_cursor.isNull(_cursorIndexOfPorta)) {
              _tmpPorta = null;
            } else {
              _tmpPorta = _cursor.getString(_cursorIndexOfPorta);
            }
            final String _tmpContexto;
            if (_cursor.isNull(_cursorIndexOfContexto)) {
              _tmpContexto = null;
            } else {
              _tmpContexto = _cursor.getString(_cursorIndexOfContexto);
            }
            final boolean _tmpPadrao;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPadrao);
            _tmpPadrao = _tmp != 0;
            _result = new Conexao(_tmpId,_tmpProtocolo,_tmpNome,_tmpHost,_tmpPorta,_tmpContexto,_tmpPadrao);
          } else {
            _result = null;
          }
          // With no flagged row, the Single fails with EmptyResultSetException instead of emitting
          // null, so subscribers must handle that error; hasPadrao answers the same question
          // without failing.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<Boolean> hasPadrao() {
    // count always yields one row, so the empty-result branch below does not fire for this query.
    // The result is true only when a row has padrao set.
    final String _sql = "SELECT count(id) > 0 FROM conexao where padrao = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Boolean call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final Boolean _result;
          // The single result column is read by position and turned into true for 1 and false for
          // 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // No type converters are needed because padrao is mapped to 1 or 0 inline; MzkDB_Impl reports
  // this empty list for ConexaoDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
