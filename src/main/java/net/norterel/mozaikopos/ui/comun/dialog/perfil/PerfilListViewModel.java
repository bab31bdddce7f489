/*
 * Ties ListViewModel to PerfilDTO; its one constructor only forwards the PerfilService it receives
 * to the ListViewModel constructor.
 */
package net.norterel.mozaikopos.ui.comun.dialog.perfil;

import app.domain.repository.PerfilService;

import net.norterel.mozaikopos.domain.modelo.pos.dto.PerfilDTO;
import net.norterel.mozaikopos.ui.comun.base.ListViewModel;

/**
 * Lista paginada dos perfis do servidor (seguranca/perfil/consulta): todo o comportamento vem de
 * ListViewModel.
 */
public final class PerfilListViewModel extends ListViewModel<PerfilDTO> {

    public PerfilListViewModel(PerfilService repository) {
        super(repository);
    }
}
