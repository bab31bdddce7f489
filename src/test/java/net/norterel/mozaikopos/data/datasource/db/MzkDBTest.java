/*
 * Tests the Room DAOs for stored connections and device profiles, with the database taken from
 * DatabaseModule in a private Koin. Every DAO call goes through io, which runs it on one
 * background thread and waits for it, because Room rejects queries on the main thread. The tests
 * cover insert, update and delete of connections, moving the default flag, finding a profile by
 * its connection and losing it when that connection is deleted, and the empty-result error when no
 * default exists. tearDown closes the database before Koin and shuts the executor thread down.
 */
package net.norterel.mozaikopos.data.datasource.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import androidx.room.EmptyResultSetException;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.app.modules.data.DatabaseModule;
import net.norterel.mozaikopos.data.datasource.db.entidade.Conexao;
import net.norterel.mozaikopos.data.datasource.db.entidade.EstabelecimentoR;
import net.norterel.mozaikopos.data.datasource.db.entidade.perfil.PerfilConfig;
import net.norterel.mozaikopos.domain.modelo.adm.MoedaR;
import net.norterel.mozaikopos.domain.modelo.comun.EntidadeBaseR;
import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.domain.modelo.sistema.DispositivoR;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The connections and device profiles kept in the app's Room database, built by its Koin module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the Room layer alone, without the app's start
public class MzkDBTest {
    /**
     * One thread for the whole test, so DAO calls run in the order they are submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private KoinApplication koin;
    private MzkDB db;

    @Before
    public void setUp() {
        koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, RuntimeEnvironment.getApplication());
        koin.modules(DatabaseModule.getModule());
        // Kept to reach its DAOs directly and to close it in tearDown.
        db = koin.getKoin().get(Reflection.getOrCreateKotlinClass(MzkDB.class), null, null);
    }

    @After
    public void tearDown() {
        db.close();
        koin.close();
        io.shutdown();
    }

    // Room refuses the main thread, as the app's repositories do their work off it.
    private <T> T io(Callable<T> work) throws Exception {
        // get() blocks the test thread until the work ends and rethrows any failure wrapped in
        // ExecutionException, which the tests unwrap to check the cause.
        return io.submit(work).get();
    }

    private static Conexao conexao(String nome, boolean padrao) {
        // Built with id 0; the tests keep the row id the insert returns and set it before an
        // update or delete.
        return new Conexao(0, "http", nome, "127.0.0.1", "8480", null, padrao);
    }

    /**
     * Sets id and name on any base entity and returns the same object, so it can be built inline
     * inside a constructor call.
     */
    private static <T extends EntidadeBaseR> T ref(T r, long id, String nome) {
        r.setId(id);
        r.setNome(nome);
        return r;
    }

    @Test
    public void connectionsSurviveARoundTripAndTheDefaultMoves() throws Exception {
        ConexaoDao dao = koin.getKoin().get(Reflection.getOrCreateKotlinClass(ConexaoDao.class), null, null);
        long loja = io(() -> dao.insert(conexao("Loja", true)));
        long deposito = io(() -> dao.insert(conexao("Deposito", false)));

        // With only one row flagged as default, getPadrao returns that row.
        assertEquals("Loja", io(() -> dao.getPadrao().blockingGet()).getNome());

        Conexao outra = conexao("Deposito", true);
        outra.setId(deposito);
        // The update flags the new default and clearPadraoExcept unflags every other row; both run
        // in one task, so no read falls between them.
        io(() -> { dao.update(outra); return dao.clearPadraoExcept(deposito); });
        assertEquals(deposito, io(() -> dao.getPadrao().blockingGet()).getId());

        Conexao velha = conexao("Loja", false);
        velha.setId(loja);
        // Room deletes by primary key, so only the id set above has to match the stored row.
        io(() -> { dao.delete(velha); return null; });
        List<Conexao> todas = io(() -> dao.getAll().blockingGet());
        assertEquals(1, todas.size());
        assertEquals("http://127.0.0.1:8480", todas.get(0).getHostFormatado());
    }

    @Test
    public void aProfileIsFoundByItsConnectionAndGoesWithIt() throws Exception {
        ConexaoDao conexoes = db.conexaoDao();
        PerfilConfigDao perfis = koin.getKoin().get(Reflection.getOrCreateKotlinClass(PerfilConfigDao.class), null, null);
        long id = io(() -> conexoes.insert(conexao("Loja", true)));
        // Most optional references stay null; the connection id links the profile to the row
        // inserted above.
        PerfilConfig perfil = new PerfilConfig(0, "Caixa 1", true, "Android", null, ref(new EstabelecimentoR(), 3L, "Centro"),
                null, null, null, null, null, null, new MoedaR(1L), ref(new DispositivoR(), 7L, "POS 7"), id,
                new PerfilDTO(2L, "Balcao"));
        io(() -> { perfis.save(perfil); return null; });

        PerfilConfig lido = io(() -> perfis.findByConexaoId(id).blockingGet());
        assertEquals("Caixa 1", lido.getNome());
        assertTrue(lido.getCaixa());
        assertEquals(Long.valueOf(3L), lido.getEstabelecimento().getId());
        assertEquals("POS 7", lido.getDispositivo().getNome());
        // A reference stored as null is read back as null, not as an empty object.
        assertNull(lido.getConta());

        Conexao dona = conexao("Loja", true);
        dona.setId(id);
        // Deleting the only, default connection must leave no default and take the profile that
        // pointed to it.
        io(() -> { conexoes.delete(dona); return null; });
        assertFalse(io(() -> conexoes.hasPadrao().blockingGet()));
        try {
            io(() -> perfis.findByConexaoId(id).blockingGet());
            fail("the profile went with its connection");
        } catch (java.util.concurrent.ExecutionException e) {
            // Room's Single query signals EmptyResultSetException when no row matches, and io
            // wraps it in ExecutionException.
            assertTrue(e.getCause() instanceof EmptyResultSetException);
        }
    }

    @Test
    public void noDefaultConnectionIsAnError() throws Exception {
        try {
            io(() -> db.conexaoDao().getPadrao().blockingGet());
            fail("no connection is stored");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof EmptyResultSetException);
        }
        // a stored connection without the flag is still no default
        io(() -> db.conexaoDao().insert(conexao("Filial", false)));
        assertFalse(io(() -> db.conexaoDao().hasPadrao().blockingGet()));
    }
}
