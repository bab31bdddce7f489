/*
 * Stores and loads a PerfilConfig row in the Room table perfil_config. On save, the entity is
 * flattened into 28 positional parameters of an INSERT OR REPLACE, which runs inside a
 * transaction. Each nested reference object becomes an id column and a nome column, and the
 * operation also gets a code column. On read, the table is queried by conexao_id, the first row is
 * taken, and each nested group is rebuilt as a concrete model type inside a Single. Both paths use
 * the one RoomDatabase passed to the constructor. Column names and positions must stay in step
 * across createQuery, bind and the cursor reads in findByConexaoId.
 */
package net.norterel.mozaikopos.data.datasource.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.adm.DepositoR;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.adm.OperacaoR;
import net.norterel.mozaikopos.domain.modelo.adm.TabelaPrecoR;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.financeiro.ContaR;
import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;
import net.norterel.mozaikopos.domain.modelo.pos.ImpressoraR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

/**
 * Room-backed implementation of PerfilConfigDao. Its write side is the insertion adapter built in
 * the constructor, and its read side is the query built on each call to findByConexaoId.
 */
public final class PerfilConfigDaoImpl implements PerfilConfigDao {
  /**
   * Shared by save, which uses it for transactions, and by findByConexaoId, which opens its cursor
   * through it.
   */
  private final RoomDatabase database;

  /**
   * Holds the insert SQL together with the code that binds one PerfilConfig onto it. save uses it
   * as its only write path.
   */
  private final EntityInsertionAdapter<PerfilConfig> insertionAdapter;

  /**
   * Builds the insertion adapter against the same database that the DAO later uses for queries, so
   * writes and reads hit the same tables.
   */
  public PerfilConfigDaoImpl(RoomDatabase database) {
    this.database = database;
    // The anonymous adapter has two halves that must agree. createQuery names the columns in
    // order, and bind fills parameter N with the value for the Nth listed column.
    this.insertionAdapter = new EntityInsertionAdapter<PerfilConfig>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes an entity whose id is 0 insert a NULL id rather than the number 0. OR
        // REPLACE means that a row clashing with an existing one on the table's key or a unique
        // constraint is removed and replaced, and no error is raised. Adding or reordering a
        // column here requires the same change in bind and in the reads in findByConexaoId.
        return "INSERT OR REPLACE INTO `perfil_config` (`id`,`nome`,`caixa`,`nome_so`,`conexao_id`,`conta_id`,`conta_nome`,`estabelecimento_id`,`estabelecimento_nome`,`ambiente_id`,`ambiente_nome`,`tabela_preco_id`,`tabela_preco_nome`,`deposito_id`,`deposito_nome`,`impressora_id`,`impressora_nome`,`impressora_prod_id`,`impressora_prod_nome`,`operacao_codigo`,`operacao_id`,`operacao_nome`,`moeda_id`,`moeda_nome`,`dispositivo_id`,`dispositivo_nome`,`api_perfil_id`,`api_perfil_nome`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PerfilConfig entity) {
        // The id is bound as a primitive long at position 1, where nullif in the SQL turns 0 into
        // NULL. For example, a new entity with id 0 is written with id NULL, and one with id 7 is
        // written with id 7.
        stmt.bindLong(1, entity.getId());
        // Nullable strings must be bound explicitly with bindNull. The parameter is then stored as
        // SQL NULL and read back as null by the isNull check in findByConexaoId.
        if (entity.getNome() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getNome());
        }
        // caixa is stored as an integer, 1 for true and 0 for false. findByConexaoId reads any
        // non-zero value back as true.
        final int _tmp;
        _tmp = entity.getCaixa() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (entity.getNomeSO() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getNomeSO());
        }
        // conexao_id is bound as a plain long and never as NULL. findByConexaoId looks rows up by
        // this column.
        stmt.bindLong(5, entity.getConexaoId());
        // Each nested object fills an id column and a nome column. A null object writes NULL to
        // both, and so does an object whose id and nome are both null. findByConexaoId reads both
        // cases back as a null object, not as an empty one.
        final EntidadeBaseR _tmpConta = entity.getConta();
        // The account group takes positions 6 and 7. Each half is null-checked separately, so an
        // account with id 12 and no name is stored as 12 and NULL.
        if (_tmpConta != null) {
          if (_tmpConta.getId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpConta.getId());
          }
          if (_tmpConta.getNome() != null) {
            stmt.bindString(7, _tmpConta.getNome());
          } else {
            stmt.bindNull(7);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // The establishment group takes positions 8 and 9 and follows the same id-then-name
        // pattern as the account group.
        final EntidadeBaseR _tmpEstabelecimento = entity.getEstabelecimento();
        if (_tmpEstabelecimento != null) {
          if (_tmpEstabelecimento.getId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpEstabelecimento.getId());
          }
          if (_tmpEstabelecimento.getNome() != null) {
            stmt.bindString(9, _tmpEstabelecimento.getNome());
          } else {
            stmt.bindNull(9);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
        final EntidadeBaseR _tmpAmbiente = entity.getAmbiente();
        if (_tmpAmbiente != null) {
          if (_tmpAmbiente.getId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpAmbiente.getId());
          }
          if (_tmpAmbiente.getNome() != null) {
            stmt.bindString(11, _tmpAmbiente.getNome());
          } else {
            stmt.bindNull(11);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        final EntidadeBaseR _tmpTabelaPreco = entity.getTabelaPreco();
        if (_tmpTabelaPreco != null) {
          if (_tmpTabelaPreco.getId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmpTabelaPreco.getId());
          }
          if (_tmpTabelaPreco.getNome() != null) {
            stmt.bindString(13, _tmpTabelaPreco.getNome());
          } else {
            stmt.bindNull(13);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        final EntidadeBaseR _tmpDeposito = entity.getDeposito();
        if (_tmpDeposito != null) {
          if (_tmpDeposito.getId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmpDeposito.getId());
          }
          if (_tmpDeposito.getNome() != null) {
            stmt.bindString(15, _tmpDeposito.getNome());
          } else {
            stmt.bindNull(15);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // The two printer groups, at 16–17 and 18–19, use separate columns but are rebuilt as the
        // same ImpressoraR type when read.
        final EntidadeBaseR _tmpImpressora = entity.getImpressora();
        if (_tmpImpressora != null) {
          if (_tmpImpressora.getId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmpImpressora.getId());
          }
          if (_tmpImpressora.getNome() != null) {
            stmt.bindString(17, _tmpImpressora.getNome());
          } else {
            stmt.bindNull(17);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        final EntidadeBaseR _tmpImpressoraProd = entity.getImpressoraProd();
        if (_tmpImpressoraProd != null) {
          if (_tmpImpressoraProd.getId() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpImpressoraProd.getId());
          }
          if (_tmpImpressoraProd.getNome() != null) {
            stmt.bindString(19, _tmpImpressoraProd.getNome());
          } else {
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // The operation is the only group with three columns. The code at position 20 comes before
        // the id and name, matching the column order in createQuery. If the object is null, all
        // three positions get NULL.
        final OperacaoR _tmpOperacao = entity.getOperacao();
        if (_tmpOperacao != null) {
          if (_tmpOperacao.getCodigo() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpOperacao.getCodigo());
          }
          if (_tmpOperacao.getId() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmpOperacao.getId());
          }
          if (_tmpOperacao.getNome() != null) {
            stmt.bindString(22, _tmpOperacao.getNome());
          } else {
            stmt.bindNull(22);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
        }
        // The currency group takes positions 23 and 24. Positions must stay contiguous with the
        // operation's three columns before it.
        final EntidadeBaseR _tmpMoeda = entity.getMoeda();
        if (_tmpMoeda != null) {
          if (_tmpMoeda.getId() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmpMoeda.getId());
          }
          if (_tmpMoeda.getNome() != null) {
            stmt.bindString(24, _tmpMoeda.getNome());
          } else {
            stmt.bindNull(24);
          }
        } else {
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        final EntidadeBaseR _tmpDispositivo = entity.getDispositivo();
        if (_tmpDispositivo != null) {
          if (_tmpDispositivo.getId() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindLong(25, _tmpDispositivo.getId());
          }
          if (_tmpDispositivo.getNome() != null) {
            stmt.bindString(26, _tmpDispositivo.getNome());
          } else {
            stmt.bindNull(26);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
        // getPerfil is written to the api_perfil_id and api_perfil_nome columns at positions 27
        // and 28, the last parameters in the statement.
        final EntidadeBaseR _tmpPerfil = entity.getPerfil();
        if (_tmpPerfil != null) {
          if (_tmpPerfil.getId() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindLong(27, _tmpPerfil.getId());
          }
          if (_tmpPerfil.getNome() != null) {
            stmt.bindString(28, _tmpPerfil.getNome());
          } else {
            stmt.bindNull(28);
          }
        } else {
          stmt.bindNull(27);
          stmt.bindNull(28);
        }
      }
    };
  }

  /**
   * Returns an empty list, so this DAO declares no type converters. Every column is read and
   * written as a plain long, int or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<PerfilConfig> findByConexaoId(final long conexaoId) {
    // LIMIT 1 means at most one row comes back even if several rows share the same conexao_id.
    // Which row that is is left to SQLite, because the query has no ORDER BY.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM perfil_config p where p.conexao_id = ? LIMIT 1", 1);
    int _argIndex = 1;
    // The only placeholder is bound once here, at creation time. Every subscription to the
    // returned Single reruns the same bound query.
    query.bindLong(_argIndex, conexaoId);
    // RxRoom.createSingle defers the work to subscription time and runs the Callable then. A
    // thrown exception, including the empty-result one below, reaches the subscriber as onError
    // rather than being thrown to the caller.
    return RxRoom.createSingle(new Callable<PerfilConfig>() {
      @Override
      public PerfilConfig call() {
        // The cursor is opened on each call of the Callable and is closed in the finally block
        // below, whether mapping succeeds or fails.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, query, false, null);
        try {
          // Column positions are looked up by name rather than assumed, so SELECT * can return
          // columns in any order. getColumnIndexOrThrow fails the Single if a named column is
          // missing from the table.
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNome = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
          final int _cursorIndexOfCaixa = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "caixa");
          final int _cursorIndexOfNomeSO = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nome_so");
          final int _cursorIndexOfConexaoId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conexao_id");
          final int _cursorIndexOfId_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conta_id");
          final int _cursorIndexOfNome_1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conta_nome");
          final int _cursorIndexOfId_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estabelecimento_id");
          final int _cursorIndexOfNome_2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "estabelecimento_nome");
          final int _cursorIndexOfId_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ambiente_id");
          final int _cursorIndexOfNome_3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ambiente_nome");
          final int _cursorIndexOfId_4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tabela_preco_id");
          final int _cursorIndexOfNome_4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tabela_preco_nome");
          final int _cursorIndexOfId_5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deposito_id");
          final int _cursorIndexOfNome_5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "deposito_nome");
          final int _cursorIndexOfId_6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "impressora_id");
          final int _cursorIndexOfNome_6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "impressora_nome");
          final int _cursorIndexOfId_7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "impressora_prod_id");
          final int _cursorIndexOfNome_7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "impressora_prod_nome");
          final int _cursorIndexOfCodigo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "operacao_codigo");
          final int _cursorIndexOfId_8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "operacao_id");
          final int _cursorIndexOfNome_8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "operacao_nome");
          final int _cursorIndexOfId_9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "moeda_id");
          final int _cursorIndexOfNome_9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "moeda_nome");
          final int _cursorIndexOfId_10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dispositivo_id");
          final int _cursorIndexOfNome_10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dispositivo_nome");
          final int _cursorIndexOfId_11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "api_perfil_id");
          final int _cursorIndexOfNome_11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "api_perfil_nome");
          final PerfilConfig _result;
          // Only the first row is mapped. If the cursor has no rows, _result stays null and the
          // empty-result exception below is triggered.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpNome;
            if (_cursor.isNull(_cursorIndexOfNome)) {
              _tmpNome = null;
            } else {
              _tmpNome = _cursor.getString(_cursorIndexOfNome);
            }
            final boolean _tmpCaixa;
            // The inverse of the write side, which stores caixa as 1 or 0. Any non-zero stored
            // value, for example 2, reads back as true.
            _tmpCaixa = _cursor.getInt(_cursorIndexOfCaixa) != 0;
            final String _tmpNomeSO;
            if (_cursor.isNull(_cursorIndexOfNomeSO)) {
              _tmpNomeSO = null;
            } else {
              _tmpNomeSO = _cursor.getString(_cursorIndexOfNomeSO);
            }
            final long _tmpConexaoId;
            // conexao_id is read with getLong without a null check, so it is read as a plain long
            // like the id column.
            _tmpConexaoId = _cursor.getLong(_cursorIndexOfConexaoId);
            final ContaR _tmpConta;
            // A group is treated as missing only when both columns are NULL. With conta_id 5 and
            // conta_nome NULL, the result is a ContaR built with id 5 whose nome is set to null.
            // With both columns NULL, the account is null.
            if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfNome_1))) {
              _tmpConta = null;
            } else {
              final Long _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
              }
              // ContaR receives its id through the constructor, then its name through setNome. The
              // other groups, except currency and operation, use a no-argument constructor and
              // setId.
              _tmpConta = new ContaR(_tmpId_1);
              final String _tmpNome_1;
              if (_cursor.isNull(_cursorIndexOfNome_1)) {
                _tmpNome_1 = null;
              } else {
                _tmpNome_1 = _cursor.getString(_cursorIndexOfNome_1);
              }
              _tmpConta.setNome(_tmpNome_1);
            }
            final EstabelecimentoR _tmpEstabelecimento;
            // Same rule as the account group, but EstabelecimentoR is created empty and filled
            // with setId and setNome.
            if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfNome_2))) {
              _tmpEstabelecimento = null;
            } else {
              _tmpEstabelecimento = new EstabelecimentoR();
              final Long _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getLong(_cursorIndexOfId_2);
              }
              _tmpEstabelecimento.setId(_tmpId_2);
              final String _tmpNome_2;
              if (_cursor.isNull(_cursorIndexOfNome_2)) {
                _tmpNome_2 = null;
              } else {
                _tmpNome_2 = _cursor.getString(_cursorIndexOfNome_2);
              }
              _tmpEstabelecimento.setNome(_tmpNome_2);
            }
            final AmbienteR _tmpAmbiente;
            if ((_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfNome_3))) {
              _tmpAmbiente = null;
            } else {
              _tmpAmbiente = new AmbienteR();
              final Long _tmpId_3;
              if (_cursor.isNull(_cursorIndexOfId_3)) {
                _tmpId_3 = null;
              } else {
                _tmpId_3 = _cursor.getLong(_cursorIndexOfId_3);
              }
              _tmpAmbiente.setId(_tmpId_3);
              final String _tmpNome_3;
              if (_cursor.isNull(_cursorIndexOfNome_3)) {
                _tmpNome_3 = null;
              } else {
                _tmpNome_3 = _cursor.getString(_cursorIndexOfNome_3);
              }
              _tmpAmbiente.setNome(_tmpNome_3);
            }
            final TabelaPrecoR _tmpTabelaPreco;
            if ((_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfNome_4))) {
              _tmpTabelaPreco = null;
            } else {
              _tmpTabelaPreco = new TabelaPrecoR();
              final Long _tmpId_4;
              if (_cursor.isNull(_cursorIndexOfId_4)) {
                _tmpId_4 = null;
              } else {
                _tmpId_4 = _cursor.getLong(_cursorIndexOfId_4);
              }
              _tmpTabelaPreco.setId(_tmpId_4);
              final String _tmpNome_4;
              if (_cursor.isNull(_cursorIndexOfNome_4)) {
                _tmpNome_4 = null;
              } else {
                _tmpNome_4 = _cursor.getString(_cursorIndexOfNome_4);
              }
              _tmpTabelaPreco.setNome(_tmpNome_4);
            }
            final DepositoR _tmpDeposito;
            if ((_cursor.isNull(_cursorIndexOfId_5) && _cursor.isNull(_cursorIndexOfNome_5))) {
              _tmpDeposito = null;
            } else {
              _tmpDeposito = new DepositoR();
              final Long _tmpId_5;
              if (_cursor.isNull(_cursorIndexOfId_5)) {
                _tmpId_5 = null;
              } else {
                _tmpId_5 = _cursor.getLong(_cursorIndexOfId_5);
              }
              _tmpDeposito.setId(_tmpId_5);
              final String _tmpNome_5;
              if (_cursor.isNull(_cursorIndexOfNome_5)) {
                _tmpNome_5 = null;
              } else {
                _tmpNome_5 = _cursor.getString(_cursorIndexOfNome_5);
              }
              _tmpDeposito.setNome(_tmpNome_5);
            }
            final ImpressoraR _tmpImpressora;
            if ((_cursor.isNull(_cursorIndexOfId_6) && _cursor.isNull(_cursorIndexOfNome_6))) {
              _tmpImpressora = null;
            } else {
              _tmpImpressora = new ImpressoraR();
              final Long _tmpId_6;
              if (_cursor.isNull(_cursorIndexOfId_6)) {
                _tmpId_6 = null;
              } else {
                _tmpId_6 = _cursor.getLong(_cursorIndexOfId_6);
              }
              _tmpImpressora.setId(_tmpId_6);
              final String _tmpNome_6;
              if (_cursor.isNull(_cursorIndexOfNome_6)) {
                _tmpNome_6 = null;
              } else {
                _tmpNome_6 = _cursor.getString(_cursorIndexOfNome_6);
              }
              _tmpImpressora.setNome(_tmpNome_6);
            }
            // The production printer is also built as an ImpressoraR, from its own impressora_prod
            // columns. Swapping the index pairs between the two printer groups would swap the
            // printers.
            final ImpressoraR _tmpImpressoraProd;
            if ((_cursor.isNull(_cursorIndexOfId_7) && _cursor.isNull(_cursorIndexOfNome_7))) {
              _tmpImpressoraProd = null;
            } else {
              _tmpImpressoraProd = new ImpressoraR();
              final Long _tmpId_7;
              if (_cursor.isNull(_cursorIndexOfId_7)) {
                _tmpId_7 = null;
              } else {
                _tmpId_7 = _cursor.getLong(_cursorIndexOfId_7);
              }
              _tmpImpressoraProd.setId(_tmpId_7);
              final String _tmpNome_7;
              if (_cursor.isNull(_cursorIndexOfNome_7)) {
                _tmpNome_7 = null;
              } else {
                _tmpNome_7 = _cursor.getString(_cursorIndexOfNome_7);
              }
              _tmpImpressoraProd.setNome(_tmpNome_7);
            }
            final OperacaoR _tmpOperacao;
            // The operation is null only if the code, id and name are all NULL. With only
            // operacao_codigo set, the result is an OperacaoR holding that code with a null id and
            // name.
            if ((_cursor.isNull(_cursorIndexOfCodigo) && (_cursor.isNull(_cursorIndexOfId_8) && _cursor.isNull(_cursorIndexOfNome_8)))) {
              _tmpOperacao = null;
            } else {
              final String _tmpCodigo;
              if (_cursor.isNull(_cursorIndexOfCodigo)) {
                _tmpCodigo = null;
              } else {
                _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
              }
              // OperacaoR is constructed from the code, which must be read first. The id and name
              // are then applied through setters.
              _tmpOperacao = new OperacaoR(_tmpCodigo);
              final Long _tmpId_8;
              if (_cursor.isNull(_cursorIndexOfId_8)) {
                _tmpId_8 = null;
              } else {
                _tmpId_8 = _cursor.getLong(_cursorIndexOfId_8);
              }
              _tmpOperacao.setId(_tmpId_8);
              final String _tmpNome_8;
              if (_cursor.isNull(_cursorIndexOfNome_8)) {
                _tmpNome_8 = null;
              } else {
                _tmpNome_8 = _cursor.getString(_cursorIndexOfNome_8);
              }
              _tmpOperacao.setNome(_tmpNome_8);
            }
            final MoedaR _tmpMoeda;
            if ((_cursor.isNull(_cursorIndexOfId_9) && _cursor.isNull(_cursorIndexOfNome_9))) {
              _tmpMoeda = null;
            } else {
              final Long _tmpId_9;
              if (_cursor.isNull(_cursorIndexOfId_9)) {
                _tmpId_9 = null;
              } else {
                _tmpId_9 = _cursor.getLong(_cursorIndexOfId_9);
              }
              // MoedaR, like ContaR, takes its id in the constructor, so the id is read before the
              // object exists.
              _tmpMoeda = new MoedaR(_tmpId_9);
              final String _tmpNome_9;
              if (_cursor.isNull(_cursorIndexOfNome_9)) {
                _tmpNome_9 = null;
              } else {
                _tmpNome_9 = _cursor.getString(_cursorIndexOfNome_9);
              }
              _tmpMoeda.setNome(_tmpNome_9);
            }
            final DispositivoR _tmpDispositivo;
            if ((_cursor.isNull(_cursorIndexOfId_10) && _cursor.isNull(_cursorIndexOfNome_10))) {
              _tmpDispositivo = null;
            } else {
              _tmpDispositivo = new DispositivoR();
              final Long _tmpId_10;
              if (_cursor.isNull(_cursorIndexOfId_10)) {
                _tmpId_10 = null;
              } else {
                _tmpId_10 = _cursor.getLong(_cursorIndexOfId_10);
              }
              _tmpDispositivo.setId(_tmpId_10);
              final String _tmpNome_10;
              if (_cursor.isNull(_cursorIndexOfNome_10)) {
                _tmpNome_10 = null;
              } else {
                _tmpNome_10 = _cursor.getString(_cursorIndexOfNome_10);
              }
              _tmpDispositivo.setNome(_tmpNome_10);
            }
            // The api_perfil columns are rebuilt as a PerfilDTO, which becomes the entity's
            // perfil, matching what bind wrote from getPerfil.
            final PerfilDTO _tmpPerfil;
            if ((_cursor.isNull(_cursorIndexOfId_11) && _cursor.isNull(_cursorIndexOfNome_11))) {
              _tmpPerfil = null;
            } else {
              _tmpPerfil = new PerfilDTO();
              final Long _tmpId_11;
              if (_cursor.isNull(_cursorIndexOfId_11)) {
                _tmpId_11 = null;
              } else {
                _tmpId_11 = _cursor.getLong(_cursorIndexOfId_11);
              }
              _tmpPerfil.setId(_tmpId_11);
              final String _tmpNome_11;
              if (_cursor.isNull(_cursorIndexOfNome_11)) {
                _tmpNome_11 = null;
              } else {
                _tmpNome_11 = _cursor.getString(_cursorIndexOfNome_11);
              }
              _tmpPerfil.setNome(_tmpNome_11);
            }
            // The constructor's argument order differs from the column order. conexaoId comes
            // after the device and before the profile, so arguments must be matched to the
            // constructor rather than to the SELECT list.
            _result = new PerfilConfig(_tmpId,_tmpNome,_tmpCaixa,_tmpNomeSO,_tmpConta,_tmpEstabelecimento,_tmpAmbiente,_tmpTabelaPreco,_tmpDeposito,_tmpImpressora,_tmpImpressoraProd,_tmpOperacao,_tmpMoeda,_tmpDispositivo,_tmpConexaoId,_tmpPerfil);
          } else {
            _result = null;
          }
          // An empty result is reported as EmptyResultSetException carrying the SQL text.
          // Subscribers get onError, not a null value, when no row has the given conexao_id.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup throws or the
          // empty-result exception is raised.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query is released back to RoomSQLiteQuery's pool only when this Callable is
        // finalized. This keeps the bound query available for repeated subscriptions until then.
        query.release();
      }
    });
  }

  @Override
  public void save(final PerfilConfig perfilConfig) {
    // Room check made before opening a blocking transaction. It fails fast if this method is
    // called from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The single insert runs inside an explicit transaction. If it throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    database.beginTransaction();
    try {
      // Binds the entity through the adapter's bind method and executes the INSERT OR REPLACE. A
      // row with a clashing key is replaced, not duplicated.
      insertionAdapter.insert(perfilConfig);
      database.setTransactionSuccessful();
    } finally {
      // Always runs, committing only if setTransactionSuccessful was reached. Otherwise it ends
      // the transaction without committing and lets the original exception propagate.
      database.endTransaction();
    }
  }
}
