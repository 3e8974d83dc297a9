package co.tallato.use_tickets;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import co.tallato.CustomerMobileApp;
import co.tallato.sdk.Pass;
import co.tallato.use_tickets.passview.PassViewFactory;
import co.tallato.use_tickets.passview.RowViewHolder;
import co.tallato.widgets.util.Util;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * An adapter that provides a way to display a list of Passes. Items can be selected by clicking,
 * similar to a ListView multi select. Items can also be disabled and marked as "Unavailable".
 * Selection and disabled states are managed internally via BitSets.
 */
public class MultiSelectPassAdapter extends RecyclerView.Adapter<MultiSelectPassAdapter.PassViewHolder> {

    /*
    The BitSet data structure allows the index at which a row is clicked
    to simply be recorded. The actual selection and indicator behavior that
    the user sees and interacts with is handled in each PassViewHolder instance.
     */

    /*
    Creates layouts for each row to be displayed.
     */
    @Inject
    PassViewFactory passViewFactory;

    /*
    These sets are used for recording row selection and tracking unavailable rows.
     */
    private final BitSet selectionSet = new BitSet();
    /**
     * Positions disabled by the caller, kept apart from Pass.isUnavailable(). A row counts as
     * unavailable if either is true.
     */
    private final BitSet disablerSet = new BitSet();

    private final List<Pass> passes = new ArrayList<>();
    /**
     * Mirrors selectionSet as Pass objects and holds no duplicates. Only the constructor's
     * subscription updates it.
     */
    private final List<Pass> selectedPasses = new ArrayList<>();
    private final CompositeSubscription subs = new CompositeSubscription();
    private final PublishSubject<Integer> clicks = PublishSubject.create();
    private final PublishSubject<Pair<Boolean, Integer>> selectionChanges = PublishSubject.create();

    /*
    Clicks are only handled for the view that the RecyclerView's SnapHelper
    has snapped to. This "snap lookup" allows us to pull the index of the
    snapped view whenever needed.
     */
    private SnapLookup snapLookup;
    /**
     * Emits the position of a tapped row that is not the snapped one, so the host can scroll to
     * it.
     */
    private final PublishSubject<Integer> snapRequests = PublishSubject.create();

    /**
     * -1 means no width override. Only setReferenceWidth sets it, and only when there is more than
     * one pass.
     */
    private int itemWidths = -1;
    /**
     * Bound to the looper of the thread that builds the adapter. All posted notifications and
     * delayed clicks run there.
     */
    private final Handler handler = new Handler();

    MultiSelectPassAdapter(List<Pass> loadedPasses) {
        CustomerMobileApp.Companion.getComponent().inject(this);
        // Until setSnapLookup is called, no adapter position equals -1, so every tap becomes a
        // snap request.
        this.snapLookup = () -> -1;
        this.passes.clear();
        this.passes.addAll(loadedPasses);
        notifyDataSetChanged();
        // Keeps selectedPasses in step with selection changes until cleanUp, which ends this
        // subscription; after that getSelectedPasses no longer follows the bits. Removal relies on
        // Pass.equals.
        subs.add(
                selectionChanges()
                        .doOnNext(pair -> {
                            Pass pass = getPass(pair.second);
                            if (pair.first) {
                                if (!selectedPasses.contains(pass)) {
                                    selectedPasses.add(pass);
                                }
                            } else {
                                selectedPasses.remove(pass);
                            }
                        })
                        .subscribe()
        );
    }

    @NonNull
    @Override
    public PassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PassViewHolder(passViewFactory.createPassViewHolderConfigs(parent, true));
    }

    @Override
    public void onBindViewHolder(@NonNull PassViewHolder holder, int position) {
        boolean unavailable = isPositionUnavailable(position);
        Pass pass = passes.get(position);
        holder.rowViewHolder.bindPass(pass, pass.isUnavailable(), disablerSet.get(position));
        // Applied on every bind, so recycled cards pick up a width set after they were created.
        if (itemWidths != -1) {
            holder.rowViewHolder.card.getLayoutParams().width = itemWidths;
            holder.rowViewHolder.card.requestLayout();
        }
        boolean selected = isSelected(position);
        // An unavailable row is always drawn unselected. Its bit is cleared only if this holder
        // was showing it as selected; otherwise the bit stays set.
        holder.setItemSelected(selected && !unavailable, position);
    }

    private boolean isPositionUnavailable(int position) {
        return passes.get(position).isUnavailable() || disablerSet.get(position);
    }

    @Override
    public int getItemCount() {
        return passes.size();
    }

    /**
     * Sets a reference width that will be used to resize all PassViews managed by this adapter.
     *
     * @param appScreenWidth an expected application screen width.
     */
    void setReferenceWidth(int appScreenWidth) {
        // Zero is ignored, and a single pass keeps its MATCH_PARENT card. Example: if dpToPx(16)
        // returns 32, a width of 1080 gives cards 1048 px wide.
        if (appScreenWidth != 0) {
            if (getItemCount() > 1) {
                itemWidths = appScreenWidth - Util.dpToPx(16d);
            }
        }
        // Notifies even when nothing changed, forcing every row to rebind.
        notifyDataSetChanged();
    }

    /**
     * Sets a selection state for an item at the provided index and notifies observers
     * of a change.
     *
     * @param position the item's index in the dataset.
     * @param selected the item's selection state.
     */
    void setSelectionAndNotify(int position, boolean selected) {
        // setSelection runs only when the requested state differs from the recorded one. The row
        // is refreshed either way.
        if (isSelected(position) ^ selected) {
            setSelection(position, selected);
        }
        // Posted so the notify runs outside the current call stack, which may be inside a bind,
        // where RecyclerView rejects change notifications.
        handler.post(() -> notifyItemChanged(position));
    }


    /**
     * Sets a selection state for an item at the provided index and notifies observers
     * of a change.
     *
     * @param position the item's index in the dataset.
     * @param selected the item's selection state.
     */
    private void setSelection(int position, boolean selected) {
        // Emits the new bit and position only on an actual change, so listeners never see a no-op.
        if (isSelected(position) ^ selected) {
            selectionSet.set(position, selected);
            selectionChanges.onNext(Pair.create(selectionSet.get(position), position));
        }
    }

    /**
     * Returns whether a pass is currently selected.
     *
     * @param position the item's index in the dataset.
     * @return the selection state.
     */
    boolean isSelected(int position) {
        return selectionSet.get(position);
    }

    /**
     * Sets a disabled state for an item at the provided index and notifies observers
     * of a change.
     *
     * @param position the item's index in the dataset.
     */
    void setDisabled(int position) {
        // Disabling also deselects the row. Repeated calls do nothing.
        if (!disablerSet.get(position)) {
            disablerSet.set(position);
            setSelectionAndNotify(position, false);
        }
    }

    /**
     * Clears a disabled state for an item at the provided index and notifies observers
     * of a change.
     *
     * @param position the item's index in the dataset.
     */
    void clearDisabled(int position) {
        // Re-enabling leaves the row deselected and does not restore an earlier selection.
        if (disablerSet.get(position)) {
            disablerSet.clear(position);
            setSelectionAndNotify(position, false);
        }
    }

    Pass getPass(int position) {
        return passes.get(position);
    }

    /**
     * An observable that emits the index at which a ViewHolder click occurred
     * after a brief wait.
     *
     * @return an observable emitting the clicked row's index.
     */
    Observable<Integer> passClicks() {
        return clicks.asObservable();
    }

    /**
     * An observable that emits a row's selection state and index after a click occurs.
     *
     * @return an observable {@link Pair} containing a row's selection state and index.
     */
    Observable<Pair<Boolean, Integer>> selectionChanges() {
        // Each subscriber drops a pair equal to the one it last received. Pair equality compares
        // both the flag and the position.
        return selectionChanges.asObservable().distinctUntilChanged();
    }

    List<Pass> getSelectedPasses() {
        // Returns a copy, so callers cannot alter the tracked list.
        return new ArrayList<>(selectedPasses);
    }

    /**
     * Returns a list of indices indicating which rows are currently selected,
     * or an empty list if none are selected.
     *
     * @return an unmodifiable list of integers containing the positions of selected rows.
     */
    List<Integer> getSelectedIndices() {
        // Walks runs of set bits in ascending order. Example: bits {1, 3, 4, 5} add 1 first, then
        // the run from 3 up to the clear bit 6, giving [1, 3, 4, 5].
        List<Integer> tmp = new ArrayList<>();
        int finalBitSetIndex = selectionSet.nextSetBit(0);
        if (finalBitSetIndex != -1) {
            tmp.add(finalBitSetIndex);
            do {
                finalBitSetIndex = selectionSet.nextSetBit(finalBitSetIndex + 1);
                if (finalBitSetIndex >= 0) {
                    int subLimit = selectionSet.nextClearBit(finalBitSetIndex);
                    do {
                        tmp.add(finalBitSetIndex);
                    } while (++finalBitSetIndex < subLimit);
                }
            } while (finalBitSetIndex >= 0);
        }
        return Collections.unmodifiableList(tmp);
    }

    void setSnapLookup(SnapLookup snapLookup) {
        this.snapLookup = snapLookup;
    }

    public Observable<Integer> snapRequests() {
        return snapRequests.asObservable();
    }

    /**
     * Drops pending notifications and any click still waiting on its 200 ms delay, then ends the
     * selection subscription.
     */
    void cleanUp() {
        handler.removeCallbacksAndMessages(null);
        subs.clear();
    }

    /**
     * Matches by uuid ignoring case and replaces every match. Selection and disabled bits stay
     * with the position.
     */
    public void updatePass(Pass updatedPass) {
        for (int i=0; i<passes.size(); i++) {
            if (passes.get(i).getUuid().equalsIgnoreCase(updatedPass.getUuid())) {
                passes.set(i, updatedPass);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the index the SnapHelper has settled on. The adapter's default returns -1.
     */
    interface SnapLookup {
        int getSnappedPosition();
    }



    class PassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final RowViewHolder rowViewHolder;

        PassViewHolder(@NonNull RowViewHolder view) {
            super(view.card);
            FrameLayout.LayoutParams layoutParams;
            // Decided when the holder is created. A single pass fills the width; several wrap
            // their content so the reference width can size them.
            if (getItemCount() > 1) {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            int rowMargin = Util.dpToPx(8d);
            layoutParams.setMargins(rowMargin, rowMargin, rowMargin, rowMargin);
            view.card.setLayoutParams(layoutParams);
            this.rowViewHolder = view;
            itemView.setOnClickListener(this);
        }

        void setItemSelected(boolean selected) {
            setItemSelected(selected, getAdapterPosition());
        }

        private void setItemSelected(boolean selected, int position) {
            if (rowViewHolder.isSelected() ^ selected) {
                rowViewHolder.setSelected(selected);
                // Records what the row actually shows after setSelected, keyed by the given
                // position.
                setSelection(position, rowViewHolder.isSelected());
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder has no current adapter position, so the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                // Only the snapped card responds. Tapping a partly visible neighbour asks for it
                // to be snapped instead.
                if ((position == snapLookup.getSnappedPosition())) {
                    handlePositionClick(position);
                } else {
                    Timber.d("Ignoring user click as the view was hidden.");
                    snapRequests.onNext(position);
                }
            }
        }

        private void handlePositionClick(int position) {
            // An unavailable row is forced off instead of toggled.
            if (isPositionUnavailable(position)) {
                setItemSelected(false);
            } else {
                rowViewHolder.toggleSelection();
            }

            // Records the row's resulting state in selectionSet and refreshes the row.
            setSelectionAndNotify(position, rowViewHolder.isSelected());
            // The click is published 200 ms later on the handler. cleanUp cancels it if it is
            // still pending.
            handler.postDelayed(() -> clicks.onNext(position), 200L);
        }
    }

}
