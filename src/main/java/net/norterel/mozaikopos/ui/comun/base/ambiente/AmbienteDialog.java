/*
 * Shows a list of AmbienteR items through the BaseListFragment base, backed by AmbienteViewModel
 * and laid out by dialog_ambiente. Views found by id are kept in viewCache until the view is
 * destroyed.
 */
package net.norterel.mozaikopos.ui.comun.base.ambiente;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Reflection;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.pos.AmbienteR;
import net.norterel.mozaikopos.ui.comun.base.BaseListFragment;

public final class AmbienteDialog extends BaseListFragment<AmbienteR, AmbienteViewModel> {

	public Map<Integer, View> viewCache;

	public AmbienteDialog() {
		// Hands the base the Kotlin class of the view model it has to obtain.
		super(Reflection.getOrCreateKotlinClass(AmbienteViewModel.class));
		viewCache = new LinkedHashMap<>();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.dialog_ambiente;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing after super means a later findViewCached looks views up in the new hierarchy
		// instead of returning destroyed ones.
		clearViews();
	}

	@Override
	public void clearViews() {
		viewCache.clear();
	}

	// Looks up a view of the fragment by id and caches it until the views are cleared.
	@Override
	public View findViewCached(int id) {
		Map<Integer, View> viewCache = this.viewCache;
		View view = viewCache.get(id);

		if (view == null) {
			View root = getView();

			if (root != null) {
				view = root.findViewById(id);

				if (view != null) {
					viewCache.put(id, view);
					return view;
				}
			}

			view = null;
		}

		return view;
	}

}
