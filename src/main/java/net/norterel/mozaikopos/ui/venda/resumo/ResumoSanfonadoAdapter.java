/*
 * Shows one sale item as an expandable summary row whose children are the item's composition
 * entries, and lets the user select rows for removal through a contextual action mode.
 * getHeaderData packs the fragment manager, callbacks, listener, item and current mode into a
 * parameters object, and the header binder feeds it to applyParameters and wires the row's texts,
 * buttons and clicks from it. Long-clicking a row starts the action mode with this adapter as its
 * callback, after which plain clicks toggle selection. The remove action asks for confirmation,
 * reports each selected item to the listener, then finishes the mode, and its end clears the
 * selection and refreshes.
 */
package net.norterel.mozaikopos.ui.venda.resumo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import net.norterel.mozaikopos.R;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItem;
import net.norterel.mozaikopos.domain.modelo.venda.PedidoVendaItemComposicao;
import net.norterel.mozaikopos.ui.comun.base.ObservacaoDialog;
import net.norterel.mozaikopos.ui.comun.expandable.ExpandableAdapter;
import net.norterel.mozaikopos.util.extensions.BigDecimalExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ContextExtensionsKt;
import net.norterel.mozaikopos.util.extensions.ViewExtensionsKt;

public final class ResumoSanfonadoAdapter
        extends ExpandableAdapter<PedidoVendaItem, PedidoVendaItemComposicao, ResumoSanfonadoAdapterParameters>
        implements ActionMode.Callback {

    /**
     * The single sale item shown as the header; it also goes to the superclass and into every
     * parameters object.
     */
    private final PedidoVendaItem resumo;
    private final FragmentManager fragmentManager;
    /**
     * Must be an AppCompatActivity by the time a row is long-clicked, since that handler casts it
     * to start the action mode.
     */
    private final Context context;

    // <editor-fold defaultstate="collapsed" desc="Properties">
    private List<PedidoVendaItem> itens;
    /**
     * Items picked in selection mode, matched by equals; the contains check in toggleSelection
     * keeps each item in the list at most once.
     */
    private final List<PedidoVendaItem> selecionados;
    /**
     * True only between onCreateActionMode and onDestroyActionMode.
     */
    private boolean selectionMode;
    /**
     * Mode whose title toggleSelection updates; the long-click handler sets it, and
     * applyParameters copies it from the parameters while it is still null.
     */
    private ActionMode actionMode;
    /**
     * Mode recorded through the UpdateActionMode callback; getHeaderData passes it into new
     * parameters and finishActionMode finishes it.
     */
    private ActionMode createdActionMode;
    /**
     * Refresh callback copied from the first parameters bound; it runs after each removal and when
     * the mode ends.
     */
    private Function0<Unit> onDataChanged;
    /**
     * Listener copied from the first parameters bound; the remove action reports to it through
     * onItemRemovido.
     */
    private ResumoItemListener itemListener;
    /**
     * Swipe helper copied from the parameters on first bind; the edit and discount buttons use it
     * to close the row's swipe layout.
     */
    private ViewBinderHelper binderHelper;
    /**
     * Helper created in the constructor and handed out through getHeaderData; setOpenOnlyOne(true)
     * keeps at most one swipe layout open at a time.
     */
    private final ViewBinderHelper viewBinderHelper;
    /**
     * Set only by the four-argument constructor and stays null with the three-argument one; it
     * reaches the rows only through getHeaderData.
     */
    private ResumoItemListener resumoItemListener;
    // </editor-fold>

    public ResumoSanfonadoAdapter(Context context, FragmentManager fragmentManager, PedidoVendaItem resumoLista) {
        // The item goes to the superclass together with the header layout and the expanded-content
        // layout.
        super(resumoLista, R.layout.item_resumo, R.layout.item_resumo_expansivel_content);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.resumo = resumoLista;
        this.selecionados = new ArrayList<>();
        this.viewBinderHelper = new ViewBinderHelper();
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    public ResumoSanfonadoAdapter(Context context, FragmentManager fragmentManager, PedidoVendaItem resumoLista, ResumoItemListener resumoItemListener) {
        this(context, fragmentManager, resumoLista);
        this.resumoItemListener = resumoItemListener;
    }

    /**
     * Does nothing unless selectionMode is set, which onCreateActionMode turns on and
     * onDestroyActionMode turns off. A selected row is tinted lighter_gray and a deselected row goes back to white.
     * The mode title shows the count, for example "1 item" or "3 itens".
     */
    private final void toggleSelection(PedidoVendaItem item, View view) {
        String string = "itens";
        if (selectionMode) {
            if (selecionados.contains(item)) {
                // remove(Object) drops the first equal element, and there is only one because add
                // is guarded by contains.
                selecionados.remove(item);
                ((ConstraintLayout) view.findViewById(R.id.resumoLayout)).setBackgroundColor(Color.WHITE);

                // Removing the last selected item finishes the mode instead of updating the title.
                if (selecionados.isEmpty()) {
                    ActionMode mode = actionMode;
                    if (mode != null) {
                        // Finishing leads to onDestroyActionMode, which turns selection mode off
                        // and runs the refresh callback.
                        mode.finish();
                    }
                } else {
                    ActionMode mode = actionMode;
                    if (mode != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(selecionados.size());
                        sb.append(' ');
                        if (selecionados.size() <=1) {
                            string = "item";
                        }
                        sb.append(string);
                        mode.setTitle(sb.toString());
                    }
                }
            } else {
                selecionados.add(item);
                ((ConstraintLayout) view.findViewById(R.id.resumoLayout)).setBackgroundColor(ContextCompat.getColor(context, R.color.lighter_gray));

                ActionMode mode = actionMode;
                if (mode != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(selecionados.size());
                    sb2.append(' ');
                    if (selecionados.size() <=1) {
                        string = "item";
                    }

                    sb2.append(string);
                    mode.setTitle(sb2.toString());
                }
            }
        }
    }

    /**
     * Runs at every header bind. itens is rebuilt as a one-element mutable list holding the
     * parameters' item. The listener, refresh callback, mode and swipe helper are copied only
     * while still null, so the first parameters bound decide them for the rest of the adapter's
     * life.
     */
    private final void applyParameters(ResumoSanfonadoAdapterParameters params) {
        itens = CollectionsKt.mutableListOf(params.getPedidoVendaItem());

        if (itemListener == null) {
            itemListener = params.getItemListener();
        }

        if (onDataChanged == null) {
            onDataChanged = params.getNotifyDataSetChanged();
        }

        if (actionMode == null) {
            actionMode = params.getActionMode();
        }

        if (binderHelper == null) {
            binderHelper = params.getViewBinderHelper();
        }
    }

    @Override
    public ResumoSanfonadoAdapterParameters getHeaderData() {
        // Wraps this adapter's notifyDataSetChanged as a no-argument Kotlin function, so the
        // parameters object and the observation dialog callbacks can ask for a refresh.
        class NotifyDataSetChanged extends Lambda implements Function0 {
            NotifyDataSetChanged() {
                super(0);
            }

            public final void notifyChanged() {
                notifyDataSetChanged();
            }

            @Override
            public Object invoke() {
                notifyChanged();
                return Unit.INSTANCE;
            }
        }

        // One-argument function that records a started mode in createdActionMode; the long-click
        // handler calls it through the parameters.
        class UpdateActionMode extends Lambda implements Function1 {
            UpdateActionMode() {
                super(1);
            }

            public final void update(ActionMode mode) {
                createdActionMode = mode;
            }

            @Override
            public Object invoke(Object o) {
                update((ActionMode) o);
                return Unit.INSTANCE;
            }
        }

        // A new parameters object is built on each call, so it carries the mode, expanded state
        // and listener current at that moment.
        return new ResumoSanfonadoAdapterParameters(
                fragmentManager,
                new NotifyDataSetChanged(),
                resumoItemListener,
                resumo,
                createdActionMode,
                new UpdateActionMode(),
                viewBinderHelper,
                isExpanded(),
                getHeaderClickListener()
        );
    }


    @Override
    public ImageView getExpandIcon(View view) {
        return view.findViewById(R.id.icExpand);
    }

    @Override
    public List<PedidoVendaItemComposicao> getItems() {
        // A null composition list reads as empty, so an item without compositions has no child
        // rows.
        List<PedidoVendaItemComposicao> pedidoVendaItemComposicoes = resumo.getPedidoVendaItemComposicoes();
        return pedidoVendaItemComposicoes == null ? CollectionsKt.emptyList() : pedidoVendaItemComposicoes;
    }

    @Override
    public Function3<PedidoVendaItem, ResumoSanfonadoAdapterParameters, View, Unit> getHeaderBinder() {
        class HeaderBinder extends Lambda implements Function3 {
            HeaderBinder() {
                super(3);
            }

            public final void bind(final PedidoVendaItem itemHeader, final ResumoSanfonadoAdapterParameters layoutParamsSetup, final View view) {
                // Runs first because the click handlers below read binderHelper, which
                // applyParameters may fill on this bind.
                applyParameters(layoutParamsSetup);

                ImageView expandIcon = view.findViewById(R.id.icExpand);
                // An expanded row shows the icon at 0 degrees, a collapsed one turned 180 degrees.
                expandIcon.setRotation(layoutParamsSetup.isExpanded() ? 0.0f : 180.0f);
                ((ImageView) expandIcon.findViewById(R.id.icExpand)).setOnClickListener(layoutParamsSetup.getOnClickToExpand());
                // findViewById on a view whose own id matches returns that same view, so this is
                // still the expand icon.
                ImageView imageView = expandIcon.findViewById(R.id.icExpand);
                Collection<PedidoVendaItemComposicao> pedidoVendaItemComposicoes = itemHeader.getPedidoVendaItemComposicoes();
                // The icon is visible only when the item has at least one composition entry; a
                // null or empty list hides it.
                ViewExtensionsKt.setVisible(imageView, !(pedidoVendaItemComposicoes == null || pedidoVendaItemComposicoes.isEmpty()));
                Context context = ResumoSanfonadoAdapter.this.context;
                String string = context.getString(R.string.label_quantidade, BigDecimalExtensionsKt.formatQuantity(itemHeader.getQuantidade()));
                ((TextView) view.findViewById(R.id.tvQuantidade)).setText(string);
                ((TextView) view.findViewById(R.id.tvNome)).setText(itemHeader.getProduto().getNome());
                ((TextView) view.findViewById(R.id.tvValor)).setText(BigDecimalExtensionsKt.formatCurrency(itemHeader.valorTotal()));
                TextView textView = view.findViewById(R.id.tvDesconto);
                // A null discount counts as zero here and again for the visibility check below.
                BigDecimal desconto = itemHeader.getDesconto();
                if (desconto == null) {
                    desconto = BigDecimal.ZERO;
                }
                textView.setText(BigDecimalExtensionsKt.formatCurrency(desconto));
                TextView textView2 = view.findViewById(R.id.tvDesconto);
                BigDecimal desconto2 = itemHeader.getDesconto();
                if (desconto2 == null) {
                    desconto2 = BigDecimal.ZERO;
                }
                // Visible only for a discount above zero: null or 0 leaves the view GONE, while
                // 2.50 shows it formatted as currency.
                textView2.setVisibility(BigDecimalExtensionsKt.isPositive(desconto2) ? View.VISIBLE : View.GONE);
                String observacao = itemHeader.getObservacao();
                // the observation row is only shown when there is non-blank text
                if (observacao != null && !StringsKt.isBlank(observacao)) {
                    ((TextView) view.findViewById(R.id.tvObservacaoItem)).setText(itemHeader.getObservacao());
                    ViewExtensionsKt.show(view.findViewById(R.id.tvObservacaoItem));
                    ((TextView) view.findViewById(R.id.tvObservacaoItem))
                            .setOnLongClickListener( clicked -> {
                                // Name and current text are read when the long-click happens, so
                                // the dialog opens with the latest observation.
                                final String nome  = itemHeader.getProduto().getNome();
                                final String observacaoAtual = itemHeader.getObservacao();

                                // Dialog callback for a saved text: it stores the text on the
                                // item, puts it in the view, then asks for a refresh through the
                                // parameters.
                                class SaveObservacao extends Lambda implements Function1 {
                                    SaveObservacao() {
                                        super(1);
                                    }

                                    public final void save(String observacao) {
                                        itemHeader.setObservacao(observacao);
                                        ((TextView) view.findViewById(R.id.tvObservacaoItem)).setText(observacao);
                                        layoutParamsSetup.getNotifyDataSetChanged().invoke();
                                    }

                                    @Override
                                    public Object invoke(Object o) {
                                        save((String)o);
                                        return Unit.INSTANCE;
                                    }
                                }

                                // Dialog callback for clearing: it sets the observation to null,
                                // empties the view and refreshes, and the next bind then hides the
                                // row since the text is null.
                                class ClearObservacao extends Lambda implements Function0 {
                                    ClearObservacao() {
                                        super(0);
                                    }

                                    public final void clear() {
                                        itemHeader.setObservacao(null);
                                        ((TextView) view.findViewById(R.id.tvObservacaoItem)).setText(null);
                                        layoutParamsSetup.getNotifyDataSetChanged().invoke();
                                    }

                                    @Override
                                    public Object invoke() {
                                        clear();
                                        return Unit.INSTANCE;
                                    }
                                }

                                // The dialog receives the product name, the current text, the save
                                // callback, a flag set to true and the clear callback, and is
                                // shown under the tag ObservacaoDialog.
                                new ObservacaoDialog(nome, observacaoAtual, new SaveObservacao(), true, new ClearObservacao())
                                        .show(layoutParamsSetup.getFragmentManager(), "ObservacaoDialog");
                                // Returning true consumes the long-click, so no plain click
                                // follows it.
                                return true;
                            } );
                } else {
                    ViewExtensionsKt.hide(view.findViewById(R.id.tvObservacaoItem));
                }

                // Rebinding tints selected rows Color.LTGRAY and resets all others to white, so a
                // recycled view does not keep the tint of another item.
                if (selecionados.contains(itemHeader)) {
                    ((ConstraintLayout) view.findViewById(R.id.resumoLayout)).setBackgroundColor(Color.LTGRAY);
                } else {
                    ((ConstraintLayout) view.findViewById(R.id.resumoLayout)).setBackgroundColor(Color.WHITE);
                }

                ((ImageButton) view.findViewById(R.id.btnRemover)).setOnClickListener(clicked -> {
                    // The listener is read from the parameters at click time; when it is null the
                    // button does nothing.
                    ResumoItemListener itemListener = layoutParamsSetup.getItemListener();
                    if (itemListener != null) {
                        itemListener.onRemover(itemHeader);
                    }
                });
                ((ImageButton) view.findViewById(R.id.btnEditar)).setOnClickListener(clicked -> {
                    // Edit first reports to the listener, then closes this row's swipe layout.
                    ResumoItemListener itemListener = layoutParamsSetup.getItemListener();
                    if (itemListener != null) {
                        itemListener.onEditar(itemHeader);
                    }
                    // swipe layouts are keyed by the product id
                    ViewBinderHelper helper = ResumoSanfonadoAdapter.this.binderHelper;
                    if (helper != null) {
                        helper.closeLayout(String.valueOf(itemHeader.getProduto().getId()));
                    }
                });
                ((ImageButton) view.findViewById(R.id.btnDesconto))
                        .setOnClickListener(clicked -> {
                            // Discount follows the same steps as edit but reports onDesconto.
                            ResumoItemListener itemListener = layoutParamsSetup.getItemListener();
                            if (itemListener != null) {
                                itemListener.onDesconto(itemHeader);
                            }
                            ViewBinderHelper helper = ResumoSanfonadoAdapter.this.binderHelper;
                            if (helper != null) {
                                helper.closeLayout(String.valueOf(itemHeader.getProduto().getId()));
                            }
                        });
                ((ConstraintLayout) view.findViewById(R.id.resumoLayout))
                        .setOnLongClickListener(clicked -> {
                            // The mode returned by startSupportActionMode is passed to the params
                            // callback, which stores it in createdActionMode, and also kept in actionMode.
                            // toggleSelection then uses actionMode to update the title.
                            ActionMode aActionMode = ((AppCompatActivity) ResumoSanfonadoAdapter.this.context).startSupportActionMode(ResumoSanfonadoAdapter.this);
                            layoutParamsSetup.getUpdateActionMode().invoke(aActionMode);
                            ResumoSanfonadoAdapter.this.actionMode = aActionMode;
                            // startSupportActionMode has already called onCreateActionMode, so
                            // selectionMode is true here and the long-pressed row becomes
                            // selected.
                            toggleSelection(itemHeader, view);
                            return true;
                        });
                ((ConstraintLayout) view.findViewById(R.id.resumoLayout))
                        .setOnClickListener(clicked -> toggleSelection(itemHeader, view));
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                bind((PedidoVendaItem)o, (ResumoSanfonadoAdapterParameters)o1, (View)o2);
                return Unit.INSTANCE;
            }

        }
        return new HeaderBinder();
    }

    @Override
    public Function3<PedidoVendaItemComposicao, View, PedidoVendaItem, Unit> getItemBinder() {
        // Composition rows are all bound by the one shared stateless binder.
        return ItemComposicaoBinder.instance;
    }


    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the mode the menu was not changed on prepare; the menu is built
        // once in onCreateActionMode.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs when the mode ends, whether through finish or the user leaving it; with the list
        // emptied, the refresh rebinds every row back to white.
        selectionMode = false;
        selecionados.clear();
        Function0<Unit> onChanged = onDataChanged;
        if (onChanged != null) {
            onChanged.invoke();
        }
    }

    public void finishActionMode() {
        // Lets the screen end the selection from outside; it finishes the mode recorded through
        // UpdateActionMode and does nothing when none was started.
        ActionMode mode = createdActionMode;
        if (mode != null) {
            mode.finish();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // A null menu item yields a null id, which matches no action.
        Integer num;
        if (item != null) {
            num = Integer.valueOf(item.getItemId());
        } else {
            num =null;
        }

        // Only the remove action does anything: it opens a confirmation dialog with RemoveConfirm
        // as its callback.
        if (num != null && num.intValue() == R.id.action_remover) {
            class RemoveConfirm extends Lambda implements Function1 {
                RemoveConfirm() {
                    super(1);
                }

                public final void confirm(DialogInterface it) {
                    // For each selected item, the item is removed from itens, then the refresh runs
                    // and the listener removes that item from the sale. This adapter holds only
                    // its own item, so the sale keeps the items of the other rows.
                    for (PedidoVendaItem itemSelecionado : ResumoSanfonadoAdapter.this.selecionados) {
                        List<PedidoVendaItem> list = ResumoSanfonadoAdapter.this.itens;
                        if (list != null) {
                            list.remove(itemSelecionado);
                        }
                        Function0<Unit> onChanged = ResumoSanfonadoAdapter.this.onDataChanged;
                        if (onChanged != null) {
                            onChanged.invoke();
                        }
                        ResumoItemListener resumoItemListener = ResumoSanfonadoAdapter.this.itemListener;
                        if (resumoItemListener != null) {
                            List<PedidoVendaItem> list2 = ResumoSanfonadoAdapter.this.itens;
                            // The listener is told only when itens is set, that is after at least
                            // one header bind has applied its parameters.
                            if (list2 != null) {
                                resumoItemListener.onItemRemovido(itemSelecionado);
                            }
                        }
                    }
                    // The mode is finished once, after every selected item has been processed.
                    ActionMode currentMode = mode;
                    // Finishing leads to onDestroyActionMode, which clears selecionados, so it
                    // must stay outside the loop that iterates that list.
                    if (currentMode != null) {
                        currentMode.finish();
                    }
                }

                @Override
                public Object invoke(Object o) {
                    confirm((DialogInterface)o);
                    return Unit.INSTANCE;
                }
            }

            // the mask 1 leaves the second argument at its default
            ContextExtensionsKt.showOkDialog$default(context, 0, new RemoveConfirm(), 1, null);
        }
        // true marks every action click as handled, even one that matches no menu entry.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Set before any menu work, so toggleSelection, called right after startSupportActionMode
        // returns, already selects.
        selectionMode = true;

        if (menu != null) {
            // Clearing first leaves only the entries of menu_resumo_actionmode in the mode's menu.
            menu.clear();
        }

        if (mode != null) {
            MenuInflater menuInflater = mode.getMenuInflater();

            if (menuInflater != null) {
                menuInflater.inflate(R.menu.menu_resumo_actionmode, menu);
            }
        }
        // Returning true lets the mode start; false would make startSupportActionMode return null.
        return true;
    }
}
